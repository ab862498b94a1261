package com.jalnetro.plugins.original.utils;

import com.amap.api.maps.model.LatLng;

/**
 * Coordinate conversions between map systems.
 */
public class MapUtils {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /** From GCJ-02 (AMap, Tencent) to BD-09 (Baidu). */
    public static LatLng GCJ02ToBD09(LatLng gcj) {
        double x = gcj.longitude, y = gcj.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
