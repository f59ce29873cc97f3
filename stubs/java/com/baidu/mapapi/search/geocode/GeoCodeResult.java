// Stand-in for the Baidu map SDK: the answer of a forward geocoding (address to point). Only the
// listener's type: this stand-in makes no forward geocoding, as the app asks for none.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
