/*
 * A serializable record of twelve public string fields. Callers may write them directly or through
 * the few setters, and only some fields have getters.
 */
package com.valnetia.findproperty.entity.bean;

import java.io.Serializable;

/**
 * An agent (staff) record of the old API. Callers read the public fields directly (DbUtil copies
 * them into the Staff row) as well as through the getters.
 */
public class StaffListBean implements Serializable {
    public String StaffNo;
    public String CnName;
    public String StoreName;
    public String StaffImg;
    public String Mobile;
    public String MobileBy400;
    public String Staff400Tel;
    public String ServiceEstates;
    public String StaffRemark;
    public String RegionID;
    public String GscopeID;
    public String KpiCode;

    /**
     * Leaves every field null. It must be declared explicitly: because the three-argument
     * constructor exists, Java would otherwise provide no no-argument constructor, and new
     * StaffListBean() would not compile.
     */
    public StaffListBean() {
    }

    /**
     * Sets only the staff number, name and mobile; the other nine fields stay null until written.
     */
    public StaffListBean(String staffNo, String cnName, String mobile) {
        StaffNo = staffNo;
        CnName = cnName;
        Mobile = mobile;
    }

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

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    /**
     * Only getters follow, so StaffImg, Staff400Tel, RegionID, GscopeID and KpiCode can be written
     * only through their public fields. Mobile, MobileBy400, ServiceEstates and StaffRemark have
     * no accessor at all.
     */
    public String getStaffImg() {
        return StaffImg;
    }

    public String getStaff400Tel() {
        return Staff400Tel;
    }

    public String getRegionID() {
        return RegionID;
    }

    public String getGscopeID() {
        return GscopeID;
    }

    public String getKpiCode() {
        return KpiCode;
    }
}
