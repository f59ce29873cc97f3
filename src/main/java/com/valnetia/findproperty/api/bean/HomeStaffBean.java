/*
 * Staff record read by Gson: a staff number, a name and a recommendation reason, all strings.
 */
package com.valnetia.findproperty.api.bean;

public class HomeStaffBean {
    private String StaffNo;
    private String StaffName;
    private String RecommendReason;

    public String getStaffNo() {
        return StaffNo;
    }

    public String getStaffName() {
        return StaffName;
    }

    public String getRecommendReason() {
        return RecommendReason;
    }
}
