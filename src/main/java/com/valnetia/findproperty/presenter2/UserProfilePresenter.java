/*
 * Drives a user's profile screen: it checks the user's level, pages through the user's owner posts
 * and submits profile edits. Online and offline posts come from the same getOwnerPosts call, told
 * apart only by IsOnline, and go to showOwnerPosts and showMoreOwnerPosts respectively. The
 * withLoading flag guards both showing and dismissing the loading indicator, so an indicator shown
 * here is dismissed on success or on error. submitOwnerPost closes the passed dialog on error, and
 * on success only when the result holds a user.
 */
package com.valnetia.findproperty.presenter2;

import android.app.Dialog;

import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.entity.bean.UserInfoBean;
import com.valnetia.findproperty.entity.result.BaseSingleResult;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.OwnerPostContract;
import com.valnetia.findproperty.utils.ApiTransformers;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserProfilePresenter extends BasePresenter<OwnerPostContract.View2>
        implements OwnerPostContract.Presenter {
    @Override
    public void refreshOwnerPosts() {
        // Loading is shown before the level request and dismissed in both of its callbacks.
        view.showLoading();
        addSubscription(ApiService.getUserLevel(UserSession.getInstance().getUserId())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onUserLevel, this::onUserLevelError));
    }

    private void onUserLevel(int level){
        view.dismissLoading();
        // Levels below 5 show the progress view and 5 or above hide it; for example, level 4 calls
        // showProgress and level 5 calls hideProgress.
        if (level < 5) {
            view.showProgress();
        } else {
            view.hideProgress();
        }
    }

    private void onUserLevelError(Throwable throwable){
        throwable.printStackTrace();
        view.dismissLoading();
        // The text reads "failed to connect to the server, please try again later".
        view.showError("连接服务器失败，请稍后再试");
    }

    @Override
    public void loadOwnerPosts(boolean refresh, boolean withLoading, final int index) {
        if (withLoading) {
            view.showLoading();
        }
        int[] tagCount = {0};
        Map<String, String> online = new HashMap<>();
        // IsOnline is 1 here and 0 in loadMoreOwnerPosts, and that flag is the only difference
        // between the two requests. Index 20, for example, sends FirstIndex "20" with Count "10".
        online.put("IsOnline", "1");
        online.put("FirstIndex", index + "");
        online.put("Count", "10");
        addSubscription(ApiService.getOwnerPosts(online).subscribe(result ->
                onOnlineList(withLoading, refresh, tagCount, result), throwable -> onOnlineListError(withLoading, refresh, throwable)));
    }

    private void onOnlineList(boolean withLoading, boolean refresh, int[] tagCount, ApiResponse result) {
        if (withLoading) {
            view.dismissLoading();
        }
        // refresh is passed unchanged to the view on both the success and error paths.
        view.showOwnerPosts((List) result.getResult(), refresh, tagCount[0]);
    }

    private void onOnlineListError(boolean withLoading, boolean refresh, Throwable throwable) {
        if (withLoading) {
            view.dismissLoading();
        }
        // Failure sends a null list with a count of 0.
        view.showOwnerPosts(null, refresh, 0);
        throwable.printStackTrace();
    }

    @Override
    public void loadMoreOwnerPosts(boolean append, boolean withLoading, int index) {
        if (withLoading) {
            view.showLoading();
        }
        int[] tagCount = {0};
        Map<String, String> offline = new HashMap<>();
        // This is the loadOwnerPosts request with IsOnline set to 0; results go to
        // showMoreOwnerPosts, with append passed through.
        offline.put("IsOnline", "0");
        offline.put("FirstIndex", index + "");
        offline.put("Count", "10");
        addSubscription(ApiService.getOwnerPosts(offline).subscribe(result ->
                        onOfflineList(withLoading, append, tagCount, result),
                throwable -> onOfflineListError(withLoading, append, throwable)));
    }

    private void onOfflineList(boolean withLoading, boolean append, int[] tagCount, ApiResponse result) {
        if (withLoading) {
            view.dismissLoading();
        }
        view.showMoreOwnerPosts((List) result.getResult(), append, tagCount[0]);
    }

    private void onOfflineListError(boolean withLoading, boolean append, Throwable throwable) {
        if (withLoading) {
            view.dismissLoading();
        }
        // Failure sends a null list with a count of 0.
        view.showMoreOwnerPosts(null, append, 0);
        throwable.printStackTrace();
    }

    @Override
    public void submitOwnerPost(Dialog dialog, Map<String, String> request) {
        addSubscription(ApiService.submitUserInfo(request)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiTransformers.LoginExpiryAction<BaseSingleResult<UserInfoBean>>() {
                    @Override
                    public void handleResult(BaseSingleResult<UserInfoBean> bean) {
                        onUserInfoLoaded(bean);
                    }

                    private void onUserInfoLoaded(BaseSingleResult<UserInfoBean> userInfoBeanBaseSingleResult) {
                        // A null Result leaves the dialog open and the view untouched; only a
                        // non-null Result closes the dialog and shows the user info.
                        if (userInfoBeanBaseSingleResult.Result != null) {
                            dialog.dismiss();
                            view.showUserInfo(userInfoBeanBaseSingleResult);
                        }
                    }
                }, e -> onSubmitError(dialog, e)));
    }

    private void onSubmitError(Dialog dialog, Throwable throwable) {
        throwable.printStackTrace();
        // On error the dialog is closed and the view gets null.
        dialog.dismiss();
        view.showUserInfo(null);
    }
}
