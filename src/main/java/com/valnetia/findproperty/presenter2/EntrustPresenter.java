/*
 * Drives an entrust-post screen through its view. Each public method builds request data,
 * subscribes to one ApiService call through the base presenter's addSubscription, and sends the
 * result or error to a private handler that calls back into the view. Only the detail load joins
 * two calls: follow news and property news are merged into one list, sorted newest first and shown
 * as tab 0. Other loads pass a tab number, album or Intent through unchanged, so the view can tell
 * which request a callback answers. Several failures are only printed, and the view gets no
 * callback for them.
 */
package com.valnetia.findproperty.presenter2;

import android.content.Intent;

import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.EntrustPostActiveBo;
import com.valnetia.findproperty.api.bean.TradeEventResponse;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.entity.bean.StaffListBean;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.EntrustPostContract;
import com.valnetia.findproperty.utils.DateUtils;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.widgets.EnstrustPostActive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class EntrustPresenter extends BasePresenter<EntrustPostContract.View2> implements EntrustPostContract.Presenter {
    /**
     * 房源动态
     */
    @Override
    public void loadPostDetail(String propertyId) {
        // Loading is shown before the requests, and only the combined stream's success and error
        // handlers dismiss it.
        view.showLoading();
        Map<String, String> followParams = new HashMap<>();
        followParams.put("UserID", UserSession.getInstance().getUserId());
        followParams.put("PropertyId", propertyId);

        Map<String, String> fyParams = new HashMap<>();
        fyParams.put("UserID", UserSession.getInstance().getUserId());
        fyParams.put("PropertyId", propertyId);
        // Only the property news request sends a NewsType, fixed at 1. The follow request has the
        // same user and property keys without it.
        fyParams.put("NewsType", "1");

        // combineLatest emits nothing until each request has emitted once, then merges the latest
        // pair. An error from either request goes to logMergeError.
        addSubscription(Observable
                .combineLatest(ApiService.getFollowNews(followParams),
                        ApiService.getPropertyNews(fyParams),
                        (followBean, fyBean) -> mergeResponses(followBean, fyBean))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        data -> showMergedList(data),
                        e -> logMergeError(e)));
    }
    /**
     * 合并跟进和房源动态
     */
    private static List<EntrustPostActiveBo> mergeResponses(ApiResponse<List<EntrustPostActiveBo>> followBean,
                                                            ApiResponse<List<EntrustPostActiveBo>> fyBean) {
        // A null result counts as missing. If one side is null the other list is returned as is,
        // and if both are null a new empty list is returned, so the view never gets null from this
        // path.
        if (followBean.getResult() == null && fyBean.getResult() != null) {
            return fyBean.getResult();
        } else if (followBean.getResult() != null && fyBean.getResult() == null) {
            return followBean.getResult();
        } else if (followBean.getResult() != null && fyBean.getResult() != null) {
            // The property items are appended to the follow response's own list, so that list is
            // changed and returned rather than copied.
            followBean.getResult().addAll(fyBean.getResult());
            Collections.sort(
                    followBean.getResult(),
                    (bo1, bo2) -> compareByDateTime(bo1, bo2));
            return followBean.getResult();
        } else {
            return new ArrayList<>();
        }
    }
    /**
     * 对结果按时间排序
     */
    private static int compareByDateTime(EntrustPostActiveBo bo1, EntrustPostActiveBo bo2) {
        // Subtracting bo1's time from bo2's sorts newest first. With bo1 at 10:00:00 and bo2 at
        // 11:00:00 the difference is positive, so bo1 goes after bo2. Long.signum keeps the sign
        // even when the difference is too large for an int cast.
        long cost = DateUtils.parseTime(bo2.getDateTime(), "yyyy-MM-dd HH:mm:ss")
                - DateUtils.parseTime(bo1.getDateTime(), "yyyy-MM-dd HH:mm:ss");
        //sort 只需要正负号
        return Long.signum(cost);
    }

    private void showMergedList(List<EntrustPostActiveBo> data) {
        view.dismissLoading();
        // The merged list always goes to tab 0.
        view.showPostList(data, 0);
    }

    /**
     * On failure the loading indicator is dismissed and the error printed, but the view gets no
     * list.
     */
    private void logMergeError(Throwable e) {
        view.dismissLoading();
        e.printStackTrace();
    }

    /**
     * 按类型加载房源动态
     */
    @Override
    public void loadPostPage(String propertyId, String type, int tab) {
        Map<String, String> params = new HashMap<>();
        params.put("UserID", UserSession.getInstance().getUserId());
        params.put("PropertyId", propertyId);
        // The caller's type string is sent as NewsType exactly as given.
        params.put("NewsType", type);
        addSubscription(
                ApiService.getNewsByType(params)
                        .subscribe(
                                data -> showNews(tab, data),
                                e -> showNewsError(tab, e)));
    }

    private void showNews(int tab, List<EntrustPostActiveBo> data) {
        view.showPostList(data, tab);
    }

    /**
     * Errors reach the view as a null list for the same tab.
     */
    private void showNewsError(int tab, Throwable e) {
        view.showPostList(null, tab);
        e.printStackTrace();
    }

    @Override
    public void uploadActiveImage(EnstrustPostActive album, String staffTel) {
        addSubscription(ApiService.getStaffList(staffTel)
                .subscribe(
                        data -> showStaffTel(album, data),
                        e -> logStaffError(e)));
    }

    private void showStaffTel(EnstrustPostActive album, StaffListBean list) {
        // A null staff list is ignored. Otherwise only getStaff400Tel reaches the view, paired
        // with the album passed into the call.
        if (list != null) view.showUploadResult(album, list.getStaff400Tel());
    }

    private static void logStaffError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void deleteActiveImage(EnstrustPostActive album, String pdId) {
        // The agent list is fetched by pdId and handed to the view with the album. Errors are only
        // printed.
        addSubscription(ApiService.getAgentList(pdId)
                        .subscribe(
                                data -> showAgents(album, data),
                                e -> logAgentError(e)));
    }

    private void showAgents(EnstrustPostActive album, List list) {
        view.showActiveImages(album, list);
    }

    private static void logAgentError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void saveActiveFromIntent(Intent activeIntent, Map<String, String> activeSolr) {
        addSubscription(ApiService.submitActive(activeSolr)
                .subscribe(
                        data -> handleSubmitResult(activeIntent, data),
                        e -> handleSubmitError(activeIntent, e)));
    }

    private void handleSubmitResult(Intent intent, ApiResponse data) {
        // Only a result number of -1 counts as failure. Any other value, including 0, is reported
        // as success with the server's message.
        if (data.getResultNo() != -1) {
            view.showIntentResult(intent, true, data.getMessage());
        } else {
            view.showIntentResult(intent, false, data.getMessage());
        }
    }

    private void handleSubmitError(Intent intent, Throwable e) {
        // Transport errors are reported as failure with a fixed message in place of a server one.
        view.showIntentResult(intent, false, "网络连接失败，请稍后再试");
        e.printStackTrace();
    }

    @Override
    public void loadActiveList(Map<String, String> requestParams) {
        view.showLoading();
        addSubscription(
                ApiService.postFollow(requestParams)
                        .subscribe(
                                data -> onFollowDone(data),
                                e -> onFollowError(e)));
    }

    /**
     * The returned number is ignored. Success is reported through onRequestFailed with true and no
     * throwable, and failure with false and the error.
     */
    private void onFollowDone(Integer data) {
        view.dismissLoading();
        view.onRequestFailed(true, null);
    }

    private void onFollowError(Throwable e) {
        view.onRequestFailed(false, e);
        view.dismissLoading();
    }

    @Override
    public void submitPost(String post) {
        // The post string is sent as is and the trade event response goes to the view. Errors are
        // only printed.
        addSubscription(ApiService.getTradeEvent(post)
                .subscribe(
                        data -> showTradeEvent(data),
                        e -> logEventError(e)));
    }

    private void showTradeEvent(TradeEventResponse data) {
        view.showTradeEvent(data);
    }

    private static void logEventError(Throwable e) {
        e.printStackTrace();
    }
}
