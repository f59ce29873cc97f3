/*
 * Carries one commercial-property listing: its id, name and advert title, and the city, district
 * and area, each as an id plus a display name. It also holds the address, the staff member and
 * phone, map coordinates, update time, an image file reference and an online flag. It adds these
 * to what BaseBean provides, and its accessors only store and return the values unchanged.
 */
package com.valnetia.findproperty.entity.bean;

public class Commercial extends BaseBean {
    private String CommercialId;//编号
    private String CommercialName;//名称
    private String CommercialPropTitle;//广告标题
    /**
     * Each place level is kept twice, as an id and a display name, and each setter updates only
     * one of the pair, so callers must set both to keep them matching.
     */
    private int CityId;//城市Id
    private String CityCnName;//城市名称
    private int DistrictId;//区域Id
    private String DistrictCnName;//区域名称
    private int GScopeId;//片区Id
    private String GScopeCnName;//片区名称
    private String Address;
    private String staffName;
    private String staffNo;
    private String Mobile;
    /**
     * Both coordinates stay 0.0 until a setter is called.
     */
    private double lng;
    private double lat;
    /**
     * Kept as the raw string it was set with; nothing here parses or checks it.
     */
    private String UpdateTime;
    /**
     * FileUrl, FileNo and FileExtension are stored separately, and nothing here combines them into
     * one path.
     */
    private String FileUrl;
    private String FileNo;
    private String FileExtension;
    private boolean IsOnline;

    public String getCommercialId() {
        return CommercialId;
    }

    public void setCommercialId(String commercialId) {
        this.CommercialId = commercialId;
    }

    public String getCommercialName() {
        return CommercialName;
    }

    public void setCommercialName(String commercialName) {
        this.CommercialName = commercialName;
    }

    public String getCommercialPropTitle() {
        return CommercialPropTitle;
    }

    public void setCommercialPropTitle(String commercialPropTitle) {
        CommercialPropTitle = commercialPropTitle;
    }

    public int getCityId() {
        return CityId;
    }

    public void setCityId(int cityId) {
        CityId = cityId;
    }

    public String getCityCnName() {
        return CityCnName;
    }

    public void setCityCnName(String cityCnName) {
        CityCnName = cityCnName;
    }

    public int getDistrictId() {
        return DistrictId;
    }

    public void setDistrictId(int districtId) {
        DistrictId = districtId;
    }

    public String getDistrictCnName() {
        return DistrictCnName;
    }

    public void setDistrictCnName(String districtCnName) {
        DistrictCnName = districtCnName;
    }

    public int getGScopeId() {
        return GScopeId;
    }

    public void setGScopeId(int gScopeId) {
        GScopeId = gScopeId;
    }

    public String getGScopeCnName() {
        return GScopeCnName;
    }

    public void setGScopeCnName(String gScopeCnName) {
        GScopeCnName = gScopeCnName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStaffNo() {
        return staffNo;
    }

    public void setStaffNo(String staffNo) {
        this.staffNo = staffNo;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public double getLng() {
        return lng;
    }

    /**
     * The int overload widens the value, so setLng(113) stores 113.0. An int argument selects this
     * version and a double argument selects the next one.
     */
    public void setLng(int lng) {
        this.lng = lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    /**
     * Same widening as setLng(int): setLat(22) stores 22.0.
     */
    public void setLat(int lat) {
        this.lat = lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getFileUrl() {
        return FileUrl;
    }

    public void setFileUrl(String fileUrl) {
        FileUrl = fileUrl;
    }

    public String getFileNo() {
        return FileNo;
    }

    public void setFileNo(String fileNo) {
        FileNo = fileNo;
    }

    public String getFileExtension() {
        return FileExtension;
    }

    public void setFileExtension(String fileExtension) {
        FileExtension = fileExtension;
    }

    /**
     * Returns false until setIsOnline(true) is called, since a boolean field starts as false.
     */
    public boolean isIsOnline() {
        return IsOnline;
    }

    public void setIsOnline(boolean isOnline) {
        IsOnline = isOnline;
    }
}
