/*
 * Staff record with public mutable fields; StaffEstatePostGroup has no initializer, so it stays
 * null until assigned.
 */
package com.valnetia.findproperty.entity.bean;

import java.util.List;

public class CmListStaffBean extends CmBaseBean {
    public String Email;
    public String BigCode;
    public String Mobile;
    public String ImgUrl;
    public int StoreID;
    public int StarsSum;
    public String ExtCode;
    public String DepartmentName;
    public String StaffNo;
    public String CnName;
    public List<StaffEstatePostGroupBean> StaffEstatePostGroup;
}
