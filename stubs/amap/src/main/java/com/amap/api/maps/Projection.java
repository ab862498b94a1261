/* Stand-in for the AMap 3D map SDK (not served): the part of the world the camera shows. */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.VisibleRegion;

public class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    /** Web-Mercator span of a 256-pixel tile grid at the camera's zoom, over the view's size. */
    public VisibleRegion getVisibleRegion() {
        LatLng c = map.getCameraPosition().target;
        double degreesPerPixel = 360.0 / (256 * Math.pow(2, map.getCameraPosition().zoom));
        double halfW = map.width() / 2.0 * degreesPerPixel;
        double halfH = map.height() / 2.0 * degreesPerPixel;
        return new VisibleRegion(new LatLng(c.latitude + halfH, c.longitude - halfW),
                new LatLng(c.latitude - halfH, c.longitude + halfW));
    }
}
