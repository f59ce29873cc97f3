package com.valnetia.findproperty.presenter.contract;

import com.valnetia.findproperty.api.bean.NHProjectCommentBean;
import com.valnetia.findproperty.presenter.ErrorView;

/**
 * Contract of the page that lists all comments of a new-house project.
 */
public interface NewHouseCommentsContract {

    interface View extends ErrorView {
        /**
         * One page of comments; null when the page could not be loaded.
         */
        void onCommentsLoaded(NHProjectCommentBean bean);

        /**
         * isSuccess says whether the server took the like (or unlike) of the comment at position.
         */
        void onLikeResult(boolean isSuccess, int position);

        /**
         * The agent's phone number; null when it could not be loaded.
         */
        void onStaffPhoneLoaded(String phone);
    }
}
