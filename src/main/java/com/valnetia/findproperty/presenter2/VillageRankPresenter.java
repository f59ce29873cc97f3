/*
 * Fetches village ranking, collection and house-list data through ApiService, chains the requests
 * with RxJava, and pushes results or error messages to the View2 view that BasePresenter holds.
 * loadHouseCollection picks its path by login state: a logged-in user's collection list is fetched
 * first, then the ranking, then estate details for the ranked codes, while an anonymous user skips
 * the collection step. Each subscription, including nested ones, is registered through
 * addSubscription. A one-element array carries the collection result from the flatMap step to the
 * later callbacks. The remaining methods each issue one request and map its result to a single
 * view call.
 */
package com.valnetia.findproperty.presenter2;

import android.text.TextUtils;
import android.util.Log;

import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.HouseRequestBean;
import com.valnetia.findproperty.api.bean.VillageRankListBean;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.entity.result.BaseResult;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.VillageCollectionContract;
import com.valnetia.findproperty.utils.ApiTransformers;
import com.valnetia.findproperty.utils.UserSession;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class VillageRankPresenter extends BasePresenter<VillageCollectionContract.View2>
        implements VillageCollectionContract.Presenter {
    @Override
    public void loadHouseCollection(final Map<String, String> param) {
        //判断用户是否登录，使用不同的接口
        String TAG = "TAG";
        Log.d(TAG, "getRankList: 执行");


        // The login state decides whether the collection list is fetched first and later passed as
        // the second argument of showEstateCollections, or whether that argument stays null.
        if (UserSession.getInstance().isLoggedIn()) {
            // The collection query is fixed: source xiaoqu, the session's user id, first index 1
            // and count 5000, all as strings because the map is String to String.
            Map<String, String> indexParam = new HashMap<>();
            indexParam.put("Source", "xiaoqu");
            indexParam.put("UserId", UserSession.getInstance().getUserId());
            indexParam.put("FirstIndex", "1");
            indexParam.put("Count", "5000");
            Log.d(TAG, "获取小区排行榜参数: --收藏参数:" + new Gson().toJson(indexParam));
            // 先获取收藏列表，然后获取小区信息
            /**
             *
             * 用于获取收藏数据的 loadHouseCollection (Map<String, String> param)
             */
            final BaseResult[] collectionResult = new BaseResult[1];
            // The array lets the lambdas share a value they can write; flatMap stores the
            // collection result before getRankList is called, so the success path reads it set,
            // while the error path may find it still null.
            addSubscription(ApiService.getCollectList(indexParam)
                    .flatMap(result -> {
                        collectionResult[0] = result;
                        Log.d(TAG, "获取小区排行榜参数: --代码参数:" + new Gson().toJson(param));
                        // The ranking request uses the caller's param map unchanged; only the
                        // collection query is built here.
                        return ApiService.getRankList(param);
                    })
                    .subscribe(rankResult -> loadEstateList(collectionResult, rankResult),
                            throwable -> onCollectListError(collectionResult, throwable)));
        } else {
            // Anonymous path: ranking first, then estate details, with no collection data passed
            // to the view.
            addSubscription(ApiService.getRankList(param)
                    .subscribe(rankResult -> {
                        // A null or empty ranking clears the estate list and shows the no-ranking
                        // message instead of sending an empty estate request.
                        if (rankResult.getResult() == null || rankResult.getResult().size() <= 0) {
                            view.showEstateCollections(null, null);
                            view.showError("暂无小区上榜");
                        } else {
                            // Estate details are asked for with 400 by 300 images, page 1, up to
                            // 100 per page.
                            HouseRequestBean houseRequestBean = new HouseRequestBean();
                            houseRequestBean.setImageWidth(400);
                            houseRequestBean.setImageHeight(300);
                            houseRequestBean.setPageIndex(1);
                            houseRequestBean.setPageCount(100);
                            // Codes are joined with a trailing comma, e.g. A, B, C gives "A,B,C,",
                            // and the last character is cut below to give "A,B,C".
                            String estateCodeList = "";
                            for (VillageRankListBean rankListBean : rankResult.getResult()) {
                                estateCodeList += rankListBean.getEstateCode() + ",";
                            }
                            // The isEmpty check keeps substring from running on an empty string,
                            // which would throw on index -1.
                            houseRequestBean.setEstateCodeList(
                                    !TextUtils.isEmpty(estateCodeList) ? estateCodeList.substring(0, estateCodeList.length() - 1) : "");
                            // The nested estate request is registered too, so it is tracked along
                            // with the outer one.
                            addSubscription(ApiService.getEstateList(houseRequestBean)
                                    .subscribe(estateListResult -> view.showEstateCollections(estateListResult.getResult(), null),
                                            throwable -> {
                                                // An estate failure clears the list and shows the
                                                // refresh message.
                                                throwable.printStackTrace();
                                                view.showEstateCollections(null, null);
                                                view.showError("获取榜单数据失败，请重新刷新获取");
                                            }));
                        }
                    }, throwable -> {
                        // A ranking failure is handled the same way as an estate failure.
                        throwable.printStackTrace();
                        view.showEstateCollections(null, null);
                        view.showError("获取榜单数据失败，请重新刷新获取");
                    }));
        }
    }

    /*
    *
    * 用于获取收藏数据的的 getEstateList (HouseRequestBean houseRequestBean)
    * */
    private void loadEstateList(final BaseResult[] collectionResult, ApiResponse<List<VillageRankListBean>> rankResult) {
        // Same flow as the anonymous branch, but every view call also passes the collection result
        // stored by flatMap, which is set whenever this method runs.
        if (rankResult.getResult() == null || rankResult.getResult().size() <= 0) {
            String TAG = "TAG";
            Log.d(TAG, "111111111111: --列表参数111111111111:getEstateList--getResult() == null");
            // Even with no ranking, the collection result is still handed to the view before the
            // no-ranking message.
            view.showEstateCollections(null, collectionResult[0].Result);
            Log.d(TAG, "111111111111: --列表参数222222222222:"
                    + "getEstateList--getResult() == null");
            view.showError("暂无小区上榜");
        } else {
            HouseRequestBean houseRequestBean = new HouseRequestBean();
            houseRequestBean.setImageWidth(400);
            houseRequestBean.setImageHeight(300);
            houseRequestBean.setPageIndex(1);
            houseRequestBean.setPageCount(100);
            String estateCodeList = "";
            for (VillageRankListBean rankListBean : rankResult.getResult()) {
                estateCodeList += rankListBean.getEstateCode() + ",";
            }
            houseRequestBean
                    .setEstateCodeList(!TextUtils.isEmpty(estateCodeList) ? estateCodeList
                            .substring(0, estateCodeList.length() - 1) : "");
            // The joined request is serialized with Gson only for the debug log.
            Log.d("TAG", "获取小区排行榜参数: --列表参数:" + new Gson().toJson(houseRequestBean));
            // The estate result and the collection result reach the view together in one
            // showEstateCollections call.
            addSubscription(ApiService.getEstateList(houseRequestBean)
                    .subscribe(result -> {
                        String TAG = "TAG";
                        Log.d(TAG, "111111111111: --列表参数111111111111:"
                                + new Gson().toJson(houseRequestBean));
                        view.showEstateCollections(result.getResult(), collectionResult[0].Result);
                        Log.d(TAG, "111111111111: --列表参数222222222222:"
                                + new Gson().toJson(houseRequestBean));
                    }, throwable -> {
                        throwable.printStackTrace();
                        String TAG = "TAG";
                        Log.d(TAG, "111111111111: --列表参数111111111111:"
                                + "getEstateList-throwable");
                        // On estate failure the list is cleared but the collection result is still
                        // passed on.
                        view.showEstateCollections(null,
                                collectionResult[0].Result);
                        Log.d(TAG, "111111111111: --列表参数222222222222:"
                                + "getEstateList-throwable");
                        view.showError("获取榜单数据失败，请重新刷新获取");
                    }));
        }
    }

    /**
     * Reached when getCollectList or getRankList fails in the chain; in the first case
     * collectionResult[0] was never written, hence the null check.
     */
    private void onCollectListError(final BaseResult[] collectionResult, Throwable throwable) {
        throwable.printStackTrace();
        String TAG = "TAG";
        Log.d(TAG, "111111111111: --列表参数111111111111:getCollectList()-throwable");
        // the collection request itself may have failed, leaving no result
        view.showEstateCollections(null,
                collectionResult[0] != null ? collectionResult[0].Result : null);
        Log.d(TAG, "111111111111: --列表参数222222222222:getCollectList()-throwable");
        view.showError("获取榜单数据失败，请重新刷新获取");
    }

    @Override
    public void deleteCollection(long id) {
        // Requests getCollectCount for the id and sends the result to showCollectCount; the
        // outcome is delivered through LoginExpiryAction's handleResult.
        addSubscription(ApiService.getCollectCount(id)
                .subscribe(new ApiTransformers.LoginExpiryAction() {
                    @Override
                    public void handleResult(Object resultData) {
                        // The result data arrives as Object and is cast to Integer, so a different
                        // payload type would throw ClassCastException here.
                        showCollectCount((Integer) resultData);
                    }

                    public void showCollectCount(Integer integer) {
                        // Loading is dismissed before the count is shown, on this path and on the
                        // error path alike.
                        view.dismissLoading();
                        view.showCollectCount(integer);
                    }
                }, throwable -> onCollectCountError(throwable)));
    }

    /**
     * Dismissing loading on error stops the spinner from staying up; no message is shown.
     */
    private void onCollectCountError(Throwable throwable) {
        view.dismissLoading();
        throwable.printStackTrace();
    }

    @Override
    public void loadVillageList(Map<String, String> param) {
        // Requests getCollectTotal with the given param and passes the Long result to
        // onCollectDeleted.
        addSubscription(ApiService.getCollectTotal(param)
                .subscribe(new ApiTransformers.LoginExpiryAction() {
                    @Override
                    public void handleResult(Object resultData) {
                        showCollectTotal((Long) resultData);
                    }

                    public void showCollectTotal(Long aLong) {
                        view.dismissLoading();
                        view.onCollectDeleted(aLong);
                    }
                }, throwable -> onCollectTotalError(throwable)));
    }

    /**
     * Same as the count error path: loading is dismissed and the error is only printed.
     */
    private void onCollectTotalError(Throwable throwable) {
        view.dismissLoading();
        throwable.printStackTrace();
    }

    @Override
    public void loadEstateCollection(Map<String, String> param) {
        // Loads the plain collection list; errors are only printed, so the view is not told of a
        // failure.
        addSubscription(ApiService.getCollectList(param)
                .subscribe(this::showRankData, VillageRankPresenter::logError));
    }

    /**
     * Forwards only the Result field of the collection response.
     */
    private void showRankData(BaseResult collectionResult) {
        view.showCollections(collectionResult.Result);
    }

    private static void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Shows loading, requests the full house list, and dismisses loading on both the success and
     * the error path; deleteCollection is passed back to the view unchanged.
     */
    public void loadHouseList(HouseRequestBean response, final boolean deleteCollection) {
        view.showLoading();
        String TAG = "TAG";
        Log.d(TAG, "getHouseList4AllResult: 二手房列表请求参数:" + new Gson().toJson(response));
        addSubscription(ApiService.getHouseListAll(response)
                .subscribe(apiResponse -> {
                    view.dismissLoading();

                    // A response counts as failed when resultNo is -1 or isSuccess is false; the
                    // message "数据为空" means no data and clears the list with total 0, while other
                    // failures only show the error and leave the list as it was.
                    Log.d(TAG, "getHouseList4AllResult111:二手房列表返回结果" + new Gson().toJson(apiResponse));
                    // 如果返回的值是错误的
                    if (apiResponse.getResultNo() == -1 || !apiResponse.isSuccess()) {
                        //如果返回数据为空
                        if (apiResponse.getMessage().equals("数据为空")) {
                            view.showHouseList(null, 0, deleteCollection);
                            view.showError("暂无小区上榜");
                        } else {
                            view.showError("获取榜单数据失败，请重新刷新获取");
                        }
                    } else { // 数据返回正常
                        Log.d(TAG, "getHouseList4AllResult:二手房列表返回结果条数"
                                + new Gson().toJson(apiResponse.getTotal()));
                        // On success both the page result and the server's total go to the view.
                        view.showHouseList(apiResponse.getResult(), apiResponse.getTotal(), deleteCollection);
                    }
                }, throwable -> {
                    // On a network error the refresh message is shown first, then the throwable's
                    // message, which may be null, is passed to showDeleteResult.
                    Log.d(TAG, "getHouseList4AllResult112: 走了throwable" + throwable);
                    view.dismissLoading();
                    view.showError("获取榜单数据失败，请重新刷新获取");
                    Log.d(TAG, "getHouseList4AllResult: throwable.getMessage():-----" +
                            throwable.getMessage());
                    view.showDeleteResult(throwable.getMessage());
                }));
    }

    // 重复代码
    public void loadHouseListByMetro(HouseRequestBean response, final boolean deleteCollection) {
        // Same flow as loadHouseList but against getHouseListByMetro; here the list is shown
        // before its total is logged.
        view.showLoading();
        String TAG = "TAG";
        Log.d(TAG, "getHouseList4AllResult: ByMetro 二手房列表请求参数:"
                + new Gson().toJson(response));
        addSubscription(ApiService.getHouseListByMetro(response).subscribe(apiResponse -> {
            Log.d(TAG, "getHouseList4AllResult: ByMetro 二手房列表返回结果"
                    + new Gson().toJson(apiResponse));
            // 2 处理请求结果
            // 2.1 关闭 loading 视图
            view.dismissLoading();
            // 2.2 处理服务器端异常信息
            // 如果返回的值是错误的
            if (apiResponse.getResultNo() == -1 || !apiResponse.isSuccess()) {
                //如果返回数据为空
                if (apiResponse.getMessage().equals("数据为空")) {
                    view.showHouseList(null, 0, deleteCollection);
                    view.showError("暂无小区上榜");
                } else {
                    view.showError("获取榜单数据失败，请重新刷新获取");
                }
            } else { // 数据返回正常
                // 2.3 显示列表
                view.showHouseList(apiResponse.getResult(), apiResponse.getTotal(), deleteCollection);
                Log.d(TAG, "getHouseList4AllResult: ByMetro 二手房列表返回结果条数"
                        + new Gson().toJson(apiResponse.getTotal()));
            }
        }, (throwable) -> { // 2.5 网络访问异常
            // The error path matches loadHouseList: dismiss loading, show the refresh message,
            // then pass the throwable's message to showDeleteResult.
            Log.d(TAG, "getHouseList4AllResult: 走了throwable" + throwable);
            // 2.5.1 关闭 loading  视图
            view.dismissLoading();
            // 2.5.2 显示异常信息
            view.showError("获取榜单数据失败，请重新刷新获取");
            Log.d(TAG, "getHouseList4AllResult: throwable.getMessage():-----" +
                    throwable.getMessage());
            view.showDeleteResult(throwable.getMessage());
        }));
    }
}
