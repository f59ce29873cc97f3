/*
 * Called once data has loaded, passing string parameters keyed by name for the next request.
 */
package com.valnetia.findproperty.callback;

import java.util.Map;

/**
 * 数据加载回调
 */
public interface DataLoadListener {
    void onDataLoaded(Map<String, String> paramsForNextReq);
}
