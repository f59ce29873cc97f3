package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.presenter.ErrorView;

/**
 * Declares no methods of its own. Implementations have only the inherited ones.
 */
public interface ReservedContract {
    interface View2 extends ErrorView {

    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {


    }
}
