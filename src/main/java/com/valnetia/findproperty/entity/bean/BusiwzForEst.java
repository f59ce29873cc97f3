/*
 * Read-only pair of a staff number and name; no setter or constructor assigns them.
 */
package com.valnetia.findproperty.entity.bean;

public class BusiwzForEst {
    private String staffNo;
    private String staffName;

    public String getStaffNo() {
        return staffNo;
    }

    public String getStaffName() {
        return staffName;
    }
}
