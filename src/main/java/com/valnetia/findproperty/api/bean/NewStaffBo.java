package com.valnetia.findproperty.api.bean;

/** An agent of a new-house project. */
public class NewStaffBo {
    private String StaffNo;
    private String CnName;
    private String Mobile;
}
