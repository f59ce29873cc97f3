/*
 * Pairs a rail line name with its int id, each returned exactly as set; an unset id reads as 0.
 */
package com.valnetia.findproperty.api.bean;

public class NHRaillineBean {
    private String railLine; // 地铁线
    private int id; // 地铁线id

    public String getRailLine() {
        return railLine;
    }

    public void setRailLine(String railLine) {
        this.railLine = railLine;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
