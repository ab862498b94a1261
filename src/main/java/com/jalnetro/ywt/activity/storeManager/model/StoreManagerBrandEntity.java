/*
 * Extends the http BaseEntity with a data list of StoreManagerBrandData; data is public, so the
 * accessors are not the only way in.
 */
package com.jalnetro.ywt.activity.storeManager.model;

import com.jalnetro.plugins.original.http.entity.BaseEntity;

import java.util.List;

public class StoreManagerBrandEntity extends BaseEntity {
    public List<StoreManagerBrandData> data;

    public List<StoreManagerBrandData> getData() {
        return data;
    }

    public void setData(List<StoreManagerBrandData> data) {
        this.data = data;
    }
}
