package com.jalnetro.ywt.activity.storeManager.model;

import java.io.Serializable;
import java.util.List;

/**
 * A store type offered by the store-type filter.
 */
public class StoreManagerTypeData implements Serializable {
    private String id;
    private String name;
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
}
