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

    /** Builds a status for MapStatusUpdateFactory.newMapStatus; unset parts keep the map's current ones. */
    public static final class Builder {
        LatLng target;
        Float zoom;
        Float rotate;
        Float overlook;
        Point targetScreen;

        public Builder() {
        }

        public Builder(MapStatus status) {
            target = status.target;
            zoom = status.zoom;
            rotate = status.rotate;
            overlook = status.overlook;
            targetScreen = status.targetScreen;
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder rotate(float rotate) {
            this.rotate = rotate;
            return this;
        }

        public Builder overlook(float overlook) {
            this.overlook = overlook;
            return this;
        }

        public Builder targetScreen(Point targetScreen) {
            this.targetScreen = targetScreen;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom == null ? Float.NaN : zoom, rotate == null ? Float.NaN : rotate,
                    overlook == null ? Float.NaN : overlook, targetScreen, null);
        }
    }
}
