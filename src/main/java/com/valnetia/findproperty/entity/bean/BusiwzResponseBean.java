/*
 * Carries names and ids for GScope, region, area, Busiwz and estate, every value held as a String.
 * It extends BaseBean, so it is Serializable through BaseEntity. All fields start null and are set
 * one at a time through their setters.
 */
package com.valnetia.findproperty.entity.bean;

public class BusiwzResponseBean extends BaseBean {

    private String GScopeName;
    private String RegionName;
    private String AreaName;
    private String BusiwzName;
    private String BusiwzId;
    /**
     * BusiwzId and BusiswzId are two separate fields with their own accessors; writing one leaves
     * the other unchanged, so a reader must use the same spelling as the writer.
     */
    private String BusiswzId;
    private String BusiswzName;
    private String EstateId;
    private String GScopeId;
    private String RegionId;
    private String UnitCode;
    private String AreaId;

    public String getBusiswzName() {
        return BusiswzName;
    }

    public void setBusiswzName(String busiswzName) {
        BusiswzName = busiswzName;
    }

    public String getBusiswzId() {
        return BusiswzId;
    }

    public void setBusiswzId(String busiswzId) {
        BusiswzId = busiswzId;
    }

    public String getAreaId() {
        return AreaId;
    }

    public void setAreaId(String areaId) {
        AreaId = areaId;
    }

    public String getUnitCode() {
        return UnitCode;
    }

    public void setUnitCode(String unitCode) {
        UnitCode = unitCode;
    }

    public String getEstateId() {
        return EstateId;
    }

    public void setEstateId(String estateId) {
        EstateId = estateId;
    }

    public String getGScopeId() {
        return GScopeId;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is required; without it
     * the parameter would be assigned to itself and the field would stay null.
     */
    public void setGScopeId(String GScopeId) {
        this.GScopeId = GScopeId;
    }

    public String getRegionId() {
        return RegionId;
    }

    public void setRegionId(String regionId) {
        RegionId = regionId;
    }

    public String getGScopeName() {
        return GScopeName;
    }

    /**
     * Same rule as setGScopeId: the this. prefix is what reaches the field past the same-named
     * parameter.
     */
    public void setGScopeName(String GScopeName) {
        this.GScopeName = GScopeName;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getBusiwzId() {
        return BusiwzId;
    }

    public void setBusiwzId(String busiwzId) {
        BusiwzId = busiwzId;
    }

    public String getBusiwzName() {
        return BusiwzName;
    }

    public void setBusiwzName(String busiwzName) {
        BusiwzName = busiwzName;
    }
}
