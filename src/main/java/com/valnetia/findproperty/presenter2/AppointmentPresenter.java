/*
 * Sends an appointment request for a view and shows a loading state until the server replies with
 * an Integer or fails. Both paths dismiss loading; a failure shows the ApiErrors message.
 */
package com.valnetia.findproperty.presenter2;

import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.SendAppointmentRequest;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.SendAppointmentContract;

import io.rong.eventbus.EventBus;

public class AppointmentPresenter
        extends BasePresenter<SendAppointmentContract.View2>
        implements SendAppointmentContract.Presenter {

    @Override
    public void sendAppointment(SendAppointmentRequest request) {

        view.showLoading();

        addSubscription(ApiService.sendAppointment(request).subscribe(integer -> {
            onAppointmentSent(integer);
        } , throwable -> {
            onAppointmentError(throwable);
        }));
    }

    private void onAppointmentSent(Integer integer) {
        view.dismissLoading();
        // A reply of 0 enables sending and any other value disables it, for example 1 gives false.
        // Every reply also posts EventMessage(100) on the default EventBus for other subscribers.
        view.setSendEnabled(integer == 0);
        EventBus.getDefault().post(new EventMessage(100));
    }

    private void onAppointmentError(Throwable throwable) {
        view.dismissLoading();
        view.showError(ApiErrors.getErrorMessage(throwable));
    }
}
