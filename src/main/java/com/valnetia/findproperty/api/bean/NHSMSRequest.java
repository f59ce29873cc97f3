package com.valnetia.findproperty.api.bean;

/** Request for a new-house SMS code: sending channel, phone, SMS template and the asking user. */
public class NHSMSRequest {
    private String source;
    private String phone;
    private String type;
    private String userId;

    public NHSMSRequest(String source, String phone, String type, String userId) {
        this.source = source;
        this.phone = phone;
        this.type = type;
        this.userId = userId;
    }
}
