package com.valnetia.findproperty.api.bean;

/** Request for a share card number of one kind (the callers use "4"). */
public class ShareHousedetailNumRequestBean {
    private String type;

    public ShareHousedetailNumRequestBean(String type) {
        this.type = type;
    }
}
