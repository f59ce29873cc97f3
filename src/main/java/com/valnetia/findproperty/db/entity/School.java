/*
 * Adds only a row id to the inherited school fields. The full constructor stores the id and passes
 * every other value to the inherited setter of the same name, in parameter order.
 */
package com.valnetia.findproperty.db.entity;

import com.valnetia.findproperty.api.bean.SchoolBo;

/**
 * A school row of house_menu_school (SchoolDao). It has the fields of the API/asset bean SchoolBo,
 * which DbUtil.saveSchools copies in, plus the row id.
 */
public class School extends SchoolBo {
    /**
     * Row id; it is boxed, so it may be null.
     */
    private Long id;

    /**
     * SchoolId, GScopeId and RegionId are all int, and Lng comes before Lat; a swap in either
     * group would not be caught at compile time.
     */
    public School(Long id, int SchoolId, String SchoolName, int GScopeId, String GScopeName,
            int RegionId, String SchoolType, String SchoolGrade, String SchoolFeature,
            String SchoolShortName, String Address, double Lng, double Lat, String Phone,
            String Remark, String ShoolImgUrl, String PinYin) {
        this.id = id;
        setSchoolId(SchoolId);
        setSchoolName(SchoolName);
        setGScopeId(GScopeId);
        setGScopeName(GScopeName);
        setRegionId(RegionId);
        setSchoolType(SchoolType);
        setSchoolGrade(SchoolGrade);
        setSchoolFeature(SchoolFeature);
        setSchoolShortName(SchoolShortName);
        setAddress(Address);
        setLng(Lng);
        setLat(Lat);
        setPhone(Phone);
        setRemark(Remark);
        setShoolImgUrl(ShoolImgUrl);
        setPinYin(PinYin);
    }

    public School() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
