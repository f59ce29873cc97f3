// Stand-in for the Baidu map SDK: a change to the map's status (new centre, zoom or bounds to
// fit), resolved against the map's current status and view size when applied.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

    LatLng target;          // new centre, or null to keep it
    float zoom = Float.NaN; // new zoom, or NaN to keep it
    LatLngBounds bounds;    // fit these bounds (centre and zoom), if set

    MapStatusUpdate() {
    }

    @Override
    public String toString() {
        return "MapStatusUpdate{target=" + target + ", zoom=" + zoom + ", bounds=" + bounds + "}";
    }
}
