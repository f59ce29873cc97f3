/*
 * Mutable holder pairing a user id with an app number through plain getters and setters. It does
 * no validation and sets no defaults, so unset fields stay null.
 */
package com.valnetia.findproperty.entity.bean;

public class TokenRequestBean {

    private String UserId;
    private String AppNo;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getAppNo() {
        return AppNo;
    }

    public void setAppNo(String AppNo) {
        this.AppNo = AppNo;
    }
}
