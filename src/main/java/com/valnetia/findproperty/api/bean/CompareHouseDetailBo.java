/*
 * Listing detail read by Gson from keys named like the private fields. It carries prices, layout
 * counts, display texts, the staff member and a nested ActiveImageItemBo, and every field is
 * read-only except ApplianceInfo.
 */
package com.valnetia.findproperty.api.bean;

public class CompareHouseDetailBo {
    private String PostId;
    private String PostType;
    private String AdsNo;
    private String EstateCode;
    private String EstateName;
    private String Title;
    /**
     * Sale, rent and unit prices are separate doubles; Gson leaves any absent one at 0.0, so a
     * listing that sends only a rent price reads SalePrice 0.0.
     */
    private double SalePrice;
    private double RentPrice;
    private double UnitSalePrice;
    private float GArea;
    private int RoomCount;
    private int HallCount;
    private int ToiletCount;
    private String Direction;
    private String Fitment;
    private String FloorDisplay;
    private String PropertyType;
    private String PostSellPoints;
    private String ApplianceInfo;
    /**
     * The image path and its extension are kept as two strings exactly as sent; nothing here
     * combines them.
     */
    private String FullImagePath;
    private String DefaultImageExt;
    private String StaffNo;
    private String StaffName;
    /**
     * Hximg is null when the JSON has no such object, so callers must check it before reading its
     * path.
     */
    private ActiveImageItemBo Hximg;

    public String getPostId() {
        return PostId;
    }

    public String getAdsNo() {
        return AdsNo;
    }

    public String getEstateCode() {
        return EstateCode;
    }

    public String getEstateName() {
        return EstateName;
    }

    public String getTitle() {
        return Title;
    }

    public double getSalePrice() {
        return SalePrice;
    }

    public double getRentPrice() {
        return RentPrice;
    }

    public double getUnitSalePrice() {
        return UnitSalePrice;
    }

    public float getGArea() {
        return GArea;
    }

    public int getRoomCount() {
        return RoomCount;
    }

    public int getHallCount() {
        return HallCount;
    }

    public int getToiletCount() {
        return ToiletCount;
    }

    public String getDirection() {
        return Direction;
    }

    public String getFitment() {
        return Fitment;
    }

    public String getFloorDisplay() {
        return FloorDisplay;
    }

    public String getPropertyType() {
        return PropertyType;
    }

    public String getPostSellPoints() {
        return PostSellPoints;
    }

    public String getApplianceInfo() {
        return ApplianceInfo;
    }

    /**
     * ApplianceInfo is the only field with a setter, so it alone can be rewritten after parsing.
     */
    public void setApplianceInfo(String applianceInfo) {
        ApplianceInfo = applianceInfo;
    }

    public String getFullImagePath() {
        return FullImagePath;
    }

    public String getDefaultImageExt() {
        return DefaultImageExt;
    }

    public String getStaffNo() {
        return StaffNo;
    }

    public String getStaffName() {
        return StaffName;
    }

    public ActiveImageItemBo getHximg() {
        return Hximg;
    }
}
