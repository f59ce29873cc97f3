package com.valnetia.findproperty.entity.result;

/** RongCloud token answer: {"code":200,"userId":"...","token":"..."}; code 200 means the token is valid. */
public class RcTokenResult {
    private int code;
    private String userId;
    private String token;
}
