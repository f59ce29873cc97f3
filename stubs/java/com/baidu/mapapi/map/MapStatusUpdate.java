// Stand-in for the Baidu map SDK: a change to the map's status (new centre, zoom, bounds to fit
// or whole status), resolved against the map's current status and view size when applied.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

    LatLng target;          // new centre, or null to keep it
    float zoom = Float.NaN; // new zoom, or NaN to keep it
    float zoomBy;           // added to the zoom (zoomIn/zoomOut)
    LatLngBounds bounds;    // fit these bounds (centre and zoom), if set
    MapStatus status;       // whole status, if set

    MapStatusUpdate() {
    }

    @Override
    public String toString() {
        return "MapStatusUpdate{target=" + target + ", zoom=" + zoom + ", zoomBy=" + zoomBy
                + ", bounds=" + bounds + ", status=" + status + "}";
    }
}
