/*
 * Feeds the new-house list screen: banners, four NHListResponse lists, a paged house list, an
 * advert and promotions, and it also saves an intention. Each load method subscribes to one
 * ApiService or HomeApi call and hands the result to one view method. The four NHListResponse
 * loads forward only successful responses and just print errors, so the view hears nothing on
 * failure. The paged list, advert and promotions pass null on failure instead. loadList advances
 * the request's page index itself, so callers reuse the same request object from page to page.
 */
package com.valnetia.findproperty.presenter2;

import com.valnetia.findproperty.api.bean.NHListRequest;
import com.valnetia.findproperty.api.bean.NHListResponse;
import com.valnetia.findproperty.api.bean.NHObjectResponse;
import com.valnetia.findproperty.api.bean.NHlpListBean;
import com.valnetia.findproperty.api.bean.NewAdvertBean;
import com.valnetia.findproperty.api.bean.NewHouseBannerBean;
import com.valnetia.findproperty.api.bean.PromotionListbean;
import com.valnetia.findproperty.api.bean.SaveNewIntentionRequest;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.api.service.HomeApi;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.NHListContract;

import java.util.Map;

import rx.functions.Action1;

public class NewHousePresenter extends BasePresenter<NHListContract.View2>
        implements NHListContract.Presenter {
    @Override
    public void loadBanners() {
        // Banners come from HomeApi rather than ApiService; a failure is only printed and
        // showBanner is not called.
        addSubscription(HomeApi.getNewHouseBanner().subscribe(this::showBanner, NewHousePresenter::logBannerError));
    }

    private void showBanner(NewHouseBannerBean bean){
        view.showBanner(bean);
    }

    private static void logBannerError(Throwable throwable){
        throwable.printStackTrace();
    }

    @Override
    public void loadScopes() {
        // The getNewHouses list is what the view receives as scopes.
        addSubscription(ApiService.getNewHouses().subscribe(this::showNewHouses, NewHousePresenter::logNewHousesError));
    }

    private void showNewHouses(NHListResponse nhListResponse) {
        // An unsuccessful response is dropped without any view call.
        if (nhListResponse.isSuccess()) {
            view.showScopes(nhListResponse);
        }
    }

    private static void logNewHousesError(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void loadRaillines() {
        // The recommended list is delivered through showRaillines.
        addSubscription(ApiService.getRecommended().subscribe(this::showRecommended, NewHousePresenter::logRecommendedError));
    }

    private void showRecommended(NHListResponse nhListResponse) {
        if (nhListResponse.isSuccess()) {
            view.showRaillines(nhListResponse);
        }
    }

    private static void logRecommendedError(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void loadByCity(String cityCode) {
        // The city search result is delivered through showRailways.
        addSubscription(ApiService.searchNewHouses(cityCode).subscribe(this::showSearchResults, NewHousePresenter::logSearchError));
    }

    private void showSearchResults(NHListResponse nhListResponse) {
        if (nhListResponse.isSuccess()) {
            view.showRailways(nhListResponse);
        }
    }

    private static void logSearchError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * The search configs (price, house type...) are delivered through showSearchConfig.
     */
    @Override
    public void loadSearchConfig() {
        addSubscription(ApiService.getHotList().subscribe(this::showHotList, NewHousePresenter::logHotListError));
    }

    private void showHotList(NHListResponse nhListResponse) {
        if (nhListResponse.isSuccess()) {
            view.showSearchConfig(nhListResponse);
        }
    }

    private static void logHotListError(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void loadList(NHListRequest request, final boolean loadMore) {
        // loadMore is passed unchanged to showList on every path.
        addSubscription(ApiService.getNewHouseList(request).subscribe(response -> onHouseListPage(request, loadMore, response), throwable -> onHouseListPageError(loadMore, throwable)));
    }

    private void onHouseListPage(NHListRequest request, boolean loadMore, NHObjectResponse<NHlpListBean> response){
        // A null response is handled like an unsuccessful one.
        if (response != null && response.isSuccess()) {
            // The page index moves forward only after a successful page, so a failed load can be
            // retried with the same index. For example, index 1 succeeds and becomes 2, and the
            // next loadList with this request asks for page 2.
            request.setPageIndex(request.getPageIndex() + 1);
            view.showList(response.getContent(), loadMore);
        } else {
            view.showList(null, loadMore);
        }
    }

    private void onHouseListPageError(boolean loadMore, Throwable throwable) {
        view.showList(null, loadMore);
        throwable.printStackTrace();
    }

    @Override
    public void saveIntention(SaveNewIntentionRequest request) {
        addSubscription(ApiService.saveIntention(request).subscribe(this::onIntentionSaved, this::onIntentionError));
    }

    /**
     * Loading is dismissed for any count; only a positive count reports success to the view. The
     * success text is shown through showError.
     */
    private void onIntentionSaved(Long count){
        view.dismissLoading();
        if (count > 0) {
            // The text reads "intention saved successfully".
            view.showError("意向保存成功");
            view.showSaveResult(true);
        }
    }

    /**
     * Loading is dismissed on this error path as well as on the success path.
     */
    private void onIntentionError(Throwable throwable){
        view.dismissLoading();
        throwable.printStackTrace();
        // The text reads "failed to connect to the server, please try again later".
        view.showError("连接服务器失败，请稍后再试");
    }

    private void showAdvert(NewAdvertBean advert) {
        view.showAdvert(advert);
    }

    @Override
    public void loadAdvert() {
        addSubscription(ApiService.getAdvert().subscribe(
                this::showAdvert, this::onAdvertError));
    }

    private void onAdvertError(Throwable throwable) {
        // A failed advert load reaches the view as null.
        view.showAdvert((NewAdvertBean)null);
    }

    @Override
    public void loadPromotions(Map<String, String> request) {
        addSubscription(ApiService.getPromotions(request)
                .subscribe(new Action1<Object>() {

                    @Override
                    public void call(Object o) {
                        onPromotionLoaded((NHObjectResponse<PromotionListbean>)o);
                    }

                    private void onPromotionLoaded(NHObjectResponse<PromotionListbean> response){
                        view.showPromotions(response.getContent());
                    }
                }, this::onPromotionError));
    }

    private void onPromotionError(Throwable throwable){
        // On failure the error is printed and the view gets null promotions.
        throwable.printStackTrace();
        view.showPromotions(null);
    }

}
