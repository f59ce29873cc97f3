package com.valnetia.findproperty.api.bean;

public class HomeStaffBean {
    private String StaffNo;
    private String StaffName;
    private String RecommendReason;

    public String getStaffNo() {
        return StaffNo;
    }

    public void setStaffNo(String staffNo) {
        StaffNo = staffNo;
    }

    public String getStaffName() {
        return StaffName;
    }

    public void setStaffName(String staffName) {
        StaffName = staffName;
    }

    public String getRecommendReason() {
        return RecommendReason;
    }

    public void setRecommendReason(String recommendReason) {
        RecommendReason = recommendReason;
    }
}
