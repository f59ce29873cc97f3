/*
 * Loads two things for the ad-image view: the current user's count, passed to showAdIndex, and a
 * recent list, passed unchanged to showAdImages.
 */
package com.valnetia.findproperty.presenter2;

import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.AdImageContract;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserSession;

import java.util.ArrayList;

public class HomeInfoPresenter extends BasePresenter<AdImageContract.View2>
        implements AdImageContract.Presenter {
    @Override
    public void loadAdImages() {
        addSubscription(ApiService.getUserCount(
                UserSession.getInstance().getUserId())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showUserCount,this::onUserCountError)
        );
    }

    private void showUserCount(Integer userCount){
        mView.showAdIndex(userCount);
    }

    /**
     * Only the count request reports failure to the user, dismissing loading and showing a retry
     * message; a recent-list failure is only printed.
     */
    private void onUserCountError(Throwable throwable){
        throwable.printStackTrace();
        mView.dismissLoading();
        mView.showError("连接服务器失败，请稍后再试");
    }

    @Override
    public void refreshAdImages() {
        // Adds no scheduler, unlike loadAdImages.
        addSubscription(ApiService.getRecentList()
                .subscribe(this::showRecentList,HomeInfoPresenter::logListError)
        );
    }

    private void showRecentList(ArrayList infoBeans){
        mView.showAdImages(infoBeans);
    }

    private static void logListError(Throwable throwable){
        throwable.printStackTrace();
    }
}
