/*
 * Stand-in for the AMap location SDK (not served; the location service is not rebuilt): takes
 * the last fix the system's LocationManager knows and its address from the system Geocoder.
 * Without a fix it reports error code 12 (no location).
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) throws Exception {
        this.context = context;
    }

    /**
     * The option is ignored here, unlike AMap, so each startLocation call posts exactly one fix,
     * and interval settings have no effect.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onLocationChanged(locate());
        });
    }

    public void stopLocation() {
    }

    public void onDestroy() {
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (fix == null || l.getTime() > fix.getTime())) fix = l;
            }
        } catch (SecurityException e) {
            return new AMapLocation(12, 0, 0, null, null, null, null, null);
        }
        if (fix == null) return new AMapLocation(12, 0, 0, null, null, null, null, null);
        String province = null, city = null, district = null, adCode = null, address = null;
        try {
            List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address a = found.get(0);
                province = a.getAdminArea();
                city = a.getLocality();
                district = a.getSubLocality();
                // adCode holds the Geocoder's postal code here, not AMap's administrative area
                // code.
                adCode = a.getPostalCode();
                address = a.getAddressLine(0);
            }
        } catch (Exception ignored) {
        }
        return new AMapLocation(0, fix.getLatitude(), fix.getLongitude(), province, city, district, adCode, address);
    }
}
