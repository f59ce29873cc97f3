package com.valnetia.findproperty.api.bean;

/** Listing count of one business circle, shown as a map bubble. */
public class RegionPostBo {
    private int GScopeId;
    private String GScopeName;
    private double Lat;
    private double Lng;
    private int PostCount;

    public int getGScopeId() {
        return GScopeId;
    }

    public void setGScopeId(int gScopeId) {
        GScopeId = gScopeId;
    }

    public String getGScopeName() {
        return GScopeName;
    }

    public void setGScopeName(String gScopeName) {
        GScopeName = gScopeName;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double lng) {
        Lng = lng;
    }

    public int getPostCount() {
        return PostCount;
    }

    public void setPostCount(int postCount) {
        PostCount = postCount;
    }
}
