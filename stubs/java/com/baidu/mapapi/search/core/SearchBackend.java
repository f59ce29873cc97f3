// Stand-in for the Baidu map SDK: the one place where the map searches (GeoCoder, PoiSearch) get
// their data. Baidu's search servers are not reachable, so for now every lookup answers "nothing
// known" and the searches report "no result". A back-end lookup (the app's back-end stand-in
// server) is plugged in here: fill in addressAt and findPois; GeoCoder and PoiSearch build the
// answers (radius filter, distance sort, paging) and deliver them to the app's listeners.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class SearchBackend {

    private SearchBackend() {
    }

    /**
     * The street address at the point (reverse geocoding), or null when none is known.
     * No back end is plugged in yet, so no address is known.
     */
    public static String addressAt(LatLng point) {
        return null;
    }

    /**
     * The points of interest matching the keyword (null or empty: any) around the point, as a
     * back end knows them; PoiSearch keeps the ones within the radius. No back end is plugged in
     * yet, so none are known.
     */
    public static List<PoiInfo> findPois(String keyword, LatLng around, int radiusMeters) {
        return new ArrayList<>();
    }
}
