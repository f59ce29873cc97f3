/*
 * Pairs a rail station name with its int id, each returned exactly as set; an unset name reads as
 * null and id as 0.
 */
package com.valnetia.findproperty.api.bean;

public class NHRailwayBean {
    private String railWayName; // 地铁站
    private int id; // 地铁id

    public String getRailWayName() {
        return railWayName;
    }

    public void setRailWayName(String railWayName) {
        this.railWayName = railWayName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
