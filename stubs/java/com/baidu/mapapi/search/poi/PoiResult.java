// Stand-in for the Baidu map SDK: one page of a POI search's answer. getAllPoi is never null
// (empty, with error RESULT_NOT_FOUND, when nothing was found).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {

    private final List<PoiInfo> pois;
    private final int totalPoiNum;
    private final int currentPageNum;
    private final int currentPageCapacity;

    PoiResult(ERRORNO error, List<PoiInfo> pois, int totalPoiNum, int currentPageNum, int currentPageCapacity) {
        super(error);
        this.pois = new ArrayList<>(pois);
        this.totalPoiNum = totalPoiNum;
        this.currentPageNum = currentPageNum;
        this.currentPageCapacity = currentPageCapacity;
    }

    public List<PoiInfo> getAllPoi() {
        return pois;
    }
}
