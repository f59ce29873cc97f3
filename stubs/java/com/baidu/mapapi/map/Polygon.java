// Stand-in for the Baidu map SDK: a filled polygon on the map (points, fill, border).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Polygon extends Overlay {

    private List<LatLng> points;
    private int fillColor;
    private Stroke stroke;

    Polygon(List<LatLng> points, int fillColor, Stroke stroke) {
        this.points = new ArrayList<>(points);
        this.fillColor = fillColor;
        this.stroke = stroke;
    }
}
