/*
 * Holds the AMapLocationBean being edited and drives the map for the address picker. The bean
 * comes from saved state, otherwise from the intent, otherwise it is new, and it is saved back in
 * onSaveInstanceState. Two paths fill it: a device location fix through AmapLocationMethod, and
 * reverse geocoding through GeocodeSearch after the user stops moving the map. Both paths set area
 * name, coordinates, adCode and detail address, and push the texts to the activity. isTouchAmap
 * keeps camera moves made by the code from being geocoded.
 */
package com.jalnetro.ywt.activity.address.map.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jalnetro.plugins.original.bean.AMapLocationBean;
import com.jalnetro.plugins.original.method.AmapLocationMethod;
import com.jalnetro.ywt.activity.address.map.SelectAddressViaAmapActivity;
import com.jalnetro.ywt.activity.address.map.view.SelectAddressViaAmapActivityView;
import com.jalnetro.ywt.base.classes.IBasePresenter;
import com.jalnetro.ywt.base.utils.LogUtils;

public class SelectAddressViaAmapActivityPresenter extends IBasePresenter<SelectAddressViaAmapActivityView> {

    private SelectAddressViaAmapActivity activity;

    private AMap aMap;

    private AMapLocationBean aMapLocationBean;

    private GeocodeSearch geocoderSearch;

    /**
     * Stays false until a moveAmap animation ends or is cancelled. While false, camera-finish
     * events do not reverse geocode, so the map move caused by a location fix cannot overwrite the
     * located address.
     */
    private boolean isTouchAmap = false;

    public SelectAddressViaAmapActivityPresenter(SelectAddressViaAmapActivity activity, Intent intent, Bundle savedInstanceState) {
        super(activity);
        this.activity = activity;
        if (savedInstanceState != null && savedInstanceState.containsKey("AMapLocationBean")) {
            //防止程序被回收
            aMapLocationBean = (AMapLocationBean) savedInstanceState.getSerializable("AMapLocationBean");
        }
        // Fallback order: restored state first, then the caller's extra, then an empty bean. After
        // this, the bean is never null.
        if (aMapLocationBean == null) {
            aMapLocationBean = (AMapLocationBean) intent.getSerializableExtra("AMapLocationBean");
        }
        if (aMapLocationBean == null) {
            aMapLocationBean = new AMapLocationBean();
        }

        try {
            // If construction throws, the exception is only printed and geocoderSearch stays null.
            geocoderSearch = new GeocodeSearch(activity.getContext());
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("AMapLocationBean", aMapLocationBean);
    }

    public void initAMap(MapView aMapView) {
        aMap = aMapView.getMap();
        // The map's own location layer is off. Positioning comes from startLocation instead.
        aMap.setMyLocationEnabled(false);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);
        // An address passed in with coordinates is shown as-is instead of being replaced by the
        // current device location.
        if (aMapLocationBean.latitude != null && aMapLocationBean.longitude != null) {
            //已有坐标，直接移动地图到该地址
            moveAmap(aMapLocationBean.latitude, aMapLocationBean.longitude);
        } else {
            startLocation();
        }
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // target is the camera center, so the address looked up is the point under the
                // middle of the map.
                if (isTouchAmap) {
                    getAddressByLatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);
                }
            }
        });
    }

    private void moveAmap(double latitude, double longitude) {
        // Zoom 16. Both callbacks enable geocoding, so an animation interrupted by the user, say
        // by a drag, still lets later camera moves update the address.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16), new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                isTouchAmap = true;
            }

            @Override
            public void onCancel() {
                isTouchAmap = true;
            }
        });
    }

    public void startLocation() {
        // Reset first, so the camera move this fix triggers is not geocoded until moveAmap
        // completes.
        isTouchAmap = false;
        AmapLocationMethod amapLocationMethod = new AmapLocationMethod(activity);
        amapLocationMethod.startLocation(map -> {
            LogUtils.d("定位" + map);
            // A latitude above zero is the only success test. No fix, or one with latitude 0 or
            // below, leaves the bean and the screen unchanged and lets moves of the map pick the
            // address.
            if (map != null && (double) map.get("latitude") > 0) {
                aMapLocationBean.areaName = (String) map.get("province") + map.get("city") + map.get("district");
                double latitude = (double) map.get("latitude");
                double longitude = (double) map.get("longitude");
                aMapLocationBean.latitude = latitude;
                aMapLocationBean.longitude = longitude;
                aMapLocationBean.adCode = (String) map.get("adCode");
                // Strips every occurrence of the area prefix from the full address. For example,
                // area "ABC" and addrStr "ABC Road 1" give " Road 1".
                String detailAddress = ((String) map.get("addrStr")).replace(aMapLocationBean.areaName, "");
                aMapLocationBean.detailAddress = detailAddress;
                activity.setAreaName(aMapLocationBean.areaName);
                activity.setDetailAddress(aMapLocationBean.detailAddress);
                moveAmap(latitude, longitude);
            } else {
                isTouchAmap = true;
            }
        });
    }

    public void getAddressByLatLng(final double lat, final double lng) {
        LatLonPoint latLonPoint = new LatLonPoint(lat, lng);
        // Searches within 500 m of the point, using the AMap coordinate system.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500f, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
        // Each call installs a new listener that captures this call's lat and lng, replacing the
        // previous listener.
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // Only result code 1000 with an address updates the bean. Any other code is
                // dropped silently, leaving the last address in place.
                if (rCode == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                    RegeocodeAddress addressComponent = regeocodeResult.getRegeocodeAddress();
                    if (addressComponent != null) {
                        aMapLocationBean.areaName = addressComponent.getProvince() + addressComponent.getCity() + addressComponent.getDistrict();
                        aMapLocationBean.latitude = lat;
                        aMapLocationBean.longitude = lng;
                        aMapLocationBean.adCode = addressComponent.getAdCode();
                        // Same prefix stripping as the location path, applied to the formatted
                        // address.
                        String detailAddress = addressComponent.getFormatAddress().replace(aMapLocationBean.areaName, "");
                        aMapLocationBean.detailAddress = detailAddress;
                        activity.setAreaName(aMapLocationBean.areaName);
                        activity.setDetailAddress(aMapLocationBean.detailAddress);
                    }

                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns the live instance, not a copy. The activity's edits, such as setDetailAddress,
     * change the state that gets saved and returned.
     */
    public AMapLocationBean getAMapLocationBean() {
        return aMapLocationBean;
    }
}
