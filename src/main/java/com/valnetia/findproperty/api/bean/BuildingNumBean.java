package com.valnetia.findproperty.api.bean;

public class BuildingNumBean {
    private int ID;
    private String BuildNUM;
    private int TotalFloor;
    private int Floor;

    public int getID() {
        return ID;
    }

    public void setID(int iD) {
        ID = iD;
    }

    public String getBuildNUM() {
        return BuildNUM;
    }

    public void setBuildNUM(String buildNUM) {
        BuildNUM = buildNUM;
    }

    public int getTotalFloor() {
        return TotalFloor;
    }

    public void setTotalFloor(int totalFloor) {
        TotalFloor = totalFloor;
    }

    public int getFloor() {
        return Floor;
    }

    public void setFloor(int floor) {
        Floor = floor;
    }
}
