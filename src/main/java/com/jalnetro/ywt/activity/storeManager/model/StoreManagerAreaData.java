package com.jalnetro.ywt.activity.storeManager.model;

import java.util.List;

/**
 * One area of the area tree (province, city, district) with its store count and sub-areas.
 */
public class StoreManagerAreaData extends StoreManagerFilterData {
    private List<StoreManagerAreaData> children;
    private int count;

    public List<StoreManagerAreaData> getChildren() {
        return children;
    }

    public int getCount() {
        return count;
    }
}
