/*
 * Maps one deal record to and from JSON through Gson. Each field carries a @SerializedName equal
 * to its own name, so the JSON keys stay pinned to these spellings even if a field is renamed.
 * Every field is boxed, so a key missing from the JSON leaves its field null. Plain getters and
 * setters give access with no checks or conversions.
 */
package com.valnetia.findproperty.api.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 成交记录
 */

public class HouseTradInfoBean {

    /**
     * Gson matches this key exactly; renaming the Java field keeps the wire name, but editing the
     * annotation string changes which JSON key fills it.
     */
    @SerializedName("DealId")
    private Integer DealId;
    @SerializedName("DealTime")
    private Integer DealTime;
    @SerializedName("BuildingCode")
    private String BuildingCode;
    @SerializedName("BuildingName")
    private String BuildingName;
    @SerializedName("PropId")
    private String PropId;
    @SerializedName("EstateCode")
    private String EstateCode;
    @SerializedName("EstateName")
    private String EstateName;
    @SerializedName("BigEstateCode")
    private String BigEstateCode;
    /**
     * Holds whole numbers only, while Size and UnitPrice are Doubles.
     */
    @SerializedName("DealPrice")
    private Integer DealPrice;
    @SerializedName("Size")
    private Double Size;
    @SerializedName("HouseType")
    private String HouseType;
    @SerializedName("UnitPrice")
    private Double UnitPrice;
    @SerializedName("Floor")
    private String Floor;
    @SerializedName("FloorDisplay")
    private String FloorDisplay;
    @SerializedName("StaffNo")
    private String StaffNo;
    @SerializedName("StaffName")
    private String StaffName;
    @SerializedName("RegionId")
    private Integer RegionId;
    @SerializedName("GScopeId")
    private Integer GScopeId;
    @SerializedName("Direction")
    private String Direction;
    /**
     * Integer like DealPrice, stored separately from it; nothing here derives one from the other.
     */
    @SerializedName("SplitDealPrice")
    private Integer SplitDealPrice;
    /**
     * Boolean objects give three states: true, false, or null when the key was absent.
     */
    @SerializedName("PrimaryDeal")
    private Boolean PrimaryDeal;
    @SerializedName("IsTransfer")
    private Boolean IsTransfer;
    @SerializedName("PostType")
    private String PostType;

    public Integer getDealId() {
        return DealId;
    }

    public void setDealId(Integer DealId) {
        this.DealId = DealId;
    }

    public Integer getDealTime() {
        return DealTime;
    }

    public void setDealTime(Integer DealTime) {
        this.DealTime = DealTime;
    }

    public String getBuildingCode() {
        return BuildingCode;
    }

    public void setBuildingCode(String BuildingCode) {
        this.BuildingCode = BuildingCode;
    }

    public String getBuildingName() {
        return BuildingName;
    }

    public void setBuildingName(String BuildingName) {
        this.BuildingName = BuildingName;
    }

    public String getEstateCode() {
        return EstateCode;
    }

    public void setEstateCode(String EstateCode) {
        this.EstateCode = EstateCode;
    }

    public String getEstateName() {
        return EstateName;
    }

    public void setEstateName(String EstateName) {
        this.EstateName = EstateName;
    }

    public String getBigEstateCode() {
        return BigEstateCode;
    }

    public void setBigEstateCode(String BigEstateCode) {
        this.BigEstateCode = BigEstateCode;
    }

    public Integer getDealPrice() {
        return DealPrice;
    }

    public void setDealPrice(Integer DealPrice) {
        this.DealPrice = DealPrice;
    }

    public Double getSize() {
        return Size;
    }

    public void setSize(Double Size) {
        this.Size = Size;
    }

    public String getHouseType() {
        return HouseType;
    }

    public void setHouseType(String HouseType) {
        this.HouseType = HouseType;
    }

    public Double getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(Double UnitPrice) {
        this.UnitPrice = UnitPrice;
    }

    public String getFloor() {
        return Floor;
    }

    public void setFloor(String Floor) {
        this.Floor = Floor;
    }

    public String getFloorDisplay() {
        return FloorDisplay;
    }

    public void setFloorDisplay(String FloorDisplay) {
        this.FloorDisplay = FloorDisplay;
    }

    public String getStaffNo() {
        return StaffNo;
    }

    public void setStaffNo(String StaffNo) {
        this.StaffNo = StaffNo;
    }

    public String getStaffName() {
        return StaffName;
    }

    public void setStaffName(String StaffName) {
        this.StaffName = StaffName;
    }

    public Integer getRegionId() {
        return RegionId;
    }

    public void setRegionId(Integer RegionId) {
        this.RegionId = RegionId;
    }

    public Integer getGScopeId() {
        return GScopeId;
    }

    public void setGScopeId(Integer GScopeId) {
        this.GScopeId = GScopeId;
    }

    public String getDirection() {
        return Direction;
    }

    public void setDirection(String Direction) {
        this.Direction = Direction;
    }


    public String getPropId() {
        return PropId;
    }

    public void setPropId(String PropId) {
        this.PropId = PropId;
    }

    public Integer getSplitDealPrice() {
        return SplitDealPrice;
    }

    public void setSplitDealPrice(Integer SplitDealPrice) {
        this.SplitDealPrice = SplitDealPrice;
    }

    /**
     * Returns the boxed Boolean; using it directly as an if condition throws NullPointerException
     * when the record had no PrimaryDeal value.
     */
    public Boolean isPrimaryDeal() {
        return PrimaryDeal;
    }

    public void setPrimaryDeal(Boolean PrimaryDeal) {
        this.PrimaryDeal = PrimaryDeal;
    }

    /**
     * Same null rule as isPrimaryDeal; the doubled Is comes from the field name IsTransfer.
     */
    public Boolean isIsTransfer() {
        return IsTransfer;
    }

    public void setIsTransfer(Boolean IsTransfer) {
        this.IsTransfer = IsTransfer;
    }

    public String getPostType() {
        return PostType;
    }

    public void setPostType(String PostType) {
        this.PostType = PostType;
    }

}
