// Stand-in for the Baidu map SDK: something added to a BaiduMap (marker, line, shape, text); it
// keeps its visibility, z-index and extra-info Bundle, and leaves the map on remove().
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

    BaiduMap map;
    boolean visible = true;
    int zIndex;
    Bundle extraInfo;
    private boolean removed;

    Overlay() {
    }

    public void remove() {
        if (removed) return;
        removed = true;
        if (map != null) {
            map.removeOverlay(this);
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
