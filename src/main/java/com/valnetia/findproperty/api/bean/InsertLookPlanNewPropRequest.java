/*
 * Gathers the values for one entry tied to a NewPropID: user and staff details, a status, a
 * deletion flag and two long timestamps. Each field has a plain getter and setter with no
 * validation or conversion, so the bean only stores what callers put in.
 */
package com.valnetia.findproperty.api.bean;

public class InsertLookPlanNewPropRequest {

    private String UserID;
    private String AppName;
    /**
     * Under JavaBeans naming, the isDel/setDel pair exposes this flag as a property named del, not
     * IsDel. It is false until set.
     */
    private boolean IsDel;
    private long NewPropID;
    /**
     * CreateTime and UpdateTime are longs, so an unset time reads as 0. Nothing here keeps
     * UpdateTime at or after CreateTime.
     */
    private long CreateTime;
    private long UpdateTime;
    /**
     * Status reads 0 when never set, and this code gives its values no meaning.
     */
    private int Status;
    private String Sex;
    private String UserName;
    private String NewPropName;
    /**
     * NewPropPName is a separate field from NewPropName, so setting one leaves the other
     * unchanged.
     */
    private String  NewPropPName;
    private String  MgtType;
    private String StaffNo;
    private String Phone;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String AppName) {
        this.AppName = AppName;
    }

    public boolean isDel() {
        return IsDel;
    }

    public void setDel(boolean isDel) {
        IsDel = isDel;
    }

    public long getNewPropID() {
        return NewPropID;
    }

    public void setNewPropID(long NewPropID) {
        this.NewPropID = NewPropID;
    }

    public long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(long CreateTime) {
        this.CreateTime = CreateTime;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(long UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }


    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getNewPropName() {
        return NewPropName;
    }

    public void setNewPropName(String newPropName) {
        NewPropName = newPropName;
    }

    public String getNewPropPName() {
        return NewPropPName;
    }

    public void setNewPropPName(String newPropPName) {
        NewPropPName = newPropPName;
    }

    public String getMgtType() {
        return MgtType;
    }

    public void setMgtType(String mgtType) {
        MgtType = mgtType;
    }

    public String getStaffNo() {
        return StaffNo;
    }

    public void setStaffNo(String staffNo) {
        StaffNo = staffNo;
    }
}
