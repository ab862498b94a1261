package com.jalnetro.ywt.activity.storeManager.model;

import java.io.Serializable;
import java.util.List;

/**
 * One area of the area tree (province, city, district) with its store count and sub-areas.
 */
public class StoreManagerAreaData implements Serializable {
    private String id;
    private String name;
    private List<StoreManagerAreaData> children;
    private int count;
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

    public List<StoreManagerAreaData> getChildren() {
        return children;
    }
    public int getCount() {
        return count;
    }
}
