// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): asked whether a released two-level pull opens.
package com.scwang.smartrefresh.layout.api;

public interface OnTwoLevelListener {
    boolean onTwoLevel(RefreshLayout refreshLayout);
}
