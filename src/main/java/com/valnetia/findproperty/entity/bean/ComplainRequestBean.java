/*
 * Collects the fields of a complaint about a staff member: the type, a related news id, the staff
 * number and name, the reason and description, and the user's id, phone and app name. It is a
 * plain bean with no supertype and no parcel support.
 */
package com.valnetia.findproperty.entity.bean;

public class ComplainRequestBean {

    /**
     * A primitive int, so a type that is never set reads as 0.
     */
    private int ComplainType;
    /**
     * Boxed so it can stay null. getNewsID returns 0 while it is null.
     */
    private Integer NewsID;
    private String ComplainStaffNo;
    private String ComplainStaffName;
    private String ComplainReason;
    private String ComplainDescription;
    private String UserID;
    private String AppName;
    private String UserMobile;

    public String getUserMobile() {
        return UserMobile;
    }

    public void setUserMobile(String userMobile) {
        UserMobile = userMobile;
    }

    public int getComplainType() {
        return ComplainType;
    }
    public void setComplainType(int ComplainType) {
        this.ComplainType = ComplainType;
    }

    public int getNewsID() {
        return NewsID == null ? 0 : NewsID;
    }
    /**
     * Takes a primitive int, so once this is called NewsID can no longer go back to null. An
     * explicit 0 then looks the same to callers of getNewsID as never having called this.
     */
    public void setNewsID(int NewsID) {
        this.NewsID = NewsID;
    }


    public String getComplainStaffNo() {
        return ComplainStaffNo;
    }
    public void setComplainStaffNo(String ComplainStaffNo) {
        this.ComplainStaffNo = ComplainStaffNo;
    }

    public String getComplainStaffName() {
        return ComplainStaffName;
    }
    public void setComplainStaffName(String ComplainStaffName) {
        this.ComplainStaffName = ComplainStaffName;
    }

    public String getComplainReason() {
        return ComplainReason;
    }
    public void setComplainReason(String ComplainReason) {
        this.ComplainReason = ComplainReason;
    }

    public String getComplainDescription() {
        return ComplainDescription;
    }
    public void setComplainDescription(String ComplainDescription) {
        this.ComplainDescription = ComplainDescription;
    }

    public String getUserID() {
        return UserID;
    }
    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getAppName() {
        return AppName;
    }
    public void setAppName(String AppName) {
        this.AppName = AppName;
    }
}
