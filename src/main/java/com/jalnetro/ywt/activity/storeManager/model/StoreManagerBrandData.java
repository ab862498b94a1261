package com.jalnetro.ywt.activity.storeManager.model;

import java.io.Serializable;
import java.util.List;

/**
 * A brand offered by the brand filter.
 */
public class StoreManagerBrandData implements Serializable {
    private String id;
    private String name;
    public boolean isSelected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
