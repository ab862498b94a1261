/*
 * Loads a per-area store count summary from the server and hands it to the sort summary screen.
 * loadData shows a loading indicator, then builds POST parameters from the activity's search word
 * and from four comma-joined ID lists kept in shared preferences. It posts them to the area count
 * endpoint. Both callbacks hide the indicator; only a successful response with a non-empty list
 * updates the screen.
 */
package com.jalnetro.ywt.activity.storeManager.presenter;

import android.text.TextUtils;

import com.jalnetro.plugins.original.http.RequestManager;
import com.jalnetro.plugins.original.http.RequestResultListener;
import com.jalnetro.plugins.original.http.entity.BaseEntity;
import com.jalnetro.ywt.activity.storeManager.StoreManagerSortSummaryActivity;
import com.jalnetro.ywt.activity.storeManager.model.StoreManagerAreaData;
import com.jalnetro.ywt.activity.storeManager.model.StoreManagerAreaEntity;
import com.jalnetro.ywt.activity.storeManager.view.StoreManagerSortSummaryView;
import com.jalnetro.ywt.api.URLInterface;
import com.jalnetro.ywt.base.classes.IBasePresenter;
import com.jalnetro.ywt.base.constant.KeyConstant;

import gov.anzong.lunzi.util.AnzongSPUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class StoreManagerSortSummaryPresenter extends IBasePresenter<StoreManagerSortSummaryView> {
    /**
     * Kept as the concrete activity type so loadData can reach searchWord, setData and the loading
     * indicator methods directly.
     */
    private StoreManagerSortSummaryActivity activity;

    public StoreManagerSortSummaryPresenter(StoreManagerSortSummaryActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void loadData() {
        activity.showLoadingHud();
        Map<String, Object> parameters = new HashMap<>();
        // The search word is sent only when it is non-empty; null or "" leaves the key out of the
        // request.
        if (!TextUtils.isEmpty(activity.searchWord)) {
            parameters.put("searchWord", activity.searchWord);
        }
        // The preference holds IDs as one comma-joined string, e.g. "a,b" becomes the JSON array
        // ["a","b"]. A missing or empty value leaves "distributorIds" out. String.split drops
        // trailing empty pieces, so "a," gives ["a"], while "a,,b" keeps an empty middle entry.
        String treeId = (String) AnzongSPUtils.get(activity, KeyConstant.REGION_TREE_ID, "");
        if (!TextUtils.isEmpty(treeId)) {
            List<String> listTreeId = Arrays.asList(treeId.split(","));
            JSONArray arrayTreeId = new JSONArray();
            for (String groupId : listTreeId) {
                arrayTreeId.put(groupId);
            }
            parameters.put("distributorIds", arrayTreeId);
        }
        // Store type, brand and area IDs go through the same split-to-JSONArray conversion, each
        // only when its preference is non-empty.
        String storeTypeId = (String) AnzongSPUtils.get(activity, KeyConstant.STORE_TYPE_ID, "");
        if (!TextUtils.isEmpty(storeTypeId)) {
            List<String> listStoreTypeId = Arrays.asList(storeTypeId.split(","));
            JSONArray arrayStoreTypeId = new JSONArray();
            for (String storeTypeID : listStoreTypeId) {
                arrayStoreTypeId.put(storeTypeID);
            }
            parameters.put("storeTypeIds", arrayStoreTypeId);
        }
        String storeBrandId = (String) AnzongSPUtils.get(activity, KeyConstant.BRAND_ID, "");
        if (!TextUtils.isEmpty(storeBrandId)) {
            List<String> listStoreBrandId = Arrays.asList(storeBrandId.split(","));
            JSONArray arrayStoreBrandId = new JSONArray();
            for (String storeBrandID : listStoreBrandId) {
                arrayStoreBrandId.put(storeBrandID);
            }
            parameters.put("brandIds", arrayStoreBrandId);
        }
        String areaId = (String) AnzongSPUtils.get(activity, KeyConstant.AREA_TREE_ID, "");
        if (!TextUtils.isEmpty(areaId)) {
            List<String> listAreaId = Arrays.asList(areaId.split(","));
            JSONArray arrayAreaID = new JSONArray();
            for (String areaID : listAreaId) {
                arrayAreaID.put(areaID);
            }
            parameters.put("areaIds", arrayAreaID);
        }
        String storeManagerAreaCount = URLInterface.storeManagerAreaCount;
        RequestManager.getInstance().requestPost(activity, storeManagerAreaCount,
                StoreManagerAreaEntity.class, parameters, new RequestResultListener() {
                    @Override
                    public void onRequestSuccess(BaseEntity baseEntity) {
                        // Hiding the indicator comes before any checks, so it closes even when the
                        // response carries no usable data.
                        activity.dismissLoadingHud();
                        if (baseEntity != null) {
                            List<StoreManagerAreaData> data = ((StoreManagerAreaEntity) baseEntity).data;
                            // A null entity or a null or empty list skips setData, so whatever the
                            // screen already shows stays in place.
                            if (data != null && !data.isEmpty()) {
                                activity.setData(data);
                            }
                        }
                    }

                    @Override
                    public void onRequestError(String code, String message) {
                        // The error code and message are not used; a failed request only hides the
                        // indicator and leaves the displayed data unchanged.
                        activity.dismissLoadingHud();
                    }
                });


    }
}
