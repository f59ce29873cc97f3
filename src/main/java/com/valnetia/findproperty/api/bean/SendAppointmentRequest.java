/*
 * All six fields are strings, each set one by one through its setter. Nothing here checks that a
 * field is present or well formed before the object is sent.
 */
package com.valnetia.findproperty.api.bean;

/** Ask an agent for a viewing of one listing at a chosen time. */
public class SendAppointmentRequest {
    private String UserId;
    private String Mobile;
    private String StaffNo;
    private String PostId;
    /**
     * LookTime is a String, so the time format is whatever the caller writes.
     */
    private String LookTime;
    private String Remark;

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setStaffNo(String staffNo) {
        StaffNo = staffNo;
    }

    public void setPostId(String postId) {
        PostId = postId;
    }

    public void setLookTime(String lookTime) {
        LookTime = lookTime;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
