package com.valnetia.findproperty.presenter.impl;

import android.content.Context;
import android.os.Bundle;

import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.NHLikedBean;
import com.valnetia.findproperty.api.bean.NHLikedCommentRequest;
import com.valnetia.findproperty.api.bean.NHObjectResponse;
import com.valnetia.findproperty.api.bean.NHProjectCommentBean;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.presenter.contract.NewHouseCommentsContract;

import java.util.HashMap;

/**
 * Presenter of the all-comments page of a new-house project: pages of comments, likes, and the
 * phone number of the agent behind a comment.
 */
public class NewHouseCommentsPresenter extends BasePresenter<NewHouseCommentsContract.View> {

    /**
     * params: id (project), pageIndex, signId.
     */
    public void loadComments(HashMap<String, String> params) {
        addSubscription(ApiService.getProjectComments(params)
                .subscribe(this::onCommentsLoaded, this::onCommentsError));
    }

    private void onCommentsLoaded(NHObjectResponse<NHProjectCommentBean> response) {
        if (view == null) {
            return;
        }
        if (response != null && response.isSuccess()) {
            view.onCommentsLoaded(response.getContent());
        } else {
            view.onCommentsLoaded(null);
        }
    }

    private void onCommentsError(Throwable e) {
        if (view == null) {
            return;
        }
        view.onCommentsLoaded(null);
        view.showError(ApiErrors.getErrorMessage(e));
    }

    /**
     * The answer is reported for position, so the page updates the row that was tapped even when
     * several requests finish out of order.
     */
    public void likeComment(NHLikedCommentRequest request, int position) {
        addSubscription(ApiService.likeComment(request)
                .subscribe(response -> onLiked(response, position), e -> onLikeError(e, position)));
    }

    private void onLiked(NHObjectResponse<NHLikedBean> response, int position) {
        if (view != null) {
            view.onLikeResult(response != null && response.isSuccess(), position);
        }
    }

    private void onLikeError(Throwable e, int position) {
        if (view != null) {
            view.onLikeResult(false, position);
        }
    }

    public void loadStaffPhone(String staffNo) {
        view.showLoading();
        addSubscription(ApiService.getProject400Phone(staffNo)
                .subscribe(this::onStaffPhone, this::onStaffPhoneError));
    }

    private void onStaffPhone(NHObjectResponse<String> response) {
        if (view == null) {
            return;
        }
        view.dismissLoading();
        view.onStaffPhoneLoaded(response != null && response.isSuccess() ? response.getContent() : null);
    }

    private void onStaffPhoneError(Throwable e) {
        if (view == null) {
            return;
        }
        view.dismissLoading();
        view.onStaffPhoneLoaded(null);
    }

    /**
     * Same as requireLogin: the one-tap login, or the login screen (opened with reqCode).
     */
    public void startLogin(Context context, Bundle data, LoginCallback2 callback, int reqCode, boolean newActivity) {
        requireLogin(context, data, callback, reqCode, newActivity);
    }
}
