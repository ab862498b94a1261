/*
 * Holds one store selection, filled through its setters and turned by toMap into a map with the
 * keys storeId, storeContractId and type. Unset ids come out as null and an unset type as 0.
 */
package com.jalnetro.plugins.original.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The store chosen on the store-manager screens and what was done with it (type 1 to 4).
 */
public class StoreIdTypeBean implements Serializable {
    private String storeId;
    private String storeContractId;
    private int type;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreContractId(String storeContractId) {
        this.storeContractId = storeContractId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Builds a new map on each call, so changing the map leaves the bean as it was.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("storeId", storeId);
        map.put("storeContractId", storeContractId);
        map.put("type", type);
        return map;
    }
}
