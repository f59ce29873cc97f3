package com.valnetia.findproperty.api.bean;

/** Envelope of the business-area (busiwz) API: {"code":200,"msg":"...","data":...}; code 200 means success. */
public class BaseBusiwzResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
