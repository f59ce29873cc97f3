/*
 * Fetches two server payloads for a view. startUpdate loads app update info and passes it to
 * showUpdate. checkUpdate loads advert data and passes it to showAd, replacing incomplete adverts
 * with null. Each Subscription goes to addSubscription from BasePresenter. Results reach the view
 * through the inherited view field, so the view must be attached before either call.
 */
package com.valnetia.findproperty.presenter2;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.AppAdBo;
import com.valnetia.findproperty.api.bean.AppUpdateBo;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.AppUpdateContract;
import com.orhanobut.logger.Logger;

public class AppUpdatePresenter extends BasePresenter<AppUpdateContract.View2>
        implements AppUpdateContract.Presenter {

    @Override
    public void startUpdate() {

        // The error handler is static and only logs the ApiErrors message, so a failed update
        // check never reaches the view.
        addSubscription(ApiService.getAppUpdate().subscribe(
                appUpdateBo -> {
                    onAppUpdateLoaded(appUpdateBo);
                },
                AppUpdatePresenter::onAppUpdateError));
    }

    private void onAppUpdateLoaded(AppUpdateBo appUpdateBo) {
        view.showUpdate(appUpdateBo);
    }

    private static void onAppUpdateError(Throwable throwable) {
        String message = ApiErrors.getErrorMessage(throwable);
        Logger.e(message);
    }

    @Override
    public void checkUpdate(AppCompatActivity activity) {

        addSubscription(ApiService.getAppAd().subscribe(
                appAdBo -> {
                    onAdLoaded(appAdBo);
                },
                throwable -> {
                    onAdError(throwable);
                })
        );
    }

    private void onAdLoaded(AppAdBo appAdBo) {
        if (appAdBo != null) {
            // A non-null advert missing either URL is shown as null, so the view gets the same
            // signal as for a null advert, which falls through to showAd(null).
            if (TextUtils.isEmpty(appAdBo.getAdvertUrl())
                    || TextUtils.isEmpty(appAdBo.getImgUrl())) {
                view.showAd(null);
                return;
            }
        }
        view.showAd(appAdBo);
    }

    private void onAdError(Throwable throwable) {
        String message = ApiErrors.getErrorMessage(throwable);
        // Network failures are not reported to the user here
        if (!"网络连接失败，请检查网络!".equals(message)) {
            view.showError(message);
        }
    }
}
