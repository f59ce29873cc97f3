/*
 * Pairs a presenter that saves an InsertCompareBean with a View2 that adds nothing beyond
 * ErrorView.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.api.bean.InsertCompareBean;
import com.valnetia.findproperty.presenter.ErrorView;

public interface InsertCompareContract {

    interface View2 extends ErrorView {
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {
        void saveCompare(InsertCompareBean compareBean);
    }
}
