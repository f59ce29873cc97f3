// Stand-in for the Baidu map SDK: the listener's type for a POI detail / indoor answer; this
// stand-in makes no detail or indoor searches, as the app asks for none.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
