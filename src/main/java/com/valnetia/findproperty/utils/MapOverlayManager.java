/*
 * Keeps a set of Baidu map overlays in step with the options a subclass supplies. addToMap first
 * removes whatever this manager added before, then adds each option from getOverlayOptions to the
 * map and keeps the returned Overlay handles. removeFromMap removes exactly those handles, and
 * zoomToSpan fits the map view to the markers among them. The overlays list is the only record
 * this class keeps of what is on the map, so overlays added elsewhere are never touched.
 */
package com.valnetia.findproperty.utils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public abstract class MapOverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {
    BaiduMap map = null;

    private List<OverlayOptions> pendingOptions = null;
    List<Overlay> overlays = null;

    public MapOverlayManager(BaiduMap map) {
        this.map = map;
        if (this.pendingOptions == null) {
            this.pendingOptions = new ArrayList<>();
        }
        if (this.overlays == null) {
            this.overlays = new ArrayList<>();
        }
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    public final void addToMap() {
        if (this.map == null) {
            return;
        }
        // Clearing first keeps repeated calls from stacking duplicate overlays.
        removeFromMap();
        if (getOverlayOptions() != null) {
            pendingOptions.addAll(getOverlayOptions());
        }
        for (OverlayOptions option : pendingOptions) {
            Overlay overlay = this.map.addOverlay(option);
            this.overlays.add(overlay);
        }
    }

    public final void removeFromMap() {
        if (map == null) {
            return;
        }
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        pendingOptions.clear();
        overlays.clear();
    }

    public void zoomToSpan() {
        if (map == null) {
            return;
        }
        int containers = overlays.size();
        if (containers > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Overlay overlay : overlays) {
                // Only marker positions feed the bounds; polylines and other overlays are ignored
                // when fitting the view.
                if (overlay instanceof Marker) {
                    builder.include(((Marker) overlay).getPosition());
                }
            }
            map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }
}
