/*
 * Holds one station row: its id and name, the line it belongs to, the area name, its coordinates
 * and the branch marker. Both RailLineID and RailLineName are copied onto each station. The full
 * constructor takes all nine values, and the no-argument constructor pairs with the setters.
 */
package com.valnetia.findproperty.db.entity;

/**
 * A metro station, stored in house_menu_railway by RailWayDao. Stations are kept in insertion
 * order, which is the order along the line. BranchNum tells which part of a forked line the
 * station is on: null or "1" main line, "2" branch, "3" both (the fork station).
 */
public class RailWay {
    private Long id;
    private Integer RailWayID;
    private String RailWayName;
    private Integer RailLineID;
    private String RailLineName;
    private String GScopeName;
    /**
     * Lat and Lng are primitive double, unlike the boxed coordinates of GScope and NearByScope, so
     * they cannot be null and default to 0.0 when never set.
     */
    private double Lat;
    private double Lng;
    /**
     * This is a String, not a number, so compare it with equals; "1".equals(branchNum) is false
     * when branchNum is null, which still counts as main line.
     */
    private String BranchNum;

    /**
     * Lat comes before Lng here, as in GScope; both are double, so a swap still compiles.
     */
    public RailWay(Long id, Integer RailWayID, String RailWayName, Integer RailLineID,
            String RailLineName, String GScopeName, double Lat, double Lng, String BranchNum) {
        this.id = id;
        this.RailWayID = RailWayID;
        this.RailWayName = RailWayName;
        this.RailLineID = RailLineID;
        this.RailLineName = RailLineName;
        this.GScopeName = GScopeName;
        this.Lat = Lat;
        this.Lng = Lng;
        this.BranchNum = BranchNum;
    }

    public RailWay() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getRailWayID() {
        return RailWayID;
    }

    public void setRailWayID(Integer RailWayID) {
        this.RailWayID = RailWayID;
    }

    public String getRailWayName() {
        return RailWayName;
    }

    public void setRailWayName(String RailWayName) {
        this.RailWayName = RailWayName;
    }

    public Integer getRailLineID() {
        return RailLineID;
    }

    public void setRailLineID(Integer RailLineID) {
        this.RailLineID = RailLineID;
    }

    public String getRailLineName() {
        return RailLineName;
    }

    public void setRailLineName(String RailLineName) {
        this.RailLineName = RailLineName;
    }

    public String getGScopeName() {
        return GScopeName;
    }

    public void setGScopeName(String GScopeName) {
        this.GScopeName = GScopeName;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double Lat) {
        this.Lat = Lat;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double Lng) {
        this.Lng = Lng;
    }

    public String getBranchNum() {
        return BranchNum;
    }

    public void setBranchNum(String BranchNum) {
        this.BranchNum = BranchNum;
    }
}
