/*
 * Drives a province, city and district picker over one list. The data comes from saved state or
 * else from the launching intent. startSelect fills the adapter with the names of the current
 * level, and onItemClick records the choice and then either goes down a level or finishes.
 * canFinish turns back presses into a step up a level. getAdapter must run before startSelect, and
 * the chosen names and id go back to the caller as an OK result.
 */
package com.jalnetro.ywt.activity.address.select.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListAdapter;

import com.jalnetro.ywt.activity.address.select.adapter.SelectAreaAdapter;
import com.jalnetro.ywt.activity.address.select.bean.ProvinceCityDistrictResponse;
import com.jalnetro.ywt.activity.address.select.view.SelectAreaActivityView;
import com.jalnetro.ywt.base.classes.IBasePresenter;
import com.jalnetro.ywt.base.constant.KeyConstant;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SelectAreaActivityPresenter extends IBasePresenter<SelectAreaActivityView> {
    private SelectAreaAdapter mSelectAreaAdapter;
    private ProvinceCityDistrictResponse mProvinceCityDistrictResponse;// 地址 的 Data
    private ProvinceCityDistrictResponse.Data selectProvince; // 选中的 省份
    private ProvinceCityDistrictResponse.ProvinceChild selectCity; // 选中的 市区
    private ProvinceCityDistrictResponse.BaseChild selectDistrict; // 选中的 区县
    /**
     * 0 shows provinces, 1 the cities of selectProvince, 2 the districts of selectCity. The step
     * is not saved, so a recreated screen starts again at provinces.
     */
    public int currentStep = 0;

    public SelectAreaActivityPresenter(SelectAreaActivityView view, Intent intent, Bundle savedInstanceState) {
        super(view);
        // Saved state wins over the intent, so a recreated activity reuses the copy that
        // onSaveInstanceState wrote under the same key.
        if (savedInstanceState != null) {
            mProvinceCityDistrictResponse = (ProvinceCityDistrictResponse) savedInstanceState.getSerializable(ProvinceCityDistrictResponse.class.getSimpleName());
        }
        if (mProvinceCityDistrictResponse == null) {
            mProvinceCityDistrictResponse = (ProvinceCityDistrictResponse) intent.getSerializableExtra(ProvinceCityDistrictResponse.class.getSimpleName());
        }
        // With no data from either source the activity is closed.
        if (mProvinceCityDistrictResponse == null) {
            mView.getBaseActivity().finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only the area data is saved; the current step and the choices made are not.
        savedInstanceState.putSerializable(ProvinceCityDistrictResponse.class.getSimpleName(), mProvinceCityDistrictResponse);
    }


    /* 返回 ListAdapter */
    public ListAdapter getAdapter() {
        // Each call builds a new adapter and replaces the one that startSelect writes to.
        mSelectAreaAdapter = new SelectAreaAdapter(SelectAreaActivityPresenter.this);
        return mSelectAreaAdapter;
    }

    /* 选中 item */
    public void onItemClick(int position) {
        switch (currentStep) {
            case 0:
                // position indexes the list that startSelect built for this step, so its order
                // matches the data order.
                selectProvince = mProvinceCityDistrictResponse.data.get(position);
                currentStep++;
                startSelect();
                break;
            case 1:
                selectCity = selectProvince.childList.get(position);
                // A city whose district list is null or empty ends the picker at two levels, and
                // selectDistrict stays null for saveAndFinish.
                if (CollectionUtils.isEmpty(selectCity.childList)) {
                    saveAndFinish();
                } else {
                    currentStep++;
                    startSelect();
                }
                break;
            case 2:
                selectDistrict = selectCity.childList.get(position);
                saveAndFinish();
                break;
        }
    }

    /* 启动选择 */
    public void startSelect() {
        // Builds the name list for the current step from the chosen parent and pushes it into the
        // adapter. Any step outside 0 to 2 changes nothing.
        switch (currentStep) {
            case 0:
                List<String> items1 = new ArrayList<>();
                for (ProvinceCityDistrictResponse.Data data : mProvinceCityDistrictResponse.data) {
                    items1.add(data.nodeName);
                }
                mSelectAreaAdapter.setData(items1);
                break;
            case 1:
                List<String> items2 = new ArrayList<>();
                for (ProvinceCityDistrictResponse.ProvinceChild child : selectProvince.childList) {
                    items2.add(child.nodeName);
                }
                mSelectAreaAdapter.setData(items2);
                break;
            case 2:
                List<String> items3 = new ArrayList<>();
                for (ProvinceCityDistrictResponse.BaseChild child : selectCity.childList) {
                    items3.add(child.nodeName);
                }
                mSelectAreaAdapter.setData(items3);
                break;
        }
    }

    /**
     * Returning false keeps the activity open. At step 1 or 2 the step drops by one, the parent
     * choice for that list is cleared and the parent list is shown again. Step 0, or any other
     * value, lets back close the screen.
     */
    public boolean canFinish() {
        switch (currentStep) {
            case 0:
                return true;
            case 1:
                currentStep--;
                selectProvince = null;
                startSelect();
                return false;
            case 2:
                currentStep--;
                selectCity = null;
                startSelect();
                return false;
        }
        return true;
    }

    private void saveAndFinish() {
        String areaName;
        int selectCityId;
        String cityName;
        String districtName;
        areaName = selectProvince.nodeName;
        areaName += selectCity.nodeName;
        // Without a district, the province stands in as the city and the city as the district.
        // Example: province A with city B and no districts gives area name AB, B's id, city A and
        // district B. With district C it gives ABC, C's id, city B and district C.
        if (selectDistrict == null) {
            selectCityId = selectCity.selfId;
            cityName = selectProvince.nodeName;
            districtName = selectCity.nodeName;
        } else {
            areaName += selectDistrict.nodeName;
            selectCityId = selectDistrict.selfId;
            cityName = selectCity.nodeName;
            districtName = selectDistrict.nodeName;
        }
        Intent intent = new Intent();
        intent.putExtra(KeyConstant.INTENT_KEY_AREA_NAME, areaName);
        intent.putExtra(KeyConstant.INTENT_KEY_AREA_ID, selectCityId);
        intent.putExtra(KeyConstant.INTENT_KEY_CITY_NAME, cityName);
        intent.putExtra(KeyConstant.INTENT_KEY_DISTRICT_NAME, districtName);
        // The result is set before finish so that the caller receives the four extras.
        mView.getBaseActivity().setResult(Activity.RESULT_OK, intent);
        mView.getBaseActivity().finish();
    }
}
