/*
 * Wraps the AMap location client to take one high-accuracy fix with address data and hand it to a
 * caller as a map. The constructor builds the client, applies the default options and registers
 * this object as its listener. startLocation stores the callback and starts the client. The SDK
 * then calls onLocationChanged, which delivers either a filled AmapLocationResultData map or null.
 * The client is shared state that is reused across calls until destroyLocation tears it down.
 */
package com.jalnetro.plugins.original.method;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jalnetro.plugins.original.result.AmapLocationResultData;

import java.util.Map;

public class AmapLocationMethod implements AMapLocationListener {

    private Context context;
    /**
     * Set by startLocation and read by onLocationChanged; it must be set before the SDK reports,
     * because the null, error and out-of-range branches call it without a check.
     */
    private LocationCallback locationCallback;

    //声明AMapLocationClient类对象
    private AMapLocationClient aMapLocationClient;

    public AmapLocationMethod(Context context) {
        this.context = context;
        // Runs once per instance, so the listener is registered before any startLocation call.
        initLocaton();
    }

    public void startLocation(LocationCallback locationCallback) {
        this.locationCallback = locationCallback;
        // Goes through the lazy getter, which returns the client built in the constructor, or a
        // new one after destroyLocation; a client that could not be built reports no location.
        if (getaMapLocationClient() == null) {
            locationCallback.onLocation(null);
            return;
        }
        aMapLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        AmapLocationResultData amapLocationResultData = new AmapLocationResultData();
        if (aMapLocation == null) {
            this.locationCallback.onLocation(null);
            return;
        }
        // Any nonzero SDK error code is reported as null, the same as a missing fix.
        if (aMapLocation.getErrorCode() != 0) {
            this.locationCallback.onLocation(null);
            return;
        }
        // Both coordinates must exceed 0.005. For example, a fix at 0.0, 0.0 falls to the else
        // branch and yields null, and so does one with a negative latitude such as -33.9.
        if (aMapLocation.getLatitude() > 0.005 && aMapLocation.getLongitude() > 0.005) {
            amapLocationResultData.setLatitude(aMapLocation.getLatitude());
            amapLocationResultData.setLongitude(aMapLocation.getLongitude());
            amapLocationResultData.setProvince(aMapLocation.getProvince());
            amapLocationResultData.setCity(aMapLocation.getCity());
            amapLocationResultData.setDistrict(aMapLocation.getDistrict());
            amapLocationResultData.setAdCode(aMapLocation.getAdCode());
            amapLocationResultData.setAddrStr(aMapLocation.getAddress());

            if (locationCallback != null) {
                // The filled result object is turned into a plain key-value map, which is what the
                // callback receives.
                Map<String, Object> resultMap = amapLocationResultData.getResultMap();
                this.locationCallback.onLocation(resultMap);
            }
        } else {
            this.locationCallback.onLocation(null);
        }
    }

    /**
     * 初始化定位
     */
    private void initLocaton() {
        // The getter applies the default options and attaches the listener when it creates the
        // client.
        getaMapLocationClient();
    }

    /**
     * 获取地图客户端对象
     *
     * @return 返回客户端对象
     */
    private AMapLocationClient getaMapLocationClient() {
        if (null == aMapLocationClient) {
            // If construction throws, the exception is only printed and the field stays null.
            try {
                aMapLocationClient = new AMapLocationClient(context.getApplicationContext());
                aMapLocationClient.setLocationOption(getDefaultOtion());
                aMapLocationClient.setLocationListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return aMapLocationClient;
    }

    /**
     * 设定默认的定位参数
     */
    private AMapLocationClientOption getDefaultOtion() {
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        AMapLocationClientOption.AMapLocationPurpose locationPurpose = AMapLocationClientOption.AMapLocationPurpose.SignIn;
        locationOption.setLocationPurpose(locationPurpose);
        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //不优先使用GPS
        locationOption.setGpsFirst(false);
        //联网超时时间
        locationOption.setHttpTimeOut(8000L);
        //设置定位间隔
        locationOption.setInterval(2000L);
        //返回逆地理地址信息
        locationOption.setNeedAddress(true);
        //单次定位
        locationOption.setOnceLocation(true);
        locationOption.setOnceLocationLatest(true);
        //定位请求使用HTTPS协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
        //不使用传感器
        locationOption.setSensorEnable(false);
        //开启wifi扫描
        locationOption.setWifiScan(true);
        //关闭定位缓存
        locationOption.setLocationCacheEnable(false);
        // The HTTPS protocol above is set through a static method, so it applies process-wide
        // rather than only to this option object.
        return locationOption;
    }

    /**
     * 销毁定位
     */
    public void destroyLocation() {
        // The guard makes a repeated call do nothing. Clearing the field lets the getter build a
        // fresh client on a later call.
        if (null != aMapLocationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            aMapLocationClient.onDestroy();
            aMapLocationClient = null;
        }
    }

    /**
     * 回调接口
     */
    public interface LocationCallback {
        /**
         * Receives the result map on success, or null for a missing fix, an SDK error, or
         * coordinates at or below 0.005.
         */
        void onLocation(Map<String, Object> data);
    }
}
