/*
 * Pairs a verification presenter with its view. The presenter loads a code for a phone, submits
 * phone and code, and checks with an int timer and a result string. The view toggles enabling and
 * shows a long countdown, progress and the result.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.presenter.ErrorView;

/**
 * Contract for new house verify screen.
 */
public interface NHVerifyContract {

    interface View2 extends ErrorView {

        void setVerifyEnabled(boolean enabled);

        void showCountdown(long countdown);

        void hideProgress();

        void showProgress();

        void showVerifyResult();
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {

        void refreshVerify();

        void checkVerify(int timer, String result);

        void loadVerifyCode(String phone);

        void submitVerify(String phone, String code);
    }
}
