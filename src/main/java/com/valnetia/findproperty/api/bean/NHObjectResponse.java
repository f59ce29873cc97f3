package com.valnetia.findproperty.api.bean;

/**
 * Envelope of the new-house API for one object: {"code":0,"success":true,"message":"...","content":...}.
 */
public class NHObjectResponse<T> {
    private int code;
    private boolean success;
    private String message;
    private T content;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }
}
