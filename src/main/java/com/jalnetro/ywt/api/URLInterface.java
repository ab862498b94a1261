/*
 * Holds endpoint URLs built by prefixing relative API paths with the host that EnvConfiguration's
 * hostConfig reports. Each field is computed once when the class is first loaded, so a later host
 * switch leaves these strings unchanged.
 */
package com.jalnetro.ywt.api;

import com.jalnetro.plugins.original.utils.EnvConfiguration;

public class URLInterface {

    /**
     * These fields are public, static and not final, so any code can overwrite them.
     */
    public static String areaList = EnvConfiguration.getInstance().hostConfig.BASE_API_HOST() + "store/areas";// 获取全国省市区列表

    public static String storeManagerBrandList = EnvConfiguration.getInstance().hostConfig.BASE_API_HOST() + "common/condition/brands";//品牌列表
    public static String storeManagerList = EnvConfiguration.getInstance().hostConfig.BASE_API_HOST() + "store_manage/page";//门店管理列表
    public static String storeManagerArea = EnvConfiguration.getInstance().hostConfig.BASE_API_HOST() + "common/condition/area_tree";//所有地区树
    public static String storeManagerDepartMentTree = EnvConfiguration.getInstance().hostConfig.BASE_API_HOST() + "store_manage/department/tree";//经营部树
    public static String storeTypeList = EnvConfiguration.getInstance().hostConfig.BASE_API_HOST() + "common/all/store_types";//获取门店类型列表
    public static String storeManagerAreaCount = EnvConfiguration.getInstance().hostConfig.BASE_API_HOST() + "store_manage/area_count";//地区门店数量



}
