/*
 * Building record read by Gson: an id, the building number as text, a total floor count and a
 * floor value.
 */
package com.valnetia.findproperty.api.bean;

public class BuildingNumBean {
    private int ID;
    private String BuildNUM;
    private int TotalFloor;
    private int Floor;

    public int getID() {
        return ID;
    }

    public String getBuildNUM() {
        return BuildNUM;
    }

    public int getTotalFloor() {
        return TotalFloor;
    }

    public int getFloor() {
        return Floor;
    }
}
