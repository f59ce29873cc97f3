/*
 * Records one share event: an id, a staff number, AdsNo, ShareExt, a market, an app name, a share
 * type and a date-time. All eight are strings filled through setters, and none has a getter.
 */
package com.valnetia.findproperty.api.bean;

public class ShareByDetailRequestBean {
    private String ShareByDetailID;
    private String StaffNo;
    private String AdsNo;
    private String ShareExt;
    private String ShareMarket;
    private String AppName;
    private String ShareType;
    /**
     * Sharedatetime is plain text; its format is set by the caller and is not checked here.
     */
    private String Sharedatetime;

    public void setShareByDetailID(String shareByDetailID) {
        ShareByDetailID = shareByDetailID;
    }

    public void setStaffNo(String staffNo) {
        StaffNo = staffNo;
    }

    public void setAdsNo(String adsNo) {
        AdsNo = adsNo;
    }

    public void setShareExt(String shareExt) {
        ShareExt = shareExt;
    }

    public void setShareMarket(String shareMarket) {
        ShareMarket = shareMarket;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public void setShareType(String shareType) {
        ShareType = shareType;
    }

    public void setSharedatetime(String sharedatetime) {
        Sharedatetime = sharedatetime;
    }
}
