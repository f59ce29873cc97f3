package com.valnetia.findproperty.presenter;

/**
 * Presenter side of the MVP pair. attachView and detachView bracket the time it may touch the
 * view.
 */
public interface Presenter<T extends MvpView> {
    /**
     * 绑定View
     *
     * @param view View
     */
    void attachView(T view);

    /**
     * 取消与View的连接，解除一切资源耗费
     */
    void detachView();
}
