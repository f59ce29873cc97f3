// Stand-in for the Baidu map SDK: the request of a nearby POI search: keyword, centre, radius in
// metres, order, and the page wanted (page numbers start at 0, ten per page unless set).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {

    private String keyword;
    private LatLng location;
    private int radius = 1000;
    private PoiSortType sortType = PoiSortType.comprehensive;
    private int pageNum;
    private int pageCapacity = 10;

    public PoiNearbySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiNearbySearchOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public PoiNearbySearchOption radius(int radius) {
        this.radius = radius;
        return this;
    }

    public PoiNearbySearchOption sortType(PoiSortType sortType) {
        this.sortType = sortType == null ? PoiSortType.comprehensive : sortType;
        return this;
    }

    public PoiNearbySearchOption pageNum(int pageNum) {
        this.pageNum = Math.max(0, pageNum);
        return this;
    }

    public PoiNearbySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity > 0 ? pageCapacity : 10;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    public LatLng getLocation() {
        return location;
    }

    public int getRadius() {
        return radius;
    }

    public PoiSortType getSortType() {
        return sortType;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageCapacity() {
        return pageCapacity;
    }
}
