package com.valnetia.findproperty.callback;

/**
 * 页面加载监听
 */
public interface PageLoadListener {
    /**
     * 数据加载
     */
    void loadDataAgain();

    /**
     * 页面切换
     */
    void onPageChanged(int n);

    /**
     * 数据为空 操作
     */
    void onEmpty();
}
