// Stand-in for the Baidu map SDK: the answer of a reverse geocoding: the asked point and its
// address ("" with error RESULT_NOT_FOUND when no address is known).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    private final LatLng location;
    private final String address;

    ReverseGeoCodeResult(ERRORNO error, LatLng location, String address) {
        super(error);
        this.location = location;
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
