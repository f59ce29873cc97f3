/*
 * Holds an app name, mobile number and user id as strings for a binding request, with plain
 * accessors that store and return each value unchanged.
 */
package com.valnetia.findproperty.api.bean;

public class EstateBindingBean {
    private String AppName;
    private String Mobile;
    private String UserId;

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
