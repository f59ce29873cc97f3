package com.valnetia.findproperty.api.bean;

/** Ask an agent for a viewing of one listing at a chosen time. */
public class SendAppointmentRequest {
    private String UserId;
    private String Mobile;
    private String StaffNo;
    private String PostId;
    private String LookTime;
    private String Remark;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getStaffNo() {
        return StaffNo;
    }

    public void setStaffNo(String staffNo) {
        StaffNo = staffNo;
    }

    public String getPostId() {
        return PostId;
    }

    public void setPostId(String postId) {
        PostId = postId;
    }

    public String getLookTime() {
        return LookTime;
    }

    public void setLookTime(String lookTime) {
        LookTime = lookTime;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
