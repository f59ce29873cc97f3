/*
 * Holds one recent-visit record: who visited, the visit type and time, and the visited item's
 * layout, area, price, title, image and estate. It also holds the item's region and scope ids and
 * names, an object id, and sale and rent counts. Values are only stored and returned, and no
 * method derives one field from another or checks them.
 */
package com.valnetia.findproperty.api.bean;

import com.valnetia.findproperty.entity.bean.BaseBean;

/**
 * 最近访客Bean类
 */
public class UserVisitorBean extends BaseBean {
    /**
     * Pkid, the counts, the ids, GArea and Price are primitives, so they read 0 or 0.0 rather than
     * null when never set.
     */
    private int Pkid;
    private String UserId;
    private String VisitorType; //房源 求租 楼盘？
    private String VisitorDate; //访问时间
    private int RoomCount;
    private int HallCount;
    private int ToiletCount;
    /**
     * Stored as a double, so an area carries binary rounding. Compare such values with a tolerance
     * rather than ==.
     */
    private double GArea; //面积
    private String Direction;
    private String Title; //标题
    private String DefaultImage; //图片
    private String EstateName; //楼盘
    private double Price; //单价
    private String ImgDestExt;

    /**
     * VisitorTypeOld sits beside VisitorType as a separate String. Neither setter touches the
     * other, so keeping the two in step is up to callers.
     */
    private String VisitorTypeOld;
    /**
     * A primitive boolean that is false until setIsOnline(true) is called. Its getter is named
     * isIsOnline, keeping the field name after the is-prefix.
     */
    private boolean IsOnline;

    private int RegionId;
    private String RegionName;
    private int GScopeId;
    private String GScopeName;
    /**
     * ObjectID is a String while RegionId and GScopeId are ints, so the id of the visited item and
     * the ids of its area use different types.
     */
    private String ObjectID;

    /**
     * SaleNum and RentNum are separate counters, and nothing here sums or compares them.
     */
    private int SaleNum;
    private int RentNum;

    public int getPkid() {
        return Pkid;
    }

    public void setPkid(int pkid) {
        Pkid = pkid;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getVisitorType() {
        return VisitorType;
    }

    public void setVisitorType(String visitorType) {
        VisitorType = visitorType;
    }

    public String getVisitorDate() {
        return VisitorDate;
    }

    public void setVisitorDate(String visitorDate) {
        VisitorDate = visitorDate;
    }

    public String getDefaultImage() {
        return DefaultImage;
    }

    public void setDefaultImage(String defaultImage) {
        DefaultImage = defaultImage;
    }

    public String getImgDestExt() {
        return ImgDestExt;
    }

    public void setImgDestExt(String imgDestExt) {
        ImgDestExt = imgDestExt;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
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

    public int getToiletCount() {
        return ToiletCount;
    }

    public void setToiletCount(int toiletCount) {
        ToiletCount = toiletCount;
    }

    public double getGArea() {
        return GArea;
    }

    /**
     * setGArea and setGScopeId assign through this. because their parameters share the field
     * names. Without it, the assignment would only change the parameter.
     */
    public void setGArea(double GArea) {
        this.GArea = GArea;
    }

    public String getDirection() {
        return Direction;
    }

    public void setDirection(String direction) {
        Direction = direction;
    }

    public int getGScopeId() {
        return GScopeId;
    }

    public void setGScopeId(int GScopeId) {
        this.GScopeId = GScopeId;
    }

    public String getGScopeName() {
        return GScopeName;
    }

    public void setGScopeName(String GScopeName) {
        this.GScopeName = GScopeName;
    }

    public int getRegionId() {
        return RegionId;
    }

    public void setRegionId(int regionId) {
        RegionId = regionId;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public String getEstateName() {
        return EstateName;
    }

    public void setEstateName(String estateName) {
        EstateName = estateName;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public String getObjectID() {
        return ObjectID;
    }

    public void setObjectID(String objectID) {
        ObjectID = objectID;
    }

    public String getVisitorTypeOld() {
        return VisitorTypeOld;
    }

    public void setVisitorTypeOld(String visitorTypeOld) {
        VisitorTypeOld = visitorTypeOld;
    }

    public boolean isIsOnline() {
        return IsOnline;
    }

    public void setIsOnline(boolean isOnline) {
        IsOnline = isOnline;
    }

    public int getSaleNum() {
        return SaleNum;
    }

    public void setSaleNum(int saleNum) {
        SaleNum = saleNum;
    }

    public int getRentNum() {
        return RentNum;
    }

    public void setRentNum(int rentNum) {
        RentNum = rentNum;
    }
}
