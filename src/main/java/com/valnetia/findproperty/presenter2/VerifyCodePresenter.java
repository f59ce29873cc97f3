/*
 * Runs a phone verification flow: sending a code with a countdown, checking the entered code, then
 * checking the mobile number, plus a user-level check. checkVerify starts a once-per-second
 * countdown and requests the code at the same time. submitVerify shows loading, and every outcome
 * dismisses it. A rejected code or an error shows a message and calls showVerifyResult, while
 * status 0 goes on to checkMobile, whose Boolean drives setVerifyEnabled.
 */
package com.valnetia.findproperty.presenter2;

import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.entity.result.BaseLoginResult;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.NHVerifyContract;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserSession;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;

public class VerifyCodePresenter extends BasePresenter<NHVerifyContract.View2> implements NHVerifyContract.Presenter {
    @Override
    public void refreshVerify() {
        view.showLoading();
        addSubscription(ApiService.getUserLevel(UserSession.getInstance().getUserId())
                .compose(RxSchedulers.<Integer>applySchedulers())
                .subscribe(this::onUserLevel, this::onUserLevelError));
    }

    private void onUserLevel(int level){
        view.dismissLoading();
        // Levels below 5 show progress and 5 or above hide it.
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
    public void checkVerify(int totalSeconds, String mobile) {
        // interval waits 1 second and then emits 0, 1, 2 and so on. take stops after totalSeconds
        // ticks, and map turns tick n into totalSeconds minus n. For 60 the view therefore sees 60
        // down to 1, never 0.
        addSubscription(Observable.interval(1, 1, TimeUnit.SECONDS)
                .take(totalSeconds)
                .map(aLong -> totalSeconds - aLong) //计算倒计时
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showCountdown, VerifyCodePresenter::onCountdownError));
        // The code request is sent right away, not after the countdown; the two run independently.
        loadVerifyCode(mobile);
    }

    private static void onCountdownError(Throwable throwable){
        throwable.printStackTrace();
    }

    private void showCountdown(long seconds){
        view.showCountdown(seconds);
    }

    @Override
    public void loadVerifyCode(String mobile) {
        // onCompleted is empty, so only onNext and onError reach the view.
        addSubscription(ApiService.sendVerifyCode(mobile).subscribe(new Subscriber<BaseLoginResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.showError("连接服务器失败，请稍后再试");
            }

            @Override
            public void onNext(BaseLoginResult loginResult) {
                showCodeSent(loginResult);
            }

            private void showCodeSent(BaseLoginResult loginResult) {
                // The text reads "verification code sent" and goes through showError; the result's
                // content is not inspected.
                view.showError("验证码已发送");
            }
        }));
    }

    @Override
    public void submitVerify(String mobile, String code) {
        view.showLoading();
        addSubscription(ApiService.checkVerifyCode(mobile, code).subscribe(status ->
                        onVerifyResult(mobile, status), this::onVerifyError));
    }

    private void onVerifyResult(String mobile, Integer status) {
        // Status 0 is the only accepted value. It moves on to checkMobile and keeps loading shown
        // until that call ends.
        if (status == 0) {
            addSubscription(ApiService.checkMobile(mobile).subscribe(verified -> onVerifiedAccount(verified), throwable -> {
                        throwable.printStackTrace();
                        view.dismissLoading();
                        // A failed mobile check disables verification without showing a message.
                        view.setVerifyEnabled(false);
                    }));
        } else {
            view.dismissLoading();
            // The text reads "verification code check failed".
            view.showError("验证码校验失败");
            view.showVerifyResult();
        }
    }

    private void onVerifiedAccount(Boolean verified) {
        if (verified) {
            view.setVerifyEnabled(true);
        } else {
            view.setVerifyEnabled(false);
        }
        view.dismissLoading();
    }

    private void onVerifyError(Throwable throwable){
        throwable.printStackTrace();
        view.dismissLoading();
        // The text reads "wrong verification code".
        view.showError("验证码错误");
        view.showVerifyResult();
    }
}
