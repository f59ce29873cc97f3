/*
 * One house-model row: pkid, image file path, room, hall and toilet counts, area, direction, total
 * price, sales status, recommended value and vr string, all read-only.
 */
package com.valnetia.findproperty.api.bean;

import java.io.Serializable;

/**
 * Serializable, and every field is a primitive or a String, so a row serializes without any
 * further work.
 */
public class NHHouseModelListItemBean implements Serializable {
    private int pkid;
    private String filePath;
    private int roomNum;
    private int hallNum;
    private int toiletNum;
    private double area;
    private String direction;
    /**
     * A double here, while NHHouseModelDetailBean keeps its total price as a String.
     */
    private double totalPrice;
    private String salesStatus;
    private int recommended;
    private String vr;

    public int getPkid() {
        return pkid;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public int getHallNum() {
        return hallNum;
    }

    public int getToiletNum() {
        return toiletNum;
    }

    public double getArea() {
        return area;
    }

    public String getDirection() {
        return direction;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getSalesStatus() {
        return salesStatus;
    }

    public int getRecommended() {
        return recommended;
    }

    public String getVr() {
        return vr;
    }
}
