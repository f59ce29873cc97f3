/*
 * Holds one progress entry built from loosely typed values: times stay as unparsed strings and
 * several ids mix nullable wrappers with primitives. An entry can nest another entry of the same
 * type as its handling staff record. The accessors only store and return values, with no ordering
 * or validation between them.
 */
package com.valnetia.findproperty.api.bean;

/**
 * 进度bo
 */
public class EntrustPostActiveBo {

    private Integer processID;
    private String createTime;
    private String currentProcess;
    private String dateTime;
    private String staffNo;
    private String staffName;
    /**
     * Nullable wrapper, so it stays null until set; the setter takes an int, so it cannot reset
     * this to null.
     */
    private Integer newsID;
    /**
     * Primitive ids read 0 when never set, so 0 cannot be told apart from missing.
     */
    private int propertyId;
    private int agencyKey;
    /**
     * Nesting the same type lets the staff record carry its own fields; it may be null, and every
     * link has to be checked before it is read.
     */
    private EntrustPostActiveBo handleStaff;
    private boolean isSign;
    /**
     * A Boolean with three states: null means unset.
     */
    private Boolean IsReqLoan;


    public Integer getProcessID() {
        return processID;
    }

    public void setProcessID(Integer processID) {
        this.processID = processID;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCurrentProcess() {
        return currentProcess;
    }

    public void setCurrentProcess(String currentProcess) {
        this.currentProcess = currentProcess;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getStaffNo() {
        return staffNo;
    }

    public void setStaffNo(String staffNo) {
        this.staffNo = staffNo;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public Integer getNewsID() {
        return newsID;
    }

    public void setNewsID(int newsID) {
        this.newsID = newsID;
    }

    public int getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }

    public int getAgencyKey() {
        return agencyKey;
    }

    public void setAgencyKey(int agencyKey) {
        this.agencyKey = agencyKey;
    }

    public EntrustPostActiveBo getHandleStaff() {
        return handleStaff;
    }

    public void setHandleStaff(EntrustPostActiveBo handleStaff) {
        this.handleStaff = handleStaff;
    }

    public boolean isSign() {
        return isSign;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }

    /**
     * Returns the wrapper; unboxing a null result into a boolean throws NullPointerException.
     */
    public Boolean isReqLoan() {
        return IsReqLoan;
    }

    public void setReqLoan(Boolean reqLoan) {
        IsReqLoan = reqLoan;
    }
}
