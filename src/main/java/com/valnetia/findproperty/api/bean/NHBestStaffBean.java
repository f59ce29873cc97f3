package com.valnetia.findproperty.api.bean;

import java.io.Serializable;

public class NHBestStaffBean implements Serializable {
    private String staffNo;
    private String name;
    private String tradeLabel;

    public String getStaffNo() {
        return staffNo;
    }

    public void setStaffNo(String staffNo) {
        this.staffNo = staffNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTradeLabel() {
        return tradeLabel;
    }

    public void setTradeLabel(String tradeLabel) {
        this.tradeLabel = tradeLabel;
    }
}
