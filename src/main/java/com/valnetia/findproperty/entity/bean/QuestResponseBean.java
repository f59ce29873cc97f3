package com.valnetia.findproperty.entity.bean;

public class QuestResponseBean {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
