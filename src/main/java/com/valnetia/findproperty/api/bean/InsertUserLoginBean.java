/*
 * Holds one login record (AppName, FromUrl, LoginIP, CityCode, the login and logoff times, a
 * LoginID and a UserId) as plain values behind getter and setter pairs.
 */
package com.valnetia.findproperty.api.bean;

public class InsertUserLoginBean {
    private String AppName;
    private String FromUrl;
    private String LoginIP;
    private String CityCode;
    /**
     * Both times are kept as strings, so no format is parsed or checked, and LogoffDateTime can
     * stay null while LoginDateTime is set.
     */
    private String LoginDateTime;
    private String LogoffDateTime;
    /**
     * LoginID is a primitive int, so it reads 0 until setLoginID is called, while the string
     * fields read null.
     */
    private int LoginID;
    private String UserId;

    public int getLoginID() {
        return LoginID;
    }

    public void setLoginID(int loginID) {
        LoginID = loginID;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getLogoffDateTime() {
        return LogoffDateTime;
    }

    public void setLogoffDateTime(String logoffDateTime) {
        LogoffDateTime = logoffDateTime;
    }

    public String getLoginDateTime() {
        return LoginDateTime;
    }

    public void setLoginDateTime(String loginDateTime) {
        LoginDateTime = loginDateTime;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public String getLoginIP() {
        return LoginIP;
    }

    public void setLoginIP(String loginIP) {
        LoginIP = loginIP;
    }

    public String getFromUrl() {
        return FromUrl;
    }

    public void setFromUrl(String fromUrl) {
        FromUrl = fromUrl;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }
}
