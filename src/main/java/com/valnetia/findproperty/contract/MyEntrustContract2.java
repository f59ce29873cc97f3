/*
 * Pairs a presenter that loads one entrust by adviser and entrust id and shares it through an
 * Activity with share words, with a view that shows a MyEntrustBo.
 */
package com.valnetia.findproperty.contract;

import android.app.Activity;

import com.valnetia.findproperty.api.bean.MyEntrustBo;
import com.valnetia.findproperty.presenter.ErrorView;

public interface MyEntrustContract2 {
    interface View2 extends ErrorView {
        void showEntrust(MyEntrustBo myEntrustBoList);
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {
        void loadEntrust(String adviserId, String entrustId);
        void shareEntrust(Activity activity,String adviserId,String houseId, String shareWords);
    }
}
