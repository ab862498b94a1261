/* Stand-in for the AMap location SDK (not served): how to locate. */
package com.amap.api.location;

/**
 * The setters only store values, and the client in this stub never reads them; in the SDK they
 * decide how locating runs.
 */
public class AMapLocationClientOption {
    public enum AMapLocationPurpose { SignIn, Transport, Sport }

    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    public enum AMapLocationProtocol { HTTP, HTTPS }

    static AMapLocationProtocol protocol = AMapLocationProtocol.HTTP;
    AMapLocationPurpose purpose;
    AMapLocationMode mode;
    boolean needAddress = true, onceLocation, onceLatest, gpsFirst, wifiScan, sensor, cache;
    long interval = 2000, httpTimeOut = 30000;

    public static void setLocationProtocol(AMapLocationProtocol p) { protocol = p; }

    public void setLocationPurpose(AMapLocationPurpose p) { purpose = p; }

    public AMapLocationClientOption setLocationMode(AMapLocationMode m) { mode = m; return this; }

    public AMapLocationClientOption setGpsFirst(boolean v) { gpsFirst = v; return this; }

    public AMapLocationClientOption setHttpTimeOut(long v) { httpTimeOut = v; return this; }

    public AMapLocationClientOption setInterval(long v) { interval = v; return this; }

    public AMapLocationClientOption setNeedAddress(boolean v) { needAddress = v; return this; }

    public AMapLocationClientOption setOnceLocation(boolean v) { onceLocation = v; return this; }

    public AMapLocationClientOption setOnceLocationLatest(boolean v) { onceLatest = v; return this; }

    public AMapLocationClientOption setSensorEnable(boolean v) { sensor = v; return this; }

    public void setWifiScan(boolean v) { wifiScan = v; }

    public void setLocationCacheEnable(boolean v) { cache = v; }
}
