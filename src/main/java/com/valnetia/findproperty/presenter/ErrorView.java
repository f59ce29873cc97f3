/*
 * Extends MvpView with a single method that shows an error message string.
 */
package com.valnetia.findproperty.presenter;

/**
 * 单一显示错误信息的View，获取不到错误码
 */
public interface ErrorView extends MvpView {

    void showError(String errorMsg);

}
