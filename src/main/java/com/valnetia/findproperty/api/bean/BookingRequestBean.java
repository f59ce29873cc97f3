/*
 * Write-only body that Gson serializes with the field names as keys; it has setters only.
 */
package com.valnetia.findproperty.api.bean;

public class BookingRequestBean {
    /**
     * PropertyId is an int and goes out as 0 if never set, while unset string fields are left out
     * by Gson's default null handling.
     */
    private int PropertyId;
    private String ProprietorId;
    private String AdsNo;
    private String TimeRange;
    private String NickName;
    private String Phone;

    public void setPropertyId(int propertyId) {
        PropertyId = propertyId;
    }

    public void setProprietorId(String proprietorId) {
        ProprietorId = proprietorId;
    }

    public void setAdsNo(String adsNo) {
        AdsNo = adsNo;
    }

    public void setTimeRange(String timeRange) {
        TimeRange = timeRange;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }
}
