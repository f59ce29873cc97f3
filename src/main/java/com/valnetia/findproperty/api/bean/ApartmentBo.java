package com.valnetia.findproperty.api.bean;

public class ApartmentBo {
    private int HouseTypeId;
    private String HouseTypeName;
    private int RoomCnt;
    private int HallCnt;
    private int KitchenCnt;
    private double Area;
    private String ThumbImage;
    private String ImageUrl;
    private String VRlink;

    public int getHouseTypeId() {
        return HouseTypeId;
    }

    public void setHouseTypeId(int houseTypeId) {
        HouseTypeId = houseTypeId;
    }

    public String getHouseTypeName() {
        return HouseTypeName;
    }

    public void setHouseTypeName(String houseTypeName) {
        HouseTypeName = houseTypeName;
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

    public int getKitchenCnt() {
        return KitchenCnt;
    }

    public void setKitchenCnt(int kitchenCnt) {
        KitchenCnt = kitchenCnt;
    }

    public double getArea() {
        return Area;
    }

    public void setArea(double area) {
        Area = area;
    }

    public String getThumbImage() {
        return ThumbImage;
    }

    public void setThumbImage(String thumbImage) {
        ThumbImage = thumbImage;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getVRlink() {
        return VRlink;
    }

    public void setVRlink(String vRlink) {
        VRlink = vRlink;
    }
}
