/*
 * Binds a timer presenter (start, stop, reset) to a view that toggles a button, shows a remaining
 * Long value and receives a timeout call.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.presenter.MvpView;

/**
 * Contract for common timer screen.
 */
public interface CommonTimerContract {

    interface View2 extends MvpView {
        void setButtonEnabled(boolean enabled);

        void showRemaining(Long aLong);

        void onTimeout();
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {
        void startTimer();

        void stopTimer();

        void resetTimer();
    }
}
