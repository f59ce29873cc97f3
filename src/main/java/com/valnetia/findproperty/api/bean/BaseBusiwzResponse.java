package com.valnetia.findproperty.api.bean;

/** Envelope of the business-area (busiwz) API: {"code":200,"msg":"...","data":...}; code 200 means success. */
public class BaseBusiwzResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
