/*
 * Collects one location fix through its setters and turns it into the map that getLocation answers
 * with. The coordinates are plain doubles and the place fields are strings, each passed on exactly
 * as it was set.
 */
package com.jalnetro.plugins.original.result;

import java.util.HashMap;
import java.util.Map;

/**
 * A location fix as getLocation answers it.
 */
public class AmapLocationResultData {
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String district;
    private String adCode;
    private String addrStr;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    /**
     * Builds a fresh map with one key per field. Unset strings come out as null and unset
     * coordinates as 0.0, so a new field reaches the caller only once it is added here.
     */
    public Map<String, Object> getResultMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("province", province);
        map.put("city", city);
        map.put("district", district);
        map.put("adCode", adCode);
        map.put("addrStr", addrStr);
        return map;
    }
}
