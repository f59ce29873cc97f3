package com.valnetia.findproperty.api.bean;

/** A district on the new-house map with its project count. */
public class NHMapScopeBean {
    private String districtCode;
    private String name;
    private double lat;
    private double lng;
    private int count;
}
