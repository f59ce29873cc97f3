// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): a pull-up (load more) footer. A View that
// implements it (child of the SmartRefreshLayout, after the content) enables load more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshFooter {

    default View getView() {
        return (View) this;
    }

    default void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    default void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    default int onFinish(RefreshLayout refreshLayout, boolean success) {
        return 0;
    }
}
