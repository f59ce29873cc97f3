/*
 * Receives scroll events with both the RecyclerView and its LayoutManager, so position checks need
 * no extra lookup.
 */
package com.valnetia.findproperty.callback;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView 滑动事件监听
 */
public interface RecyclerScrollListener {
    void onScroll(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager);
}
