/*
 * Pairs a presenter that loads by a project id or checks follow state by a project sid with a view
 * that shows message and state strings.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.presenter.ErrorView;

public interface NHFollowContract {

    interface View2 extends ErrorView {
        void showMessage(String info);
        void showFollowState(String state);
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {
        void loadByProjectId(String newHouseId);
        void checkFollow(String projectSid);
    }
}
