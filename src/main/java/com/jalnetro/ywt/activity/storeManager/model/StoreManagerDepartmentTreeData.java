package com.jalnetro.ywt.activity.storeManager.model;

import java.io.Serializable;
import java.util.List;

/**
 * One node of the business-department tree with its sub-departments.
 */
public class StoreManagerDepartmentTreeData implements Serializable {
    private String id;
    private String name;
    private List<StoreManagerDepartmentTreeData> children;
    public boolean isSelected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public List<StoreManagerDepartmentTreeData> getChildren() {
        return children;
    }}
