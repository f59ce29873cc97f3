// Stand-in for the Baidu map SDK: how the my-location layer shows the device's point (mode,
// direction arrow, custom icon, accuracy circle colours).
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL,
        FOLLOWING,
        COMPASS
    }

    public LocationMode locationMode;
    public boolean enableDirection;
    public BitmapDescriptor customMarker;
    public int accuracyCircleFillColor;
    public int accuracyCircleStrokeColor;

    /** A null mode means NORMAL (the map does not follow the point). */
    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode == null ? LocationMode.NORMAL : mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
