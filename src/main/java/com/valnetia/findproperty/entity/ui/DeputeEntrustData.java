/*
 * A serializable, mutable bean with one private field per property attribute. Every field has a
 * getter and a setter except EstateCode, Lat and Lng, which can only be set.
 */
package com.valnetia.findproperty.entity.ui;

import java.io.Serializable;

/** The property part of an entrust: estate, building, room, layout, area and asking price. */
public class DeputeEntrustData implements Serializable {
    /**
     * A boxed Integer, so unlike EstateId it can be null; getHouseId may return null, and code
     * that unboxes it into an int needs a null check first.
     */
    private Integer HouseId;
    /**
     * A primitive int, so an unset value reads as 0 rather than null.
     */
    private int EstateId;
    private String EstateCode;
    private String EstateName;
    private String Address;
    /**
     * Lat and Lng default to 0.0 and have no getters; they can only be written through setLat and
     * setLng.
     */
    private double Lat;
    private double Lng;
    /**
     * BuildingId, Floor and the three room counts are boxed as well and start null; unboxing a
     * null one into an int, for example int rooms = getRoomCnt(), throws NullPointerException.
     */
    private Integer BuildingId;
    private String BuildingName;
    private String DoorNo;
    private Integer Floor;
    private Integer RoomCnt;
    private Integer ParlorCnt;
    private Integer ToiletCnt;
    /**
     * Square and ExpectedPrice are primitive doubles, so an unset value reads as 0.0 and cannot be
     * told apart from an entered zero.
     */
    private double Square;
    private double ExpectedPrice;
    private String Remark;

    public Integer getHouseId() {
        return HouseId;
    }

    public void setHouseId(Integer houseId) {
        HouseId = houseId;
    }

    public int getEstateId() {
        return EstateId;
    }

    public void setEstateId(int estateId) {
        EstateId = estateId;
    }

    public void setEstateCode(String estateCode) {
        EstateCode = estateCode;
    }

    public String getEstateName() {
        return EstateName;
    }

    public void setEstateName(String estateName) {
        EstateName = estateName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public void setLng(double lng) {
        Lng = lng;
    }

    public Integer getBuildingId() {
        return BuildingId;
    }

    public void setBuildingId(Integer buildingId) {
        BuildingId = buildingId;
    }

    public String getBuildingName() {
        return BuildingName;
    }

    public void setBuildingName(String buildingName) {
        BuildingName = buildingName;
    }

    public String getDoorNo() {
        return DoorNo;
    }

    public void setDoorNo(String doorNo) {
        DoorNo = doorNo;
    }

    public Integer getFloor() {
        return Floor;
    }

    public void setFloor(Integer floor) {
        Floor = floor;
    }

    public Integer getRoomCnt() {
        return RoomCnt;
    }

    public void setRoomCnt(Integer roomCnt) {
        RoomCnt = roomCnt;
    }

    public Integer getParlorCnt() {
        return ParlorCnt;
    }

    public void setParlorCnt(Integer parlorCnt) {
        ParlorCnt = parlorCnt;
    }

    public Integer getToiletCnt() {
        return ToiletCnt;
    }

    public void setToiletCnt(Integer toiletCnt) {
        ToiletCnt = toiletCnt;
    }

    public double getSquare() {
        return Square;
    }

    public void setSquare(double square) {
        Square = square;
    }

    public double getExpectedPrice() {
        return ExpectedPrice;
    }

    public void setExpectedPrice(double expectedPrice) {
        ExpectedPrice = expectedPrice;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
