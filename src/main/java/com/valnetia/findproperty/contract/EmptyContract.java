/*
 * Declares a view and presenter pair that add no members beyond the ErrorView and Presenter bases.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.presenter.ErrorView;

/**
 * Contract for empty screen.
 */
public interface EmptyContract {

    interface View2 extends ErrorView {
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {
    }
}
