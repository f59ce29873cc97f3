/*
 * Binds a presenter that loads by project id or by a string parameter map to a view that shows an
 * NHGoldStaffBean result or a message string.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.api.bean.NHGoldStaffBean;
import com.valnetia.findproperty.presenter.ErrorView;

import java.util.Map;

public interface NHGoldStaffContract {

    interface View2 extends ErrorView {
        void showGoldStaff(NHGoldStaffBean result);
        void showMessage(String info);
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {
        void loadByProjectId(String newHouseId);
        void loadGoldStaffList(Map<String, String> staffParam);
    }
}
