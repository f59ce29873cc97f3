/*
 * Request body for subscribing to one project. It holds the project id, user id, phone, vcode and
 * an int subscription type, each filled through its setter.
 */
package com.valnetia.findproperty.api.bean;

public class NHSubscribeRequest {
    private int projectId;
    private String userId;
    private String phone;
    private String vcode;
    private int subscriptionType;

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    /**
     * This is the only getter, so subscriptionType is the one field a caller can read back after
     * setting it.
     */
    public int getSubscriptionType() {
        return subscriptionType;
    }

    public void setSubscriptionType(int subscriptionType) {
        this.subscriptionType = subscriptionType;
    }
}
