// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): the states a SmartRefreshLayout goes through.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh, PullUpToLoad,
    PullDownCanceled, PullUpCanceled,
    ReleaseToRefresh, ReleaseToLoad, ReleaseToTwoLevel,
    TwoLevelReleased, RefreshReleased, LoadReleased,
    Refreshing, Loading, TwoLevel,
    RefreshFinish, LoadFinish, TwoLevelFinish
}
