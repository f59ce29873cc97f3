/*
 * Write-only body: callers set the rectangle bounds, level and post type, and Gson sends them
 * under these field names.
 */
package com.valnetia.findproperty.api.bean;

/** Estates and listings inside the visible map rectangle at a zoom level. */
public class EstateMapRequest {
    private double MinLat;
    private double MaxLat;
    private double MinLng;
    private double MaxLng;
    /**
     * Level is the zoom level as an int and goes out as 0 if never set.
     */
    private int Level;
    private String PostType;

    public void setMinLat(double minLat) {
        MinLat = minLat;
    }

    public void setMaxLat(double maxLat) {
        MaxLat = maxLat;
    }

    public void setMinLng(double minLng) {
        MinLng = minLng;
    }

    public void setMaxLng(double maxLng) {
        MaxLng = maxLng;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public void setPostType(String postType) {
        PostType = postType;
    }
}
