/*
 * Submits an appointment through the insert-intentions API, then hides loading, tells the view it
 * is done, and posts the same two RxBus events as HousePresenter2's intention submission.
 */
package com.valnetia.findproperty.presenter2;

import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.InsertIntentionsRequest;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.entity.misc.StatusEvent;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.AppointmentContract;
import com.valnetia.findproperty.utils.ApiTransformers;
import com.valnetia.findproperty.utils.RxBus;

public class IntentionPresenter extends BasePresenter<AppointmentContract.View2> implements AppointmentContract.Presenter {
    @Override
    public void submitAppointment(InsertIntentionsRequest request) {
        view.showLoading();
        addSubscription(ApiService.insertIntentions(request)
                .subscribe(new ApiTransformers.LoginExpiryAction<Long>() {
                    @Override
                    public void handleResult(Long id) {
                        view.dismissLoading();
                        view.onAppointmentDone();

                        // Posted after onAppointmentDone, so the view is updated before other
                        // subscribers react.
                        RxBus.getInstance().post(new EventMessage(107));
                        RxBus.getInstance().post(new StatusEvent(121, "1"));
                    }
                }, this::onSubmitIntentionError));
    }

    /**
     * 提交意向出错
     * */
    private void onSubmitIntentionError(Throwable throwable) {
        // Loading is closed before the error is shown, so the indicator never stays up after a
        // failure.
        view.dismissLoading();
        view.showError(ApiErrors.getErrorMessage(throwable));
    }
}
