/*
 * Binds a presenter that loads the staff list from a string map or by project id to a view that
 * shows an NHProectStaffListBean or a message string.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.api.bean.NHProectStaffListBean;
import com.valnetia.findproperty.presenter.ErrorView;

import java.util.Map;

/**
 * Contract for project staff screen.
 */
public interface NHProjectStaffContract {

    interface View2 extends ErrorView {
        void showStaffList(NHProectStaffListBean result);

        void showMessage(String info);
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {
        void loadStaffList(Map<String, String> staffParam);

        void loadByProjectId(String newHouseId);
    }
}
