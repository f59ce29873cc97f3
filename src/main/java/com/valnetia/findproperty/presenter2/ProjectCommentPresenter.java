/*
 * Loads project comments, toggles a comment's like and fetches a project's 400 text, reporting
 * each outcome to the view. Unsuccessful responses and thrown errors both collapse to null or
 * false, so the view cannot tell a server refusal from a network error. Only the text request
 * brackets itself with showLoading and dismissLoading.
 */
package com.valnetia.findproperty.presenter2;

import com.valnetia.findproperty.api.bean.NHLikedBean;
import com.valnetia.findproperty.api.bean.NHLikedCommentRequest;
import com.valnetia.findproperty.api.bean.NHObjectResponse;
import com.valnetia.findproperty.api.bean.NHProjectCommentBean;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.NHProjectCommentContract;

import java.util.Map;

import rx.Subscription;

public class ProjectCommentPresenter extends BasePresenter<NHProjectCommentContract.View2> implements NHProjectCommentContract.Presenter {
    @Override
    public void submitComment(Map<String, String> params) {
        Subscription s = ApiService.getProjectComments(params).subscribe(this::onCommentsFetched, this::onCommentsFetchError);
        addSubscription(s);
    }

    private void onCommentsFetched(NHObjectResponse<NHProjectCommentBean> response) {
        if (response.isSuccess()) {
            view.showComment(response.getContent());
        } else {
            view.showComment(null);
        }
    }

    private void onCommentsFetchError(Throwable throwable) {
        throwable.printStackTrace();
        view.showComment(null);
    }

    @Override
    public void likeComment(NHLikedCommentRequest request, int position) {
        // The position is captured by both lambdas so the result is matched back to the row that
        // was tapped; e.g. liking row 3 ends in showLikeResult(..., 3) whichever callback runs.
        Subscription s = ApiService.likeComment(request).subscribe(response -> this.onLikeComment(position, response), throwable -> this.onLikeCommentError(position, throwable));
        addSubscription(s);
    }

    private void onLikeComment(int position, NHObjectResponse<NHLikedBean> response) {
        if (response.isSuccess()) {
            // A successful response reports the server's liked flag rather than assuming the
            // toggle took effect; any unsuccessful or failed call reports false for that row.
            view.showLikeResult(response.getContent().isLiked(), position);
        } else {
            view.showLikeResult(false, position);
        }
    }

    private void onLikeCommentError(int position, Throwable throwable) {
        throwable.printStackTrace();
        view.showLikeResult(false, position);
    }

    @Override
    public void loadByProjectId(String projectId) {
        // Loading is shown before the request starts and both callbacks dismiss it first, so the
        // indicator is cleared on success, on server failure and on error alike.
        view.showLoading();
        Subscription s = ApiService.getProject400Phone(projectId).subscribe(this::onTextFetched, this::onTextFetchError);
        addSubscription(s);
    }

    private void onTextFetched(NHObjectResponse<String> response) {
        view.dismissLoading();
        if (response.isSuccess()) {
            view.showMessage(response.getContent());
        } else {
            view.showMessage(null);
        }
    }

    private void onTextFetchError(Throwable throwable) {
        view.dismissLoading();
        throwable.printStackTrace();
        view.showMessage(null);
    }
}
