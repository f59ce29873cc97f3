/*
 * Carries five strings (AppName, Source, ContrastValue, UserID and ClientIP), each read and
 * written through its own getter and setter with no checks.
 */
package com.valnetia.findproperty.api.bean;

public class InsertCompareBean {

    /**
     * Every field starts as null and stays null until its setter runs. The setters assign through
     * this because each parameter has the same name as its field.
     */
    private String AppName;
    private String Source;
    private String ContrastValue;
    private String UserID;
    private String ClientIP;

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String AppName) {
        this.AppName = AppName;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }

    public String getContrastValue() {
        return ContrastValue;
    }

    public void setContrastValue(String ContrastValue) {
        this.ContrastValue = ContrastValue;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getClientIP() {
        return ClientIP;
    }

    public void setClientIP(String ClientIP) {
        this.ClientIP = ClientIP;
    }
}
