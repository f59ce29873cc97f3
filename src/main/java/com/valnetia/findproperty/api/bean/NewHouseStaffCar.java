/*
 * Wraps one NHBestStaffBean in its data field; if that field was never set, getData returns null.
 */
package com.valnetia.findproperty.api.bean;

public class NewHouseStaffCar {
    private NHBestStaffBean data;

    public NHBestStaffBean getData() {
        return data;
    }
}
