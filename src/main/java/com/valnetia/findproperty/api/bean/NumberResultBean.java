package com.valnetia.findproperty.api.bean;

/** User-count API number answer: {"code":0,"success":true,"content":n}. */
public class NumberResultBean {
    private int code;
    private boolean success;
    private Integer content;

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

    public Integer getContent() {
        return content;
    }

    public void setContent(Integer content) {
        this.content = content;
    }
}
