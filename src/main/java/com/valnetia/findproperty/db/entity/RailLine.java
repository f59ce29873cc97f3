package com.valnetia.findproperty.db.entity;

import java.util.List;

/**
 * A metro line, stored in house_menu_railline by RailLineDao. RailWayList is filled by Gson from
 * the railLines asset or the API, and by RailwayOverlay from the RailWay table; it is not a
 * column.
 */
public class RailLine {
    private Integer RailLineID;
    private String RailLineName;
    private Integer OrderBy;

    private List<RailWay> RailWayList;

    public RailLine(Integer RailLineID, String RailLineName, Integer OrderBy) {
        this.RailLineID = RailLineID;
        this.RailLineName = RailLineName;
        this.OrderBy = OrderBy;
    }

    public RailLine() {
    }

    public Integer getRailLineID() {
        return this.RailLineID;
    }

    public void setRailLineID(Integer RailLineID) {
        this.RailLineID = RailLineID;
    }

    public String getRailLineName() {
        return this.RailLineName;
    }

    public void setRailLineName(String RailLineName) {
        this.RailLineName = RailLineName;
    }

    public Integer getOrderBy() {
        return this.OrderBy;
    }

    public void setOrderBy(Integer OrderBy) {
        this.OrderBy = OrderBy;
    }

    public List<RailWay> getRailWayList() {
        return RailWayList;
    }

    public void setRailWayList(List<RailWay> RailWayList) {
        this.RailWayList = RailWayList;
    }
}
