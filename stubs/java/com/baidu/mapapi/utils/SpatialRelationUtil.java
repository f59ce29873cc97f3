// Stand-in for the Baidu map SDK: point-in-shape tests on latitude/longitude (polygon by ray
// casting in degrees, circle by great-circle distance).
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class SpatialRelationUtil {

    public static boolean isPolygonContainsPoint(List<LatLng> polygon, LatLng point) {
        if (polygon == null || point == null || polygon.size() < 3) {
            return false;
        }
        boolean inside = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            LatLng a = polygon.get(i), b = polygon.get(j);
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)) {
                double crossLng = a.longitude + (point.latitude - a.latitude)
                        * (b.longitude - a.longitude) / (b.latitude - a.latitude);
                if (point.longitude < crossLng) {
                    inside = !inside;
                }
            }
        }
        return inside;
    }
}
