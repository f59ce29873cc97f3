/*
 * Handles building-related requests. Each method calls one ApiService endpoint and passes the
 * data, or null with a parsed error, to the matching view method. No method here shows or
 * dismisses loading. The refresh path makes no request and only shows the empty-buildings state
 * after a short delay.
 */
package com.valnetia.findproperty.presenter2;

import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.BuildingNumContract;
import com.valnetia.findproperty.utils.RxSchedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class SearchPresenter2 extends BasePresenter<BuildingNumContract.View2> implements BuildingNumContract.Presenter {
    @Override
    public void setBuildingFavorite(String id, boolean favorite) {
        // Fetches the building page by id. The favorite flag is not sent; it only travels to the
        // view with the data, or with the null on error.
        addSubscription(ApiService.getBuildingPage(id)
                .subscribe(
                        data -> showResults(favorite, data),
                        e -> showResultsError(favorite, e)));
    }

    private void showResults(boolean favorite, List data) {
        view.showBuildingPage(data, favorite);
    }

    private void showResultsError(boolean favorite, Throwable e) {
        view.showBuildingPage(null, favorite);
        view.showError(ApiErrors.parse(e));
    }

    @Override
    public void loadBuildingDetail(String id) {
        addSubscription(ApiService.getBuildingNums(id)
                .subscribe(
                        data -> showSuggestions(data),
                        e -> showSuggestionsError(e)));
    }

    private void showSuggestions(List data) {
        view.showBuildingNums(data);
    }

    private void showSuggestionsError(Throwable e) {
        // On error, null is sent before the message, which empties the list.
        view.showBuildingNums(null);
        view.showError(ApiErrors.parse(e));
    }

    @Override
    public void loadAllBuildings() {
        addSubscription(
                Observable.timer(200, TimeUnit.MILLISECONDS)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(
                                this::onRefreshTimer));
    }

    private void onRefreshTimer(Long timer) {
        view.showEmptyBuildings();
    }

    @Override
    public void loadBuildingNums(Map<String, String> nums) {
        addSubscription(ApiService.getAveragePrice(nums)
                .subscribe(
                        data -> showAveragePrice(data),
                        e -> showAveragePriceError(e)));
    }

    private void showAveragePrice(Double ap) {
        view.showPrice(ap);
    }

    private void showAveragePriceError(Throwable e) {
        // On error, -1.0 is passed in place of a price, along with the parsed error.
        view.showPrice(-1.0);
        view.showError(ApiErrors.parse(e));
    }
}
