/*
 * Sends four share-related requests through ApiService and reports each outcome to the
 * NHWxShareContract view. Each public method subscribes to one request and registers it with
 * addSubscription. Where a method has an error handler that reaches the view, it calls the same
 * view method as the success handler, with null in place of the result, so the view must accept
 * null. Only loadShareUrl shows and dismisses the loading indicator, and loadShareInfo errors are
 * printed without calling the view.
 */
package com.valnetia.findproperty.presenter2;

import com.valnetia.findproperty.api.bean.NHCollectRequest;
import com.valnetia.findproperty.api.bean.NHListResponse;
import com.valnetia.findproperty.api.bean.NHObjectResponse;
import com.valnetia.findproperty.api.bean.PromotionListbean;
import com.valnetia.findproperty.api.bean.WxUnionInfo;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.NHWxShareContract;

import java.util.Map;

public class PromotionPresenter extends BasePresenter<NHWxShareContract.View2> implements NHWxShareContract.Presenter {

    private void onPromotionResponse(Map params, NHObjectResponse<PromotionListbean> response) {
        // The request's "type" entry is echoed back so the view knows which share the promotion
        // belongs to. It is cast to String because the map parameter is raw here.
        view.showSharePromotion(response.getContent(), (String) params.get("type"));
    }

    private void onPromotionError(Map params, Throwable e) {
        e.printStackTrace();
        view.showSharePromotion(null, (String) params.get("type"));
    }

    @Override
    public void submitShare(final Map<String, String> params) {
        addSubscription(ApiService.getPromotion(params).subscribe(response ->
                onPromotionResponse(params, response), e -> onPromotionError(params, e)));
    }

    private void onCategoryList(NHListResponse response) {
        view.showDistricts(response);
    }

    private static void printError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void loadShareInfo(String cityId) {
        addSubscription(ApiService.getDistricts(cityId).subscribe(response ->
                onCategoryList(response), e -> printError(e)));
    }

    private void onCollectResponse(boolean isElite, int position, NHObjectResponse response) {
        view.showShareResult(response, isElite, position);
    }

    private void onCollectError(boolean isElite, int position, Throwable e) {
        e.printStackTrace();
        view.showShareResult(null, isElite, position);
    }

    @Override
    public void collectShare(final NHCollectRequest bo, final int position) {
        // Any non-zero state counts as elite. The flag and the position are captured before the
        // call so either handler can tell the view which list item the result refers to.
        final boolean isElite = bo.getState() != 0;
        addSubscription(ApiService.collect(bo).subscribe(response ->
                onCollectResponse(isElite, position, response), e -> onCollectError(isElite, position, e)));
    }

    private void onWxUnionInfo(WxUnionInfo wxUnionInfo) {
        view.dismissLoading();
        view.showWxUnion(wxUnionInfo);
    }

    private void onWxUnionError(Throwable e) {
        e.printStackTrace();
        view.dismissLoading();
        view.showWxUnion(null);
    }

    @Override
    public void loadShareUrl(String contentId) {
        view.showLoading();
        addSubscription(ApiService.getWxUnionInfo(contentId).subscribe(wxUnionInfo ->
                onWxUnionInfo(wxUnionInfo), e -> onWxUnionError(e)));
    }
}
