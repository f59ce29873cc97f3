package com.valnetia.findproperty.api.bean;

/** A new-house project pin on the map. */
public class NHProjectMapBean {
    private int pkid;
    private String projectName;
    private double lat;
    private double lng;
    private int unitAvgPrice;
}
