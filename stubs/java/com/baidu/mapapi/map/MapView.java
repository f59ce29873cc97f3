// Stand-in for the Baidu map SDK: the map view. A plain FrameLayout that draws nothing; it holds
// one BaiduMap whose state (overlays, status, listeners) the app's code drives. Its size is what
// the map's projection and bounds are computed against.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map;
    private boolean zoomControlsShown = true;
    private boolean scaleControlShown = true;

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    // Nothing is rendered, so there is no render loop to resume or pause.
    public void onResume() {
    }

    public void onPause() {
    }

    /** Drops the map's overlays and listeners; the map no longer reports anything. */
    public void onDestroy() {
        map.destroy();
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }
}
