/*
 * Base view contract: every presenter view can show and dismiss loading.
 */
package com.valnetia.findproperty.presenter;

/**
 * 通用view
 */
public interface MvpView {

    void showLoading();

    void dismissLoading();
}
