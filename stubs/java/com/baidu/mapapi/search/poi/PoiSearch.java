// Stand-in for the Baidu map SDK: nearby POI search. Candidates come from SearchBackend (the one
// plug-in place for a back end); this class keeps those within the radius, orders them (nearest
// first when asked), cuts the page asked for, and delivers the answer to the listener on the main
// thread after the call returns, as the SDK's network answers do.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchBackend;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Starts the search; false (and no answer) when destroyed or no centre is given. */
    public boolean searchNearby(PoiNearbySearchOption option) {
        if (destroyed || option == null || option.getLocation() == null) {
            return false;
        }
        final LatLng center = option.getLocation();
        List<PoiInfo> found = new ArrayList<>();
        List<PoiInfo> candidates = SearchBackend.findPois(option.getKeyword(), center, option.getRadius());
        if (candidates != null) {
            for (PoiInfo poi : candidates) {
                if (poi != null && (poi.location == null
                        || DistanceUtil.getDistance(center, poi.location) <= option.getRadius())) {
                    found.add(poi);
                }
            }
        }
        if (option.getSortType() == PoiSortType.distance_from_near_to_far) {
            Collections.sort(found, new Comparator<PoiInfo>() {
                @Override
                public int compare(PoiInfo a, PoiInfo b) {
                    return Double.compare(distance(center, a), distance(center, b));
                }
            });
        }
        int from = Math.min(found.size(), option.getPageNum() * option.getPageCapacity());
        int to = Math.min(found.size(), from + option.getPageCapacity());
        List<PoiInfo> page = found.subList(from, to);
        final PoiResult result = new PoiResult(
                page.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR,
                page, found.size(), option.getPageNum(), option.getPageCapacity());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    /** Unknown positions sort last. */
    private static double distance(LatLng center, PoiInfo poi) {
        return poi.location == null ? Double.MAX_VALUE : DistanceUtil.getDistance(center, poi.location);
    }

    /** Answers still on their way are dropped. */
    public void destroy() {
        destroyed = true;
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
