/*
 * Holds one area row. The full constructor takes every stored value, thirteen in all, and the
 * no-argument constructor leaves the fields for the setters to fill. gScopeList can only be set
 * through its setter. The parent link runs from ParentId to another area's GScopeId, and that link
 * is what lets the area menus group children under their parent.
 */
package com.valnetia.findproperty.db.entity;

import java.util.List;

/**
 * An area of the city tree (city, district, plate), stored in house_menu_gscope by GScopeDao.
 * Rows are copied from GScopeBean (assets or API) by DbUtil.saveGScopes; ParentId links a plate to
 * its district and a district to its city. gScopeList is the in-memory child list the area menus
 * build; it is not a column.
 */
public class GScope {
    /**
     * Row id; it is a Long, so it can be null.
     */
    private Long id;
    private Integer GScopeId;
    private String GScopeName;
    private String GScopeCode;
    private String GScopeAlias;
    private Integer GScopeLevel;
    /**
     * Holds the GScopeId of the parent area, not its row id. For example, a plate with ParentId 12
     * belongs to the district whose GScopeId is 12.
     */
    private Integer ParentId;
    private String FirstPY;
    private String FullPY;
    /**
     * Lat and Lng are boxed Double and may be null; unboxing a null one into a double throws a
     * NullPointerException.
     */
    private Double Lat;
    private Double Lng;
    private Integer OrderBy;
    private Integer PostCount;

    private List<GScope> gScopeList;

    /**
     * Twelve of the thirteen parameters share a type with another parameter (five String, five
     * Integer, two Double), so swapped arguments still compile; keep the declared order.
     */
    public GScope(Long id, Integer GScopeId, String GScopeName, String GScopeCode,
            String GScopeAlias, Integer GScopeLevel, Integer ParentId, String FirstPY,
            String FullPY, Double Lat, Double Lng, Integer OrderBy, Integer PostCount) {
        this.id = id;
        this.GScopeId = GScopeId;
        this.GScopeName = GScopeName;
        this.GScopeCode = GScopeCode;
        this.GScopeAlias = GScopeAlias;
        this.GScopeLevel = GScopeLevel;
        this.ParentId = ParentId;
        this.FirstPY = FirstPY;
        this.FullPY = FullPY;
        this.Lat = Lat;
        this.Lng = Lng;
        this.OrderBy = OrderBy;
        this.PostCount = PostCount;
    }

    public GScope() {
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

    public String getGScopeName() {
        return this.GScopeName;
    }

    public void setGScopeName(String GScopeName) {
        this.GScopeName = GScopeName;
    }

    public String getGScopeCode() {
        return this.GScopeCode;
    }

    public void setGScopeCode(String GScopeCode) {
        this.GScopeCode = GScopeCode;
    }

    public String getGScopeAlias() {
        return this.GScopeAlias;
    }

    public void setGScopeAlias(String GScopeAlias) {
        this.GScopeAlias = GScopeAlias;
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

    public String getFirstPY() {
        return this.FirstPY;
    }

    public void setFirstPY(String FirstPY) {
        this.FirstPY = FirstPY;
    }

    public String getFullPY() {
        return this.FullPY;
    }

    public void setFullPY(String FullPY) {
        this.FullPY = FullPY;
    }

    public Double getLat() {
        return this.Lat;
    }

    public void setLat(Double Lat) {
        this.Lat = Lat;
    }

    public Double getLng() {
        return this.Lng;
    }

    public void setLng(Double Lng) {
        this.Lng = Lng;
    }

    public Integer getOrderBy() {
        return this.OrderBy;
    }

    public void setOrderBy(Integer OrderBy) {
        this.OrderBy = OrderBy;
    }

    public Integer getPostCount() {
        return this.PostCount;
    }

    public void setPostCount(Integer PostCount) {
        this.PostCount = PostCount;
    }

    /**
     * Neither constructor sets this list, so it is null until setgScopeList is called.
     */
    public List<GScope> getgScopeList() {
        return gScopeList;
    }

    public void setgScopeList(List<GScope> gScopeList) {
        this.gScopeList = gScopeList;
    }
}
