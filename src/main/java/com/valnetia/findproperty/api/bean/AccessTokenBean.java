package com.valnetia.findproperty.api.bean;

/** OAuth token answer of the face-recognition API. */
public class AccessTokenBean {
    private String access_token;
    private long expires_in;

    public String getAccess_token() {
        return access_token;
    }
}
