/*
 * String keys shared across the app: intent extra names, persisted keys for region and area
 * filters, store filters, search text, route and location coordinates, the saved token, and HTTP
 * header names. Nothing here has behaviour; callers match on the string values, so changing a
 * value changes which stored entry or extra is read. The Authorization cookie in CookieUtils
 * spells the same name literally, so renaming headerAuthorization does not change that cookie.
 */
package com.jalnetro.ywt.base.constant;

/**
 * APP 各种key值
 */
public class KeyConstant {
    /**
     * Intent extra names passed between screens; the receiving side looks these strings up, not
     * the constant names.
     */
    public static final String INTENT_KEY_URL_PATH = "path";
    public static final String INTENT_KEY_NO_TOOLBAR = "noToolbar";
    public static final String INTENT_KEY_TICKET = "ticket";
    public static final String INTENT_KEY_HEADERS = "headers";
    public static final String INTENT_KEY_QR_CODE = "qrCode";


    // 地图相关的key
    public static final String INTENT_KEY_AREA_ID = "areaId";
    public static final String INTENT_KEY_AREA_NAME = "areaName";

    public static final String INTENT_KEY_CITY_NAME = "cityName";
    public static final String INTENT_KEY_DISTRICT_NAME = "districtName";

    /**
     * One overall id, three per-level ids and a display name; the flutter. prefix is part of each
     * stored key and must be kept when reading.
     */
    public static final String REGION_TREE_ID = "flutter.region_tree_id";
    public static final String REGION_TREE1_ID = "flutter.region_tree1_id";
    public static final String REGION_TREE2_ID = "flutter.region_tree2_id";
    public static final String REGION_TREE3_ID = "flutter.region_tree3_id";
    public static final String REGION_TREE_NAME = "flutter.region_tree_name";

    /**
     * Same five-key layout as the region tree, for the area tree.
     */
    public static final String AREA_TREE_ID = "flutter.area_tree_id";
    public static final String AREA_TREE1_ID = "flutter.area_tree1_id";
    public static final String AREA_TREE2_ID = "flutter.area_tree2_id";
    public static final String AREA_TREE3_ID = "flutter.area_tree3_id";
    public static final String AREA_TREE_NAME = "flutter.area_tree_name";

    public static final String STORE_TYPE_ID = "flutter.store_type_id";
    public static final String BRAND_ID = "flutter.store_brand_id";
    public static final String ONLINE_SIGN_ID = "flutter.store_online_sign_id";

    public static final String SEARCH_WORD = "flutter.search_word";

    /**
     * Route start and end are stored as four separate latitude and longitude entries.
     */
    public static final String START_LAT = "flutter.start_lat";
    public static final String START_LON = "flutter.start_lon";
    public static final String END_LAT = "flutter.end_lat";
    public static final String END_LON = "flutter.end_lon";
    public static final String IS_SHOW_AMAP = "flutter.is_show_amap";

    /**
     * Current location, kept apart from the route start point above.
     */
    public static final String LOCATION_LAT = "flutter.location_lat";
    public static final String LOCATION_LON = "flutter.location_lon";


    /**
     * savedToken 保存 token , token 用户本地持久化保存
     */
    public static final String savedToken = "flutter.saved_access_token";

    /**
     * savedProvinceCityDistrictData 省市区信息持久化
     */
    public static final String savedProvinceCityDistrictData = "anzong.saved_areas";

    /**
     * header cookie 存储的 token
     */
    public static final String headerAuthorization = "Authorization";

    /**
     * header cookie 存储的 Referer
     */
    public static final String headerReferer = "Referer";

}
