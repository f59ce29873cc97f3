/*
 * Loads estate lists, rank-based estate lists, deal lists and estate agents for a view, and
 * converts string parameter maps into a HouseRequestBean with buildHouseRequest. The three paged
 * loaders share one pattern. On PageIndex "1" with a logged-in user, they first fetch up to 5000
 * collected "xiaoqu" items, pass them to showCollections, then flatMap into the list request;
 * otherwise they request the list directly. Every list success or error handler calls
 * onRefreshStart first, and the error text "数据为空" (empty data) is treated as an empty page.
 * collectEstate tries the user's own estate staff entry before falling back to the estate's agent
 * list, which is capped at six.
 */
package com.valnetia.findproperty.presenter2;

import android.text.TextUtils;

import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.BaseBusiwzResponse;
import com.valnetia.findproperty.api.bean.EstateBo;
import com.valnetia.findproperty.api.bean.HouseRequestBean;
import com.valnetia.findproperty.api.bean.NewVillageStaffBo;
import com.valnetia.findproperty.api.bean.VillageRankListBean;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.entity.bean.BusiwzForEst;
import com.valnetia.findproperty.entity.result.BaseResult;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.NearbyVillageContract;
import com.valnetia.findproperty.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;

public class HouseListPresenter extends BasePresenter<NearbyVillageContract.View2> implements NearbyVillageContract.Presenter{
    // 生成查询房源的bean
    private HouseRequestBean buildHouseRequest(Map<String, String> map) {
        // Values are parsed from strings, so a malformed number throws out of this method. The
        // building-age ranges are the exception: they catch the failure per entry. PageCount and
        // PageIndex are parsed unconditionally, so a map missing either makes
        // Integer.parseInt(null) throw NumberFormatException.
        HouseRequestBean requestBean = new HouseRequestBean();
        // 地图相关参数
        if (map.containsKey("MinLat")) {
            // A MinLat key is taken to mean all four bounds are present; a missing one makes
            // Double.parseDouble throw NullPointerException.
            requestBean.setMinLat(Double.parseDouble(map.get("MinLat")));
            requestBean.setMinLng(Double.parseDouble(map.get("MinLng")));
            requestBean.setMaxLat(Double.parseDouble(map.get("MaxLat")));
            requestBean.setMaxLng(Double.parseDouble(map.get("MaxLng")));
        }
        // 行政区相关参数
        if (map.containsKey("GScopeId")) {
            // GScopeId wins over RegionId; at most one of the two is set.
            requestBean.setGScopeId(Integer.parseInt(map.get("GScopeId")));
        } else if (map.containsKey("RegionId")) {
            requestBean.setRegionId(Integer.parseInt(map.get("RegionId")));
        }
        // 图片尺寸参数
        if (map.containsKey("ImageWidth")) {
            // ImageHeight must accompany ImageWidth, or parseInt fails.
            requestBean.setImageWidth(Integer.parseInt(map.get("ImageWidth")));
            requestBean.setImageHeight(Integer.parseInt(map.get("ImageHeight")));
        }
        // 混合库key
        if (map.containsKey("HybridKey")) {
            requestBean.setHybridKey(map.get("HybridKey"));
        }
        //分页请求参数
        requestBean.setPageCount(Integer.parseInt(map.get("PageCount")));
        requestBean.setPageIndex(Integer.parseInt(map.get("PageIndex")));
        // 价格参数
        List<HouseRequestBean.ValueRange> valueRanges = new ArrayList<>();
        // Only suffixes 0 through 9 are checked, and gaps are allowed: keys _0 and _3 yield two
        // ranges in that order. Each Min key needs its matching Max key.
        for (int i = 0; i < 10; i++) {
            if (map.containsKey("MinSaleAvgPrice_" + i)) {
                HouseRequestBean.ValueRange valueRange = new HouseRequestBean.ValueRange();
                valueRange.setMinValue(Double.parseDouble(map.get("MinSaleAvgPrice_" + i)));
                valueRange.setMaxValue(Double.parseDouble(map.get("MaxSaleAvgPrice_" + i)));
                valueRanges.add(valueRange);
            }
        }
        // With no price keys, setSaleAvgPrice is not called at all.
        if (valueRanges.size() > 0) {
            requestBean.setSaleAvgPrice(valueRanges);
        }
        // 楼龄参数
        List<HouseRequestBean.ValueIntRange> opDates = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            if (map.containsKey("MinOpdate_" + i)) {
                HouseRequestBean.ValueIntRange valueIntRange = new HouseRequestBean.ValueIntRange();
                // Both bounds parse before add, so a bad or missing value in either one drops only
                // that pair. Long.parseLong(null) also throws NumberFormatException, so a missing
                // Max is skipped the same way.
                try {
                    valueIntRange.setMinValue(Long.parseLong(map.get("MinOpdate_" + i)));
                    valueIntRange.setMaxValue(Long.parseLong(map.get("MaxOpdate_" + i)));
                    opDates.add(valueIntRange);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        if (opDates.size() > 0) {
            requestBean.setOpdate(opDates);
        }
        // 房型参数
        String propertyTypeList = "";
        // Up to four values are joined with a trailing comma, e.g. "1" and "3" give "1,3,".
        for (int i = 0; i < 4; i++) {
            if (map.containsKey("PropertyTypeList_" + i)) {
                propertyTypeList += map.get("PropertyTypeList_" + i) + ",";
            }
        }
        if (!TextUtils.isEmpty(propertyTypeList)) {
            // Removes the trailing comma, so "1,3," becomes "1,3". A single empty value gives ","
            // and then "", which is sent as null; the substring(0, length) that follows returns
            // the string unchanged.
            final String propertyType = propertyTypeList.substring(0, propertyTypeList.length() - 1);
            requestBean.setPropertyType(TextUtils.isEmpty(propertyType) ?
                    null : propertyType.substring(0, propertyType.length()));
        }
        // 学区id参数
        if (map.containsKey("SchoolId")) {
            requestBean.setSchoolId(Integer.parseInt(map.get("SchoolId")));
        }
        // 线路id参数
        if (map.containsKey("RailLineId")) {
            requestBean.setRailLineId(Integer.parseInt(map.get("RailLineId")));
        }
        // RailWayId参数
        if (map.containsKey("RailWayId")) {
            requestBean.setRailWayId(Integer.parseInt(map.get("RailWayId")));
        }
        // 排序方式参数
        if (map.containsKey("OrderByCriteria")) {
            requestBean.setOrderByCriteria(map.get("OrderByCriteria"));
        }
        // 小区code参数
        if (map.containsKey("EstateCodeList")) {
            requestBean.setEstateCodeList(map.get("EstateCodeList"));
        }
        return requestBean;
    }

    @Override
    public void loadEstateList(Map<String, String> paramsMap) {
        // The loading indicator appears only when the list is empty, so paging over existing items
        // skips it.
        if (view.isListEmpty()) {
            view.showLoading();
        }
        // 第一页且已登录时，先查询收藏再加载列表
        if ("1".equalsIgnoreCase(paramsMap.get("PageIndex")) && UserSession.getInstance().isLoggedIn()) {
            // Collection query: source "xiaoqu", the user's id, first index 1, at most 5000
            // entries.
            Map<String, String> params = new HashMap<>();
            params.put("Source", "xiaoqu");
            params.put("UserId",  UserSession.getInstance().getUserId());
            params.put("FirstIndex", "1");
            params.put("Count", "5000");
            // The estate request starts only after the collections arrive. A failure in either
            // request reaches onHouseListError, so a failed collection query also stops the list
            // load.
            Subscription subscription = ApiService.getCollections(params)
                    .flatMap(baseResult -> loadHousesAfterCount(paramsMap, baseResult))
                    .subscribe(response -> onHouseListLoaded((ApiResponse) response),
                            e -> onHouseListError(e));
            addSubscription(subscription);
        } else {
            // This direct path builds the request before subscribing, so a parse exception is
            // thrown to the caller rather than delivered to onHouseListErrorSecond.
            HouseRequestBean requestBean = buildHouseRequest(paramsMap);
            Subscription subscription = ApiService.getEstateList(requestBean)
                    .subscribe(response -> onHouseListLoadedSecond(response),
                            e -> onHouseListErrorSecond(e));
            addSubscription(subscription);
        }
    }

    private Observable<ApiResponse<List<EstateBo>>> loadHousesAfterCount(final Map<String, String> paramsMap, BaseResult result) {
        view.showCollections(result.Result);
        // Inside flatMap, an exception from buildHouseRequest becomes an onError and lands in
        // onHouseListError.
        HouseRequestBean requestBean = buildHouseRequest(paramsMap);
        return ApiService.getEstateList(requestBean);
    }

    private void onHouseListLoaded(ApiResponse response) {
        view.onRefreshStart();
        // The result goes to the view as a raw List, together with the server's total count for
        // paging.
        view.showEstatePage((List) response.getResult(), response.getTotal());
    }

    private void onHouseListError(Throwable e) {
        view.onRefreshStart();
        String errMsg = ApiErrors.getErrorMessage(e);
        // An empty result clears the list with a total of 0 and ends the refresh. It then shows a
        // hint to change the filters instead of the raw text.
        if ("数据为空".equals(errMsg)) {
            view.onRefreshEnd();
            view.showEstatePage(null, 0);
            view.showError("没有找到相关楼盘，换个条件试试");
        } else {
            // Other errors hide the loading indicator and show the error text; onRefreshEnd is not
            // called on this branch.
            view.hideLoading();
            view.showError(errMsg);
        }
    }

    private void onHouseListLoadedSecond(ApiResponse response) {
        view.onRefreshStart();
        view.showEstatePage((List) response.getResult(), response.getTotal());
    }

    /**
     * Same handling as onHouseListError, for the direct path.
     */
    private void onHouseListErrorSecond(Throwable e) {
        view.onRefreshStart();
        String errMsg = ApiErrors.getErrorMessage(e);
        if ("数据为空".equals(errMsg)) {
            view.onRefreshEnd();
            view.showEstatePage(null, 0);
            view.showError("没有找到相关楼盘，换个条件试试");
        } else {
            view.hideLoading();
            view.showError(errMsg);
        }
    }

    /**
     * Same flow as loadEstateList, but both paths call getNearbyEstateList.
     */
    @Override
    public void loadNearbyList(Map<String, String> paramsMap) {
        if (view.isListEmpty()) {
            view.showLoading();
        }
        if ("1".equalsIgnoreCase(paramsMap.get("PageIndex")) && UserSession.getInstance().isLoggedIn()) {
            Map<String, String> params = new HashMap<>();
            params.put("Source", "xiaoqu");
            params.put("UserId",  UserSession.getInstance().getUserId());
            params.put("FirstIndex", "1");
            params.put("Count", "5000");
            Subscription subscription = ApiService.getCollections(params)
                    .flatMap(baseResult -> loadHousesAfterCountSecond(paramsMap, baseResult))
                    .subscribe(response -> onHouseListLoadedSecondAlt((ApiResponse) response),
                            e -> onHouseListErrorThird(e));
            addSubscription(subscription);
        } else {
            Subscription subscription = ApiService.getNearbyEstateList(buildHouseRequest(paramsMap))
                    .subscribe(response -> onHouseListLoadedThird(response),
                            e -> onHouseListErrorFourth(e));
            addSubscription(subscription);
        }
    }

    private Observable<ApiResponse<List<EstateBo>>> loadHousesAfterCountSecond(final Map<String, String> paramsMap,
                                                  BaseResult result) {
        view.showCollections(result.Result);
        return ApiService.getNearbyEstateList(buildHouseRequest(paramsMap));
    }

    private void onHouseListLoadedSecondAlt(ApiResponse response) {
        view.onRefreshStart();
        view.showEstatePage((List) response.getResult(), response.getTotal());
    }

    /**
     * Unlike the estate-list handlers, the nearby and staff error handlers show the raw error text
     * in both branches, including "数据为空", and give no hint.
     */
    private void onHouseListErrorThird(Throwable e) {
        view.onRefreshStart();
        String errMsg = ApiErrors.getErrorMessage(e);
        if ("数据为空".equals(errMsg)) {
            view.onRefreshEnd();
            view.showEstatePage(null, 0);
        } else {
            view.hideLoading();
        }
        view.showError(errMsg);
    }

    private void onHouseListLoadedThird(ApiResponse response) {
        view.onRefreshStart();
        view.showEstatePage((List) response.getResult(), response.getTotal());
    }

    private void onHouseListErrorFourth(Throwable e) {
        view.onRefreshStart();
        String errMsg = ApiErrors.getErrorMessage(e);
        if ("数据为空".equals(errMsg)) {
            view.onRefreshEnd();
            view.showEstatePage(null, 0);
        } else {
            view.hideLoading();
        }
        view.showError(errMsg);
    }

    /**
     * Same flow again, with getStaffEstateList; its error handlers behave like the nearby ones.
     */
    @Override
    public void loadStaffList(Map<String, String> paramsMap) {
        if (view.isListEmpty()) {
            view.showLoading();
        }
        if ("1".equalsIgnoreCase(paramsMap.get("PageIndex")) && UserSession.getInstance().isLoggedIn()) {
            Map<String, String> params = new HashMap<>();
            params.put("Source", "xiaoqu");
            params.put("UserId",  UserSession.getInstance().getUserId());
            params.put("FirstIndex", "1");
            params.put("Count", "5000");
            Subscription subscription = ApiService.getCollections(params)
                    .flatMap(baseResult -> loadHousesAfterCountThird(paramsMap, baseResult))
                    .subscribe(response -> onHouseListLoadedFourth((ApiResponse) response),
                            e -> onHouseListErrorFifth(e));
            addSubscription(subscription);
        } else {
            Subscription subscription = ApiService.getStaffEstateList(buildHouseRequest(paramsMap))
                    .subscribe(response -> onHouseListLoadedFifth(response),
                            e -> onHouseListErrorSixth(e));
            addSubscription(subscription);
        }
    }

    private Observable<ApiResponse<List<EstateBo>>> loadHousesAfterCountThird(final Map<String, String> paramsMap,
                                                  BaseResult result) {
        view.showCollections(result.Result);
        return ApiService.getStaffEstateList(buildHouseRequest(paramsMap));
    }

    private void onHouseListLoadedFourth(ApiResponse response) {
        view.onRefreshStart();
        view.showEstatePage((List) response.getResult(), response.getTotal());
    }

    private void onHouseListErrorFifth(Throwable e) {
        view.onRefreshStart();
        String errMsg = ApiErrors.getErrorMessage(e);
        if ("数据为空".equals(errMsg)) {
            view.onRefreshEnd();
            view.showEstatePage(null, 0);
        } else {
            view.hideLoading();
        }
        view.showError(errMsg);
    }

    private void onHouseListLoadedFifth(ApiResponse response) {
        view.onRefreshStart();
        view.showEstatePage((List) response.getResult(), response.getTotal());
    }

    private void onHouseListErrorSixth(Throwable e) {
        view.onRefreshStart();
        String errMsg = ApiErrors.getErrorMessage(e);
        if ("数据为空".equals(errMsg)) {
            view.onRefreshEnd();
            view.showEstatePage(null, 0);
        } else {
            view.hideLoading();
        }
        view.showError(errMsg);
    }

    // 先查询排行榜，再按其中的小区code加载楼盘
    @Override
    public void loadCollectionList(Map<String, String> paramsMap) {
        // The rank request and the estate request that follows it both report through showNews.
        // Either failure, or an empty rank list, sends null.
        Subscription subscription = ApiService.getVillageRankList(paramsMap)
                .subscribe(response -> onRankListLoaded(response),
                        e -> onRankListError(e));
        addSubscription(subscription);
    }

    private void onRankListLoaded(ApiResponse response) {
        if (response.getResult() != null && ((List<VillageRankListBean>)response.getResult()).size() > 0) {
            // Fixed request: 400x300 images, page 1 with 20 items, restricted to the ranked estate
            // codes.
            HouseRequestBean request = new HouseRequestBean();
            request.setImageWidth(400);
            request.setImageHeight(300);
            request.setPageIndex(1);
            request.setPageCount(20);
            String estateCodeList = "";
            for (VillageRankListBean rankListBean :
                    (List<VillageRankListBean>) response.getResult()) {
                // Codes are joined in rank order, e.g. A1 and B2 give "A1,B2,", which the next
                // step trims to "A1,B2". The rank list is non-empty here, so the string always
                // ends in a comma.
                estateCodeList += rankListBean.getEstateCode() + ",";
            }
            // 去掉最后一个','
            estateCodeList = TextUtils.isEmpty(estateCodeList) ? "" :
                    estateCodeList.substring(0, estateCodeList.length() - 1);
            request.setEstateCodeList(estateCodeList);
            Subscription subscription = ApiService.getEstateList(request)
                    .subscribe(response1 -> onRankHousesLoaded(response1),
                            e -> onRankHousesError(e));
            addSubscription(subscription);
        } else {
            view.showNews(null);
        }
    }

    private void onRankHousesLoaded(ApiResponse result) {
        view.showNews((List) result.getResult());
    }

    private void onRankHousesError(Throwable e) {
        e.printStackTrace();
        view.showNews(null);
    }

    private void onRankListError(Throwable e) {
        e.printStackTrace();
        view.showNews(null);
    }

    @Override
    public void loadDealList(Map<String, String> paramsMap) {
        // Deal results go to showNearbyList. An error passes null with no message. Both callbacks
        // call dismissLoading, although this method does not call showLoading.
        Subscription subscription = ApiService.getDealList(paramsMap)
                .subscribe(list -> onStaffListLoaded(list),
                        e -> onStaffListError(e));
        addSubscription(subscription);
    }

    private void onStaffListLoaded(ApiResponse result) {
        view.dismissLoading();
        view.showNearbyList((List) result.getResult());
    }

    private void onStaffListError(Throwable e) {
        view.dismissLoading();
        view.showNearbyList(null);
    }

    // 已登录时先查询小区的经纪人，否则直接加载小区经纪人列表
    @Override
    public void collectEstate(EstateBo estate) {
        // The callback that ends the chain dismisses this indicator.
        view.showLoading();
        if (UserSession.getInstance().isLoggedIn()) {
            Subscription subscription = ApiService.getEstateStaff(estate.getEstateCode(), "1", UserSession.getInstance().getUserId())
                    .subscribe(response -> onEstateStaffLoaded(estate, response),
                            e -> onEstateStaffError(estate, e));
            addSubscription(subscription);
        } else {
            loadEstateAgents(estate);
        }
    }

    private void onEstateStaffLoaded(final EstateBo estate, BaseBusiwzResponse response) {
        view.dismissLoading();
        // Non-null data is cast to BusiwzForEst. Its name and number form a one-item list, which
        // is shown with the third argument true; the agent-list path passes false.
        if (response.getData() != null) {
            final NewVillageStaffBo staff = new NewVillageStaffBo();
            staff.setCnName(((BusiwzForEst)response.getData()).getStaffName());
            staff.setStaffNo(((BusiwzForEst) response.getData()).getStaffNo());
            // An anonymous ArrayList subclass whose instance initializer adds the single staff
            // entry.
            List<NewVillageStaffBo> list = new ArrayList<NewVillageStaffBo>() {
                {
                    add(staff);
                }
            };
            view.showStaffs(list, estate, true);
        } else {
            // With no staff entry, the code falls back to the agent list. dismissLoading has
            // already run, so the fallback request shows no indicator.
            loadEstateAgents(estate);
        }
    }

    private void onEstateStaffError(final EstateBo estate, Throwable e) {
        // A failed lookup is printed and also falls back. The indicator stays visible until
        // onEstateAgentsLoaded or onEstateAgentsError dismisses it.
        e.printStackTrace();
        loadEstateAgents(estate);
    }

    private void loadEstateAgents(final EstateBo estate) {
        Subscription subscription = ApiService.getEstateStaffList(estate.getEstateCode())
                .subscribe(list -> onEstateAgentsLoaded(estate, list),
                        e -> onEstateAgentsError(estate, e));
        addSubscription(subscription);
    }

    private void onEstateAgentsLoaded(EstateBo estate, List list) {
        view.dismissLoading();
        // At most six agents are shown, e.g. nine returned gives the first six, as a subList view
        // of the returned list.
        list = list.size() > 6 ? list.subList(0, 6) : list;
        view.showStaffs(list, estate, false);
    }

    private void onEstateAgentsError(EstateBo estate, Throwable e) {
        view.dismissLoading();
        String errMsg = ApiErrors.getErrorMessage(e);
        // Empty data shows a null staff list with no message; any other error shows its text.
        if (errMsg.equals("数据为空")) {
            view.showStaffs(null, estate, false);
        } else {
            view.showError(errMsg);
        }
    }
}
