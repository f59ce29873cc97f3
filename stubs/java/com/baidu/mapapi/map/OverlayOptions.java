// Stand-in for the Baidu map SDK: the description of an overlay; BaiduMap.addOverlay makes the
// overlay from a copy of it, so the options may be changed and added again afterwards.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class OverlayOptions {

    int zIndex;
    boolean visible = true;
    Bundle extraInfo;

    OverlayOptions() {
    }

    /** Makes the overlay described by these options (checks that the required parts are set). */
    abstract Overlay newOverlay();

    final Overlay createOverlay() {
        Overlay overlay = newOverlay();
        overlay.zIndex = zIndex;
        overlay.visible = visible;
        overlay.extraInfo = extraInfo;
        return overlay;
    }
}
