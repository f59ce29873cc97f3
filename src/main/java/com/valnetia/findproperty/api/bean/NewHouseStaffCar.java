package com.valnetia.findproperty.api.bean;

public class NewHouseStaffCar {
    private NHBestStaffBean data;

    public NHBestStaffBean getData() {
        return data;
    }

    public void setData(NHBestStaffBean data) {
        this.data = data;
    }
}
