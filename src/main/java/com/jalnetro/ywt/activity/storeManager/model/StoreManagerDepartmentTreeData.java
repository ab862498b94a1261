package com.jalnetro.ywt.activity.storeManager.model;

import java.util.List;

/**
 * One node of the business-department tree with its sub-departments.
 */
public class StoreManagerDepartmentTreeData extends StoreManagerFilterData {
    private List<StoreManagerDepartmentTreeData> children;

    public List<StoreManagerDepartmentTreeData> getChildren() {
        return children;
    }
}
