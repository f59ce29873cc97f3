/*
 * Deal record read by Gson: estate, post type, price, area, layout counts and deal time.
 */
package com.valnetia.findproperty.api.bean;

public class DealVillageData {
    private String EstateCode;
    private String PostType;
    /**
     * Price is an int, so a fractional value in the JSON fails to parse, unlike the double Area.
     */
    private int Price;
    private double Area;
    private int RoomCnt;
    private int HallCnt;
    private int ToiletCnt;
    /**
     * NetDealTime is kept as a raw long; turning it into a date is left to callers.
     */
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

    public int getPrice() {
        return Price;
    }

    public double getArea() {
        return Area;
    }

    public int getRoomCnt() {
        return RoomCnt;
    }

    public int getHallCnt() {
        return HallCnt;
    }

    public int getToiletCnt() {
        return ToiletCnt;
    }

    public long getNetDealTime() {
        return NetDealTime;
    }
}
