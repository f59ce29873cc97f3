package com.valnetia.findproperty.api.bean;

public class LookAboutBean {
    private String ListID;
    private String PostID;
    private String LookStaff;
    private String StaffName;
    private String LookTime;
    private int Status;
    private String PlanID;
    private String PlanCode;
    private String EstateName;

    public String getListID() {
        return ListID;
    }

    public void setListID(String listID) {
        ListID = listID;
    }

    public String getPostID() {
        return PostID;
    }

    public void setPostID(String postID) {
        PostID = postID;
    }

    public String getLookStaff() {
        return LookStaff;
    }

    public void setLookStaff(String lookStaff) {
        LookStaff = lookStaff;
    }

    public String getStaffName() {
        return StaffName;
    }

    public void setStaffName(String staffName) {
        StaffName = staffName;
    }

    public String getLookTime() {
        return LookTime;
    }

    public void setLookTime(String lookTime) {
        LookTime = lookTime;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getPlanID() {
        return PlanID;
    }

    public void setPlanID(String planID) {
        PlanID = planID;
    }

    public String getPlanCode() {
        return PlanCode;
    }

    public void setPlanCode(String planCode) {
        PlanCode = planCode;
    }

    public String getEstateName() {
        return EstateName;
    }

    public void setEstateName(String estateName) {
        EstateName = estateName;
    }
}
