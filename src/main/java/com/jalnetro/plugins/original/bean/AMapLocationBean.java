/*
 * Holds a location as five public fields and converts it to and from a Map<String, Object> that
 * uses the same key names as the fields.
 */
package com.jalnetro.plugins.original.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AMapLocationBean implements Serializable {

    public String areaName;

    public String detailAddress;

    public Double latitude;

    public Double longitude;

    public String adCode;

    /**
     * A key that is absent or mapped to null leaves its field null; a present value of another
     * type throws ClassCastException, e.g. latitude given as an Integer 30 instead of a Double.
     */
    public static AMapLocationBean fromMap(Map<String, Object> map) {
        AMapLocationBean bean = new AMapLocationBean();
        if (map.get("areaName") != null) {
            bean.areaName = (String) map.get("areaName");
        }
        if (map.get("detailAddress") != null) {
            bean.detailAddress = (String) map.get("detailAddress");
        }
        if (map.get("latitude") != null) {
            bean.latitude = (Double) map.get("latitude");
        }
        if (map.get("longitude") != null) {
            bean.longitude = (Double) map.get("longitude");
        }
        if (map.get("adCode") != null) {
            bean.adCode = (String) map.get("adCode");
        }
        return bean;
    }

    /**
     * Always writes all five keys, nulls included, so calling fromMap on the result restores the
     * same field values.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("areaName", areaName);
        map.put("detailAddress", detailAddress);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("adCode", adCode);
        return map;
    }
}
