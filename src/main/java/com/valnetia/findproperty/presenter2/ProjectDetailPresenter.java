/*
 * Drives the project detail screen: each public method starts one request through ApiService,
 * registers its Subscription with addSubscription and routes the outcome to one view method. Most
 * callback pairs follow one rule: the success callback forwards getContent when isSuccess is true
 * and null otherwise, and the error callback prints the trace and forwards null, so the view
 * methods must treat null as failure. Two methods chain requests with flatMap: loadHouseModels
 * feeds union info into a share-count call, and submitMessage fetches a 400 number before sending
 * a message. Requests are independent of each other, so their results may reach the view in any
 * order.
 */
package com.valnetia.findproperty.presenter2;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.valnetia.findproperty.api.ServerException;
import com.valnetia.findproperty.api.bean.MultiMessageBean;
import com.valnetia.findproperty.api.bean.NHBarrageBean;
import com.valnetia.findproperty.api.bean.NHBestStaffBean;
import com.valnetia.findproperty.api.bean.NHCollectRequest;
import com.valnetia.findproperty.api.bean.NHCollectedBean;
import com.valnetia.findproperty.api.bean.NHDetailBean;
import com.valnetia.findproperty.api.bean.NHImageListBean;
import com.valnetia.findproperty.api.bean.NHLikedBean;
import com.valnetia.findproperty.api.bean.NHLikedCommentRequest;
import com.valnetia.findproperty.api.bean.NHListResponse;
import com.valnetia.findproperty.api.bean.NHObjectResponse;
import com.valnetia.findproperty.api.bean.NHPrintFootRequest;
import com.valnetia.findproperty.api.bean.NHProectStaffListBean;
import com.valnetia.findproperty.api.bean.NHProjectActiveBean;
import com.valnetia.findproperty.api.bean.NHProjectCommentBean;
import com.valnetia.findproperty.api.bean.NHProjectMsgBean;
import com.valnetia.findproperty.api.bean.NHRecommentProject;
import com.valnetia.findproperty.api.bean.NHSMSRequest;
import com.valnetia.findproperty.api.bean.NHSubscribeRequest;
import com.valnetia.findproperty.api.bean.NewHouseStaffCar;
import com.valnetia.findproperty.api.bean.ShareByDetailRequestBean;
import com.valnetia.findproperty.api.bean.ShareHousedetailNumRequestBean;
import com.valnetia.findproperty.api.bean.WxUnionInfo;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.entity.bean.QuestRequestBean;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.NHProjectDetailContract;
import com.valnetia.findproperty.utils.UserSession;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;

public class ProjectDetailPresenter extends BasePresenter<NHProjectDetailContract.View2> implements NHProjectDetailContract.Presenter {

    @Override
    public void loadProjectDetail(String projectId) {
        // Detail and images are separate requests, so showDetail and showImages may arrive in
        // either order.
        Subscription s = ApiService.getProjectDetail(projectId).subscribe(this::onDetailFetched, this::onDetailError);
        addSubscription(s);
    }

    private void onDetailFetched(NHObjectResponse<NHDetailBean> response) {
        // A failed response and a thrown error both reach showDetail as null, so the view sees the
        // same value in both cases.
        if (response.isSuccess()) {
            view.showDetail(response.getContent());
        } else {
            view.showDetail(null);
        }
    }

    private void onDetailError(Throwable throwable) {
        view.showDetail(null);
        throwable.printStackTrace();
    }

    @Override
    public void loadProjectImages(String projectId) {
        Subscription s = ApiService.getProjectImages(projectId).subscribe(this::onImagesFetched, this::onImagesError);
        addSubscription(s);
    }

    private void onImagesFetched(NHObjectResponse<NHImageListBean> response) {
        if (response.isSuccess()) {
            view.showImages(response.getContent());
        } else {
            view.showImages(null);
        }
    }

    private void onImagesError(Throwable throwable) {
        throwable.printStackTrace();
        view.showImages(null);
    }

    @Override
    public void subscribeProject(NHSubscribeRequest request, Dialog dialog) {
        // The request and dialog are captured so both callbacks can hand the dialog back to the
        // view and report the subscription type of this exact request.
        Subscription s = ApiService.subscribeProject(request).subscribe(response -> this.onSubscribed(dialog, request, response), throwable -> this.onSubscribeError(dialog, request, throwable));
        addSubscription(s);
    }

    private void onSubscribed(Dialog dialog, NHSubscribeRequest request, NHObjectResponse response) {
        // The raw response is passed through without checking isSuccess, so showSubmitResult must
        // handle an unsuccessful response itself; a thrown error arrives as null instead.
        view.showSubmitResult(response, dialog, request.getSubscriptionType());
    }

    private void onSubscribeError(Dialog dialog, NHSubscribeRequest request, Throwable throwable) {
        throwable.printStackTrace();
        view.showSubmitResult(null, dialog, request.getSubscriptionType());
    }


    @Override
    public void sendSms(NHSMSRequest request) {
        Subscription s = ApiService.sendSms(request).subscribe(this::onSmsSent, this::onSmsError);
        addSubscription(s);
    }

    private void onSmsSent(NHObjectResponse response) {
        // An SMS result is delivered through showDeleteResult: the whole response on completion,
        // null on error.
        view.showDeleteResult(response);
    }

    private void onSmsError(Throwable throwable) {
        throwable.printStackTrace();
        view.showDeleteResult(null);
    }

    @Override
    public void loadProjectMsg(String projectId) {
        // Fetches best-staff data for the project and shows it with showBestStaff, or null on any
        // failure.
        Subscription s = ApiService.getBestStaff(projectId).subscribe(this::onBestStaffFetched, this::onBestStaffError);
        addSubscription(s);
    }

    private void onBestStaffFetched(NHObjectResponse<NHBestStaffBean> response) {
        if (response.isSuccess()) {
            view.showBestStaff(response.getContent());
        } else {
            view.showBestStaff(null);
        }
    }

    private void onBestStaffError(Throwable throwable) {
        throwable.printStackTrace();
        view.showBestStaff(null);
    }

    @Override
    public void loadByProjectId(String projectId) {
        Subscription s = ApiService.getProject400Phone(projectId).subscribe(this::onTextFetched, this::onTextFetchError);
        addSubscription(s);
    }

    private void onTextFetched(NHObjectResponse<String> response) {
        // Loading is dismissed on both paths before the text or null is shown.
        view.dismissLoading();
        if (response.isSuccess()) {
            view.showMessage(response.getContent());
        } else {
            view.showMessage(null);
        }
    }

    private void onTextFetchError(Throwable throwable) {
        throwable.printStackTrace();
        view.dismissLoading();
        view.showMessage(null);
    }

    @Override
    public void loadGoldStaff(Map<String, String> params) {
        // The parameters go to getProjectActives unchanged and the result is shown through
        // showActive.
        Subscription s = ApiService.getProjectActives(params).subscribe(this::onProjectActiveFetched, this::onProjectActiveError);
        addSubscription(s);
    }

    private void onProjectActiveFetched(NHObjectResponse<NHProjectActiveBean> response) {
        if (response.isSuccess()) {
            view.showActive(response.getContent());
        } else {
            view.showActive(null);
        }
    }

    private void onProjectActiveError(Throwable throwable) {
        throwable.printStackTrace();
        view.showActive(null);
    }

    @Override
    public void collectProject(NHCollectRequest request) {
        // The state is read once before the request: e.g. state 1 gives true and state 0 gives
        // false. That flag is handed unchanged to showResponse on success and on error, so the
        // view knows which action was attempted even when no response arrives.
        final boolean isCollected = request.getState() != 0;
        Subscription s = ApiService.collectProject(request).subscribe(response -> this.onCollected(isCollected, response), throwable -> this.onCollectError(isCollected, throwable));
        addSubscription(s);
    }

    private void onCollected(boolean isCollected, NHObjectResponse response) {
        // The response is forwarded without an isSuccess check; the view decides what an
        // unsuccessful response means.
        view.showResponse(response, isCollected);
    }

    private void onCollectError(boolean isCollected, Throwable throwable) {
        throwable.printStackTrace();
        view.showResponse(null, isCollected);
    }

    @Override
    public void loadProjectActive(String projectId) {
        // Reads the collected state of the project; showCollected receives null when the state
        // cannot be read.
        Subscription s = ApiService.getCollectedState(projectId).subscribe(this::onCollectedFetched, this::onCollectedError);
        addSubscription(s);
    }

    private void onCollectedFetched(NHObjectResponse<NHCollectedBean> response) {
        if (response.isSuccess()) {
            view.showCollected(response.getContent());
        } else {
            view.showCollected(null);
        }
    }

    private void onCollectedError(Throwable throwable) {
        throwable.printStackTrace();
        view.showCollected(null);
    }

    @Override
    public void loadProjectBarrage(String projectId) {
        // Results of getProjectList are shown with showHouseModels, or null on failure or error.
        Subscription s = ApiService.getProjectList(projectId).subscribe(this::onListFetched, this::onListError);
        addSubscription(s);
    }

    private void onListFetched(NHListResponse response) {
        if (response.isSuccess()) {
            view.showHouseModels(response.getContent());
        } else {
            view.showHouseModels(null);
        }
    }

    private void onListError(Throwable throwable) {
        throwable.printStackTrace();
        view.showHouseModels(null);
    }

    @Override
    public void loadProjectMsgs(Map<String, String> params) {
        // The message parameters are passed through as given; no keys are added here.
        Subscription s = ApiService.getProjectMessages(params).subscribe(this::onProjectMsgFetched, this::onProjectMsgError);
        addSubscription(s);
    }

    private void onProjectMsgFetched(NHObjectResponse<NHProjectMsgBean> response) {
        if (response.isSuccess()) {
            view.showMsg(response.getContent());
        } else {
            view.showMsg(null);
        }
    }

    private void onProjectMsgError(Throwable throwable) {
        throwable.printStackTrace();
        view.showMsg(null);
    }

    @Override
    public void loadCommentList(Map<String, String> params) {
        // Uses the same getProjectComments call as ProjectCommentPresenter.submitComment, shown
        // here through showComment.
        Subscription s = ApiService.getProjectComments(params).subscribe(this::onProjectCommentsFetched, this::onProjectCommentsError);
        addSubscription(s);
    }

    private void onProjectCommentsFetched(NHObjectResponse<NHProjectCommentBean> response) {
        if (response.isSuccess()) {
            view.showComment(response.getContent());
        } else {
            view.showComment(null);
        }
    }

    private void onProjectCommentsError(Throwable throwable) {
        throwable.printStackTrace();
        view.showComment(null);
    }

    @Override
    public void likeComment(NHLikedCommentRequest request, int position, RecyclerView recyclerView) {
        // Position and RecyclerView are captured so the view can update the exact row in that
        // list; unsuccessful or failed calls report false for that row.
        Subscription s = ApiService.likeComment(request).subscribe(response -> this.onLikeComment(position, recyclerView, response), throwable -> this.onLikeCommentError(position, recyclerView, throwable));
        addSubscription(s);
    }

    private void onLikeComment(int position, RecyclerView recyclerView, NHObjectResponse<NHLikedBean> response) {
        if (response.isSuccess()) {
            view.showLikeState(response.getContent().isLiked(), position, recyclerView);
        } else {
            view.showLikeState(false, position, recyclerView);
        }
    }

    private void onLikeCommentError(int position, RecyclerView recyclerView, Throwable throwable) {
        throwable.printStackTrace();
        view.showLikeState(false, position, recyclerView);
    }

    @Override
    public void loadActiveList(Map<String, String> params) {
        // Recommended projects are requested with the given parameters and shown with
        // showRecommend.
        Subscription s = ApiService.getRecommendProjects(params).subscribe(this::onRecommendedFetched, this::onRecommendedError);
        addSubscription(s);
    }

    private void onRecommendedFetched(NHObjectResponse<NHRecommentProject> response) {
        if (response.isSuccess()) {
            view.showRecommend(response.getContent());
        } else {
            view.showRecommend(null);
        }
    }

    private void onRecommendedError(Throwable throwable) {
        throwable.printStackTrace();
        view.showRecommend(null);
    }

    @Override
    public void loadStaffCards(Map<String, String> params) {
        // Fetches the project's staff list; ProjectStaffListPresenter makes the same call with the
        // same success and null rules.
        Subscription s = ApiService.getProjectStaffList(params).subscribe(this::onStaffListFetched, this::onStaffListError);
        addSubscription(s);
    }

    private void onStaffListFetched(NHObjectResponse<NHProectStaffListBean> response) {
        if (response.isSuccess()) {
            view.showStaffList(response.getContent());
        } else {
            view.showStaffList(null);
        }
    }

    private void onStaffListError(Throwable throwable) {
        throwable.printStackTrace();
        view.showStaffList(null);
    }

    @Override
    public void loadBestStaff(String projectId) {
        // The map always holds projectId and holds userId only when a user is logged in, e.g.
        // {projectId=p1} for a guest and {userId=u9, projectId=p1} after login. The result goes to
        // showBarrage.
        Map<String, String> params = new HashMap<>();
        if (UserSession.getInstance().isLoggedIn()) {
            params.put("userId", UserSession.getInstance().getUserId());
        }
        params.put("projectId", projectId);
        Subscription s = ApiService.getBarrages(params).subscribe(this::onBarragesFetched, this::onBarragesError);
        addSubscription(s);
    }

    private void onBarragesFetched(NHObjectResponse<NHBarrageBean> response) {
        if (response.isSuccess()) {
            view.showBarrage(response.getContent());
        } else {
            view.showBarrage(null);
        }
    }

    private void onBarragesError(Throwable throwable) {
        throwable.printStackTrace();
        view.showBarrage(null);
    }

    @Override
    public void recordFoot(NHPrintFootRequest request) {
        // The outcome of recording a footprint is mapped to setSubscribed: true only for a
        // successful response, false for an unsuccessful one or an error.
        Subscription s = ApiService.printFoot(request).subscribe(this::onFootprintRecorded, this::onFootprintError);
        addSubscription(s);
    }

    private void onFootprintRecorded(NHObjectResponse response) {
        if (response.isSuccess()) {
            view.setSubscribed(true);
        } else {
            view.setSubscribed(false);
        }
    }

    private void onFootprintError(Throwable throwable) {
        throwable.printStackTrace();
        view.setSubscribed(false);
    }

    @Override
    public void loadHouseModels(String projectId) {
        // Loading is shown once for both chained requests and dismissed in whichever final
        // callback runs.
        view.showLoading();
        // keeps the union info from the first request for the final callbacks
        final WxUnionInfo[] info = new WxUnionInfo[1];
        // The second request starts only after the first emits. Its result supplies
        // getShareByDetailID, which is paired with the stored union info in showWxUnion. If
        // getWxUnionInfo itself fails, info[0] was never set, so the error path calls
        // showWxUnion(null, null).
        Subscription s = ApiService.getWxUnionInfo(projectId).flatMap(wxUnionInfo -> {
            info[0] = wxUnionInfo;
            return ApiService.getShareHousedetailNum(new ShareHousedetailNumRequestBean("4"));
        })
                .subscribe(response -> {
                    view.dismissLoading();
                    view.showWxUnion(response.getShareByDetailID(), info[0]);
                }, throwable -> {
                    view.dismissLoading();
                    view.showWxUnion(null, info[0]);
                });
        addSubscription(s);
    }

    @Override
    public void shareDetail(ShareByDetailRequestBean shareByDetailRequestBean) {
        // The result is a boolean; success or failure is only logged, and the view is never told.
        addSubscription(ApiService.shareByDetail(shareByDetailRequestBean).subscribe(result -> {
                    if (result) {
                        Logger.i("KdbSetShareByDetailRequest success");
                    } else {
                        Logger.i("KdbSetShareByDetailRequest failed");
                    }
                },
                throwable -> {
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void submitQuestion(QuestRequestBean questRequestBean) {
        addSubscription(ApiService.requestQuest(questRequestBean).subscribe(response -> {
                    // Success is logged only when both the outer response code and the nested data
                    // code equal 200, e.g. outer 200 with data 500 logs failure. The view is never
                    // updated either way.
                    if (response.getCode() == 200) {
                        if (response.getData().getCode() == 200)
                            Logger.i("获取水晶成功");
                        else
                            Logger.i("获取水晶失败");
                    } else
                        Logger.i("获取水晶失败");
                },
                throwable -> {
                    throwable.printStackTrace();
                    Logger.i("获取水晶失败");
                }));
    }

    @Override
    public void submitMessage(MultiMessageBean bean, String projectId, boolean isLocal) {
        // isLocal decides whether a loading indicator is shown around the chain and dismissed when
        // the send completes.
        if (isLocal) {
            view.showLoading();
        }
        addSubscription(ApiService.getProject400Phone(projectId)
                .flatMap(response -> {
                    // The message is sent only when the 400 lookup succeeded with non-empty
                    // content. Otherwise the chain fails with a ServerException carrying the
                    // server message, which goes to the error callback below.
                    if (response.isSuccess() && !TextUtils.isEmpty(response.getContent())) {
                        // Dashes become commas, e.g. "400-123-4567" becomes "400,123,4567". The
                        // number is written into the first chart staff entry, so getChartStaff
                        // must hold at least one element.
                        bean.getChartStaff().get(0).setStaff400Tell(response.getContent().replace("-", ","));
                        return ApiService.sendMultiMessage(bean);
                    } else {
                        return Observable.error(new ServerException(response.getMessage()));
                    }
                })
                .subscribe(response -> {
                    if (isLocal)
                        view.dismissLoading();
                    // On completion the view gets the first staff's name, the project id and
                    // isLocal only when the send response is non-null.
                    if (response!=null)
                        view.showShareResult(bean.getChartStaff().get(0).getStaffCnName(),projectId,isLocal);
                }, throwable -> {
                    if (isLocal)
                        throwable.printStackTrace();
                    view.showShareResult(bean.getChartStaff().get(0).getStaffCnName(),projectId,isLocal);
                    view.dismissLoading();
                }));
    }

    @Override
    public void loadRecommendList(Map<String, String> params) {
        // The result of submitParams is discarded. An error is only printed.
        addSubscription(ApiService.submitParams(params).subscribe(result -> {
        }, Throwable::printStackTrace));
    }

    @Override
    public void loadRecommend(String projectId) {
        // The staff car object is passed straight to showStaffCar without an isSuccess check.
        addSubscription(ApiService.getStaffCar(projectId)
                .subscribe(this::onStaffCarFetched, this::onStaffCarError));
    }

    private void onStaffCarFetched(NewHouseStaffCar newHouseStaffCar) {
        view.showStaffCar(newHouseStaffCar);
    }

    private void onStaffCarError(Throwable throwable) {
        // An error gives showStaffCar(null) without printing a trace.
        view.showStaffCar(null);
    }

    /**
     * Counts a VR viewing of the project (projectId, staffNo, deviceNumber). Nothing is shown;
     * a failure is only logged.
     */
    public void recordVrView(Map<String, String> params) {
        addSubscription(ApiService.postVrStatistics(params)
                .subscribe(count -> Logger.d("vr view recorded: " + count), Throwable::printStackTrace));
    }
}
