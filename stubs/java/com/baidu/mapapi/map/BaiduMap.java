// Stand-in for the Baidu map SDK: the map behind a MapView. Nothing is drawn; it keeps the
// overlays the app adds (in the order added), the map status, the my-location layer, the UI
// settings and the app's listeners as plain objects. Status changes are applied at once and
// reported to the status listener synchronously (start, change, finish). Test hooks: the user's
// tap on a marker (performMarkerClick); getMarkers lists the markers on the map.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.util.DisplayMetrics;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    static final float MIN_ZOOM = 4f;
    static final float MAX_ZOOM = 21f;
    /** The map opens on Shanghai's centre (People's Square, BD-09). */
    static final LatLng DEFAULT_TARGET = new LatLng(31.236335, 121.480237);
    static final float DEFAULT_ZOOM = 12f;

    public interface OnMapStatusChangeListener {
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
    private boolean destroyed;

    BaiduMap(MapView view) {
        this.view = view;
    }

    // ---- map type, settings, projection -------------------------------------------------------

    public void setMapType(int type) {
        mapType = type;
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

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    /** Removes every overlay. */
    public void clear() {
        for (Overlay overlay : new ArrayList<>(overlays)) {
            overlay.remove();
        }
    }

    /** Test hook: the markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) markers.add((Marker) overlay);
        }
        return markers;
    }

    // ---- map status -----------------------------------------------------------------------------

    public MapStatus getMapStatus() {
        return new MapStatus(target, zoom, rotate, overlook, currentTargetScreen(), currentBounds());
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
        if (u.bounds != null) {
            target = u.bounds.getCenter();
            zoom = fitZoom(u.bounds);
        }
        if (u.target != null) target = u.target;
        if (!Float.isNaN(u.zoom)) zoom = clampZoom(u.zoom);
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

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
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

    // ---- clicks ---------------------------------------------------------------------------------

    /** Adds a marker click listener (several may listen; the first that returns true ends the click). */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        if (listener != null && !markerClickListeners.contains(listener)) {
            markerClickListeners.add(listener);
        }
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        polylineClickListener = listener;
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

    // ---- teardown -------------------------------------------------------------------------------

    void destroy() {
        clear();
        markerClickListeners.clear();
        statusChangeListener = null;
        polylineClickListener = null;
        destroyed = true;
    }
}
