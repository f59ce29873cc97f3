// Stand-in for the Baidu map SDK: one point of interest found by a search.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * Only name, uid, address and location; the SDK's class also holds city and phone.
 */
public class PoiInfo {

    public String name;
    public String uid;
    public String address;
    public LatLng location;

    public PoiInfo() {
    }

    public PoiInfo(String name, String address, LatLng location) {
        this.name = name;
        this.address = address;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }

    @Override
    public String toString() {
        return "PoiInfo{name=" + name + ", address=" + address + ", location=" + location + "}";
    }
}
