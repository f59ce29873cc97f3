/*
 * Describes one row of a viewing list together with the listing it points to: list, post and plan
 * ids, plan code, status, look time and staff number, then the listing's ads number, estate code
 * and name, title, type, direction, area, room and hall counts, sale and rent prices, default
 * image and two flags. Every field has a setter, so an instance can be assembled field by field.
 * Only some fields have getters, so plan, status, staff, ads number, estate code and flag values
 * can be written here but not read back through this class.
 */
package com.valnetia.findproperty.api.bean;

public class LookAboutListDetailBo {
    /**
     * ListID and PostID are separate keys; getListID and getPostID return them without any check.
     */
    private String ListID;
    private String PostID;
    private String PlanID;
    private String PlanCode;
    private int Status;
    /**
     * A String, so any date or time format passes through unchecked.
     */
    private String LookTime;
    private String StaffNo;
    private String AdsNo;
    private String EstateCode;
    private String EstateName;
    private String Title;
    private String PostType;
    private String Direction;
    /**
     * A float, as in HouseDetailBo, so an area copied between the two types keeps the same
     * precision.
     */
    private float GArea;
    private int RoomCount;
    /**
     * No toilet count is held here, unlike HouseDetailBo, so code building on this type alone has
     * none to offer.
     */
    private int HallCount;
    /**
     * Both prices are doubles that default to 0.0; nothing in this class picks one of them by
     * PostType.
     */
    private double SalePrice;
    private double RentPrice;
    /**
     * A single string, whereas HouseDetailBo keeps an image as a path and an extension in two
     * fields.
     */
    private String DefaultImage;
    /**
     * IsOnline and Del are primitive booleans, so values never set read as false.
     */
    private boolean IsOnline;
    private boolean Del;

    public String getListID() {
        return ListID;
    }

    public void setListID(String listID) {
        ListID = listID;
    }

    public String getPostID() {
        return PostID;
    }

    public void setPostID(String postID) {
        PostID = postID;
    }

    public void setPlanID(String planID) {
        PlanID = planID;
    }

    public void setPlanCode(String planCode) {
        PlanCode = planCode;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getLookTime() {
        return LookTime;
    }

    public void setLookTime(String lookTime) {
        LookTime = lookTime;
    }

    public void setStaffNo(String staffNo) {
        StaffNo = staffNo;
    }

    public void setAdsNo(String adsNo) {
        AdsNo = adsNo;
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

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getPostType() {
        return PostType;
    }

    public void setPostType(String postType) {
        PostType = postType;
    }

    public String getDirection() {
        return Direction;
    }

    public void setDirection(String direction) {
        Direction = direction;
    }

    public float getGArea() {
        return GArea;
    }

    public void setGArea(float gArea) {
        GArea = gArea;
    }

    public int getRoomCount() {
        return RoomCount;
    }

    public void setRoomCount(int roomCount) {
        RoomCount = roomCount;
    }

    public int getHallCount() {
        return HallCount;
    }

    public void setHallCount(int hallCount) {
        HallCount = hallCount;
    }

    public double getSalePrice() {
        return SalePrice;
    }

    public void setSalePrice(double salePrice) {
        SalePrice = salePrice;
    }

    public double getRentPrice() {
        return RentPrice;
    }

    public void setRentPrice(double rentPrice) {
        RentPrice = rentPrice;
    }

    public String getDefaultImage() {
        return DefaultImage;
    }

    public void setDefaultImage(String defaultImage) {
        DefaultImage = defaultImage;
    }

    public void setIsOnline(boolean isOnline) {
        IsOnline = isOnline;
    }

    public void setDel(boolean del) {
        Del = del;
    }
}
