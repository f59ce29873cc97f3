package com.valnetia.findproperty.api.bean;

/** Answer of the browse counter: code 200 means recorded. */
public class BrowseHouseResultBean {
    private int code;
    private String msg;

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
}
