/*
 * Extends the http BaseEntity with a data list of StoreManagerAreaData nodes; data is public, so
 * the accessors are not the only way in.
 */
package com.jalnetro.ywt.activity.storeManager.model;

import com.jalnetro.plugins.original.http.entity.BaseEntity;

import java.util.List;

public class StoreManagerAreaEntity extends BaseEntity {

    public List<StoreManagerAreaData> data;

    public List<StoreManagerAreaData> getData() {
        return data;
    }

    public void setData(List<StoreManagerAreaData> data) {
        this.data = data;
    }
}
