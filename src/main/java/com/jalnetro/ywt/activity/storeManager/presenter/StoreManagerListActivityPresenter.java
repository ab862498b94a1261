/*
 * Holds the filter option lists and the current store markers for the store manager map, and
 * builds the marker query. loadData reads the map corners, current position and comma-separated
 * filter ids saved in preferences under flutter. keys, turns them into request parameters, cancels
 * any pending marker request and posts a new one. On success it replaces storeList and has the
 * activity clear and redraw markers. loadRegionData, loadBrandsData and loadStoreTypesData fill
 * the public option lists, which other classes read directly, as StoreTypePopWindow does with
 * storeTypeList. The sign-source options are fixed and built in the constructor.
 */
package com.jalnetro.ywt.activity.storeManager.presenter;

import android.text.TextUtils;

import com.jalnetro.plugins.original.http.RequestManager;
import com.jalnetro.plugins.original.http.RequestResultListener;
import com.jalnetro.plugins.original.http.entity.BaseEntity;
import com.jalnetro.ywt.activity.storeManager.StoreManagerListActivity;
import com.jalnetro.ywt.activity.storeManager.model.StoreManagerBrandData;
import com.jalnetro.ywt.activity.storeManager.model.StoreManagerBrandEntity;
import com.jalnetro.ywt.activity.storeManager.model.StoreManagerDepartmentTreeData;
import com.jalnetro.ywt.activity.storeManager.model.StoreManagerDepartmentTreeEntity;
import com.jalnetro.ywt.activity.storeManager.model.StoreManagerListEntity;
import com.jalnetro.ywt.activity.storeManager.model.StoreManagerProvinceData;
import com.jalnetro.ywt.activity.storeManager.model.StoreManagerTypeData;
import com.jalnetro.ywt.activity.storeManager.model.StoreManagerTypeEntity;
import com.jalnetro.ywt.activity.storeManager.view.StoreManagerListActivityView;
import com.jalnetro.ywt.api.URLInterface;
import com.jalnetro.ywt.base.classes.IBasePresenter;
import com.jalnetro.ywt.base.constant.KeyConstant;
import com.jalnetro.ywt.base.utils.LogUtils;

import gov.anzong.lunzi.util.AnzongSPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class StoreManagerListActivityPresenter extends IBasePresenter<StoreManagerListActivityView> {
    private StoreManagerListActivity activity;
    /**
     * Empty until loadRegionData completes, like the other lists.
     */
    public List<StoreManagerDepartmentTreeData> storeManagerDepartmentTreeDataList = new ArrayList<>();//区域列表
    public List<StoreManagerBrandData> brandList = new ArrayList<>();
    /**
     * Holds two fixed entries with ids "0" and "1", built in init. loadData reads the chosen ids
     * back from flutter.store_online_sign_id.
     */
    public List<StoreManagerBrandData> storeSignSourceList;//签约来源:线上/线下签约

    public List<StoreManagerTypeData> storeTypeList = new ArrayList<>();
    /**
     * Replaced by each successful loadData response just before the activity redraws its markers.
     */
    public List<StoreManagerProvinceData> storeList = new ArrayList<>();

    public StoreManagerListActivityPresenter(StoreManagerListActivity activity) {
        super(activity);
        this.activity = activity;
        init();
    }

    public StoreManagerListActivity getBaseActivity() {
        return activity;
    }

    private void init() {
        storeSignSourceList = new ArrayList<>();
        //        签约来源:线上/线下签约
        StoreManagerBrandData storeSignSourceOn = new StoreManagerBrandData();
        storeSignSourceOn.setId("0");
        storeSignSourceOn.setName("线上签约");
        storeSignSourceOn.setSelected(false);
        storeSignSourceList.add(storeSignSourceOn);

        StoreManagerBrandData storeSignSourceOff = new StoreManagerBrandData();
        storeSignSourceOff.setId("1");
        storeSignSourceOff.setName("线下签约");
        storeSignSourceOff.setSelected(false);
        storeSignSourceList.add(storeSignSourceOff);
    }

    public void loadData() {
        Map<String, Object> params = new HashMap<>();
        //        地图左上右下经纬度
        String leftUpLat = (String) AnzongSPUtils.get(activity, KeyConstant.START_LAT, "");
        String leftUpLng = (String) AnzongSPUtils.get(activity, KeyConstant.START_LON, "");
        String rightDownLat = (String) AnzongSPUtils.get(activity, KeyConstant.END_LAT, "");
        String rightDownLng = (String) AnzongSPUtils.get(activity, KeyConstant.END_LON, "");
        LogUtils.d("地图左上右下经纬度" + "startLat=" + leftUpLat + "startLng=" + leftUpLng + "endLat=" + rightDownLat + "endLng=" + rightDownLng);

        //        交换纬度，按左下右上传参
        params.put("startLat", rightDownLat);
        params.put("startLng", leftUpLng);
        params.put("endLat", leftUpLat);
        params.put("endLng", rightDownLng);


        //        当前位置经纬度
        String lat = (String) AnzongSPUtils.get(activity, "flutter.curLat", "");
        String lng = (String) AnzongSPUtils.get(activity, "flutter.curLng", "");
        // Position is sent only when a latitude is stored; the longitude goes along without its
        // own check.
        if (!TextUtils.isEmpty(lat)) {
            params.put("curLat", lat);
            params.put("curtLng", lng);
        }
        //        区域列表
        String regionTreeId = (String) AnzongSPUtils.get(activity, KeyConstant.REGION_TREE_ID, "");
        if (!TextUtils.isEmpty(regionTreeId)) {
            // For example, "12,15," becomes the JSON array ["12","15"]. String.split drops the
            // trailing empty piece left by the comma-ended format, as with the type and brand ids
            // below.
            List<String> distributorIds = Arrays.asList(regionTreeId.split(","));
            JSONArray distributorIdsArray = new JSONArray();
            for (String string : distributorIds) {
                distributorIdsArray.put(string);
            }
            params.put("distributorIds", distributorIdsArray);
        }
        String storeTypeId = (String) AnzongSPUtils.get(activity, KeyConstant.STORE_TYPE_ID, "");
        if (!TextUtils.isEmpty(storeTypeId)) {
            List<String> storeTypeIds = Arrays.asList(storeTypeId.split(","));
            JSONArray storeTypeIdsArray = new JSONArray();
            for (String string : storeTypeIds) {
                storeTypeIdsArray.put(string);
            }
            params.put("storeTypeIds", storeTypeIdsArray);
        }

        String storeBrandId = (String) AnzongSPUtils.get(activity, KeyConstant.BRAND_ID, "");
        if (!TextUtils.isEmpty(storeBrandId)) {
            List<String> brandIds = Arrays.asList(storeBrandId.split(","));
            JSONArray brandArray = new JSONArray();
            for (String string : brandIds) {
                brandArray.put(string);
            }
            params.put("brandIds", brandArray);
        }

        String signSource = (String) AnzongSPUtils.get(activity, KeyConstant.ONLINE_SIGN_ID, "");
        if (!TextUtils.isEmpty(signSource)) {
            List<String> signSourceList = Arrays.asList(signSource.split(","));
            // Example: "0," splits to one item and sends signSource "0"; "0,1," gives two items,
            // so the parameter is left out.
            if (signSourceList.size() == 1) {//只选了线上或线下签约之一时才传
                params.put("signSource", signSourceList.get(0));
            }
        }
        params.put("showLevel", getShowLevel());

        String url = URLInterface.storeManagerList;
        // Cancelling by the "LoadMarker" tag before posting a new request with the same tag keeps
        // an older, slower response from overwriting markers for the newer map view.
        cancelOldMarkerRequest();
        RequestManager.getInstance().requestPost(activity, url, StoreManagerListEntity.class, params, new RequestResultListener() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if (entity != null) {
                    StoreManagerListEntity mEntity = (StoreManagerListEntity) entity;
                    storeList = mEntity.data;
                    // Markers are cleared and redrawn only on a non-null success; on error, the
                    // previous markers and storeList stay.
                    activity.aMap.clear(true);
                    activity.addMarker();
                }
            }

            @Override
            public void onRequestError(String code, String msg) {
            }
        }, "LoadMarker");
    }

    //  根据地图缩放等级返回显示级别
    public int getShowLevel() {
        int showLevel;
        // Examples: zoom 7 gives 1, 8 gives 2, 10 gives 3, and 12 or more gives 4.
        if (activity.zoom <= 7) {
            showLevel = 1;
        } else if (activity.zoom < 9) {
            showLevel = 2;
        } else if (activity.zoom < 12) {
            showLevel = 3;
        } else {
            showLevel = 4;
        }

        return showLevel;
    }

    /**
     * A null entity or any error sets a new empty list. The same pattern holds for the brand and
     * store type loaders below.
     */
    public void loadRegionData() {
        String url = URLInterface.storeManagerDepartMentTree;
        RequestManager.getInstance().requestGet(activity, url, StoreManagerDepartmentTreeEntity.class, new RequestResultListener() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if (entity != null) {
                    StoreManagerDepartmentTreeEntity mEntity = (StoreManagerDepartmentTreeEntity) entity;
                    storeManagerDepartmentTreeDataList = mEntity.data;
                } else {
                    storeManagerDepartmentTreeDataList = new ArrayList<>();
                }
            }

            @Override
            public void onRequestError(String code, String msg) {
                storeManagerDepartmentTreeDataList = new ArrayList<>();
            }
        });
    }

    public void loadBrandsData() {
        String url = URLInterface.storeManagerBrandList;
        RequestManager.getInstance().requestGet(activity, url, StoreManagerBrandEntity.class, new RequestResultListener() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if (entity != null) {
                    StoreManagerBrandEntity mEntity = (StoreManagerBrandEntity) entity;
                    brandList = mEntity.data;
                } else {
                    brandList = new ArrayList<>();
                }
            }

            @Override
            public void onRequestError(String code, String msg) {
                brandList = new ArrayList<>();
            }
        });
    }

    public void loadStoreTypesData() {
        String url = URLInterface.storeTypeList;
        RequestManager.getInstance().requestGet(activity, url, StoreManagerTypeEntity.class, new RequestResultListener() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if (entity != null) {
                    StoreManagerTypeEntity mEntity = (StoreManagerTypeEntity) entity;
                    // Replaces the list object rather than refilling it, so code holding the old
                    // reference does not see the new items or their selection flags.
                    storeTypeList = mEntity.data;
                } else {
                    storeTypeList = new ArrayList<>();
                }
            }

            @Override
            public void onRequestError(String code, String msg) {
                storeTypeList = new ArrayList<>();
            }
        });
    }

    /**
     * Also called at the start of loadData before each new marker request.
     */
    public void cancelOldMarkerRequest() {
        RequestManager.getInstance().cancelRequest("LoadMarker");
    }
}
