/*
 * Holds one cached agent as a row id plus eight String fields. The full constructor sets all nine
 * in one call, while the no-argument constructor leaves every field null for the setters to fill.
 */
package com.valnetia.findproperty.db.entity;

/**
 * A cached agent (staff) row of the staff table (StaffDao), keyed for look-ups by UId, the
 * agent's staff number. DbUtil.saveStaff upserts it by UId.
 */
public class Staff {
    /**
     * Row id, separate from UId; it is a Long, so it can be null.
     */
    private Long id;
    /**
     * UId is compared as text, so "007" and "7" name different agents.
     */
    private String UId;
    private String Name;
    private String Mobile;
    private String DepartmentName;
    private String ImageUrl;
    private String Staff400Tel;
    private String ServiceEstates;
    private String StaffRemark;

    /**
     * All eight parameters after id are String, so the compiler cannot catch swapped arguments.
     * Pass them in the declared order; counting after id, Mobile is third and Staff400Tel is
     * sixth.
     */
    public Staff(Long id, String UId, String Name, String Mobile, String DepartmentName,
            String ImageUrl, String Staff400Tel, String ServiceEstates, String StaffRemark) {
        this.id = id;
        this.UId = UId;
        this.Name = Name;
        this.Mobile = Mobile;
        this.DepartmentName = DepartmentName;
        this.ImageUrl = ImageUrl;
        this.Staff400Tel = Staff400Tel;
        this.ServiceEstates = ServiceEstates;
        this.StaffRemark = StaffRemark;
    }

    public Staff() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUId() {
        return this.UId;
    }

    public void setUId(String UId) {
        this.UId = UId;
    }

    public String getName() {
        return this.Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getMobile() {
        return this.Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getDepartmentName() {
        return this.DepartmentName;
    }

    public void setDepartmentName(String DepartmentName) {
        this.DepartmentName = DepartmentName;
    }

    public String getImageUrl() {
        return this.ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public String getStaff400Tel() {
        return this.Staff400Tel;
    }

    public void setStaff400Tel(String Staff400Tel) {
        this.Staff400Tel = Staff400Tel;
    }

    public String getServiceEstates() {
        return this.ServiceEstates;
    }

    public void setServiceEstates(String ServiceEstates) {
        this.ServiceEstates = ServiceEstates;
    }

    public String getStaffRemark() {
        return this.StaffRemark;
    }

    public void setStaffRemark(String StaffRemark) {
        this.StaffRemark = StaffRemark;
    }
}
