/*
 * Shows a view-only map of a store's sign-in range. Both points come from intent extras: a marker
 * for the current position and a marker for the store. A circle around the store has its radius
 * from the circleRadius extra, and the camera is centered on the store. The MapView lifecycle
 * calls are forwarded from the activity.
 */
package com.jalnetro.ywt.activity.address.map;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.jalnetro.plugins.original.R;
import com.jalnetro.ywt.base.BaseActivity;

public class SignScopeActivity extends BaseActivity {

    MapView aMapView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_scope;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findViewById(R.id.close_btn).setOnClickListener(v -> onBackPressed());
        aMapView = findViewById(R.id.aMapView);
        // The MapView must receive onCreate before getMap is used to add overlays.
        aMapView.onCreate(savedInstanceState);
        AMap aMap = aMapView.getMap();
        // LatLng takes latitude first. Each coordinate falls back to its own default when its
        // extra is missing.
        LatLng currentLatLng = new LatLng(getIntent().getDoubleExtra("currentLat", 30.26667), getIntent().getDoubleExtra("currentLng", 120.203));
        MarkerOptions currentMarkerOptions = new MarkerOptions();
        currentMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_patrol_current_position)));
        // A flat marker lies on the map surface rather than standing upright facing the screen.
        currentMarkerOptions.setFlat(true);
        currentMarkerOptions.position(currentLatLng);
        aMap.addMarker(currentMarkerOptions);
        // The store's defaults differ from the current position's defaults only in longitude. With
        // no extras at all, the two markers therefore sit slightly apart.
        LatLng storeLatLng = new LatLng(getIntent().getDoubleExtra("storeLat", 30.26667), getIntent().getDoubleExtra("storeLng", 120.2));
        MarkerOptions storeMarkerOptions = new MarkerOptions();
        storeMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_patrol_store_position)));
        storeMarkerOptions.setFlat(true);
        storeMarkerOptions.position(storeLatLng);
        aMap.addMarker(storeMarkerOptions);
        // The AMap circle radius is in metres, so a missing circleRadius extra gives a 2000 m
        // range. The circle is centered on the store, not on the current position.
        aMap.addCircle(
                new CircleOptions().center(storeLatLng)
                        .radius(getIntent().getDoubleExtra("circleRadius", 2000))
                        .fillColor(getResources().getColor(R.color.color_4044B7FF))
                        .strokeColor(getResources().getColor(R.color.color_85C6FF))
                        .strokeWidth(0.5f));
        // The camera centers on the store at zoom 14. The current-position marker may fall outside
        // the view if it is far from the store.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(storeLatLng, 14));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (aMapView != null) {
            aMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (aMapView != null) {
            aMapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (aMapView != null) {
            aMapView.onDestroy();
        }
    }
}
