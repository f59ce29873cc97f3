package com.valnetia.findproperty.api.bean;

public class CompareHouseDetailBo {
    private String PostId;
    private String PostType;
    private String AdsNo;
    private String EstateCode;
    private String EstateName;
    private String Title;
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
    private String FullImagePath;
    private String DefaultImageExt;
    private String StaffNo;
    private String StaffName;
    private ActiveImageItemBo Hximg;

    public String getPostId() {
        return PostId;
    }

    public void setPostId(String postId) {
        PostId = postId;
    }

    public String getPostType() {
        return PostType;
    }

    public void setPostType(String postType) {
        PostType = postType;
    }

    public String getAdsNo() {
        return AdsNo;
    }

    public void setAdsNo(String adsNo) {
        AdsNo = adsNo;
    }

    public String getEstateCode() {
        return EstateCode;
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

    public double getUnitSalePrice() {
        return UnitSalePrice;
    }

    public void setUnitSalePrice(double unitSalePrice) {
        UnitSalePrice = unitSalePrice;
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

    public int getToiletCount() {
        return ToiletCount;
    }

    public void setToiletCount(int toiletCount) {
        ToiletCount = toiletCount;
    }

    public String getDirection() {
        return Direction;
    }

    public void setDirection(String direction) {
        Direction = direction;
    }

    public String getFitment() {
        return Fitment;
    }

    public void setFitment(String fitment) {
        Fitment = fitment;
    }

    public String getFloorDisplay() {
        return FloorDisplay;
    }

    public void setFloorDisplay(String floorDisplay) {
        FloorDisplay = floorDisplay;
    }

    public String getPropertyType() {
        return PropertyType;
    }

    public void setPropertyType(String propertyType) {
        PropertyType = propertyType;
    }

    public String getPostSellPoints() {
        return PostSellPoints;
    }

    public void setPostSellPoints(String postSellPoints) {
        PostSellPoints = postSellPoints;
    }

    public String getApplianceInfo() {
        return ApplianceInfo;
    }

    public void setApplianceInfo(String applianceInfo) {
        ApplianceInfo = applianceInfo;
    }

    public String getFullImagePath() {
        return FullImagePath;
    }

    public void setFullImagePath(String fullImagePath) {
        FullImagePath = fullImagePath;
    }

    public String getDefaultImageExt() {
        return DefaultImageExt;
    }

    public void setDefaultImageExt(String defaultImageExt) {
        DefaultImageExt = defaultImageExt;
    }

    public String getStaffNo() {
        return StaffNo;
    }

    public void setStaffNo(String staffNo) {
        StaffNo = staffNo;
    }

    public String getStaffName() {
        return StaffName;
    }

    public void setStaffName(String staffName) {
        StaffName = staffName;
    }

    public ActiveImageItemBo getHximg() {
        return Hximg;
    }

    public void setHximg(ActiveImageItemBo hximg) {
        Hximg = hximg;
    }
}
