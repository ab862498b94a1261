/*
 * Stand-in for the AMap 3D map SDK (not served; the map renderer is not rebuilt): keeps the
 * camera, markers and circles, and calls the camera, load and marker listeners as a map would.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<CircleOptions> circles = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private OnMapLoadedListener onMapLoadedListener;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMarkerClickListener onMarkerClickListener;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled, buildings = true;

    AMap(MapView view) {
        this.view = view;
    }

    int width() {
        return view.getWidth() > 0 ? view.getWidth() : 1080;
    }

    int height() {
        return view.getHeight() > 0 ? view.getHeight() : 1920;
    }

    void loaded() {
        if (onMapLoadedListener != null) onMapLoadedListener.onMapLoaded();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Returns every added marker, unlike AMap, which gives only those on the current screen.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /**
     * moveToCenter is ignored here; AMap moves the camera to fit the markers when it is true.
     */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        for (MarkerOptions o : options) added.add(addMarker(o));
        return added;
    }

    public void addCircle(CircleOptions options) {
        circles.add(options);
    }

    public void clear() {
        markers.clear();
        circles.clear();
    }

    public void clear(boolean keepMyLocation) {
        clear();
    }

    /** What a tap on a marker does. */
    public boolean clickMarker(Marker marker) {
        return onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
    }

    public void moveCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    /**
     * Jumps at once and calls both camera listeners and the callback before returning, unlike
     * AMap, which animates and calls back later.
     */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        camera = update.position;
        if (onCameraChangeListener != null) onCameraChangeListener.onCameraChange(camera);
        if (onCameraChangeListener != null) onCameraChangeListener.onCameraChangeFinish(camera);
        if (callback != null) callback.onFinish();
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) { onMapLoadedListener = listener; }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) { onCameraChangeListener = listener; }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { onMarkerClickListener = listener; }

    public void setMyLocationStyle(MyLocationStyle style) { myLocationStyle = style; }

    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public void showBuildings(boolean show) { buildings = show; }
}
