/*
 * Holds one chat session record as plain mutable fields, each read and written directly through
 * its getter and setter with no checks or conversion. The fields cover user, staff and company
 * identifiers, their Rc-prefixed counterparts, a target with its value, and a chat id. Dates and
 * times are kept as strings as received.
 */
package com.valnetia.findproperty.api.bean;

/**
 * 微聊会话数据
 */

public class SessiongResponseBo {

    /**
     * Ints read 0 until set, so an unfilled record cannot be told apart from one whose id really
     * is 0.
     */
    private int RecordId;
    /**
     * Both SessionDate and CreateTime are strings; nothing here parses them or checks that they
     * agree.
     */
    private String SessionDate;
    private String CityCode;
    private String AppName;
    private String UserId;
    private String CompanyCode;
    private String StaffNo;
    private String Target;
    private String TargetValue;
    private String RcUserId;
    private String RcStaffNo;
    private String CreateTime;
    private String ChatId;
    private String DomainAccount;
    /**
     * Kept as an int rather than a boolean, so any value can be stored; the getter returns it
     * unchanged and callers decide which values mean the panel is shown.
     */
    private int IsDisplayPanel;

    public int getRecordId() {
        return RecordId;
    }

    /**
     * Parameters share their fields' names, so each setter relies on the this prefix to write the
     * field rather than the parameter.
     */
    public void setRecordId(int RecordId) {
        this.RecordId = RecordId;
    }

    public String getSessionDate() {
        return SessionDate;
    }

    public void setSessionDate(String SessionDate) {
        this.SessionDate = SessionDate;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String CityCode) {
        this.CityCode = CityCode;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String AppName) {
        this.AppName = AppName;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getCompanyCode() {
        return CompanyCode;
    }

    public void setCompanyCode(String CompanyCode) {
        this.CompanyCode = CompanyCode;
    }

    public String getStaffNo() {
        return StaffNo;
    }

    public void setStaffNo(String StaffNo) {
        this.StaffNo = StaffNo;
    }

    public String getTarget() {
        return Target;
    }

    public void setTarget(String Target) {
        this.Target = Target;
    }

    public String getTargetValue() {
        return TargetValue;
    }

    public void setTargetValue(String TargetValue) {
        this.TargetValue = TargetValue;
    }

    public String getRcUserId() {
        return RcUserId;
    }

    public void setRcUserId(String RcUserId) {
        this.RcUserId = RcUserId;
    }

    public String getRcStaffNo() {
        return RcStaffNo;
    }

    public void setRcStaffNo(String RcStaffNo) {
        this.RcStaffNo = RcStaffNo;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getChatId() {
        return ChatId;
    }

    public void setChatId(String ChatId) {
        this.ChatId = ChatId;
    }

    public String getDomainAccount() {
        return DomainAccount;
    }

    public void setDomainAccount(String DomainAccount) {
        this.DomainAccount = DomainAccount;
    }

    public int getIsDisplayPanel() {
        return IsDisplayPanel;
    }

    public void setIsDisplayPanel(int IsDisplayPanel) {
        this.IsDisplayPanel = IsDisplayPanel;
    }
}
