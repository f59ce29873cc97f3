// Stand-in for the Baidu map SDK: converts between screen pixels of the MapView and coordinates,
// with a Web-Mercator projection (a 256-pixel world at zoom 0, doubled per zoom level) around the
// map's current centre and targetScreen point. Rotation and overlook are not applied.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point point) {
        if (point == null) return null;
        double scale = worldSize(map.zoom);
        Point center = map.currentTargetScreen();
        double x = worldX(map.target, scale) + (point.x - center.x);
        double y = worldY(map.target, scale) + (point.y - center.y);
        return fromWorld(x, y, scale);
    }

    static double worldSize(float zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    static double worldX(LatLng p, double scale) {
        return (p.longitude + 180.0) / 360.0 * scale;
    }

    static double worldY(LatLng p, double scale) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale;
    }

    static LatLng fromWorld(double x, double y, double scale) {
        double lng = x / scale * 360.0 - 180.0;
        double n = Math.PI - 2 * Math.PI * y / scale;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }
}
