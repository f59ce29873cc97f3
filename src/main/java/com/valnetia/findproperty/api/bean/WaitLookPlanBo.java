/*
 * Plain mutable record of sixteen values: property, proprietor, entrust, news, staff, agency and
 * estate identifiers and text. Each value is read and written through its own getter and setter.
 * Nothing is checked or derived: setters store the value as given, and the object keeps no state
 * beyond its fields.
 */
package com.valnetia.findproperty.api.bean;

public class WaitLookPlanBo {

    /**
     * Field names begin with a capital letter, unlike the setter parameters, so anything that maps
     * values by field name sees these exact capitalized names.
     */
    private int PropertyId;
    private String ProprietorId;
    private String NickName;
    /**
     * The int fields (PropertyId, EntrustID, NewsId, NewsType) start at 0 until set, so a real 0
     * cannot be told apart from an unset value; the String fields start as null.
     */
    private int EntrustID;
    private String Phone;
    private String AdsNo;
    private String RecommendInfo;
    private int NewsId;
    private int NewsType;
    private String NewsSegment;
    private String StaffNo;
    private String AgencyKey;
    private String StaffName;
    /**
     * The date is kept as a String and never parsed here, so its format is whatever the setter
     * received.
     */
    private String NewsDate;
    private String EstateName;
    private String EstateCode;

    public int getPropertyId() {
        return PropertyId;
    }

    public void setPropertyId(int propertyId) {
        // The assignment works without this. only because the parameter differs in case from the
        // field; renaming the parameter to PropertyId would make it assign to itself and leave the
        // field unchanged.
        PropertyId = propertyId;
    }

    public String getProprietorId() {
        return ProprietorId;
    }

    public void setProprietorId(String proprietorId) {
        ProprietorId = proprietorId;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public int getEntrustID() {
        return EntrustID;
    }

    public void setEntrustID(int entrustId) {
        EntrustID = entrustId;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getAdsNo() {
        return AdsNo;
    }

    public void setAdsNo(String adsNo) {
        AdsNo = adsNo;
    }

    public String getRecommendInfo() {
        return RecommendInfo;
    }

    public void setRecommendInfo(String recommendInfo) {
        RecommendInfo = recommendInfo;
    }

    public int getNewsId() {
        return NewsId;
    }

    public void setNewsId(int newsId) {
        NewsId = newsId;
    }

    public int getNewsType() {
        return NewsType;
    }

    public void setNewsType(int newsType) {
        NewsType = newsType;
    }

    public String getNewsSegment() {
        return NewsSegment;
    }

    public void setNewsSegment(String newsSegment) {
        NewsSegment = newsSegment;
    }

    public String getStaffNo() {
        return StaffNo;
    }

    public void setStaffNo(String staffNo) {
        StaffNo = staffNo;
    }

    public String getAgencyKey() {
        return AgencyKey;
    }

    public void setAgencyKey(String agencyKey) {
        AgencyKey = agencyKey;
    }

    public String getStaffName() {
        return StaffName;
    }

    public void setStaffName(String staffName) {
        StaffName = staffName;
    }

    public String getNewsDate() {
        return NewsDate;
    }

    public void setNewsDate(String newsDate) {
        NewsDate = newsDate;
    }

    public String getEstateName() {
        return EstateName;
    }

    public void setEstateName(String estateName) {
        EstateName = estateName;
    }

    public String getEstateCode() {
        return EstateCode;
    }

    public void setEstateCode(String estateCode) {
        EstateCode = estateCode;
    }
}
