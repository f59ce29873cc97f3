// Stand-in for the Baidu map SDK: the map behind a MapView. Nothing is drawn; it keeps the
// overlays the app adds (in the order added), the map status, the my-location layer, the UI
// settings and the app's listeners as plain objects. Status changes are applied at once and
// reported to the status listener synchronously (start, change, finish). Test hooks stand in for
// the user's touches: performMarkerClick, performPolylineClick, performMapClick,
// performMapStatusChange (a pan/zoom gesture); getOverlays/getMarkers list what is on the map.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.util.DisplayMetrics;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NONE = 3;

    static final float MIN_ZOOM = 4f;
    static final float MAX_ZOOM = 21f;
    /** The map opens on Shanghai's centre (People's Square, BD-09). */
    static final LatLng DEFAULT_TARGET = new LatLng(31.236335, 121.480237);
    static final float DEFAULT_ZOOM = 12f;

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final List<Overlay> overlays = new ArrayList<>();
    private final List<OnMarkerClickListener> markerClickListeners = new ArrayList<>();

    LatLng target = DEFAULT_TARGET;
    float zoom = DEFAULT_ZOOM;
    float rotate;
    float overlook;
    Point targetScreen; // null: the centre of the view

    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MyLocationConfiguration locationConfiguration;
    private MyLocationData locationData;

    private OnMapStatusChangeListener statusChangeListener;
    private OnPolylineClickListener polylineClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private boolean loaded;
    private boolean destroyed;

    BaiduMap(MapView view) {
        this.view = view;
    }

    // ---- map type, settings, projection -------------------------------------------------------

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    // ---- overlays -------------------------------------------------------------------------------

    public Overlay addOverlay(OverlayOptions options) {
        if (options == null || destroyed) {
            return null;
        }
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        if (options != null) {
            for (OverlayOptions o : options) {
                Overlay overlay = addOverlay(o);
                if (overlay != null) added.add(overlay);
            }
        }
        return added;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    /** Removes every overlay. */
    public void clear() {
        for (Overlay overlay : new ArrayList<>(overlays)) {
            overlay.remove();
        }
    }

    /** Test hook: the overlays on the map, in the order they were added. */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(overlays));
    }

    /** Test hook: the markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) markers.add((Marker) overlay);
        }
        return markers;
    }

    /** The visible markers whose position lies in the bounds. */
    public List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> markers = new ArrayList<>();
        if (bounds == null) return markers;
        for (Marker marker : getMarkers()) {
            if (marker.isVisible() && bounds.contains(marker.getPosition())) markers.add(marker);
        }
        return markers;
    }

    // ---- map status -----------------------------------------------------------------------------

    public MapStatus getMapStatus() {
        return new MapStatus(target, zoom, rotate, overlook, currentTargetScreen(), currentBounds());
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
    }

    /** Reaches the new status at once (nothing is animated); the listener hears start, change, finish. */
    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
    }

    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        changeStatus(update, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    /** Test hook: the user pans or zooms the map to the given status (reason REASON_GESTURE). */
    public void performMapStatusChange(MapStatusUpdate update) {
        changeStatus(update, OnMapStatusChangeListener.REASON_GESTURE);
    }

    private void changeStatus(MapStatusUpdate update, int reason) {
        if (update == null || destroyed) {
            return;
        }
        OnMapStatusChangeListener listener = statusChangeListener;
        if (listener != null) {
            MapStatus before = getMapStatus();
            listener.onMapStatusChangeStart(before);
            listener.onMapStatusChangeStart(before, reason);
        }
        apply(update);
        if (listener != null) {
            MapStatus after = getMapStatus();
            listener.onMapStatusChange(after);
            listener.onMapStatusChangeFinish(after);
        }
    }

    private void apply(MapStatusUpdate u) {
        if (u.status != null) {
            if (u.status.target != null) target = u.status.target;
            if (!Float.isNaN(u.status.zoom)) zoom = clampZoom(u.status.zoom);
            if (!Float.isNaN(u.status.rotate)) rotate = u.status.rotate;
            if (!Float.isNaN(u.status.overlook)) overlook = u.status.overlook;
            if (u.status.targetScreen != null) targetScreen = new Point(u.status.targetScreen);
        }
        if (u.bounds != null) {
            target = u.bounds.getCenter();
            zoom = fitZoom(u.bounds);
        }
        if (u.target != null) target = u.target;
        if (!Float.isNaN(u.zoom)) zoom = clampZoom(u.zoom);
        if (u.zoomBy != 0) zoom = clampZoom(zoom + u.zoomBy);
    }

    private static float clampZoom(float z) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }

    /** The largest zoom at which the bounds fit in the view (less a hair, so float rounding keeps them in). */
    private float fitZoom(LatLngBounds bounds) {
        double dx = Projection.worldX(bounds.northeast, 256) - Projection.worldX(bounds.southwest, 256);
        double dy = Projection.worldY(bounds.southwest, 256) - Projection.worldY(bounds.northeast, 256);
        double zx = dx > 0 ? Math.log(viewWidth() / dx) / Math.log(2) : MAX_ZOOM;
        double zy = dy > 0 ? Math.log(viewHeight() / dy) / Math.log(2) : MAX_ZOOM;
        return clampZoom((float) (Math.min(zx, zy) - 0.001));
    }

    int viewWidth() {
        if (view.getWidth() > 0) return view.getWidth();
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        return Math.max(1, dm.widthPixels);
    }

    int viewHeight() {
        if (view.getHeight() > 0) return view.getHeight();
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        return Math.max(1, dm.heightPixels);
    }

    Point currentTargetScreen() {
        if (targetScreen != null) return new Point(targetScreen);
        return new Point(viewWidth() / 2, viewHeight() / 2);
    }

    private LatLngBounds currentBounds() {
        LatLng topLeft = projection.fromScreenLocation(new Point(0, 0));
        LatLng bottomRight = projection.fromScreenLocation(new Point(viewWidth(), viewHeight()));
        return new LatLngBounds.Builder().include(topLeft).include(bottomRight).build();
    }

    // ---- my location layer ----------------------------------------------------------------------

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
    }

    public MyLocationConfiguration getLocationConfiguration() {
        return locationConfiguration;
    }

    /** Keeps the point; in FOLLOWING or COMPASS mode the map also moves its centre there. */
    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        if (data != null && myLocationEnabled && locationConfiguration != null
                && locationConfiguration.locationMode != MyLocationConfiguration.LocationMode.NORMAL) {
            changeStatus(MapStatusUpdateFactory.newLatLng(new LatLng(data.latitude, data.longitude)),
                    OnMapStatusChangeListener.REASON_API_ANIMATION);
        }
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    // ---- clicks ---------------------------------------------------------------------------------

    /** Adds a marker click listener (several may listen; the first that returns true ends the click). */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        if (listener != null && !markerClickListeners.contains(listener)) {
            markerClickListeners.add(listener);
        }
    }

    public void removeMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListeners.remove(listener);
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        polylineClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /**
     * Test hook: the user taps the marker. Only a visible marker that is on this map is tapped; the
     * listeners are asked in the order they were set until one returns true, which is returned.
     */
    public boolean performMarkerClick(Marker marker) {
        if (marker == null || destroyed || !overlays.contains(marker) || !marker.isVisible()) {
            return false;
        }
        for (OnMarkerClickListener listener : new ArrayList<>(markerClickListeners)) {
            if (listener.onMarkerClick(marker)) {
                return true;
            }
        }
        return false;
    }

    /** Test hook: the user taps the polyline (visible and on this map); returns the listener's answer. */
    public boolean performPolylineClick(Polyline polyline) {
        if (polyline == null || destroyed || !overlays.contains(polyline) || !polyline.isVisible()
                || polylineClickListener == null) {
            return false;
        }
        return polylineClickListener.onPolylineClick(polyline);
    }

    /** Test hook: the user taps the map (not on a marker) at the point. */
    public void performMapClick(LatLng point) {
        if (!destroyed && mapClickListener != null && point != null) {
            mapClickListener.onMapClick(point);
        }
    }

    /** Test hook: the user taps the map at a screen pixel of the MapView. */
    public void performMapClick(Point screenPoint) {
        performMapClick(projection.fromScreenLocation(screenPoint));
    }

    // ---- loading and teardown -------------------------------------------------------------------

    /** Called once the MapView has a size (it is laid out); called at once if that has happened. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded && callback != null && !destroyed) {
            callback.onMapLoaded();
        }
    }

    void onViewSized() {
        if (!loaded && !destroyed) {
            loaded = true;
            if (mapLoadedCallback != null) {
                mapLoadedCallback.onMapLoaded();
            }
        }
    }

    void destroy() {
        clear();
        markerClickListeners.clear();
        statusChangeListener = null;
        polylineClickListener = null;
        mapClickListener = null;
        mapLoadedCallback = null;
        destroyed = true;
    }
}
