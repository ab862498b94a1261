/*
 * Carries one store contract's data for the list and map screens, mostly as public fields read
 * directly, with getters for the ids, the sign source and the day difference.
 */
package com.jalnetro.ywt.activity.storeManager.model;

import java.io.Serializable;

/**
 * A store contract as the store list and map show it.
 */
public class StoreManagerListItemData implements Serializable {
    public String id;
    public String storeId;
    public String storeName;
    public String ownerName;
    public String storePhone;
    public String storeTypeName;
    public String provinceName;
    public String cityName;
    public String areaName;
    public String address;
    public double lat;
    public double lng;
    public int signSource;
    public int diffDate;
    /**
     * Null until assigned, so reading the head image URL needs a null check on this object first.
     */
    public StoreContractExtDTOBean storeContractExtDTO;

    public String getId() {
        return id;
    }

    public String getStoreId() {
        return storeId;
    }

    public int getSignSource() {
        return signSource;
    }

    public int getDiffDate() {
        return diffDate;
    }

    public static class StoreContractExtDTOBean implements Serializable {
        private String headImageUrl;

        public String getHeadImageUrl() {
            return headImageUrl;
        }
    }
}
