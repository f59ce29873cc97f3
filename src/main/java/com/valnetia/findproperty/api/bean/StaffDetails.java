/*
 * One row of a staff details search, of which only KpiCode can be read.
 */
package com.valnetia.findproperty.api.bean;

public class StaffDetails {
    private String KpiCode;

    public String getKpiCode() {
        return KpiCode;
    }
}
