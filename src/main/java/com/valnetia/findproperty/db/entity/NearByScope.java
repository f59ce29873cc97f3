/*
 * Holds one area row for nearby browsing. The full constructor takes all ten stored values, and
 * the no-argument constructor is for use with the setters. Unlike GScope, it has no child list,
 * code or alias, and its coordinates come Lng before Lat.
 */
package com.valnetia.findproperty.db.entity;

/**
 * An area (district or plate) used by the nearby second-hand browsing, stored in
 * house_menu_nearby_scope by NearByScopeDao. GScopeIdStr is the text form of GScopeId and is the
 * sort key of the queries.
 */
public class NearByScope {
    private Long id;
    private Integer GScopeId;
    /**
     * Has to be kept equal to the text of GScopeId by whoever sets it, because nothing here ties
     * the two together. As text it sorts character by character, so "100" comes before "99".
     */
    private String GScopeIdStr;
    private String GScopeCnName;
    private String FullPY;
    private String FirstPY;
    private Integer GScopeLevel;
    private Integer ParentId;
    /**
     * Lng and Lat are boxed Double and may be null, so check them before unboxing.
     */
    private Double Lng;
    private Double Lat;

    /**
     * Lng precedes Lat here, the reverse of GScope; both are Double, so swapping them still
     * compiles and silently moves the point.
     */
    public NearByScope(Long id, Integer GScopeId, String GScopeIdStr, String GScopeCnName,
            String FullPY, String FirstPY, Integer GScopeLevel, Integer ParentId, Double Lng,
            Double Lat) {
        this.id = id;
        this.GScopeId = GScopeId;
        this.GScopeIdStr = GScopeIdStr;
        this.GScopeCnName = GScopeCnName;
        this.FullPY = FullPY;
        this.FirstPY = FirstPY;
        this.GScopeLevel = GScopeLevel;
        this.ParentId = ParentId;
        this.Lng = Lng;
        this.Lat = Lat;
    }

    public NearByScope() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getGScopeId() {
        return this.GScopeId;
    }

    public void setGScopeId(Integer GScopeId) {
        this.GScopeId = GScopeId;
    }

    public String getGScopeIdStr() {
        return this.GScopeIdStr;
    }

    public void setGScopeIdStr(String GScopeIdStr) {
        this.GScopeIdStr = GScopeIdStr;
    }

    public String getGScopeCnName() {
        return this.GScopeCnName;
    }

    public void setGScopeCnName(String GScopeCnName) {
        this.GScopeCnName = GScopeCnName;
    }

    public String getFullPY() {
        return this.FullPY;
    }

    public void setFullPY(String FullPY) {
        this.FullPY = FullPY;
    }

    public String getFirstPY() {
        return this.FirstPY;
    }

    public void setFirstPY(String FirstPY) {
        this.FirstPY = FirstPY;
    }

    public Integer getGScopeLevel() {
        return this.GScopeLevel;
    }

    public void setGScopeLevel(Integer GScopeLevel) {
        this.GScopeLevel = GScopeLevel;
    }

    public Integer getParentId() {
        return this.ParentId;
    }

    public void setParentId(Integer ParentId) {
        this.ParentId = ParentId;
    }

    public Double getLng() {
        return this.Lng;
    }

    public void setLng(Double Lng) {
        this.Lng = Lng;
    }

    public Double getLat() {
        return this.Lat;
    }

    public void setLat(Double Lat) {
        this.Lat = Lat;
    }
}
