package com.valnetia.findproperty.api.bean;

/** Listing count of one business circle, shown as a map bubble. */
public class RegionPostBo {
    private int GScopeId;
    private String GScopeName;
    private double Lat;
    private double Lng;
    private int PostCount;
}
