/*
 * Reads and writes filter flags through ApiService and turns the Integer that each call returns
 * into an enabled state on the view. Each public method starts one request and registers its
 * Subscription with addSubscription. loadFilterOptions and changeFilterPage also show a loading
 * indicator before the request and dismiss it on both the success and the error path. All four
 * methods report errors through view.showError with text from ApiErrors.
 */
package com.valnetia.findproperty.presenter2;

import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.FilterContract;
import com.valnetia.findproperty.utils.ApiTransformers;

import java.util.Map;

import rx.Subscription;

public class FlagPresenter extends BasePresenter<FilterContract.View2> implements FilterContract.Presenter {

    @Override
    public void loadFilterItem(String type) {
        Subscription subscription = ApiService.queryFlag(type)
                .subscribe(flag -> queryFlagSuccess(flag),
                        e -> onFlagQueryError(e));
        addSubscription(subscription);
    }

    private void queryFlagSuccess(Integer flag) {
        // Zero enables the sale filter; any other value, e.g. 1, disables it.
        view.setSaleFilterEnabled(flag == 0);
    }

    private void onFlagQueryError(Throwable e) {
        view.showError(ApiErrors.getErrorMessage(e));
    }

    @Override
    public void saveFilter(String type, String data) {
        Subscription subscription = ApiService.setFlag(type, data)
                .subscribe(flag -> setFlagSuccess(flag),
                        e -> onFlagUpdateError(e));
        addSubscription(subscription);
    }

    private void setFlagSuccess(Integer flag) {
        // The returned flag sets the rent filter by the same rule: 0 enables it, anything else
        // disables it.
        view.setRentFilterEnabled(flag == 0);
    }

    private void onFlagUpdateError(Throwable e) {
        view.showError(ApiErrors.getErrorMessage(e));
    }

    @Override
    public void loadFilterOptions(Map<String, String> params) {
        view.showLoading();
        Subscription subscription = ApiService.setFlags(params)
                .subscribe(new ApiTransformers.LoginExpiryAction<Integer>() {
                    @Override
                    public void handleResult(Integer flag) {
                        view.dismissLoading();
                        view.setDealFilterEnabled(flag == 0);
                    }
                }, e -> onSubmitMapError(e));
        addSubscription(subscription);

    }

    private void onSubmitMapError(Throwable e) {
        view.dismissLoading();
        view.showError(ApiErrors.getErrorMessage(e));
    }

    @Override
    public void changeFilterPage(String page, int type) {
        view.showLoading();
        Subscription subscription = ApiService.setPageFlag(page, type)
                .subscribe(flag -> setPageFlagSuccess(flag),
                        e -> onSetFlagError(e));
        addSubscription(subscription);
    }

    private void setPageFlagSuccess(Integer flag) {
        view.dismissLoading();
        // The returned flag is not examined, so any success enables the new filter.
        view.setNewFilterEnabled(true);
    }

    private void onSetFlagError(Throwable e) {
        view.dismissLoading();
        view.showError(ApiErrors.getErrorMessage(e));
    }

}
