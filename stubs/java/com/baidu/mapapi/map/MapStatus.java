// Stand-in for the Baidu map SDK: one state of the map: centre (target), zoom, rotation,
// overlook, the screen point the centre sits at (targetScreen) and the visible bounds.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatus {

    public final LatLng target;
    public final float zoom;
    public final float rotate;
    public final float overlook;
    public final Point targetScreen;
    public final LatLngBounds bound;

    MapStatus(LatLng target, float zoom, float rotate, float overlook, Point targetScreen, LatLngBounds bound) {
        this.target = target;
        this.zoom = zoom;
        this.rotate = rotate;
        this.overlook = overlook;
        this.targetScreen = targetScreen;
        this.bound = bound;
    }

    @Override
    public String toString() {
        return "target: " + target + "; zoom: " + zoom + "; rotate: " + rotate + "; overlook: " + overlook
                + "; targetScreen: " + targetScreen + "; bound: " + bound;
    }
}
