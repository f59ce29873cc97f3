/*
 * Drives a home or profile screen by firing independent server requests, one per public method,
 * and routing each result or failure into its own view callback. Success paths forward the
 * payload, sometimes after a null check. Eight of the ten failure paths pass null to that same
 * callback, so the view reads null as "nothing to show". The other two are refreshData, which
 * shows an error, and loadMineData, which only logs. Every Subscription goes to addSubscription
 * from BasePresenter, and the calls can run in any order.
 */
package com.valnetia.findproperty.presenter2;

import android.text.TextUtils;
import android.util.Log;

import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.NewApiResponse;
import com.valnetia.findproperty.api.bean.NumberResultBean;
import com.valnetia.findproperty.api.bean.WxUnionInfo;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.MineContract;
import com.valnetia.findproperty.entity.bean.HomeCountBean;
import com.valnetia.findproperty.entity.result.BaseSingleResult;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class HomePresenter2 extends BasePresenter<MineContract.HomeViewContract>
        implements MineContract.HomePresenterContract{

    @Override
    public void refreshData() {

        // The member id is read from UserSession on each call, so a refresh always uses the
        // current session user.
        String memberId = UserSession.getInstance().getUserId();

        // This is the only request in the file that composes RxSchedulers.applySchedulers() before
        // subscribing. On success the integer becomes the badge count. On failure loading is
        // dismissed and a fixed message string is shown instead of the ApiErrors text.
        Subscription subscription = ApiService.getEntrustCount(memberId).compose(RxSchedulers.applySchedulers()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                Log.d("TAG", "entrustCountRequest: 成功");
                view.dismissLoading();
                view.showBadgeCount(integer);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.d("TAG", "entrustCountRequest: 失败");
                view.dismissLoading();
                throwable.printStackTrace();
                view.showError("连接服务器失败，请稍后再试");
            }
        });

        addSubscription(subscription);
    }

    @Override
    public void loadMineData() {

        // Failures are only printed by logError, so the view gets no callback on this path.
        addSubscription(ApiService.getHomeCount(UserSession.getInstance().getUserId())
                .subscribe(
                        baseSingleResult -> {
                            onHomeCountLoaded(baseSingleResult);
                        },
                        HomePresenter2::logError
                ));
    }

    private void onHomeCountLoaded(BaseSingleResult<HomeCountBean> baseSingleResult) {
        // A wrapper whose Result is null is dropped silently, and the view is called only when
        // data is present.
        if (baseSingleResult.Result != null) {
            view.onHomeCountLoaded(baseSingleResult.Result);
        }
    }

    private static void logError(Throwable t) {
        t.printStackTrace();
    }

    @Override
    public void requestUnionInfo(String memberId) {
        // A null or empty memberId skips the request and answers at once with dismissLoading and a
        // null result, the same callbacks a failed lookup produces.
        if (!TextUtils.isEmpty(memberId)) {
            Subscription staffRequest = ApiService.getWxUnionInfo(memberId).subscribe(wxUnionInfo -> {
                onKdbStaffLoaded(wxUnionInfo);
            }, throwable -> {
                onKdbStaffError(throwable);
            });

            addSubscription(staffRequest);
        } else {
            view.dismissLoading();
            view.setKdbStaffResult(null);
        }
    }

    private void onKdbStaffLoaded(WxUnionInfo wxUnionInfo) {
        view.dismissLoading();
        view.setKdbStaffResult(wxUnionInfo);
    }

    private void onKdbStaffError(Throwable throwable) {
        view.dismissLoading();
        view.setKdbStaffResult(null);
        throwable.printStackTrace();
    }

    @Override
    public void loadMineRecommend() {

        // Asks for online owner posts starting at index 1, ten at a time. All values are sent as
        // strings.
        Map<String,String> request = new HashMap<>();
        request.put("IsOnline", "1");
        request.put("FirstIndex", "1");
        request.put("Count", "10");

        addSubscription(ApiService.getOwnerPosts(request)
                .subscribe(
                        apiResponse -> {
                            onListLoaded(apiResponse);
                        },
                        throwable -> {
                            onListError(throwable);
                        }
                ));
    }

    private void onListLoaded(ApiResponse apiResponse) {
        // getResult() is passed through as a raw List. A null result therefore looks the same to
        // the view as the null sent by onListError.
        view.showOwnerPosts((List) apiResponse.getResult());
    }

    private void onListError(Throwable throwable) {
        view.showOwnerPosts(null);
        throwable.printStackTrace();
    }

    @Override
    public void requestKdbStaff(String memberId) {

        // Fetches adverts for memberId. Errors are swallowed without logging and reported as
        // showAdverts(null).
        addSubscription(ApiService.getAdverts(memberId).subscribe(
                items -> {
                    onItemsLoaded(items);
                },
                throwable -> {
                    onItemsError(throwable);
                })
        );
    }

    private void onItemsLoaded(List items) {
        view.showAdverts(items);
    }

    private void onItemsError(Throwable throwable) {
        view.showAdverts(null);
    }

    @Override
    public void requestWxBind(String accountId, String code) {

        // The bind response is delivered to the view through onRecommendLoaded.
        addSubscription(ApiService.wxBind(accountId, code).subscribe(
                apiResponse -> {
                    onContentLoaded(apiResponse);
                },
                throwable -> {
                    onContentError(throwable);
                })
        );
    }

    private void onContentLoaded(NewApiResponse apiResponse) {
        // A null response, or one with null content, is reported as null, which is the same as a
        // request failure. The view then handles only one "no data" case.
        if (apiResponse == null || apiResponse.getContent() == null) {
            view.onRecommendLoaded(null);
            return;
        }
        view.onRecommendLoaded(apiResponse);
    }

    private void onContentError(Throwable throwable) {
        throwable.printStackTrace();
        view.onRecommendLoaded(null);
    }

    /**
     * The four count loaders below share one shape. Each fetches a NumberResultBean and passes it
     * to its own show-count callback; on failure it prints the error and passes null to that
     * callback.
     */
    private void onNumberOneLoaded(NumberResultBean resultBean) {
        view.showFollowCount(resultBean);
    }

    @Override
    public void requestHomeCount(String memberId) {

        // Only this count request takes a member id; the other three call their endpoints without
        // arguments.
        addSubscription(ApiService.getFollowCount(memberId).subscribe(
                numberResultBean -> {
                    onNumberOneLoaded(numberResultBean);
                },
                throwable -> {
                    onNumberOneError(throwable);
                }
        ));
    }

    private void onNumberOneError(Throwable throwable) {
        throwable.printStackTrace();
        view.showFollowCount(null);
    }

    private void onNumberTwoLoaded(NumberResultBean resultBean) {
        view.showHouseCount(resultBean);
    }

    @Override
    public void loadOwnerPosts() {

        addSubscription(ApiService.getHouseCount().subscribe(
                numberResultBean -> {
                    onNumberTwoLoaded(numberResultBean);
                },
                throwable -> {
                    onNumberTwoError(throwable);
                }));
    }

    private void onNumberTwoError(Throwable throwable) {
        throwable.printStackTrace();
        view.showHouseCount(null);
    }

    private void onNumberThreeLoaded(NumberResultBean resultBean) {
        view.showCollectCount(resultBean);
    }

    @Override
    public void loadNumberStats() {

        addSubscription(ApiService.getCollectCount().subscribe(
                numberResultBean -> {
                    onNumberThreeLoaded(numberResultBean);
                },
                throwable -> {
                    onNumberThreeError(throwable);
                }));
    }

    private void onNumberThreeError(Throwable throwable) {
        throwable.printStackTrace();
        view.showCollectCount(null);
    }

    private void onNumberFourLoaded(NumberResultBean resultBean) {
        view.showStaffCount(resultBean);
    }

    @Override
    public void loadMineAdverts() {

        addSubscription(ApiService.getStaffCount().subscribe(
                numberResultBean -> {
                    onNumberFourLoaded(numberResultBean);
                },
                throwable -> {
                    onNumberFourError(throwable);
                }));
    }

    private void onNumberFourError(Throwable throwable) {
        throwable.printStackTrace();
        view.showStaffCount(null);
    }
}
