/*
 * Couples a presenter that submits an InsertIntentionsRequest with a view whose own single method
 * is a done callback, next to the ErrorView members.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.api.bean.InsertIntentionsRequest;
import com.valnetia.findproperty.presenter.ErrorView;

public interface AppointmentContract {
    interface View2 extends ErrorView {
        void onAppointmentDone();
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {
        void submitAppointment(InsertIntentionsRequest request);

    }
}
