/*
 * Carries one listing's data: identifiers, estate, address and region names, size as a float area
 * plus room, hall and toilet counts, direction, sale and rent prices, two image path parts, two
 * flags, and a list of nearby rail entries in the nested RailWayInfosBean. Several fields have
 * only a setter or only a getter. No method checks or derives anything, so every readable value
 * comes back exactly as stored.
 */
package com.valnetia.findproperty.api.bean;

import java.io.Serializable;
import java.util.List;

/** A listing detail; Serializable because it goes into intents and the Gson-stored compare list. */
public class HouseDetailBo implements Serializable {
    /**
     * A String, so an absent identifier stays null rather than taking a default.
     */
    private String PostId;
    private String PostType;
    private String AdsNo;
    private String Title;
    private String EstateName;
    private String Address;
    private int RegionId;
    private String RegionName;
    private int GScopeId;
    private String GscopeName;
    /**
     * A float, unlike the double prices, so areas carry less precision; an unset area reads as
     * 0.0f.
     */
    private float GArea;
    private int RoomCount;
    private int HallCount;
    private int ToiletCount;
    private String Direction;
    /**
     * Sale and rent prices are kept in separate doubles, each 0.0 until set; nothing in this class
     * marks which of the two applies.
     */
    private double SalePrice;
    private double RentPrice;
    /**
     * FullImagePath and DefaultImageExt are stored and returned separately and are never joined
     * here.
     */
    private String FullImagePath;
    private String DefaultImageExt;
    private boolean IsVideo;
    private boolean IsDel;
    /**
     * Every element must be Serializable for Java serialization of the whole object to succeed,
     * which is why RailWayInfosBean implements the interface; otherwise writing it would throw
     * NotSerializableException.
     */
    private List<RailWayInfosBean> RailWayInfos;

    public void setVideo(boolean video) {
        IsVideo = video;
    }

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

    public void setAdsNo(String adsNo) {
        AdsNo = adsNo;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getEstateName() {
        return EstateName;
    }

    public void setEstateName(String estateName) {
        EstateName = estateName;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setRegionId(int regionId) {
        RegionId = regionId;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public void setGScopeId(int gScopeId) {
        GScopeId = gScopeId;
    }

    public void setGscopeName(String gscopeName) {
        GscopeName = gscopeName;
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

    /**
     * Reads IsDel, which stays false when never filled because this class declares no setter for
     * it.
     */
    public boolean isIsDel() {
        return IsDel;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes show in this
     * object; the value is null until filled.
     */
    public List<RailWayInfosBean> getRailWayInfos() {
        return RailWayInfos;
    }

    /**
     * Static, so it holds no reference to an outer HouseDetailBo and serializes on its own; its
     * three fields have getters only.
     */
    public static class RailWayInfosBean implements Serializable {
        private String RailLineName;
        private String RailWayName;
        /**
         * A double that stays 0.0 when absent.
         */
        private double Distance;

        public String getRailLineName() {
            return RailLineName;
        }

        public String getRailWayName() {
            return RailWayName;
        }

        public double getDistance() {
            return Distance;
        }
    }
}
