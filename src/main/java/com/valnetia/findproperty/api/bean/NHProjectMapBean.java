package com.valnetia.findproperty.api.bean;

/** A new-house project pin on the map. */
public class NHProjectMapBean {
    private int pkid;
    private String projectName;
    private double lat;
    private double lng;
    private int unitAvgPrice;

    public int getPkid() {
        return pkid;
    }

    public void setPkid(int pkid) {
        this.pkid = pkid;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getUnitAvgPrice() {
        return unitAvgPrice;
    }

    public void setUnitAvgPrice(int unitAvgPrice) {
        this.unitAvgPrice = unitAvgPrice;
    }
}
