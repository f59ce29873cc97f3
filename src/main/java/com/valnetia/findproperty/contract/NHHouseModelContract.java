/*
 * Pairs a presenter that loads by project id, a single entry by message id, or a list from a
 * string parameter map with a view that shows an NHHouseModelDetailBean or a message.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.api.bean.NHHouseModelDetailBean;
import com.valnetia.findproperty.presenter.ErrorView;

import java.util.Map;

public interface NHHouseModelContract {

    interface View2 extends ErrorView {
        void showHouseModelDetail(NHHouseModelDetailBean result);
        void showMessage(String info);
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {
        void loadByProjectId(String newHouseId);
        void loadHouseModel(String msgId);
        void loadHouseModelList(Map<String, String> modelParam);
    }
}
