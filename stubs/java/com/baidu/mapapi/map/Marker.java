// Stand-in for the Baidu map SDK: a marker on the map (position, icon, anchor, plus the Overlay
// state); BaiduMap.performMarkerClick delivers a tap on it.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorX;
    private float anchorY;
    private String title;

    Marker(LatLng position, BitmapDescriptor icon, float anchorX, float anchorY, String title) {
        this.position = position;
        this.icon = icon;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    @Override
    public String toString() {
        return "Marker{position=" + position + ", title=" + title + ", zIndex=" + zIndex + ", visible=" + visible + "}";
    }
}
