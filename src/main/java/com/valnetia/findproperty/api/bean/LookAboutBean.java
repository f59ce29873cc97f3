/*
 * Holds one viewing entry: list and post ids, LookStaff and StaffName, look time, an integer
 * status, plan id and plan code, and estate name.
 */
package com.valnetia.findproperty.api.bean;

public class LookAboutBean {
    private String ListID;
    private String PostID;
    private String LookStaff;
    private String StaffName;
    private String LookTime;
    /**
     * An int, so an absent status reads as 0; this class gives its values no meaning.
     */
    private int Status;
    private String PlanID;
    private String PlanCode;
    private String EstateName;

    public String getListID() {
        return ListID;
    }

    public String getPostID() {
        return PostID;
    }

    public String getLookStaff() {
        return LookStaff;
    }

    public String getStaffName() {
        return StaffName;
    }

    public String getLookTime() {
        return LookTime;
    }

    /**
     * The only setter in the class, so LookTime is the one field a caller can replace after the
     * object is filled.
     */
    public void setLookTime(String lookTime) {
        LookTime = lookTime;
    }

    public int getStatus() {
        return Status;
    }

    public String getPlanID() {
        return PlanID;
    }

    public String getPlanCode() {
        return PlanCode;
    }

    public String getEstateName() {
        return EstateName;
    }
}
