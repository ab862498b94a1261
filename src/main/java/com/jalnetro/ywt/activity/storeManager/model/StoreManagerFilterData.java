package com.jalnetro.ywt.activity.storeManager.model;

import java.io.Serializable;

/**
 * What every store-manager filter option has: its id, its name and whether the user picked it.
 */
public class StoreManagerFilterData implements Serializable {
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
