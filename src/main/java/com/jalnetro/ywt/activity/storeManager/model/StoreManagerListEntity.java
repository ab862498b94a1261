/*
 * Response wrapper for the store manager list: it extends BaseEntity and carries the returned rows
 * as a list of StoreManagerProvinceData.
 */
package com.jalnetro.ywt.activity.storeManager.model;

import com.jalnetro.plugins.original.http.entity.BaseEntity;

import java.util.List;

public class StoreManagerListEntity extends BaseEntity {
    public List<StoreManagerProvinceData> data;

    public List<StoreManagerProvinceData> getData() {
        return data;
    }

    public void setData(List<StoreManagerProvinceData> data) {
        this.data = data;
    }
}
