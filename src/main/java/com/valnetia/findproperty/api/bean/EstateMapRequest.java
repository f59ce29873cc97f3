package com.valnetia.findproperty.api.bean;

/** Estates and listings inside the visible map rectangle at a zoom level. */
public class EstateMapRequest {
    private double MinLat;
    private double MaxLat;
    private double MinLng;
    private double MaxLng;
    private int Level;
    private String PostType;

    public double getMinLat() {
        return MinLat;
    }

    public void setMinLat(double minLat) {
        MinLat = minLat;
    }

    public double getMaxLat() {
        return MaxLat;
    }

    public void setMaxLat(double maxLat) {
        MaxLat = maxLat;
    }

    public double getMinLng() {
        return MinLng;
    }

    public void setMinLng(double minLng) {
        MinLng = minLng;
    }

    public double getMaxLng() {
        return MaxLng;
    }

    public void setMaxLng(double maxLng) {
        MaxLng = maxLng;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public String getPostType() {
        return PostType;
    }

    public void setPostType(String postType) {
        PostType = postType;
    }
}
