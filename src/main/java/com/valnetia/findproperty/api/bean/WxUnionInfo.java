/*
 * Holds one staff member's WeChat linkage data: names, account, the open and union IDs, employment
 * state and two creation times. Each value goes in and out through a plain getter and setter with
 * no checks or conversion.
 */
package com.valnetia.findproperty.api.bean;

public class WxUnionInfo {
    /**
     * staffNo : 员工编号
     * cnName : 经纪人姓名
     * domainAccount : 经纪人域账号
     * weChatPublicOpenID : 经纪人在公众号的openID
     * weChatOpenID : 经纪人的openID
     * weChatUnionid : 经纪人在微信生态圈（公众号、小程序）的Unionid
     * employStatus : 在职状态：true在职 false离职
     * miniProgramrCreateTime : 小程序账号创建时间
     * serviceNumberCreateTime : 服务号账号创建时间
     */

    private String staffNo;
    private String cnName;
    private String domainAccount;
    private String weChatPublicOpenID;
    private String weChatOpenID;
    private String weChatUnionid;
    /**
     * Defaults to false, so an instance whose status was never set reads as not employed.
     */
    private boolean employStatus;
    /**
     * Both creation times are Strings stored as received; no parsing or ordering happens here.
     */
    private String miniProgramrCreateTime;
    private String serviceNumberCreateTime;

    public String getStaffNo() {
        return staffNo;
    }

    public void setStaffNo(String staffNo) {
        // The this. qualifier is required because the parameter shares the field's name; without
        // it the setter would assign the parameter to itself.
        this.staffNo = staffNo;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getDomainAccount() {
        return domainAccount;
    }

    public void setDomainAccount(String domainAccount) {
        this.domainAccount = domainAccount;
    }

    public String getWeChatPublicOpenID() {
        return weChatPublicOpenID;
    }

    public void setWeChatPublicOpenID(String weChatPublicOpenID) {
        this.weChatPublicOpenID = weChatPublicOpenID;
    }

    public String getWeChatOpenID() {
        return weChatOpenID;
    }

    public void setWeChatOpenID(String weChatOpenID) {
        this.weChatOpenID = weChatOpenID;
    }

    public String getWeChatUnionid() {
        return weChatUnionid;
    }

    public void setWeChatUnionid(String weChatUnionid) {
        this.weChatUnionid = weChatUnionid;
    }

    /**
     * This boolean getter uses the is prefix, so bean-style tools see the property as
     * employStatus.
     */
    public boolean isEmployStatus() {
        return employStatus;
    }

    public void setEmployStatus(boolean employStatus) {
        this.employStatus = employStatus;
    }

    public String getMiniProgramrCreateTime() {
        return miniProgramrCreateTime;
    }

    public void setMiniProgramrCreateTime(String miniProgramrCreateTime) {
        this.miniProgramrCreateTime = miniProgramrCreateTime;
    }

    public String getServiceNumberCreateTime() {
        return serviceNumberCreateTime;
    }

    public void setServiceNumberCreateTime(String serviceNumberCreateTime) {
        this.serviceNumberCreateTime = serviceNumberCreateTime;
    }
}
