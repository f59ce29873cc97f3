package com.valnetia.findproperty.api.bean;

public class BookingRequestBean {
    private int PropertyId;
    private String ProprietorId;
    private String AdsNo;
    private String TimeRange;
    private String NickName;
    private String Phone;

    public int getPropertyId() {
        return PropertyId;
    }

    public void setPropertyId(int propertyId) {
        PropertyId = propertyId;
    }

    public String getProprietorId() {
        return ProprietorId;
    }

    public void setProprietorId(String proprietorId) {
        ProprietorId = proprietorId;
    }

    public String getAdsNo() {
        return AdsNo;
    }

    public void setAdsNo(String adsNo) {
        AdsNo = adsNo;
    }

    public String getTimeRange() {
        return TimeRange;
    }

    public void setTimeRange(String timeRange) {
        TimeRange = timeRange;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }
}
