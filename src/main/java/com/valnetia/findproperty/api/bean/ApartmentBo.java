/*
 * Layout record read by Gson from keys spelled like the private fields: room, hall and kitchen
 * counts, the area and image links.
 */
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

    public String getHouseTypeName() {
        return HouseTypeName;
    }

    public int getRoomCnt() {
        return RoomCnt;
    }

    public int getHallCnt() {
        return HallCnt;
    }

    public int getKitchenCnt() {
        return KitchenCnt;
    }

    public double getArea() {
        return Area;
    }

    public String getThumbImage() {
        return ThumbImage;
    }

    /**
     * ThumbImage and ImageUrl have setters, so callers can replace the image links after parsing;
     * ImageUrl has no getter here.
     */
    public void setThumbImage(String thumbImage) {
        ThumbImage = thumbImage;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getVRlink() {
        return VRlink;
    }
}
