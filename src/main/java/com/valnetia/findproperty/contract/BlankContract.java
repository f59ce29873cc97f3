/*
 * Declares a view and presenter pair with no members beyond their parent interfaces.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.presenter.ErrorView;

public interface BlankContract {
    interface View2 extends ErrorView{

    }
    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2>{

    }
}
