/*
 * Loads the area list for one parentId as a ProvinceCityDistrictResponse, with BaseModel handling
 * the presenter and observer.
 */
package com.jalnetro.ywt.activity.address.map.model;

import com.jalnetro.plugins.original.utils.EnvConfiguration;
import com.jalnetro.ywt.activity.address.select.bean.ProvinceCityDistrictResponse;
import com.jalnetro.ywt.api.URLInterface;
import com.jalnetro.ywt.base.classes.BaseModel;

import gov.anzong.lunzi.constract.FinalBasePresenter;

import io.reactivex.Observer;

public class LoadProvinceCityDistrictModel extends BaseModel<ProvinceCityDistrictResponse> {
    public LoadProvinceCityDistrictModel(FinalBasePresenter presenter, Observer<ProvinceCityDistrictResponse> mObserver, String parentId) {
        // getAreas is called as an argument, so it runs before BaseModel's constructor gets the
        // presenter, its result and the observer.
        super(presenter,
                EnvConfiguration.getInstance().apiService.getAreas(
                URLInterface.areaList,
                parentId),
                mObserver);
    }
}
