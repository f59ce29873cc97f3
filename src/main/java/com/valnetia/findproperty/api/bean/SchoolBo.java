/*
 * Describes one school: its id, names, business-circle and region ids, type, grade, features,
 * address, coordinates, phone, remark, image URL and pinyin. Each field has a plain getter and
 * setter, with no validation and no derived values.
 */
package com.valnetia.findproperty.api.bean;

public class SchoolBo {
    /**
     * SchoolId, GScopeId and RegionId are ints, so an id that was never set reads 0.
     */
    private int SchoolId;
    private String SchoolName;
    private int GScopeId;
    private String GScopeName;
    private int RegionId;
    private String SchoolType;
    private String SchoolGrade;
    private String SchoolFeature;
    private String SchoolShortName;
    private String Address;
    /**
     * Lng and Lat are doubles left at 0.0 when unset, so a school with no position cannot be told
     * apart from one placed at 0,0.
     */
    private double Lng;
    private double Lat;
    private String Phone;
    private String Remark;
    private String ShoolImgUrl;
    private String PinYin;

    public int getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(int schoolId) {
        // The parameter name differs from the capitalised field only in case, so the bare
        // assignment reaches the field without needing this.
        SchoolId = schoolId;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public int getGScopeId() {
        return GScopeId;
    }

    public void setGScopeId(int gScopeId) {
        // Every setter stores its value as given, so a null string or an id of 0 is kept without
        // complaint.
        GScopeId = gScopeId;
    }

    public String getGScopeName() {
        return GScopeName;
    }

    public void setGScopeName(String gScopeName) {
        GScopeName = gScopeName;
    }

    public int getRegionId() {
        return RegionId;
    }

    public void setRegionId(int regionId) {
        RegionId = regionId;
    }

    public String getSchoolType() {
        return SchoolType;
    }

    public void setSchoolType(String schoolType) {
        SchoolType = schoolType;
    }

    public String getSchoolGrade() {
        return SchoolGrade;
    }

    public void setSchoolGrade(String schoolGrade) {
        SchoolGrade = schoolGrade;
    }

    public String getSchoolFeature() {
        return SchoolFeature;
    }

    public void setSchoolFeature(String schoolFeature) {
        SchoolFeature = schoolFeature;
    }

    public String getSchoolShortName() {
        return SchoolShortName;
    }

    public void setSchoolShortName(String schoolShortName) {
        SchoolShortName = schoolShortName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double lng) {
        // setLng and setLat accept any double; there is no range check on longitude or latitude.
        Lng = lng;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getShoolImgUrl() {
        return ShoolImgUrl;
    }

    public void setShoolImgUrl(String shoolImgUrl) {
        ShoolImgUrl = shoolImgUrl;
    }

    public String getPinYin() {
        // PinYin is returned exactly as stored; any sorting or grouping by it is left to callers.
        return PinYin;
    }

    public void setPinYin(String pinYin) {
        PinYin = pinYin;
    }
}
