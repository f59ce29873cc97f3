/*
 * Pair of hooks marking the start and the end of a refresh.
 */
package com.valnetia.findproperty.callback;

/**
 * 刷新状态监听
 */
public interface RefreshStateListener {
    void onRefreshStart();
    void onRefreshEnd();
}
