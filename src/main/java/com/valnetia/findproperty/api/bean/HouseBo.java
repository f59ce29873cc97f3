/*
 * Listing record of the main API, filled by Gson straight from JSON keys spelled like the private
 * fields, so renaming a field breaks parsing. It covers sale and rent listings and, through the
 * area, status, label and new-house text fields, new-house entries as well. Two transient flags
 * hold client-side UI state. Most fields are read-only; setters exist only where callers rewrite
 * values after parsing.
 */
package com.valnetia.findproperty.api.bean;

import java.util.List;

public class HouseBo {
    private String PostId;
    private String PostType;
    private String AdsNo;
    private String Title;
    private String KeyWords;
    private String EstateCode;
    private String EstateName;
    private String DisplayEstName;
    private String Address;
    /**
     * RegionId and GScopeId are ints; Gson leaves a missing key at 0.
     */
    private int RegionId;
    private String RegionName;
    private int GScopeId;
    private String GscopeName;
    /**
     * GArea is the numeric floor area; the string Area further down is a separate field, so the
     * two can differ and are set independently.
     */
    private float GArea;
    private int RoomCount;
    private int HallCount;
    private int ToiletCount;
    private String Direction;
    /**
     * SalePrice and RentPrice are separate; Gson leaves an absent one at 0.0, so a listing that
     * sends only one of them reads 0.0 for the other.
     */
    private double SalePrice;
    private double RentPrice;
    private double UnitSalePrice;
    private double PriceChange;
    private String FullImagePath;
    private String DefaultImage;
    private String DefaultImageExt;
    private String VrDefaultImage;
    /**
     * The Is* fields map straight to JSON keys such as IsVr; accessor names like isVr or
     * isIsOnline do not matter to Gson, which reads fields, not getters.
     */
    private boolean IsVr;
    private boolean IsVideo;
    private boolean IsOnline;
    private boolean IsDel;
    /**
     * IsNetShop is an int, not a boolean like its neighbours, so a JSON true or false here fails
     * to parse.
     */
    private int IsNetShop;
    private boolean NoPushShow;
    private String StaffNo;
    private String BusiswzId;
    private String RemarkNo;
    private String RankingContent;
    private String VideoNo;
    /**
     * Nested list parsed into HouseImageBo items; it is null when the key is absent, so check it
     * before iterating.
     */
    private List<HouseImageBo> PostImages;
    private String Area;
    private String ScopeName;
    private String Status;
    /**
     * Reuses the label type of NHListItemBean, so labels copied from a new-house item need no
     * conversion.
     */
    private List<NHListItemBean.ProjectLabelsBean> ProjectLabels;
    private String NewHouseContentStr;
    private String NewHousePriceStr;
    /**
     * transient makes Gson skip these two on read and write, so they always start false after
     * parsing and never reach the server.
     */
    private transient boolean FromNewList;
    private transient boolean SelCompareList;

    public boolean isVr() {
        return IsVr;
    }

    public void setVr(boolean vr) {
        IsVr = vr;
    }

    public boolean isVideo() {
        return IsVideo;
    }

    /** Set on the new-house entry a list page inserts among second-hand results; never sent by the server. */
    public boolean isFromNewList() {
        return FromNewList;
    }

    public void setFromNewList(boolean fromNewList) {
        FromNewList = fromNewList;
    }

    /** Ticked in the compare list screen; kept only on the client. */
    public boolean isSelCompareList() {
        return SelCompareList;
    }

    public void setSelCompareList(boolean selCompareList) {
        SelCompareList = selCompareList;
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

    public String getAdsNo() {
        return AdsNo;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getKeyWords() {
        return KeyWords;
    }

    public String getEstateCode() {
        return EstateCode;
    }

    public String getEstateName() {
        return EstateName;
    }

    public String getDisplayEstName() {
        return DisplayEstName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public int getRegionId() {
        return RegionId;
    }

    public String getRegionName() {
        return RegionName;
    }

    public int getGScopeId() {
        return GScopeId;
    }

    public String getGscopeName() {
        return GscopeName;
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

    public double getSalePrice() {
        return SalePrice;
    }

    public double getRentPrice() {
        return RentPrice;
    }

    public double getUnitSalePrice() {
        return UnitSalePrice;
    }

    /**
     * Lets callers store a unit price they compute themselves, overwriting the parsed value.
     */
    public void setUnitSalePrice(double unitSalePrice) {
        UnitSalePrice = unitSalePrice;
    }

    public double getPriceChange() {
        return PriceChange;
    }

    public String getFullImagePath() {
        return FullImagePath;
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

    public String getVrDefaultImage() {
        return VrDefaultImage;
    }

    public boolean isIsOnline() {
        return IsOnline;
    }

    public void setIsOnline(boolean isOnline) {
        IsOnline = isOnline;
    }

    public boolean isIsDel() {
        return IsDel;
    }

    public int getIsNetShop() {
        return IsNetShop;
    }

    public boolean isNoPushShow() {
        return NoPushShow;
    }

    public String getStaffNo() {
        return StaffNo;
    }

    public String getBusiswzId() {
        return BusiswzId;
    }

    public String getRemarkNo() {
        return RemarkNo;
    }

    public String getRankingContent() {
        return RankingContent;
    }

    public String getVideoNo() {
        return VideoNo;
    }

    public List<HouseImageBo> getPostImages() {
        return PostImages;
    }

    public String getArea() {
        return Area;
    }

    /**
     * Area, ScopeName, Status, ProjectLabels and the NewHouse strings have setters, so a caller
     * can fill them when building an entry by hand rather than from JSON.
     */
    public void setArea(String area) {
        Area = area;
    }

    public String getScopeName() {
        return ScopeName;
    }

    public void setScopeName(String scopeName) {
        ScopeName = scopeName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public List<NHListItemBean.ProjectLabelsBean> getProjectLabels() {
        return ProjectLabels;
    }

    public void setProjectLabels(List<NHListItemBean.ProjectLabelsBean> projectLabels) {
        ProjectLabels = projectLabels;
    }

    public String getNewHouseContentStr() {
        return NewHouseContentStr;
    }

    public void setNewHouseContentStr(String newHouseContentStr) {
        NewHouseContentStr = newHouseContentStr;
    }

    public String getNewHousePriceStr() {
        return NewHousePriceStr;
    }

    public void setNewHousePriceStr(String newHousePriceStr) {
        NewHousePriceStr = newHousePriceStr;
    }
}
