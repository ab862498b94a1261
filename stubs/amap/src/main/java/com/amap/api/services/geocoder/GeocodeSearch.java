/*
 * Stand-in for the AMap search SDK (not served; the geocoding service is not rebuilt): reverse
 * geocodes with the system Geocoder and answers 1000 with the address, or 1802 when none is known.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.AMapException;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            try {
                List<Address> found = new Geocoder(context).getFromLocation(query.point.getLatitude(), query.point.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    // The adCode slot gets Android's postal code here, unlike AMap, where adCode
                    // is the administrative area code.
                    listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(a.getAdminArea(), a.getLocality(),
                            a.getSubLocality(), a.getPostalCode(), a.getAddressLine(0))), AMapException.CODE_AMAP_SUCCESS);
                    return;
                }
            } catch (Exception ignored) {
            }
            listener.onRegeocodeSearched(null, 1802);
        });
    }
}
