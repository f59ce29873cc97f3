// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): a pull-down header. A View that implements
// it (child of the SmartRefreshLayout, above the content) is told of moves, state changes and the finish.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {

    default View getView() {
        return (View) this;
    }

    /** offset: how far the header is pulled out (px); height: the header's height; maxDragHeight: the pull limit. */
    default void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    default void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    /** Returns how long (ms) the finished state stays shown before the header goes back. */
    default int onFinish(RefreshLayout refreshLayout, boolean success) {
        return 0;
    }
}
