/*
 * Receives a click on a Baidu map Marker and returns a boolean to the caller.
 */
package com.valnetia.findproperty.callback;

import com.baidu.mapapi.map.Marker;

/**
 * 地图上marker的点击事件
 */
public interface OnMarkerClickListener {
    boolean onMarkerClick(Marker marker);
}
