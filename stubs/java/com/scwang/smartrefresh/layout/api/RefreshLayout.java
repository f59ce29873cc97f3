// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): what listeners and headers see of the layout.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(int delayed);

    ViewGroup getLayout();

    RefreshState getState();
}
