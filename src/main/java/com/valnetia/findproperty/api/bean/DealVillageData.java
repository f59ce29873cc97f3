package com.valnetia.findproperty.api.bean;

public class DealVillageData {
    private String EstateCode;
    private String PostType;
    private int Price;
    private double Area;
    private int RoomCnt;
    private int HallCnt;
    private int ToiletCnt;
    private long NetDealTime;

    public String getEstateCode() {
        return EstateCode;
    }

    public void setEstateCode(String estateCode) {
        EstateCode = estateCode;
    }

    public String getPostType() {
        return PostType;
    }

    public void setPostType(String postType) {
        PostType = postType;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }

    public double getArea() {
        return Area;
    }

    public void setArea(double area) {
        Area = area;
    }

    public int getRoomCnt() {
        return RoomCnt;
    }

    public void setRoomCnt(int roomCnt) {
        RoomCnt = roomCnt;
    }

    public int getHallCnt() {
        return HallCnt;
    }

    public void setHallCnt(int hallCnt) {
        HallCnt = hallCnt;
    }

    public int getToiletCnt() {
        return ToiletCnt;
    }

    public void setToiletCnt(int toiletCnt) {
        ToiletCnt = toiletCnt;
    }

    public long getNetDealTime() {
        return NetDealTime;
    }

    public void setNetDealTime(long netDealTime) {
        NetDealTime = netDealTime;
    }
}
