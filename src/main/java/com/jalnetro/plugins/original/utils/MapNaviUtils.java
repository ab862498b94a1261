/*
 * Launches driving navigation to a destination in an installed third-party map app, trying Baidu,
 * then Tencent, then Gaode. startNavi checks the input map first. For each app it checks
 * installation through the package manager, then builds an app-specific URI and sends an
 * ACTION_VIEW intent pinned to that package. A launch that throws returns false, so the next app
 * is tried. If none succeeds, the user sees a toast asking them to install one.
 */
package com.jalnetro.plugins.original.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;

import gov.anzong.lunzi.util.AnzongStringUtils;
import gov.anzong.lunzi.util.AnzongToastUtils;

import java.util.Map;

/**
 * 调起地图导航
 */
public class MapNaviUtils {
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";//百度地图
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";//高德地图
    public static final String PN_TENCENT_MAP = "com.tencent.map";//腾讯地图


    /**
     * The map must hold "lat" and "lng" as Double and any "address" as String; the casts are
     * unchecked, so other types throw ClassCastException.
     */
    public static void startNavi(Activity activity, Map data) {
        String address = (String) data.get("address"); //地址或者名称
        Double eLat = (Double) data.get("lat");
        Double eLng = (Double) data.get("lng");
        if (AnzongStringUtils.isBlank(address)) {
            // A blank name is replaced by a generic destination label, so every URI carries a
            // name.
            address = "终点";
        }
        // Missing coordinates, or either value below 1, end the call silently with no toast; for
        // example, lat 0.5 returns here.
        if ((null == eLat || null == eLng) || (eLat < 1 || eLng < 1)) {
            return;
        }


        // 先调起百度
        if (isBaiduMapInstalled(activity)) {
            if (openBaiDuNavi(activity, eLat, eLng, address)) {
                return;
            }
        }

        // 再腾讯
        if (isTencentMapInstalled(activity)) {
            if (openTencentMap(activity, eLat, eLng, address)) {
                return;
            }
        }

        // 再高德
        if (isGdMapInstalled(activity)) {
            if (openGaoDeNavi(activity, eLat, eLng, address)) {
                return;
            }
        }
        // Reached when no app is installed or every installed app's launch threw.
        AnzongToastUtils.showLong("未安装地图App，请安装百度/高德/腾讯地图后再进行导航");

    }

    /**
     * 判断 高德 地图是否安装
     */
    private static boolean isGdMapInstalled(Context context) {

        return isInstalled(context, PN_GAODE_MAP);
    }

    /**
     * 判断 百度 地图是否安装
     */
    private static boolean isBaiduMapInstalled(Context context) {

        return isInstalled(context, PN_BAIDU_MAP);
    }

    /**
     * 判断 腾讯 地图是否安装
     */
    private static boolean isTencentMapInstalled(Context context) {
         return isInstalled(context, PN_TENCENT_MAP);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Only whether the lookup succeeds matters; the returned info is discarded, and
            // NameNotFoundException means the app is not installed.
            packageManager.getPackageInfo(packageName, PackageManager.GET_GIDS);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
           return false;
        }
    }

    /**
     * 打开高德地图应用
     *
     * @param context
     * @param dlat    终点纬度
     * @param dlon    终点经度
     * @param dname   终点名称
     */
    public static boolean openGaoDeNavi(Context context, double dlat, double dlon, String dname) {

        // Latitude and longitude are appended as given and the name percent-encoded; dev and t are
        // fixed values.
        StringBuilder stringBuilder = new StringBuilder().append("amapuri://route/plan?")
                .append("sourceApplication=").append(context.getPackageName())
                // 终点纬度
                .append("&dlat=").append(dlat)
                // 终点经度
                .append("&dlon=").append(dlon)
                // 终点名称
                .append("&dname=").append(Uri.encode(dname))
                .append("&dev=0")
                .append("&t=0");

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage(PN_GAODE_MAP);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(stringBuilder.toString()));
            // If startActivity throws, for example when no activity handles the URI, the method
            // returns false and startNavi moves on to the next app.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 打开腾讯地图
     */
    public static boolean openTencentMap(Context context, double dlat, double dlon, String dname) {
        StringBuilder stringBuilder = new StringBuilder().append("qqmap://map/routeplan?type=drive&referer=")
                .append(EnvConfiguration.getInstance().mThirdPartyAppIdConfigBase.tencentMapAppKey())
                .append("&to=").append(Uri.encode(dname))
                .append("&tocoord=").append(dlat).append(",").append(dlon);

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage(PN_TENCENT_MAP);
            intent.setData(Uri.parse(stringBuilder.toString()));
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 打开百度地图
     */
    public static boolean openBaiDuNavi(Context context, double lat, double lng, String dname) {
        // Only the Baidu path passes the point through MapUtils.GCJ02ToBD09. The converted
        // latitude and longitude go into this URI, while the other apps get the input unchanged.
        LatLng dest = MapUtils.GCJ02ToBD09(new LatLng(lat, lng));
        StringBuilder stringBuilder = new StringBuilder().append("baidumap://map/direction?mode=driving");
        stringBuilder.append("&src=").append(context.getPackageName());
        // The destination has the form latlng:lat,lng|name:dname.
        stringBuilder.append("&destination=latlng:").append(dest.latitude).append(",").append(dest.longitude).append("|name:").append(Uri.encode(dname));
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage(PN_BAIDU_MAP);
            intent.setData(Uri.parse(stringBuilder.toString()));
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
