package com.valnetia.findproperty.api.bean;

public class ShareByDetailRequestBean {
    private String ShareByDetailID;
    private String StaffNo;
    private String AdsNo;
    private String ShareExt;
    private String ShareMarket;
    private String AppName;
    private String ShareType;
    private String Sharedatetime;

    public String getShareByDetailID() {
        return ShareByDetailID;
    }

    public void setShareByDetailID(String shareByDetailID) {
        ShareByDetailID = shareByDetailID;
    }

    public String getStaffNo() {
        return StaffNo;
    }

    public void setStaffNo(String staffNo) {
        StaffNo = staffNo;
    }

    public String getAdsNo() {
        return AdsNo;
    }

    public void setAdsNo(String adsNo) {
        AdsNo = adsNo;
    }

    public String getShareExt() {
        return ShareExt;
    }

    public void setShareExt(String shareExt) {
        ShareExt = shareExt;
    }

    public String getShareMarket() {
        return ShareMarket;
    }

    public void setShareMarket(String shareMarket) {
        ShareMarket = shareMarket;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public String getShareType() {
        return ShareType;
    }

    public void setShareType(String shareType) {
        ShareType = shareType;
    }

    public String getSharedatetime() {
        return Sharedatetime;
    }

    public void setSharedatetime(String sharedatetime) {
        Sharedatetime = sharedatetime;
    }
}
