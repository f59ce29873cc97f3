package com.valnetia.findproperty.api.bean;

/** An agent of a new-house project. */
public class NewStaffBo {
    private String StaffNo;
    private String CnName;
    private String Mobile;

    public String getStaffNo() {
        return StaffNo;
    }

    public void setStaffNo(String staffNo) {
        StaffNo = staffNo;
    }

    public String getCnName() {
        return CnName;
    }

    public void setCnName(String cnName) {
        CnName = cnName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }
}
