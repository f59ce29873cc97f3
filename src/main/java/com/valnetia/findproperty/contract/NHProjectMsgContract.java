/*
 * Pairs a presenter that loads project messages from a string parameter map with a view that shows
 * the resulting NHProjectMsgBean.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.api.bean.NHProjectMsgBean;
import com.valnetia.findproperty.presenter.ErrorView;

import java.util.Map;

public interface NHProjectMsgContract {

    interface View2 extends ErrorView {
        void showProjectMsg(NHProjectMsgBean result);
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {
        void loadProjectMsgs(Map<String, String> msgParam);
    }
}
