/*
 * Pairs a presenter that sends a SendAppointmentRequest with a view whose own single method
 * enables or disables sending.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.api.bean.SendAppointmentRequest;
import com.valnetia.findproperty.presenter.ErrorView;

public interface SendAppointmentContract {
    interface View2 extends ErrorView {
        void setSendEnabled(boolean enabled);
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {
        void sendAppointment(SendAppointmentRequest request);

    }
}
