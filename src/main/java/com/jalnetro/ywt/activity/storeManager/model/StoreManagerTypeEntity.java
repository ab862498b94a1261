/*
 * Extends the http BaseEntity with a data list of StoreManagerTypeData; data is public, so the
 * accessors are not the only way in.
 */
package com.jalnetro.ywt.activity.storeManager.model;

import com.jalnetro.plugins.original.http.entity.BaseEntity;

import java.util.List;

public class StoreManagerTypeEntity extends BaseEntity{
    public List<StoreManagerTypeData> data;

    public List<StoreManagerTypeData> getData() {
        return data;
    }

    public void setData(List<StoreManagerTypeData> data) {
        this.data = data;
    }
}
