package com.valnetia.findproperty.api.bean;

public class ElcHomeBean {
    private String ById;

    public String getById() {
        return ById;
    }

    public void setById(String byId) {
        ById = byId;
    }
}
