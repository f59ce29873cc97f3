/*
 * Backs a search screen: it loads hot searches, suggestions, estate results and tips for the view,
 * and records a search term. Each public method subscribes to one ApiService request through
 * addSubscription and routes the result to a view method. The method names and view calls do not
 * line up one to one: loadTags feeds showHotSearch, loadSearchSuggest feeds showTags, and
 * loadHotSearch saves search history without touching the view.
 */
package com.valnetia.findproperty.presenter2;

import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.NHListResponse;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.NewSearchContract;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.Map;

public class SearchPresenter extends BasePresenter<NewSearchContract.View2> implements NewSearchContract.Presenter {

    private void onResultResponse(ApiResponse response) {
        // A response counts only when it reports success and carries a result. Otherwise, as on
        // error, the view gets null so it can clear the hot-search list.
        if (response.isSuccess() && (response.getResult() != null)) {
            view.showHotSearch((List) response.getResult());
        } else {
            view.showHotSearch(null);
        }
    }

    private void onResultError(final Throwable e) {
        view.showError(ApiErrors.getErrorMessage(e));
        view.showHotSearch(null);
    }

    @Override
    public void loadTags(String cityId) {
        addSubscription(ApiService.getTags(cityId).subscribe(response -> onResultResponse(response), e -> onResultError(e)));
    }

    private void onListByParams(List restCityList) {
        view.showTags(restCityList);
    }

    private void onListByParamsError(Throwable e) {
        final String string = ApiErrors.getErrorMessage(e);
        // The fixed empty-data message from ApiErrors is replaced by a different user-facing text,
        // and any other message is shown as it is.
        if (string.equals("数据为空")) {
            view.showError("暂无数据");
        } else {
            view.showError(string);
        }
    }

    /**
     * 获取搜索结果提示
     */
    @Override
    public void loadSearchSuggest(Map<String, String> stringStringMap) {
        addSubscription(ApiService.getSearchSuggest(stringStringMap).subscribe(estateBeanList -> onListByParams(estateBeanList),
                e -> onListByParamsError(e)));
    }

    private void onListByKey(List estateBeanList) {
        view.showEstates(estateBeanList);
    }

    private void onListByKeyError(Throwable e) {
        final String string = ApiErrors.getErrorMessage(e);
        if (string.equals("数据为空")) {
            view.showError("暂无数据");
            // Unlike the suggestion error path, an empty-data error here also clears the estate
            // list with null. Other errors leave the list untouched.
            view.showEstates(null);
        } else {
            view.showError(string);
        }
    }

    /**
     * 获取楼盘信息
     *
     * @param query 关键字
     */
    @Override
    public void loadEstates(String query) {
        addSubscription(ApiService.searchEstates(query).subscribe(estateBeans -> onListByKey(estateBeans), e -> onListByKeyError(e)));
    }

    private static void logSaveResult(Integer baseResponse) {
        // Only a result of 1 is logged, and any other value produces no output.
        if (baseResponse == 1) {
            Logger.i("保存词频成功");
        }
    }

    private static void onSaveError(Throwable e) {
        // The error message is computed but discarded, so a failed save leaves the view unchanged.
        ApiErrors.getErrorMessage(e);
    }

    /**
     * 保存搜索词频
     */
    @Override
    public void loadHotSearch(String cityId, String search) {
        addSubscription(ApiService.saveSearchHistory(cityId, search).subscribe(baseResponse -> logSaveResult(baseResponse), e -> onSaveError(e)));
    }


    private void onHistory(NHListResponse response) {
        if (response.isSuccess()) {
            view.showTips(response.getContent());
        } else {
            view.showTips(null);
        }
    }

    private void onHistoryError(Throwable e) {
        e.printStackTrace();
        view.showTips(null);
    }

    @Override
    public void loadTips(String cityId) {
        addSubscription(ApiService.getTips(cityId).subscribe(response -> onHistory(response), e -> onHistoryError(e)));
    }
}
