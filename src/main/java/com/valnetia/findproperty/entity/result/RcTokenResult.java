package com.valnetia.findproperty.entity.result;

/** RongCloud token answer: {"code":200,"userId":"...","token":"..."}; code 200 means the token is valid. */
public class RcTokenResult {
    private int code;
    private String userId;
    private String token;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
