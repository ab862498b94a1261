/*
 * Extends the http BaseEntity with a data list of StoreManagerDepartmentTreeData; data is public,
 * so the accessors are not the only way in.
 */
package com.jalnetro.ywt.activity.storeManager.model;

import com.jalnetro.plugins.original.http.entity.BaseEntity;

import java.util.List;

public class StoreManagerDepartmentTreeEntity extends BaseEntity {
    public List<StoreManagerDepartmentTreeData> data;

    public List<StoreManagerDepartmentTreeData> getData() {
        return data;
    }

    public void setData(List<StoreManagerDepartmentTreeData> data) {
        this.data = data;
    }
}
