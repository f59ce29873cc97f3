/*
 * Fetches village, estate, staff and deal data for a village-detail screen through ApiService and
 * hands each result to the shared view. Each public method builds or forwards request parameters,
 * subscribes to one service call (or two combined, for the price trend) and registers the
 * subscription with addSubscription from BasePresenter. A pair of private handlers then routes the
 * success value or the Throwable to view callbacks. Each method that calls view.showLoading also
 * calls dismissLoading on both its success and error paths. Several error handlers treat a message
 * equal to the empty-data literal as an empty result rather than as an error.
 */
package com.valnetia.findproperty.presenter2;

import android.widget.ImageView;

import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.BaseBusiwzResponse;
import com.valnetia.findproperty.api.bean.EstateBo;
import com.valnetia.findproperty.api.bean.EstateDealPriceBo;
import com.valnetia.findproperty.api.bean.GscopeDealPriceBo;
import com.valnetia.findproperty.api.bean.NHAreaRequestBean;
import com.valnetia.findproperty.api.bean.NHObjectResponse;
import com.valnetia.findproperty.api.bean.NoPushPostBean;
import com.valnetia.findproperty.api.bean.PriceTrendBean;
import com.valnetia.findproperty.api.bean.StaffDetails;
import com.valnetia.findproperty.api.bean.VillageRank;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.entity.bean.BusiwzCounterRequestBean;
import com.valnetia.findproperty.entity.bean.BusiwzForEst;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.VillageDetailContract;
import com.valnetia.findproperty.utils.ApiTransformers;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserSession;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func2;

/**
 * Holds no fields of its own; the only state is what BasePresenter provides, the view every
 * callback writes to and whatever addSubscription keeps.
 */
public class MainDataPresenter extends BasePresenter<VillageDetailContract.View2> implements VillageDetailContract.Presenter {
    @Override
    public void loadVillageWithParams(Map<String, String> mapBean, Map<String, String> map) {
        // Builds a five-month window that ends one month before now, in epoch seconds. For
        // example, if now is 15 July, the end is 15 June and the begin is 15 January. Calendar.add
        // clamps the day, so 31 March gives an end of 28 or 29 February.
        GregorianCalendar gr = new GregorianCalendar();
        gr.setTimeInMillis(System.currentTimeMillis());
        //结束日期
        gr.add(Calendar.MONTH, -1);
        // The end value must be read before the second add, because gr is mutated in place and
        // then moved back five more months to give the begin value.
        long endTamp = gr.getTimeInMillis() / 1000;

        //开始日期
        gr.add(Calendar.MONTH, -5);
        long beginTamp = gr.getTimeInMillis() / 1000;

        // Writes the same three keys into both caller-supplied maps, so the caller's maps are
        // changed by this call.
        map.put("PostType", "S");
        map.put("DealTimeBegin", beginTamp + "");
        map.put("DealTimeEnd", endTamp + "");

        mapBean.put("DealTimeBegin", beginTamp + "");
        mapBean.put("DealTimeEnd", endTamp + "");
        mapBean.put("PostType", "S");
        // mapBean feeds the gscope request and map feeds the estate request, so each map must
        // already hold the keys its own endpoint needs.
        Observable<List<GscopeDealPriceBo>> gscopeCall = ApiService.getGscopeDealPrices(mapBean);
        Observable<List<EstateDealPriceBo>> estateCall = ApiService.getEstateDealPrices(map);
        //查询趋势image数据
        addSubscription(Observable.combineLatest(gscopeCall, estateCall, new Func2<List<GscopeDealPriceBo>,
                List<EstateDealPriceBo>, PriceTrendBean>() {
            @Override
            public PriceTrendBean call(List<GscopeDealPriceBo> gscopeDealPriceBos, List<EstateDealPriceBo> estateDealPriceBos) {
                // combineLatest emits only after both sources have emitted at least once, and
                // again on each later emission from either source. An error from either source
                // goes to the error lambda instead.
                return buildPriceTrend(gscopeDealPriceBos, estateDealPriceBos);
            }

            private PriceTrendBean buildPriceTrend(List<GscopeDealPriceBo> gscopeList,
                                                   List<EstateDealPriceBo> estateList) {
                // && binds tighter than ||, so a bean is built when at least one list is non-null
                // and non-empty. For example, an empty gscope list and three estate items still
                // give a bean, with null as its third argument. Both lists null or empty give
                // null.
                return gscopeList != null && gscopeList.size() != 0
                        || estateList != null && estateList.size() != 0
                        ? new PriceTrendBean(gscopeList, estateList, null) : null;
            }
        })
                .compose(RxSchedulers.ioToMain())
                .subscribe(priceTrend -> showPriceTrend(priceTrend), e -> {
                    printError(e);
                    view.showError(ApiErrors.getErrorMessage(e));
                }));
    }

    /**
     * 成交日期序列
     */
    private void showPriceTrend(PriceTrendBean priceTrend) {
        // A null value here comes from buildPriceTrend when both lists were empty, and the view
        // shows its empty state instead of a chart.
        if (priceTrend == null) {
            view.showEmpty();
            return;
        }
        view.showPriceTrend(priceTrend);
    }

    private static void printError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void loadHouseRent(Map<String, String> params) {
        // The loading indicator is dismissed by both showEstate and estateError, so it closes
        // whether the request succeeds or fails.
        view.showLoading();
        addSubscription(
                ApiService.getEstate(params)
                        .subscribe(estateBo -> showEstate(estateBo), e -> estateError(e)));
    }

    /**
     * 楼盘详情信息
     */
    private void showEstate(EstateBo estateBo) {
        view.dismissLoading();
        view.showEstateDetail(estateBo);
    }

    private void estateError(Throwable e) {
        view.dismissLoading();
        view.showError(ApiErrors.getErrorMessage(e));
    }

    @Override
    public void loadPriceTrend(Map<String, String> params) {
        view.showLoading();
        addSubscription(ApiService.getDealCount(params)
                .subscribe(new ApiTransformers.LoginExpiryAction() {
                    @Override
                    public void handleResult(Object result) {
                        // handleResult receives an Object, and the cast assumes getDealCount
                        // delivers a Long. The count is passed to onCollectChanged.
                        showCount((Long) result);
                    }

                    public void showCount(Long count) {
                        view.dismissLoading();
                        view.onCollectChanged(count);
                    }
                }, e -> countError(e)));
    }

    private void countError(Throwable e) {
        view.dismissLoading();
        view.showError(ApiErrors.getErrorMessage(e));
    }

    @Override
    public void sendReport(String rtype, String cname) {
        addSubscription(ApiService.submitReport(rtype, cname)
                .subscribe(total -> showTotal(total), e -> totalError(e)));
    }

    /**
     * 举报结果
     */
    private void showTotal(Long total) {
        view.onReportChanged(total);
    }

    private void totalError(Throwable e) {
        view.showError(ApiErrors.getErrorMessage(e));
    }

    @Override
    public void loadEstateDetail(long estateId) {
        view.showLoading();
        addSubscription(ApiService.getCollectState(estateId)
                .subscribe(new ApiTransformers.LoginExpiryAction() {
                    @Override
                    public void handleResult(Object result) {
                        showFollowState((Integer) result);
                    }

                    public void showFollowState(Integer state) {
                        view.dismissLoading();
                        // Only a state of 0 passes true. Any other value, for example 1, passes
                        // false, together with the estateId captured from the method argument.
                        view.showCollectState(state == 0, estateId);
                    }
                }, e -> followError(e)));
    }

    private void followError(Throwable e) {
        view.dismissLoading();
        view.showError(ApiErrors.getErrorMessage(e));
    }

    @Override
    public void refreshVillageDetail() {
        view.showLoading();
        // Reads the user id from UserSession at call time, so the entrust count is for whoever is
        // signed in when refresh starts.
        addSubscription(ApiService.getEntrustCount(UserSession.getInstance().getUserId())
                .compose(RxSchedulers.ioToMain())
                .subscribe(count -> handleEntrustCount(count), e -> entrustError(e)));
    }

    private void handleEntrustCount(Integer count) {
        view.dismissLoading();
        // The threshold is strict: a count of 4 lets the refresh finish, while 5 or more shows the
        // over-limit message instead.
        if (count < 5) {
            view.finishRefresh();
        } else {
            view.showError("委托已超上限");
        }
    }

    private void entrustError(Throwable e) {
        e.printStackTrace();
        view.dismissLoading();
        view.showError(ApiErrors.getErrorMessage(e));
    }

    @Override
    public void loadStaffLevel(String staffno, ImageView imageView) {
        // A new single-key map is built per call, so concurrent staff-level lookups do not share
        // request state.
        Map<String, String> map = new HashMap<>();
        map.put("staffNo", staffno);
        addSubscription(ApiService.getStaffDetails(map)
                .subscribe(listResponse -> {
                    showStaffLevel(imageView, listResponse);
                }, e -> staffLevelError(imageView, e)));
    }

    private void showStaffLevel(ImageView imageView, List<StaffDetails> staffDetailsList) {
        // Only the first StaffDetails entry is inspected. A null or empty list makes no showImage
        // call at all, so the ImageView keeps whatever it had.
        if (staffDetailsList != null && staffDetailsList.size() > 0) {
            // Two codes map to level 1, one maps to level 2, and every other code falls through to
            // level 3.
            switch (staffDetailsList.get(0).getKpiCode()) {
                case "20201011":
                    view.showImage(1, imageView);
                    break;
                case "20201012":
                    view.showImage(1, imageView);
                    break;
                case "20201013":
                    view.showImage(2, imageView);
                    break;
                default:
                    view.showImage(3, imageView);
                    break;
            }
        }
    }

    private void staffLevelError(ImageView imageView, Throwable e) {
        e.printStackTrace();
        // A failed lookup shows level 3, the same as the default case in showStaffLevel.
        view.showImage(3, imageView);
    }

    @Override
    public void addCollection(String villageId) {
        addSubscription(ApiService.getVillageRank(villageId)
                .subscribe(rapVillageRank -> showVillageRank(rapVillageRank), e -> villageRankError(e)));
    }

    private void showVillageRank(ApiResponse<VillageRank> rapVillageRank) {
        // Forwards the result as it is, so the view must accept a null VillageRank, which is also
        // what the error path sends.
        view.showVillageRank(rapVillageRank.getResult());
    }

    private void villageRankError(Throwable throwable) {
        view.showVillageRank(null);
        throwable.printStackTrace();
    }

    @Override
    public void loadNearbyVillages(Map<String, String> map) {
        addSubscription(ApiService.getNearbyVillages(map)
                .subscribe(rapListings -> showListings(rapListings), e -> listingsError(e)));
    }

    private void showListings(ApiResponse rapListings) {
        // The raw result is cast to List and passed with the server-reported total. The error path
        // sends null and 0 instead.
        view.showNearbyVillages((List) rapListings.getResult(), rapListings.getTotal());
    }

    private void listingsError(Throwable throwable) {
        view.dismissLoading();
        view.showNearbyVillages(null, 0);
    }

    @Override
    public void loadHouseList(Map<String, String> params) {
        addSubscription(ApiService.getItems(params)
                .subscribe(rapItems -> showItems(rapItems), e -> itemsError(e)));
    }

    private void showItems(List items) {
        view.showSchoolInfo(items);
    }

    private void itemsError(Throwable throwable) {
        view.dismissLoading();
        view.showSchoolInfo(null);
    }

    @Override
    public void removeCollection(String myEstateNo) {
        addSubscription(ApiService.getTopItems(myEstateNo)
                .subscribe(rapNewVillageStaff -> showTopItems(rapNewVillageStaff), e -> topItemsError(e)));
    }

    private void showTopItems(List rapNewVillageStaff) {
        // Caps the list at six entries: ten items become the first six, as a subList view over the
        // received list.
        if (rapNewVillageStaff.size() > 6) {
            rapNewVillageStaff = rapNewVillageStaff.subList(0, 6);
        }
        view.showNewVillageStaffs(rapNewVillageStaff);
    }

    private void topItemsError(Throwable throwable) {
        String errorMessage = ApiErrors.getErrorMessage(throwable);
        //若返回数据为空，则没有数据；
        if (errorMessage.equals("数据为空")) {
            view.showNewVillageStaffs(null);
        } else {
            view.showError(errorMessage);
        }
    }

    @Override
    public void loadSchoolList(Map<String, String> map) {
        // This calls the same queryVillageInfo endpoint as loadVillageStaffList; the two differ
        // only in which view method receives the list.
        addSubscription(ApiService.queryVillageInfo(map)
                .subscribe(rapCategoryA -> showSchoolList(rapCategoryA), e -> categoryAError(e)));
    }

    private void showSchoolList(ApiResponse rapCategoryA) {
        view.showHouseSale((List) rapCategoryA.getResult());
    }

    private void categoryAError(Throwable throwable) {
        view.dismissLoading();
        view.showHouseSale(null);
    }

    @Override
    public void loadVillageStaffList(Map<String, String> params) {
        // The result goes to showHouseRent, while the same endpoint in loadSchoolList feeds
        // showHouseSale.
        addSubscription(ApiService.queryVillageInfo(params)
                .subscribe(rapCategoryB -> showCategoryB(rapCategoryB), e -> categoryBError(e)));
    }

    private void showCategoryB(ApiResponse rapCategoryB) {
        view.showHouseRent((List) rapCategoryB.getResult());
    }

    private void categoryBError(Throwable throwable) {
        view.dismissLoading();
        view.showHouseRent(null);
    }

    @Override
    public void loadHouseSale(Map<String, String> params) {
        addSubscription(ApiService.getHouseSales(params)
                .subscribe(rapTopThree -> showTopThree(rapTopThree), e -> topThreeError(e)));
    }

    private void showTopThree(ApiResponse rapTopThree) {
        List topThree = new ArrayList<>();
        // Keeps at most three entries but passes the full server total. For example, five results
        // show three with total 5, and two results are passed through whole.
        if (((List) rapTopThree.getResult()).size() > 3) {
            topThree = ((List) rapTopThree.getResult()).subList(0, 3);
        } else {
            topThree = (List) rapTopThree.getResult();
        }
        view.showDealVillages(topThree, rapTopThree.getTotal());
    }

    private void topThreeError(Throwable throwable) {
        String errorMessage = ApiErrors.getErrorMessage(throwable);
        //若返回数据为空，则没有数据；
        if (errorMessage.equals("数据为空")) {
            // Empty data is reported as a null list with total 0, matching what the view receives
            // when there is nothing to list.
            view.showDealVillages(null, 0);
        } else {
            view.showError(errorMessage);
        }
    }

    @Override
    public void loadNewVillageStaff(Map<String, String> params) {
        addSubscription(ApiService.getNewVillageStaff(params)
                .subscribe(rapNewVillageStaff -> showNotice(rapNewVillageStaff), e -> noticeError(e)));
    }

    private void showNotice(ApiResponse<String> rapNewVillageStaff) {
        // A null response makes no view call; a non-null one passes its String result, which may
        // itself be null.
        if (rapNewVillageStaff != null)
            view.showReportResult(rapNewVillageStaff.getResult());
    }

    private void noticeError(Throwable throwable) {
        String errorMessage = ApiErrors.getErrorMessage(throwable);
        //若返回数据为空，则没有数据；
        if (errorMessage.equals("数据为空")) {
            view.showReportResult(null);
        } else {
            view.showError(errorMessage);
        }
    }

    @Override
    public void loadDealVillages(Map<String, String> params) {
        addSubscription(ApiService.getDealVillages(params)
                .subscribe(rapDealVillages -> ignoreResponse(rapDealVillages), e -> silentError(e)));
    }

    /**
     * The success value is discarded, so only errors other than the empty-data literal ever reach
     * the view from loadDealVillages.
     */
    private static void ignoreResponse(ApiResponse dealVillages) {
    }

    private void silentError(Throwable throwable) {
        String errorMessage = ApiErrors.getErrorMessage(throwable);
        //若返回数据为空，则没有数据；
        if (!errorMessage.equals("数据为空")) {
            view.showError(errorMessage);
        }
    }

    @Override
    public void loadNhArea(NHAreaRequestBean params) {
        addSubscription(ApiService.getNhArea(params)
                .subscribe(rapNhArea -> showNhArea(rapNhArea), e -> nhAreaError(e)));
    }

    private void showNhArea(NHObjectResponse rapNhArea) {
        // A response that is null or not marked successful is treated like an error, and the view
        // receives a null list.
        if (rapNhArea != null && rapNhArea.isSuccess()) {
            view.showNhList((List) rapNhArea.getContent());
        } else {
            view.showNhList(null);
        }
    }

    private void nhAreaError(Throwable throwable) {
        view.showNhList(null);
        throwable.printStackTrace();
    }

    @Override
    public void loadVillageRank(String staffNo) {
        // The staff number is sent under the objectid key, with Type set to staff.
        final Map<String, String> map = new HashMap<>();
        map.put("objectid", staffNo);
        map.put("Type", "staff");
        view.showLoading();
        addSubscription(ApiService.getPhoneNumber(map)
                .subscribe(str -> showPhoneNumber(str), e -> phoneError(e)));
    }

    private void showPhoneNumber(String str) {
        view.dismissLoading();
        view.showStaffName(str);
    }

    private void phoneError(Throwable throwable) {
        view.dismissLoading();
        // Shows a fixed message whatever the cause, so the Throwable's own text is not shown.
        view.showError("获取400电话失败，请稍后尝试");
    }

    @Override
    public void loadNhList(Map<String, String> params) {
        addSubscription(ApiService.getNoPush(params)
                .subscribe(rapNoPush -> showNoPush(rapNoPush), e -> noPushError(e)));
    }

    private void showNoPush(NoPushPostBean rapNoPush) {
        // Both branches hand the value on unchanged, so a null response reaches the view as null.
        if (rapNoPush != null) {
            view.showNoPushPost(rapNoPush);
        } else {
            view.showNoPushPost(null);
        }

    }

    private void noPushError(Throwable throwable) {
        throwable.printStackTrace();
        view.showNoPushPost(null);
    }


    @Override
    public void loadBuildingNum(String villageId) {
        view.showLoading();
        // Passes the village id, the literal "1" and the current session user id to the estate
        // request.
        addSubscription(ApiService.getBusiwzEstate(villageId, "1", UserSession.getInstance().getUserId())
                .subscribe(baseBusiwzResponse -> showBusiwz(baseBusiwzResponse), e -> busiwzError(e)));
    }

    private void showBusiwz(BaseBusiwzResponse<BusiwzForEst> baseBusiwzResponse) {
        view.dismissLoading();
        // The response's data is forwarded without a null check on the response, and the error
        // path sends null.
        view.showBusiwzEstate(baseBusiwzResponse.getData());
    }

    private void busiwzError(Throwable throwable) {
        view.dismissLoading();
        view.showBusiwzEstate(null);
    }

    @Override
    public void loadVillageDetailById(String staffno) {
        //直接寻人
        BusiwzCounterRequestBean requestBean = new BusiwzCounterRequestBean();
        requestBean.setType(2);
        // staffno is lower-cased before sending, so a null staffno throws before any request is
        // made.
        requestBean.setStaffno(staffno.toLowerCase());
        requestBean.setUserid(UserSession.getInstance().getUserId());
        requestBean.setRemark("直聊");
        requestBean.setSource(1);
        // One millisecond timestamp string is reused for the sign, nonce and timespan fields, so
        // all three carry the same value.
        String currentTime = System.currentTimeMillis() + "";
        requestBean.setSign(currentTime);
        requestBean.setNonce_str(currentTime);
        requestBean.setTimespan(currentTime);
        addSubscription(ApiService.submitCounter(requestBean)
                .subscribe(stringBaseBusiwzResponse -> logReportResult(stringBaseBusiwzResponse), throwable -> logReportError(throwable)));
    }

    private static void logReportResult(BaseBusiwzResponse<String> stringBaseBusiwzResponse) {
        // Only code 200 counts as success. Either outcome is only logged, and nothing from this
        // report reaches the view.
        if (stringBaseBusiwzResponse.getCode() == 200) {
            Logger.i("上报成功");
        } else {
            Logger.i("上报失败");
        }
    }

    private static void logReportError(Throwable throwable) {
        // Errors from the counter report are only printed, not shown, matching the log-only
        // handling of its success path.
        throwable.printStackTrace();
    }
}
