/*
 * Loads house lists for the list screens and submits intentions, passing results back to the view.
 * The five list loaders show loading only when the view's list is empty, build a request (mostly
 * through toHouseRequest, which turns a flat string map of filter keys into a HouseRequestBean),
 * subscribe to an ApiService call and hand the subscription to addSubscription. Their result
 * callbacks call onRefreshStart first, then pass the list and total to the view, show the 数据为空
 * message as an empty list and any other message as an error. Their throwable callbacks hide
 * loading and show the ApiErrors message. Intention submission and the single-house query post
 * RxBus events after success.
 */
package com.valnetia.findproperty.presenter2;

import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.api.bean.HouseImageBo;
import com.valnetia.findproperty.api.bean.HouseRequestBean;
import com.valnetia.findproperty.api.bean.InsertIntentionsRequest;
import com.valnetia.findproperty.api.bean.NHListRequest;
import com.valnetia.findproperty.api.bean.NHObjectResponse;
import com.valnetia.findproperty.api.bean.NHlpListBean;
import com.valnetia.findproperty.api.bean.NoPushPostBean;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.entity.misc.StatusEvent;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.NewHouseListContract;
import com.valnetia.findproperty.utils.ApiTransformers;
import com.valnetia.findproperty.utils.DbUtil;
import com.valnetia.findproperty.utils.RxBus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Declares no fields: every callback reads the view inherited from BasePresenter, and every
 * subscription goes to addSubscription.
 */
@SuppressWarnings("unused")
public class HousePresenter2 extends BasePresenter<NewHouseListContract.View2>
        implements NewHouseListContract.Presenter{

    /**
     * Reads filter keys from the map into a new request; most keys are optional, but numeric
     * values must parse, or Integer.parseInt and Double.parseDouble throw.
     */
    private HouseRequestBean toHouseRequest(Map<String, String> querys) {
        HouseRequestBean request = new HouseRequestBean();
        if (querys.containsKey("community")) {
            request.setCommunity(querys.get("community"));
        }
        if (querys.containsKey("Lat")) {
            request.setLat(Double.parseDouble(querys.get("Lat")));
        }
        if (querys.containsKey("Lng")) {
            request.setLng(Double.parseDouble(querys.get("Lng")));
        }
        if (querys.containsKey("Round")) {
            request.setRound(Integer.parseInt(querys.get("Round")));
        }
        // MinLat switches on all four bounds together, so MinLng, MaxLat and MaxLng must be
        // present too, since Double.parseDouble(null) throws NullPointerException.
        if (querys.containsKey("MinLat")) {
            request.setMinLat(Double.parseDouble(querys.get("MinLat")));
            request.setMinLng(Double.parseDouble(querys.get("MinLng")));
            request.setMaxLat(Double.parseDouble(querys.get("MaxLat")));
            request.setMaxLng(Double.parseDouble(querys.get("MaxLng")));
        }
        // GScopeId wins over RegionId: when both keys are present, only GScopeId is set.
        if (querys.containsKey("GScopeId")) {
            request.setGScopeId(Integer.parseInt(querys.get("GScopeId")));
        } else if (querys.containsKey("RegionId")) {
            request.setRegionId(Integer.parseInt(querys.get("RegionId")));
        }
        // ImageHeight is read whenever ImageWidth is present, so the two must come as a pair.
        if (querys.containsKey("ImageWidth")) {
            request.setImageWidth(Integer.parseInt(querys.get("ImageWidth")));
            request.setImageHeight(Integer.parseInt(querys.get("ImageHeight")));
        }
        if (querys.containsKey("EstateCode")) {
            request.setEstateCode(querys.get("EstateCode"));
        }
        if (querys.containsKey("PageIndex")) {
            request.setPageIndex(Integer.parseInt(querys.get("PageIndex")));
        }

        request.setPageCount(10);

        if (querys.containsKey("Keywords")) {
            request.setKeywords(querys.get("Keywords"));
        }
        if (querys.containsKey("Title")) {
            request.setTitle(querys.get("Title"));
        }
        // PageCount, PostType and PageIndex are read unconditionally, so the map must hold all
        // three, with integers for the counts, or parsing and the PostType checks below throw.
        request.setPageCount(Integer.parseInt(querys.get("PageCount")));
        request.setPostType(querys.get("PostType"));
        request.setPageIndex(Integer.parseInt(querys.get("PageIndex")));

        String label = "";
        // PostType s or r, in either case, picks the price key label; any other value leaves it
        // empty, so the fallback keys become Min_0, Max_0 and so on.
        if (request.getPostType().equalsIgnoreCase("s")) {
            label = "SalePrice";
        } else if (request.getPostType().equalsIgnoreCase("r")) {
            label = "RentPrice";
        }
        List<HouseRequestBean.ValueRange> range = new ArrayList<>();
        // Checks indexes 0 to 9; at each index only the first present form among Rent, Sale and
        // Min<label>_ is used, so each index adds at most one range.
        for (int i = 0; i < 10; i ++) {
            if (querys.containsKey("Rent" + i)) {
                HouseRequestBean.ValueRange tr = new HouseRequestBean.ValueRange();
                // A value such as Rent0 = "1000,3000" gives min 1000 and max 3000; a value without
                // a comma makes index [1] throw ArrayIndexOutOfBoundsException.
                tr.setMinValue(Double.parseDouble(querys.get("Rent" + i).split(",")[0]));
                tr.setMaxValue(Double.parseDouble(querys.get("Rent" + i).split(",")[1]));
                range.add(tr);
            } else if (querys.containsKey("Sale" + i)) {
                HouseRequestBean.ValueRange tr = new HouseRequestBean.ValueRange();
                tr.setMinValue(Double.parseDouble(querys.get("Sale" + i).split(",")[0]));
                tr.setMaxValue(Double.parseDouble(querys.get("Sale" + i).split(",")[1]));
                range.add(tr);
            } else if(querys.containsKey("Min" + label + "_" + i)) {
                HouseRequestBean.ValueRange tr = new HouseRequestBean.ValueRange();
                tr.setMinValue(Double.parseDouble(querys.get("Min" + label + "_" + i)));
                tr.setMaxValue(Double.parseDouble(querys.get("Max" + label + "_" + i)));
                range.add(tr);
            }
        }

        // An unsuffixed Min<label>/Max<label> pair is appended after all indexed ranges.
        if(querys.containsKey("Min" + label)) {
            HouseRequestBean.ValueRange tr = new HouseRequestBean.ValueRange();
            tr.setMinValue(Double.parseDouble(querys.get("Min" + label)));
            tr.setMaxValue(Double.parseDouble(querys.get("Max" + label)));
            range.add(tr);
        }

        // Ranges collected under any other PostType are dropped, because neither price field is
        // set.
        if (range.size() > 0) {
            if (request.getPostType().equalsIgnoreCase("s")) {
                request.setSalePrice(range);
            } else if (request.getPostType().equalsIgnoreCase("r")) {
                request.setRentPrice(range);
            }
        }

        List<HouseRequestBean.ValueIntRange> ranges = new ArrayList<>();

        // Room such as "2,3" gives one range from 2 to 3 and suppresses every MinRoomCnt_ key.
        if(querys.containsKey("Room")){
            HouseRequestBean.ValueIntRange br = new HouseRequestBean.ValueIntRange();
            br.setMinValue(Integer.parseInt(querys.get("Room").split(",")[0]));
            br.setMaxValue(Integer.parseInt(querys.get("Room").split(",")[1]));
            ranges.add(br);
        } else {
            for (int i = 0; i < 10; i ++) {
                if(querys.containsKey("MinRoomCnt_" + i)) {
                    HouseRequestBean.ValueIntRange br = new HouseRequestBean.ValueIntRange();
                    String minRoomCnt = querys.get("MinRoomCnt_" + i);
                    String maxRoomCnt = querys.get("MaxRoomCnt_" + i);
                    // Values are trimmed before parsing, so " 2 " is accepted here, unlike the
                    // other numeric keys.
                    br.setMinValue(Long.parseLong(minRoomCnt.trim()));
                    br.setMaxValue(Long.parseLong(maxRoomCnt.trim()));
                    ranges.add(br);
                }
            }
        }

        if (ranges.size() > 0) {
            request.setRoomCnt(ranges);
        }

        // Indexed keys from here on are only checked below this count from DbUtil; with a count of
        // 3, MinGArea_3 is ignored, and with 0 the loop does nothing.
        long size = DbUtil.countDropBos();
        List<HouseRequestBean.ValueIntRange> aRanges = new ArrayList<>();
        List<String> directions = new ArrayList<>();
        List<HouseRequestBean.ValueIntRange> opdates = new ArrayList<>();
        List<String> fitments = new ArrayList<>();
        List<String> floorDisplay = new ArrayList<>();
        String ptype = "";
        for (int i = 0; i < size; i ++) {
            if (querys.containsKey("MinGArea_" + i)) {
                HouseRequestBean.ValueIntRange ar = new HouseRequestBean.ValueIntRange();
                ar.setMinValue(Integer.parseInt(querys.get("MinGArea_" + i)));
                ar.setMaxValue(Integer.parseInt(querys.get("MaxGArea_" + i)));
                aRanges.add(ar);
            }
            if (querys.containsKey("Direction_" + i)) {
                directions.add(querys.get("Direction_" + i));
            }
            if (querys.containsKey("MinOpdate_" + i)) {
                HouseRequestBean.ValueIntRange ov = new HouseRequestBean.ValueIntRange();
                ov.setMinValue(Integer.parseInt(querys.get("MinOpdate_" + i)));
                ov.setMaxValue(Integer.parseInt(querys.get("MaxOpdate_" + i)));
                // Negative minimums go to the end and the others to the front, which reverses
                // them: minimums 0, 5, -1 at indexes 0, 1, 2 come out as index 1, 0, 2.
                if (ov.getMinValue() < 0) {
                    opdates.add(ov);
                } else {
                    opdates.add(0, ov);
                }

            }
            if (querys.containsKey("Fitment_" + i)) {
                fitments.add(querys.get("Fitment_" + i));
            }
            if (querys.containsKey("FloorDisplay_" + i)) {
                floorDisplay.add(querys.get("FloorDisplay_" + i));
            }
            if (querys.containsKey("PropertyTypeList_" + i)) {
                // Property types are collected as a comma string: 1 then 3 gives "1,3,", whose
                // trailing comma is removed below.
                ptype = ptype + querys.get("PropertyTypeList_" + i) + ",";
            }
            if (querys.containsKey("Property_" + i)){
                ptype = ptype + querys.get("Property_" + i) + ",";
            }
            // Feature does not depend on i, so this sets the same value on every pass, and only
            // when the count is above zero.
            if (querys.containsKey("Feature")){
                request.setFeature(querys.get("Feature"));
            }
        }


        // Every key containing "Feature", except a "Feature" already set in the loop above, is
        // joined with "_", in the map's key iteration order, onto whatever Feature already holds.
        for (String key: querys.keySet()) {
            // With a count above zero and keys Feature = a and Feature_1 = b, the result is "a_b";
            // with a count of zero, the loop above set nothing, so Feature itself is joined here
            // as well.
            if (key.contains("Feature") && !(size > 0 && key.equals("Feature"))) {
                if (!TextUtils.isEmpty(request.getFeature())) {
                    request.setFeature(request.getFeature() + "_" + querys.get(key));
                } else {
                    request.setFeature(querys.get(key));
                }
            }
        }

        if (querys.containsKey("SchoolId")) {
            request.setSchoolId(Integer.parseInt(querys.get("SchoolId")));
        }
        if (querys.containsKey("RailLineId")) {
            request.setRailLineId(Integer.parseInt(querys.get("RailLineId")));
        }
        if (querys.containsKey("RailWayId")) {
            request.setRailWayId(Integer.parseInt(querys.get("RailWayId")));
        }

        List<String> tags = new ArrayList<>();
        // Only InterestTag_0 to InterestTag_19 are read.
        for (int i = 0; i < 20; i++) {
            if (querys.containsKey("InterestTag_"+i)) {
                tags.add(querys.get("InterestTag_"+i));
            }
        }
        if (tags.size() > 0) {
            request.setInterestTag(tags);
        }

        // An empty collection is sent as null, not as an empty list.
        request.setGArea(aRanges.size() <= 0 ? null: aRanges);
        request.setDirection(directions.size() <= 0 ? null: directions);
        request.setOpdateDate(opdates.size() <= 0 ? null: opdates);
        request.setFitment(fitments.size() <= 0 ? null: fitments);
        request.setFloorDisplay(floorDisplay.size() <= 0 ? null: floorDisplay);
        // Removes the single trailing comma added by the loop; with no property keys the field is
        // null.
        request.setPropertyType(!TextUtils.isEmpty(ptype) ? ptype.substring(0, ptype.length() - 1) : null);

        if (querys.containsKey("OrderByCriteria")) {
            request.setOrderByCriteria(querys.get("OrderByCriteria"));
        }

        return request;
    }
    /**
     * 新房列表加载
     * */
    @Override
    public void loadNhHot(Map<String, String> params) {
        // Loading is shown only on a first load; when rows are already listed, a refresh or next
        // page does not cover them.
        if(view.isListEmpty()){
            view.showLoading();
        }
        // toHouseRequest runs twice here, once for the log and once for the call, so the map is
        // parsed and DbUtil is queried twice.
        Log.d("TAG", "getHouseList4AllResult: " + new Gson().toJson(toHouseRequest(params)));
        addSubscription(ApiService.getHouseListAll(toHouseRequest(params)).subscribe(
                this::onAllHouseListResult, this::onAllHouseListError
        ));
    }

    /**
     * 新房列表加载结果回传
     * */
    private void onAllHouseListResult(ApiResponse<List<HouseBo>> result) {
        // onRefreshStart runs before the success check, so it is called on every outcome.
        view.onRefreshStart();
        if (result.isSuccess()) {
            // Moves images titled 房型图 to the end of each item's list in place, keeping order
            // within each group: plan A, B, plan C, D becomes B, D, A, C.
            for (HouseBo item: result.getResult()) {
                if (item.getPostImages() != null) {
                    ArrayList<HouseImageBo> houseType = new ArrayList<>();
                    ArrayList<HouseImageBo> others = new ArrayList<>();
                    for (HouseImageBo tmp : item.getPostImages()) {
                        if ("房型图".equalsIgnoreCase(tmp.getImageTitle())) {
                            houseType.add(tmp);
                        } else {
                            others.add(tmp);
                        }
                    }
                    item.getPostImages().clear();
                    item.getPostImages().addAll(others);
                    item.getPostImages().addAll(houseType);
                }
            }
            view.showHouseList(result.getResult(), result.getTotal());
        } else {
            String msg = result.getMessage();
            // Only this exact message counts as an empty result; it clears the list with total 0
            // instead of raising an error.
            if (msg.equals("数据为空")) {
                view.showHouseList(null, 0);
            } else {
                view.showError(msg);
                view.onRefreshEnd();
            }
        }
    }

    /**
     * 新房列表加载错误
     * */
    private void onAllHouseListError(Throwable throwable) {
        // Unlike a failed result, a thrown error calls hideLoading and does not call onRefreshEnd.
        view.onRefreshStart();
        String msg = ApiErrors.getErrorMessage(throwable);
        view.hideLoading();
        view.showError(msg);
    }

    /**
     * 被浏览过又喜欢的
     * */
    @Override
    public void loadNhRecommend(Map<String, String> params) {
        if(view.isListEmpty()){
            view.showLoading();
        }
        // Uses the same request as loadNhHot, but its result skips the image reordering.
        addSubscription(ApiService.getRecommendHouseList(toHouseRequest(params)).subscribe(this::onHouseListPagedResult,
                this::onHouseListPagedError));
    }

    /**
     * 被浏览过又喜欢的加载结果回传
     * */
    private void onHouseListPagedResult(ApiResponse<List<HouseBo>> result) {
        view.onRefreshStart();
        if (result.isSuccess()) {
            view.showHouseList(result.getResult(), result.getTotal());
        } else {
            String msg = result.getMessage();
            if (msg.equals("数据为空")) {
                view.showHouseList(null, 0);
            } else {
                view.showError(msg);
                view.onRefreshEnd();
            }
        }
    }

    /**
     * 被浏览过又喜欢的加载错误
     * */
    private void onHouseListPagedError(Throwable throwable) {
        view.onRefreshStart();
        String msg = ApiErrors.getErrorMessage(throwable);
        view.hideLoading();
        view.showError(msg);
    }

    /**
     * 找相似
     * */
    @Override
    public void loadNhNearby(Map<String, String> params) {
        if(view.isListEmpty()){
            view.showLoading();
        }
        // Recommended, similar and sold lists share one result shape, so their callbacks differ
        // only in which subscription they serve.
        addSubscription(ApiService.getSimilarHouseList(toHouseRequest(params)).subscribe(this::onHouseListSortedResult,
                this::onHouseListSortedError));
    }

    /**
     * 找相似结果回传
     * */
    private void onHouseListSortedResult(ApiResponse<List<HouseBo>> result) {
        view.onRefreshStart();
        if (result.isSuccess()) {
            view.showHouseList(result.getResult(), result.getTotal());
        } else {
            String msg = result.getMessage();
            if (msg.equals("数据为空")) {
                view.showHouseList(null, 0);
            } else {
                view.showError(msg);
                view.onRefreshEnd();
            }
        }
    }

    /**
     * 搜索出错
     * */
    private void onHouseListSortedError(Throwable throwable) {
        view.onRefreshStart();
        String msg = ApiErrors.getErrorMessage(throwable);
        view.hideLoading();
        view.showError(msg);
    }

    /**
     * 一键比价列表
     * */
    @Override
    public void loadNhPrice(Map<String, String> params) {
        if(view.isListEmpty()){
            view.showLoading();
        }
        // StartIndex arrives as a page number and is rewritten in the caller's map as an item
        // offset: "2" becomes "20". Passing the same map twice multiplies it again, and a missing
        // key becomes "null", which fails to parse.
        String value = params.get("StartIndex") + "";
        params.put("StartIndex", Integer.parseInt(value) * 10 + "");
        // This call takes the raw map, not toHouseRequest, so no other keys are parsed.
        addSubscription(ApiService.getPriceCompareList(params).subscribe(this::onStartIndexResult,
                this::onStartIndexError));
    }

    /**
     * 加载一键比价列表回传
     * */
    private void onStartIndexResult(ApiResponse<List<HouseBo>> result) {
        view.onRefreshStart();
        if (result.isSuccess()) {
            // Goes to showNewHouseList rather than showHouseList, and onRefreshStart runs again
            // after either branch.
            view.showNewHouseList(result.getResult(), result.getTotal());
        } else {
            String msg = result.getMessage();
            if (msg.equals("数据为空")) {
                view.showNewHouseList(null, 0);
            } else {
                view.showError(msg);
                view.onRefreshEnd();
            }
        }
        view.onRefreshStart();
    }

    /***
     * 一键比价错误
     * */
    private void onStartIndexError(Throwable throwable) {
        view.onRefreshStart();
        String msg = ApiErrors.getErrorMessage(throwable);
        view.hideLoading();
        view.showError(msg);
    }

    /**
     * 加载历史售出二手房
     * */
    @Override
    public void loadNhSale(Map<String, String> params) {
        if(view.isListEmpty()){
            view.showLoading();
        }
        // Goes through toHouseRequest, so the same required keys apply.
        addSubscription(ApiService.getSoldHouseList(toHouseRequest(params)).subscribe(this::onHouseListCountResult,
                this::onHouseListCountError));
    }

    /***
     * 加载历史售出二手房回传
     * */
    private void onHouseListCountResult(ApiResponse<List<HouseBo>> result) {
        view.onRefreshStart();
        if (result.isSuccess()) {
            view.showHouseList(result.getResult(), result.getTotal());
        } else {
            String msg = result.getMessage();
            if (msg.equals("数据为空")) {
                view.showHouseList(null, 0);
            } else {
                view.showError(msg);
                view.onRefreshEnd();
            }
        }
    }

    /***
     * 加载历史售出二手房错误
     * */
    private void onHouseListCountError(Throwable throwable) {
        view.onRefreshStart();
        String msg = ApiErrors.getErrorMessage(throwable);
        view.hideLoading();
        view.showError(msg);
    }

    /**
     * 提交意向
     * */
    @Override
    public void submitIntention(InsertIntentionsRequest request) {
        // Loading is shown on every call, regardless of list state, and is closed with
        // dismissLoading on both success and error.
        view.showLoading();
        addSubscription(ApiService.insertIntentions(request)
                .subscribe(new ApiTransformers.LoginExpiryAction<Long>() {
                    @Override
                    public void handleResult(Long id) {
                        view.dismissLoading();
                        view.onIntentionSaved(id);
                        // After the view is told the new id, two RxBus events are posted so that
                        // other subscribers can react to the saved intention.
                        RxBus.getInstance().post(new EventMessage(107));
                        RxBus.getInstance().post(new StatusEvent(121, "1"));
                    }
                },  this::onSubmitIntentionError));
    }

    /**
     * 提交意向出错
     * */
    private void onSubmitIntentionError(Throwable throwable) {
        view.dismissLoading();
        view.showError(ApiErrors.getErrorMessage(throwable));
    }

    /**
     * 设置浏览仓库状态，查询单个新房信息
     * */
    @Override
    public void loadNhById(long id) {
        // The single-house query returns a Boolean, not a house object.
        view.showLoading();
        addSubscription(ApiService.queryNhById(id)
                .subscribe(this::onFavoriteStatusResult,
                        this::onFavoriteStatusError));
    }

    /**
     * 查询单个新房返回结果
     * */
    private void onFavoriteStatusResult(Boolean hasClipped) {
        view.dismissLoading();
        // The Boolean result controls load-more, and the status event carries "-1" where intention
        // submission sends "1".
        view.setLoadMoreEnabled(hasClipped);
        RxBus.getInstance().post(new StatusEvent(121, "-1"));
        RxBus.getInstance().post(new EventMessage(107));
    }

    /**
     * 查询单个新房错误
     * */
    private void onFavoriteStatusError(Throwable throwable) {
        view.dismissLoading();
        view.showError(ApiErrors.getErrorMessage(throwable));
    }

    /**
     * 获取上下滑列表页广告
     * */
    @Override
    public void loadNhFilter(Map<String, String> params, ViewGroup parent) {
        // The parent container is passed through both callbacks unchanged, so the view knows which
        // ViewGroup to fill.
        addSubscription(ApiService.getNoPushPost(params)
                .subscribe(obj -> showNoPushPost(parent, obj), throwable -> showNoPushPostError(parent, throwable)));
    }

    /**
     * 获取广告位信息后传回页面更新已有ViewGroup数据
     * @param parent ViewGroup
     * @param obj 广告位bo对象
     */
    private void showNoPushPost(ViewGroup parent, NoPushPostBean obj) {
        // A null result is forwarded as null, so the view always gets a callback.
        if (obj != null) {
            view.showNoPushPost(obj, parent);
        } else {
            view.showNoPushPost(null, parent);
        }
    }

    /**
     * 获取广告位信息出错后传回页面更新已有ViewGroup数据
     * @param parent ViewGroup
     * @param throwable Error
     */
    private void showNoPushPostError(ViewGroup parent, Throwable throwable) {
        // An error still reaches the view, as a null ad for the same parent.
        throwable.printStackTrace();
        view.showNoPushPost(null, parent);
    }

    /**
     * 获取筛选页列表数据
     * @param requestBean NHListRequest
     */
    @Override
    public void loadNhList(NHListRequest requestBean, final boolean cleared) {
        // The cleared flag is passed through unchanged to showNhPage on every outcome.
        addSubscription(ApiService.getNhList(requestBean)
                .subscribe(obj -> onNhListResult(requestBean, cleared, obj), throwable -> onNhListError(cleared, throwable)));
    }

    /**
     * 获取新房筛选器listView数据后传回页面更新列表
     * @param requestBean NHListRequest
     * @param cleared boolean
     * @param obj NHObjectResponse
     */
    private void onNhListResult(NHListRequest requestBean, final boolean cleared, NHObjectResponse obj) {
        // The caller's request bean advances to the next page only on success, so after a failure
        // the same bean asks for the same page again; the content must be an NHlpListBean or the
        // cast throws.
        if (obj != null && obj.isSuccess()) {
            //更新页码状态
            requestBean.setPageIndex(requestBean.getPageIndex() + 1);
            view.showNhPage((NHlpListBean) obj.getContent(), cleared);
        } else {
            view.showNhPage(null, cleared);
        }
    }

    /**
     * 获取新房筛选器listView数据错误后传回页面更新列表
     * @param cleared boolean
     * @param throwable Error
     */
    private void onNhListError(final boolean cleared, Throwable throwable) {
        // An error is reported as an empty page with the same cleared flag, so the view resets its
        // loading state in one path.
        view.showNhPage(null, cleared);
        throwable.printStackTrace();
    }
}
