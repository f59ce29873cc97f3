/*
 * Describes one saved listing: its ids and post type, title, prices, area, room and hall counts,
 * orientation and floor text. It also holds the estate, store, region, area and staff names, the
 * grade, status, estate type, default image, and the online and video flags. It extends BaseBean
 * and only stores and returns these values; nothing here formats prices, floors or image paths.
 */
package com.valnetia.findproperty.entity.bean;

public class NewCollectionBean extends BaseBean {
    /**
     * Id is an int while ObjectId is a String, so the two identifiers cannot be compared directly.
     */
    private int     Id;
    private String  PostType;
    private String  ObjectId;//房源或者类型
    private String  UnitCode;
    /**
     * An int, so it holds whole numbers only, whereas UnitRentalPrice, UnitSalePrice, RentPrice
     * and SalePrice are doubles.
     */
    private int     SaleAvgPrice;//均价
    private String  Title;
    private boolean IsOnline;//是否在线
    /**
     * DefaultImage and DefaultImageExt are stored apart, and nothing here joins them.
     */
    private String  DefaultImage;
    private String  DefaultImageExt;
    private String  Grade;//级别//T 俊采T 睿智T 尊享
    private String  FloorDisplay;//楼层 高中低  3/9
    private double  UnitRentalPrice;
    private double  UnitSalePrice;
    private double GArea;//面积
    /**
     * RoomCount and HallCount start at 0, so an unset count reads as zero rooms or halls.
     */
    private int     RoomCount;//房
    private int     HallCount;//厅
    private String  Direction;//朝向
    private double  RentPrice;//月租多少
    private double  SalePrice;//售价多少
    private String  EstateName;//楼盘名称
    private String  StoreName;//门店名称
    private String  RegionName;//区域
    private String  GscopeName;//片区
    private String  StaffName;//经纪人

    /**
     * IsVideo, like IsOnline, stays false until its setter is called.
     */
    private boolean IsVideo;//是否有视频
    /**
     * Status and EstType are free strings, and no set of allowed values is checked here.
     */
    private String Status;
    private String EstType;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getPostType() {
        return PostType;
    }

    public void setPostType(String postType) {
        PostType = postType;
    }

    public String getObjectId() {
        return ObjectId;
    }

    public void setObjectId(String objectId) {
        ObjectId = objectId;
    }

    public String getUnitCode() {
        return UnitCode;
    }

    public void setUnitCode(String unitCode) {
        UnitCode = unitCode;
    }

    public int getSaleAvgPrice() {
        return SaleAvgPrice;
    }

    public void setSaleAvgPrice(int saleAvgPrice) {
        SaleAvgPrice = saleAvgPrice;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public boolean isIsOnline() {
        return IsOnline;
    }

    public void setIsOnline(boolean isOnline) {
        IsOnline = isOnline;
    }

    public String getDefaultImage() {
        return DefaultImage;
    }

    public void setDefaultImage(String defaultImage) {
        DefaultImage = defaultImage;
    }

    public String getDefaultImageExt() {
        return DefaultImageExt;
    }

    public void setDefaultImageExt(String defaultImageExt) {
        DefaultImageExt = defaultImageExt;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }

    public String getFloorDisplay() {
        return FloorDisplay;
    }

    public void setFloorDisplay(String floorDisplay) {
        FloorDisplay = floorDisplay;
    }

    public double getUnitRentalPrice() {
        return UnitRentalPrice;
    }

    public void setUnitRentalPrice(double unitRentalPrice) {
        UnitRentalPrice = unitRentalPrice;
    }

    public double getUnitSalePrice() {
        return UnitSalePrice;
    }

    public void setUnitSalePrice(double unitSalePrice) {
        UnitSalePrice = unitSalePrice;
    }

    public double getGArea() {
        return GArea;
    }

    public void setGArea(double gArea) {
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

    public String getDirection() {
        return Direction;
    }

    public void setDirection(String direction) {
        Direction = direction;
    }

    public double getRentPrice() {
        return RentPrice;
    }

    /**
     * Takes an int and widens it, so setRentPrice(3500) stores 3500.0 and getRentPrice returns
     * 3500.0. A value with a fraction must be cast to int before it can be passed here, which
     * drops the fraction.
     */
    public void setRentPrice(int rentPrice) {
        RentPrice = rentPrice;
    }

    public double getSalePrice() {
        return SalePrice;
    }

    /**
     * Same int-to-double widening as setRentPrice: setSalePrice(120) stores 120.0.
     */
    public void setSalePrice(int salePrice) {
        SalePrice = salePrice;
    }

    public String getEstateName() {
        return EstateName;
    }

    public void setEstateName(String estateName) {
        EstateName = estateName;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public String getGscopeName() {
        return GscopeName;
    }

    public void setGscopeName(String gscopeName) {
        GscopeName = gscopeName;
    }

    public String getStaffName() {
        return StaffName;
    }

    public void setStaffName(String staffName) {
        StaffName = staffName;
    }

    public boolean isIsVideo() {
        return IsVideo;
    }

    public void setIsVideo(boolean isVideo) {
        IsVideo = isVideo;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getEstType() {
        return EstType;
    }

    public void setEstType(String estType) {
        EstType = estType;
    }
}
