/*
 * Base class for presenters that drive an MvpView. attachView stores the view in two fields.
 * addSubscription gathers Rx subscriptions in a composite that is created when first needed, and
 * detachView clears the view and cancels those subscriptions. The class also runs a login flow: it
 * tries a quick login through YmLoginUtil and, once that gives a token, requests a second token
 * through TokenHelper. If quick login fails or the user picks another method, it falls back to the
 * regular login screen from CommonUtils. The login methods call view.showLoading() without a null
 * check, so the view must be attached first.
 */
package com.valnetia.findproperty.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.entity.result.RcTokenResult;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.TokenHelper;
import com.valnetia.findproperty.ymlogin.YmLoginUtil;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<T extends MvpView> implements Presenter<T> {

    /**
     * Null until attachView runs and null again after detachView; the login callbacks check it
     * because they can fire after detach.
     */
    public T view;
    /** The same view under the name some presenters use. */
    protected T mView;
    /**
     * Shared by every subscription this presenter starts, including the token request passed in
     * directly by the login methods.
     */
    private CompositeSubscription mCompositeSubscription;

    public BasePresenter() {
    }

    @Override
    public void attachView(T view) {
        // Both fields always hold the same view, so subclasses may use either name.
        this.view = view;
        this.mView = view;
    }

    @Override
    public void detachView() {
        view = null;
        mView = null;
        // Subscriptions are cancelled only after the view references are cleared.
        onUnsubscribe();
    }

    //subscription相关
    protected void addSubscription(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        this.mCompositeSubscription.add(subscription);
    }

    /**
     * In RxJava 1, unsubscribe() also marks the composite itself as unsubscribed, so anything
     * added to it later is cancelled at once. A composite that holds nothing is left untouched and
     * stays usable.
     */
    public void onUnsubscribe() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    //登录相关
    public void requireLogin(Context context, Bundle data, LoginCallback2 callback, int reqCode, boolean newActivty) {
        // YmLoginUtil.login2 needs an Activity, so any other context skips quick login and opens
        // the regular login screen directly.
        if (context instanceof Activity) {
            view.showLoading();
            // Created here because requestRcToken receives the composite itself rather than going
            // through addSubscription.
            if (mCompositeSubscription == null) {
                mCompositeSubscription = new CompositeSubscription();
            }
            YmLoginUtil.login2((Activity) context, new YmLoginUtil.LoginListener() {
                @Override
                public void onSuccess(String token) {
                    // The view may have been detached while the quick-login UI was showing.
                    if (view != null) {
                        view.dismissLoading();
                    }
                    if (callback != null) {
                        // Fires once quick login has given a token and before the token request
                        // starts; the request's outcome then triggers onLoginFailed or
                        // onLoginSuccess.
                        callback.onLoginStart();
                    }
                    TokenHelper.requestRcToken(mCompositeSubscription, (Activity) context, token, new TokenHelper.TokenCallback() {
                        @Override
                        public void onFailed() {
                            if (callback != null) {
                                callback.onLoginFailed();
                            }
                        }

                        @Override
                        public void onSuccess(RcTokenResult result) {
                            if (callback != null) {
                                callback.onLoginSuccess();
                            }
                        }

                    });
                }

                @Override
                public void onOtherLogin() {
                    if (view != null) {
                        view.dismissLoading();
                    }
                    // Another login method was chosen, so the regular login screen opens with the
                    // caller's data, request code and newActivty flag.
                    CommonUtils.toLogin(context, data, reqCode, newActivty);
                }

                @Override
                public void onCancel() {
                    if (view != null) {
                        view.dismissLoading();
                    }
                    // Cancelling counts as a failure for the callback, and no login screen opens.
                    if (callback != null) {
                        callback.onLoginFailed();
                    }
                }

                @Override
                public void onFailed(String msg) {
                    if (view != null) {
                        view.dismissLoading();
                    }
                    // A quick-login failure also falls back to the regular login screen; msg is
                    // not shown.
                    CommonUtils.toLogin(context, data, reqCode, newActivty);
                }

            }, false);
        } else {
            CommonUtils.toLogin(context, data, reqCode, newActivty);
        }
    }

    public void requireLoginFromFragment(final BaseFragment fragment, final Bundle data, final LoginCallback2 callback, final int reqCode, final boolean newActivity) {
        // A fragment that is not added has no Activity to host the login, so nothing happens, not
        // even the loading indicator.
        if (!fragment.isAdded()) {
            return;
        }
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }

        view.showLoading();
        YmLoginUtil.login2(fragment.getActivity(), new YmLoginUtil.LoginListener() {
            @Override
            public void onSuccess(String token) {
                if (view != null) {
                    view.dismissLoading();
                }
                if (callback != null) {
                    callback.onLoginStart();
                }
                TokenHelper.requestRcToken(mCompositeSubscription, fragment.getActivity(), token, new TokenHelper.TokenCallback() {
                    @Override
                    public void onFailed() {
                        if (callback != null) {
                            callback.onLoginFailed();
                        }
                    }

                    @Override
                    public void onSuccess(RcTokenResult result) {
                        if (callback != null) {
                            callback.onLoginSuccess();
                        }
                    }

                });
            }

            @Override
            public void onOtherLogin() {
                if (view != null) {
                    view.dismissLoading();
                }
                CommonUtils.toLoginFromFragment(fragment, data, reqCode, newActivity);
            }

            @Override
            public void onCancel() {
                // Unlike requireLogin, cancelling here only dismisses loading and does not tell
                // the callback.
                if (view != null) {
                    view.dismissLoading();
                }
            }

            @Override
            public void onFailed(String msg) {
                if (view != null) {
                    view.dismissLoading();
                }
                CommonUtils.toLoginFromFragment(fragment, data, reqCode, newActivity);
            }
        }, false);
    }

    /**
     * Receives onLoginStart after quick login succeeds, then onLoginFailed or onLoginSuccess
     * depending on the token request.
     */
    public interface LoginCallback2 {
        void onLoginStart();

        void onLoginFailed();

        void onLoginSuccess();
    }

}
