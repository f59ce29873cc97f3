/*
 * Pairs a comment presenter with its view: liking takes a request and an int position, submitting
 * takes a string map, and loading takes a project id.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.api.bean.NHLikedCommentRequest;
import com.valnetia.findproperty.api.bean.NHProjectCommentBean;
import com.valnetia.findproperty.presenter.ErrorView;

import java.util.Map;

/**
 * Contract for project comment screen.
 */
public interface NHProjectCommentContract {

    interface View2 extends ErrorView {
        void showComment(NHProjectCommentBean result);

        void showLikeResult(boolean b, int position);

        void showMessage(String info);
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {
        /**
         * The position here has the same int type as the position in the view's showLikeResult.
         */
        void likeComment(NHLikedCommentRequest likeParam, int position);

        void submitComment(Map<String, String> submitParam);

        void loadByProjectId(String newHouseId);
    }
}
