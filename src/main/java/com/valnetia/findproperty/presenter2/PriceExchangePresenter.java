/*
 * Submits a price exchange bean and shows loading until the response or error arrives. The
 * server's result number and message go to the view unchanged.
 */
package com.valnetia.findproperty.presenter2;

import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.PriceExchangeBean;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.PriceExchangeContract;

public class PriceExchangePresenter extends BasePresenter<PriceExchangeContract.View2>
        implements PriceExchangeContract.Presenter {
    @Override
    public void submitPriceExchange(PriceExchangeBean bean) {
        view.showLoading();
        addSubscription(
                ApiService.submitPriceExchange(bean)
                        .subscribe(data -> showExchangeResult(data),
                                e -> logExchangeError(e)));
    }

    private void showExchangeResult(ApiResponse data) {
        view.dismissLoading();
        // No result number is judged success or failure here; the view decides from the raw
        // number.
        view.showExchangeResult(data.getResultNo(), data.getMessage());
    }

    private void logExchangeError(Throwable e) {
        view.dismissLoading();
        // On error the view gets no result call: the loading is dismissed and the error shown.
        e.printStackTrace();
        // The message comes from ApiErrors.getErrorMessage rather than ApiErrors.parse.
        view.showError(ApiErrors.getErrorMessage(e));
    }
}
