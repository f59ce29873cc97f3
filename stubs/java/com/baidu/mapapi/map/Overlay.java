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

    public boolean isRemoved() {
        return removed;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
}
