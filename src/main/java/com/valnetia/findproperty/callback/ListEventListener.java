/*
 * Gathers a list's two refresh directions, item clicks, scrolling and reload requests into one
 * listener.
 */
package com.valnetia.findproperty.callback;

public interface ListEventListener {
    void upRefresh();
    void downRefresh();
    void onItemClick(int n);

    /**
     * 滑动事件回调
     */
    void onScroll();

    /**
     * 重新加载
     */
    void loadDataAgain();

}
