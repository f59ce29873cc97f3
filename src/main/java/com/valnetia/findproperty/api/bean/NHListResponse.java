package com.valnetia.findproperty.api.bean;

import java.util.List;

/**
 * Envelope of the new-house API for a list: {"code":0,"success":true,"message":"...","content":[...]}.
 */
public class NHListResponse<T> {
    private int code;
    private boolean success;
    private String message;
    private List<T> content;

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

    public List<T> getContent() {
        return content;
    }

    public void setContent(List<T> content) {
        this.content = content;
    }
}
