package com.valnetia.findproperty.api.bean;

/**
 * Envelope of the new-house API for one object: {"code":0,"success":true,"message":"...","content":...}.
 */
public class NHObjectResponse<T> {
    private int code;
    private boolean success;
    private String message;
    private T content;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getContent() {
        return content;
    }
}
