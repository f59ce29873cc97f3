/*
 * Presenter for a staff profile screen. Each contract method starts one API or event-bus
 * subscription, registers it through addSubscription so that detachView cancels it, and routes the
 * result to a private handler that updates the view. Some handlers manage the loading indicator,
 * some only show errors, and some just print stack traces. updateStaffField chains a second step:
 * the fetched record is saved to the local database through DbUtil and only then shown. The call
 * and chat methods make no request; they record analytics events and hand off to CommonUtils.
 */
package com.valnetia.findproperty.presenter2;

import android.app.Activity;

import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.BaseBusiwzResponse;
import com.valnetia.findproperty.api.bean.StaffEvaluation;
import com.valnetia.findproperty.api.bean.StaffLicense;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.contract.StaffContract;
import com.valnetia.findproperty.db.entity.Staff;
import com.valnetia.findproperty.entity.misc.ShareEvent;
import com.valnetia.findproperty.entity.bean.BusiwzCounterRequestBean;
import com.valnetia.findproperty.entity.bean.StaffListBean;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.utils.Analytics;
import com.valnetia.findproperty.utils.ApiTransformers;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.DbUtil;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserSession;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class StaffPresenter extends BasePresenter<StaffContract.View>
    implements StaffContract.Presenter{

    @Override
    public void updateStaffField(String cityId, final String staffId){
        // The fetched record goes to handleStaffList, which chains the save-and-show step.
        this.addSubscription(ApiService.getStaffInfo(staffId)
            .subscribe(staffBean -> {
                handleStaffList(staffBean);
            }, throwable -> {
                onStaffLoadError(throwable);
            }));
    }

    private void handleStaffList(final StaffListBean staffListBean){
        // A null record shows nothing and saves nothing.
        if (staffListBean != null){
            // The image is shown at once, before the database save finishes.
            view.showMessage(staffListBean.getStaffImg());
            // This subscription is added to the composite, so detachView cancels it.
            this.addSubscription(Observable.just(staffListBean)
                .map(StaffPresenter::toStaff)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(staff -> {
                    showStaff(staff);
                }, throwable -> {
                    onStaffSaveError(throwable);
                }));
        }
    }

    private static Staff toStaff(StaffListBean bean){
        // Runs inside map, so the database write happens on the scheduler chosen by
        // RxSchedulers.applySchedulers(). Any exception it throws reaches onStaffSaveError.
        return DbUtil.saveStaffFromBean(bean);
    }

    private void showStaff(Staff bean){
        view.showStaff(bean);
    }

    private static void onStaffSaveError(Throwable throwable){
        // Save and load errors are only printed; the view is not told.
        throwable.printStackTrace();
    }

    private static void onStaffLoadError(Throwable throwable){
        throwable.printStackTrace();
    }

    @Override
    public void openEntity(Class<ShareEvent> blockPostClass){
        // The bus subscription stays active until detachView cancels the composite, so each call
        // adds another listener.
        this.addSubscription(
            RxBus.getInstance().toObservable(blockPostClass)
                .subscribe(shareEvent -> {
                    handleShareEvent(shareEvent);
                }, throwable -> {
                    onShareError(throwable);
                })
        );
    }

    private void handleShareEvent(final ShareEvent event){
        // Event type 0 stops the refresh indicator and shows the success text, 1 shows the
        // cancelled text and 2 shows the failure text, all through showFailure. Any other type is
        // ignored.
        switch (event.getEventType()) {
            case 0:
                view.setRefreshing(false);
                view.showFailure("分享成功");
                break;
            case 1:
                view.showFailure("分享被取消");
                break;
            case 2:
                view.showFailure("分享失败");
                break;
            default:
                break;
        }
    }

    private static void onShareError(Throwable throwable){
        throwable.printStackTrace();
    }

    @Override
    public void loadStaffListByKey(Activity context, String key, StaffListBean bean){
        // Records a call event tagged with page and platform, then dials through CommonUtils using
        // the bean's MobileBy400 number and CnName.
        Analytics.trackEvent("callshu", new HashMap<String, String>() {{
            put("shu_page","顾问页");
            put("shu_source","Android");
        }});
        CommonUtils.callStaff(context, bean.MobileBy400, bean.CnName);
    }

    @Override
    public void loadStaffList(final Activity activity, final StaffListBean bean){
        // Throws if StaffNo is null.
        final String key = "s_021_" + bean.StaffNo.toLowerCase();
        final String name = bean.CnName;
        // Two analytics events, a direct-consult event and a chat request, are sent before the
        // chat opens; both read the current session user id.
        Analytics.trackEvent("zhiliaoshu", new HashMap<String, String>() {{
            put("shu_page","顾问页");
            put("shu_source","Android");
            put("shu_userid", UserSession.getInstance().getUserId());
        }});

        Analytics.trackEvent("chatrequest", new HashMap<String, String>() {{
            put("act_type","单人直聊");
            put("act_source","Android");
            put("act_column","顾问");
            put("act_userid", UserSession.getInstance().getUserId());
        }});
        // The chat opens with the staff number and name; the remaining arguments are fixed values.
        CommonUtils.startChat(activity, bean.StaffNo, bean.CnName, String.valueOf(0), "", "", "", "",
            "");
    }

    @Override
    public void fetchStaffDetails(Map<String,String> params){
        // On success only the loading state ends; the response is not passed to the view.
        view.showLoading();
        this.addSubscription(ApiService.getStaffRecords(params)
            .subscribe(apiResponse -> {
                onRecordsLoaded(apiResponse);
            }, throwable -> {
                onRecordsError(throwable);
            }));
    }
    private void onRecordsLoaded(ApiResponse apiResponse){
        view.dismissLoading();
    }

    private void onRecordsError(Throwable throwable){
        view.dismissLoading();
        String error = ApiErrors.getErrorMessage(throwable);
        // An empty-data message is treated as no error: loading is still dismissed, but nothing is
        // shown.
        if(!error.equals("数据为空")){
            view.showError(error);
        }
    }

    @Override
    public void loadStaffById(long staffId){
        view.showLoading();
        this.addSubscription(ApiService.getFollowState(staffId)
            .subscribe(new ApiTransformers.LoginExpiryAction() {
                @Override
                public void handleResult(Object data){
                    showFollowState((Integer) data);
                }

                public void showFollowState(final Integer state){
                    view.dismissLoading();
                    // The comparison unboxes state, so the payload must be a non-null Integer. For
                    // example, 0 gives setEmptyState(true) and 1 gives false.
                    view.setEmptyState(state==0);
                }
            }, throwable -> {
                onFollowStateError(throwable);
            }));
    }

    private void onFollowStateError(Throwable throwable){
        view.dismissLoading();
        view.showError(ApiErrors.getErrorMessage(throwable));
    }

    @Override
    public void fetchStaffDynamics(Map<String,String> params){
        view.showLoading();
        this.addSubscription(ApiService.getStaffCount(params)
            .subscribe(new ApiTransformers.LoginExpiryAction() {
                @Override
                public void handleResult(Object data){
                    // The payload is cast to Long before being shown as the staff count.
                    onCountLoaded((Long)data);
                }

                public void onCountLoaded(final Long count){
                    view.dismissLoading();
                    view.showStaffCount(count);
                }
            }, throwable -> {
                onCountError(throwable);
            }));
    }
    private void onCountError(Throwable throwable){
        view.dismissLoading();
        view.showError(ApiErrors.getErrorMessage(throwable));
    }

    @Override
    public void updateStaffProperty(String staffId, String state){
        // No loading indicator is shown here; only errors and the resulting count reach the view.
        this.addSubscription(ApiService.getHouseCount(staffId, state)
            .subscribe(aLong -> {
                showStatus(aLong);
            }, throwable -> {
                onStatusError(throwable);
            }));
    }

    private void showStatus(final Long result){
        view.showHouseCount(result);
    }

    private void onStatusError(final Throwable throwable){
        view.showError(ApiErrors.getErrorMessage(throwable));
    }

    @Override
    public void fetchStaffEvaluation(Map<String,String> param){
        this.addSubscription(ApiService.getStaffDynamics(param)
            .subscribe(list -> {
                showStaffList(list);
            }, throwable -> {
                onStaffListError(throwable);
            }));
    }

    private void showStaffList(final List list){
        view.showDynamics(list);
    }

    private void onStaffListError(final Throwable e){
        // On error the message is shown first and hideLoading is called after it.
        view.showError(ApiErrors.getErrorMessage(e));
        view.hideLoading();
    }

    @Override
    public void fetchStaffLicense(Map<String,String> params){
        addSubscription(ApiService.getStaffEvaluation(params)
            .subscribe(apiResponse -> {
                showEvaluation(apiResponse);
            }, throwable -> {
                onEvaluationError(throwable);
            }));
    }

    private void showEvaluation(ApiResponse response){
        // The result is cast to StaffEvaluation, so the response must carry that type.
        view.showEvaluation((StaffEvaluation) response.getResult());
    }

    private void onEvaluationError(final Throwable e){
        view.showError(ApiErrors.getErrorMessage(e));
        // On error the message is shown and the view switches to its empty state.
        view.showEmptyView();
    }

    @Override
    public void fetchStaffHouses(Map<String,String> params){
        this.addSubscription(ApiService.getStaffComments(params)
            .subscribe(houses -> {
                showComments(houses);
            }, throwable -> {
                onCommentsError(throwable);
            }));
    }

    private void showComments(final List houses){
        // The list is passed to the view without any changes.
        view.showDetails(houses);
    }

    private void onCommentsError(final Throwable e){
        view.showError(ApiErrors.getErrorMessage(e));
    }

    @Override
    public void submitCounter(BusiwzCounterRequestBean bean){
        // Sends a counter report and ignores its result as far as the view is concerned; only logs
        // record the outcome.
        addSubscription(ApiService.reportBusiwzCounter(bean)
            .subscribe(result -> {
                onReportResult(result);
            }, throwable -> {
                onReportError(throwable);
            }));
    }
    private static void onReportResult(BaseBusiwzResponse result) {
        // Only code 200 is logged as success. For example, a code of 500 logs the failure text.
        if(result.getCode()==200) {
            Logger.i("上报成功");
        } else {
            Logger.i( "上报失败");
        };
    }

    private static void onReportError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void loadStaffByCode(String staffNo){
        addSubscription(ApiService.getStaffLicense(staffNo)
            .subscribe(license -> {
                showLicense(license);
            }, StaffPresenter::onLicenseError));
    }

    private void showLicense(final StaffLicense license){
        // A null license, or one with null content, is dropped silently and the view keeps its
        // current state.
        if(license!=null&&license.getContent()!=null) {
            view.showLicense(license);
        }
    }

    private static void onLicenseError(Throwable throwable){
        // Errors are only printed; the view is not told.
        throwable.printStackTrace();
    }
}
