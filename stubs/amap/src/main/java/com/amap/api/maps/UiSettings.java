/* Stand-in for the AMap 3D map SDK (not served): the map's controls and gestures. */
package com.amap.api.maps;

public class UiSettings {
    boolean compass, zoomControls, myLocationButton, rotate, tilt;
    int zoomPosition;

    public void setCompassEnabled(boolean on) { compass = on; }

    public void setZoomPosition(int position) { zoomPosition = position; }

    public void setZoomControlsEnabled(boolean on) { zoomControls = on; }

    public void setMyLocationButtonEnabled(boolean on) { myLocationButton = on; }

    public void setRotateGesturesEnabled(boolean on) { rotate = on; }

    /**
     * These two gesture setters ignore the argument; AMap applies it.
     */
    public void setZoomGesturesEnabled(boolean on) { }

    public void setScrollGesturesEnabled(boolean on) { }

    public void setTiltGesturesEnabled(boolean on) { tilt = on; }
}
