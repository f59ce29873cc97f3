/*
 * Holds one listing record as private fields, each with a getter and a setter, on top of whatever
 * BaseBean supplies. Values are stored exactly as given: no setter validates, converts or updates
 * another field. Related values, such as floor numbers and their display text, or a price and its
 * unit price, agree only if the caller sets each of them. Unset fields keep Java defaults: null
 * for strings, 0 for numbers and false for booleans.
 */
package com.valnetia.findproperty.entity.bean;

public class ShopsOffices extends BaseBean {
    /**
     * PostId, PropID and EstateID are strings, while RegionId and GScopeId are ints. A missing id
     * therefore reads as null in the first group but as 0 in the second, and that 0 cannot be told
     * apart from a real id of 0.
     */
    private String PostId;

    private String PropertyUsage;

    private String PropID;

    /**
     * The CestCode accessors sit above the field they use; the field is declared further down,
     * which Java allows.
     */
    public String getCestCode() {
        return CestCode;
    }

    public void setCestCode(String cestCode) {
        CestCode = cestCode;
    }

    private String CestCode;

    private String EstateID;

    private int RegionId;

    private int GScopeId;

    private String DisplayEstName;

    private String DisplayAddress;

    private int PropertyTypeId;

    private String PropertyType;

    private String Grade;

    private String OpDate;

    /**
     * Floor and FloorTotal are plain ints, and FloorDisplay is a separate string. Calling
     * setFloor(5) leaves FloorDisplay unchanged, so the caller must set both.
     */
    private int Floor;

    private int FloorTotal;

    private String FloorDisplay;

    /**
     * GArea is a double but NArea is an int, so only GArea can hold a fractional value.
     */
    private double GArea;

    private int NArea;

    private String PostType;

    /**
     * SellPrice, UnitSellPrice, RentalPrice and UnitRentalPrice are stored independently, and
     * nothing here divides a price by an area. For example, with SellPrice 1000000 and GArea 50,
     * UnitSellPrice stays 0.0 until the caller sets it to 20000.
     */
    private double SellPrice;

    private double UnitSellPrice;

    private double RentalPrice;

    private double UnitRentalPrice;

    private String PayType;

    /**
     * Mgt_price is an int and IncludeMgt a separate flag, and neither changes the rental price
     * fields.
     */
    private int Mgt_price;

    private boolean IncludeMgt;

    private String Title;

    private String Description;

    private String Keywords;

    private String RemarkNo;

    private String DefaultImage;

    /**
     * Boolean getters add the is-prefix to the whole field name, so IsFollow is read through
     * isIsFollow and IsOnline through isIsOnline.
     */
    private boolean IsFollow;

    private boolean IsOnline;

    /**
     * PostStatus, PostScore and AgentScore are ints accepted by their setters without any range
     * check.
     */
    private int PostStatus;

    private String StaffNo;

    /**
     * RotatedIn has no Is in its name, so its getter is simply isRotatedIn.
     */
    private boolean RotatedIn;

    private int PostScore;

    private int AgentScore;

    /**
     * ExpiredTime, CreateTime and UpdateTime are held as strings and never parsed here. Ordering
     * or comparing them by time means parsing them first.
     */
    private String ExpiredTime;

    private String CreateTime;

    private String UpdateTime;

    private String AdsNo;

    private String AdsCode;

    private String DefaultImageExt;

    private String UnitType;

    private String UnitCode;

    /**
     * Lpt_x and Lpt_y are doubles set and read independently. A pair left unset reads as 0.0 and
     * 0.0, which looks like a real value.
     */
    private double Lpt_x;

    private double Lpt_y;

    public String getPostId() {
        return PostId;
    }

    public void setPostId(String PostId) {
        this.PostId = PostId;
    }

    public String getPropertyUsage() {
        return PropertyUsage;
    }

    public void setPropertyUsage(String PropertyUsage) {
        this.PropertyUsage = PropertyUsage;
    }

    public String getPropID() {
        return PropID;
    }

    public void setPropID(String PropID) {
        this.PropID = PropID;
    }

    public String getEstateID() {
        return EstateID;
    }

    public void setEstateID(String EstateID) {
        this.EstateID = EstateID;
    }

    public int getRegionId() {
        return RegionId;
    }

    public void setRegionId(int RegionId) {
        this.RegionId = RegionId;
    }

    public int getGScopeId() {
        return GScopeId;
    }

    public void setGScopeId(int GScopeId) {
        this.GScopeId = GScopeId;
    }

    public String getDisplayEstName() {
        return DisplayEstName;
    }

    public void setDisplayEstName(String DisplayEstName) {
        this.DisplayEstName = DisplayEstName;
    }

    public String getDisplayAddress() {
        return DisplayAddress;
    }

    public void setDisplayAddress(String DisplayAddress) {
        this.DisplayAddress = DisplayAddress;
    }

    public int getPropertyTypeId() {
        return PropertyTypeId;
    }

    public void setPropertyTypeId(int PropertyTypeId) {
        this.PropertyTypeId = PropertyTypeId;
    }

    public String getPropertyType() {
        return PropertyType;
    }

    public void setPropertyType(String PropertyType) {
        this.PropertyType = PropertyType;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String Grade) {
        this.Grade = Grade;
    }

    public String getOpDate() {
        return OpDate;
    }

    public void setOpDate(String OpDate) {
        this.OpDate = OpDate;
    }

    public int getFloor() {
        return Floor;
    }

    public void setFloor(int Floor) {
        this.Floor = Floor;
    }

    public int getFloorTotal() {
        return FloorTotal;
    }

    public void setFloorTotal(int FloorTotal) {
        this.FloorTotal = FloorTotal;
    }

    public String getFloorDisplay() {
        return FloorDisplay;
    }

    public void setFloorDisplay(String FloorDisplay) {
        this.FloorDisplay = FloorDisplay;
    }

    public double getGArea() {
        return GArea;
    }

    public void setGArea(double GArea) {
        this.GArea = GArea;
    }

    public int getNArea() {
        return NArea;
    }

    public void setNArea(int NArea) {
        this.NArea = NArea;
    }

    public String getPostType() {
        return PostType;
    }

    public void setPostType(String PostType) {
        this.PostType = PostType;
    }

    public double getSellPrice() {
        return SellPrice;
    }

    public void setSellPrice(double SellPrice) {
        this.SellPrice = SellPrice;
    }

    public double getUnitSellPrice() {
        return UnitSellPrice;
    }

    public void setUnitSellPrice(double UnitSellPrice) {
        this.UnitSellPrice = UnitSellPrice;
    }

    public double getRentalPrice() {
        return RentalPrice;
    }

    public void setRentalPrice(double RentalPrice) {
        this.RentalPrice = RentalPrice;
    }

    public double getUnitRentalPrice() {
        return UnitRentalPrice;
    }

    public void setUnitRentalPrice(double UnitRentalPrice) {
        this.UnitRentalPrice = UnitRentalPrice;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String PayType) {
        this.PayType = PayType;
    }

    public int getMgt_price() {
        return Mgt_price;
    }

    public void setMgt_price(int Mgt_price) {
        this.Mgt_price = Mgt_price;
    }

    public boolean isIncludeMgt() {
        return IncludeMgt;
    }

    public void setIncludeMgt(boolean IncludeMgt) {
        this.IncludeMgt = IncludeMgt;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getKeywords() {
        return Keywords;
    }

    public void setKeywords(String Keywords) {
        this.Keywords = Keywords;
    }

    public String getRemarkNo() {
        return RemarkNo;
    }

    public void setRemarkNo(String RemarkNo) {
        this.RemarkNo = RemarkNo;
    }

    public String getDefaultImage() {
        return DefaultImage;
    }

    public void setDefaultImage(String DefaultImage) {
        this.DefaultImage = DefaultImage;
    }

    public boolean isIsFollow() {
        return IsFollow;
    }

    public void setIsFollow(boolean IsFollow) {
        this.IsFollow = IsFollow;
    }

    public boolean isIsOnline() {
        return IsOnline;
    }

    public void setIsOnline(boolean IsOnline) {
        this.IsOnline = IsOnline;
    }

    public int getPostStatus() {
        return PostStatus;
    }

    public void setPostStatus(int PostStatus) {
        this.PostStatus = PostStatus;
    }

    public String getStaffNo() {
        return StaffNo;
    }

    public void setStaffNo(String StaffNo) {
        this.StaffNo = StaffNo;
    }

    public boolean isRotatedIn() {
        return RotatedIn;
    }

    public void setRotatedIn(boolean RotatedIn) {
        this.RotatedIn = RotatedIn;
    }

    public int getPostScore() {
        return PostScore;
    }

    public void setPostScore(int PostScore) {
        this.PostScore = PostScore;
    }

    public int getAgentScore() {
        return AgentScore;
    }

    public void setAgentScore(int AgentScore) {
        this.AgentScore = AgentScore;
    }

    public String getExpiredTime() {
        return ExpiredTime;
    }

    public void setExpiredTime(String ExpiredTime) {
        this.ExpiredTime = ExpiredTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public String getAdsNo() {
        return AdsNo;
    }

    public void setAdsNo(String AdsNo) {
        this.AdsNo = AdsNo;
    }

    public String getAdsCode() {
        return AdsCode;
    }

    public void setAdsCode(String AdsCode) {
        this.AdsCode = AdsCode;
    }

    public String getDefaultImageExt() {
        return DefaultImageExt;
    }

    public void setDefaultImageExt(String DefaultImageExt) {
        this.DefaultImageExt = DefaultImageExt;
    }

    public String getUnitType() {
        return UnitType;
    }

    public void setUnitType(String UnitType) {
        this.UnitType = UnitType;
    }

    public String getUnitCode() {
        return UnitCode;
    }

    public void setUnitCode(String UnitCode) {
        this.UnitCode = UnitCode;
    }

    public double getLpt_x() {
        return Lpt_x;
    }

    public void setLpt_x(double Lpt_x) {
        this.Lpt_x = Lpt_x;
    }

    public double getLpt_y() {
        return Lpt_y;
    }

    public void setLpt_y(double Lpt_y) {
        this.Lpt_y = Lpt_y;
    }
}
