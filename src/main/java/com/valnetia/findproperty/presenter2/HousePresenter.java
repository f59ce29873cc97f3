/*
 * Turns view requests into ApiService calls and sends each result or error back to the attached
 * view. Every public method subscribes to one service observable, registers it through
 * addSubscription, and hands success and failure to small handlers that call the matching view
 * method. The two count requests report -1 on failure. Three list requests pass null when the
 * error message equals one fixed text and show the message otherwise; the other two lists get null
 * on any failure. The only state kept between calls is areaRequest, the paging request shared by
 * setCommentLike and its handlers.
 */
package com.valnetia.findproperty.presenter2;

import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.HouseRequestBean;
import com.valnetia.findproperty.api.bean.NHAreaRequestBean;
import com.valnetia.findproperty.api.bean.NHObjectResponse;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.HouseCommentContract;
import com.valnetia.findproperty.utils.ApiTransformers;

import java.util.List;
import java.util.Map;

public class HousePresenter extends BasePresenter<HouseCommentContract.View2> implements HouseCommentContract.Presenter {
    /**
     * Built once, on the first setCommentLike call, from that call's area argument and reused
     * afterwards, so later area arguments have no effect; setCommentLike moves its page index and
     * onAreaHousesError can move it back.
     */
    private NHAreaRequestBean areaRequest;

    @Override
    public void loadHouseComments(Map<String, String> data){
        // The count reaches handleResult of the LoginExpiryAction, while any error goes to
        // handleCountError.
        addSubscription(ApiService.getHouseCommentCount(data)
                .subscribe(new ApiTransformers.LoginExpiryAction<Long>() {
                    @Override
                    public void handleResult(Long result) {
                        view.showCommentCount(result);
                    }
                },e -> handleCountError(e)));
    }
    
    private void handleCountError(Throwable e) {
        // -1 marks a failed count for the view, and the error message is shown as well.
        view.showCommentCount(-1L);
        view.showError(ApiErrors.getErrorMessage(e));
    }
    
    @Override
    public void updateHouseField(String id,String field){
        // Both success and failure end in view.showDealCount, with -1 standing for failure.
        addSubscription(ApiService.getDealCount(id,field)
                .subscribe(success->onStatusLoaded(success),
                        e -> handleStatusError(e)));
    }
    
    private void onStatusLoaded(Long success) {
        view.showDealCount(success);
    }
    
    private void handleStatusError(Throwable e) {
        view.showDealCount(-1L);
        view.showError(ApiErrors.getErrorMessage(e));
    }
    
    @Override
    public void loadHouseById(long id) {
        addSubscription(ApiService.getHouseLikeState(id)
                .subscribe(new ApiTransformers.LoginExpiryAction<Integer>() {
                    @Override
                    public void handleResult(Integer result) {
                        // A result of 0 is passed to the view as true and any other value as
                        // false, together with the requested id.
                        view.showLikeResult(result==0,id);
                    }
                },e -> handleFollowError(e)));
    }
    
    private void handleFollowError(Throwable e) {
        view.showError(ApiErrors.getErrorMessage(e));
    }
    
    @Override
    public void loadDealData(Map<String, String> data) {
        // The loading indicator opened here is dismissed in both the success and the error
        // handler.
        view.showLoading();
        addSubscription(ApiService.getSchoolList(data)
                .subscribe(i -> onHouseListLoaded(i),
                        e -> onHouseListError(e)));
    }

    private void onHouseListLoaded(List schoolBeans) {
        view.dismissLoading();
        view.showSchools(schoolBeans);
    }

    private void onHouseListError(Throwable e) {
        view.dismissLoading();
        // No message is shown for this list; the view only receives null.
        view.showSchools(null);
    }
    
    @Override
    public void loadNearbyList(Map<String, String>data) {
        view.showLoading();
        addSubscription(ApiService.getDealList(data)
                .subscribe(response -> onDataLoaded(response),
                        e -> onDataError(e)));
    }
    
    private void onDataLoaded(ApiResponse response) {
        view.dismissLoading();
        // The result is cast to a raw List, so a result of any other type would throw
        // ClassCastException here.
        view.showDeals((List) response.getResult());
    }
    
    private void onDataError(Throwable e) {
        view.dismissLoading();
        String msg = ApiErrors.getErrorMessage(e);
        // Only a message equal to this fixed text counts as an empty result and reaches the view
        // as a null list; any other message is shown as an error.
        if (msg.equals("\u6570\u636e\u4e3a\u7a7a")) {
            view.showDeals(null);
        } else {
            view.showError(msg);
        }
    }

    @Override
    public void loadSchoolInfo(Map<String, String>data) {
        view.showLoading();
        addSubscription(ApiService.getHouseComments(data)
                .subscribe(response -> onExtraLoaded(response),
                        e -> onExtraError(e)));
    }

    private void onExtraLoaded(ApiResponse response) {
        view.dismissLoading();
        view.showComments((List) response.getResult());
    }

    private void onExtraError(Throwable e) {
        view.dismissLoading();
        String msg = ApiErrors.getErrorMessage(e);
        // Same empty-result rule as onDataError, applied to the comment list.
        if (msg.equals("\u6570\u636e\u4e3a\u7a7a")) {
            view.showComments(null);
        } else {
            view.showError(msg);
        }
    }

    @Override
    public void submitHouse(HouseRequestBean data) {
        addSubscription(ApiService.getNearbyEstates(data)
                .subscribe(response -> onHousesLoaded(response),
                        e -> onHousesError(e)));
    }

    private void onHousesLoaded(ApiResponse response) {
        view.dismissLoading();
        view.showEstates((List) response.getResult());
    }

    private void onHousesError(Throwable e) {
        view.dismissLoading();
        String msg = ApiErrors.getErrorMessage(e);
        // Same empty-result rule, applied to the estate list.
        if (msg.equals("\u6570\u636e\u4e3a\u7a7a")) {
            view.showEstates(null);
        } else {
            view.showError(msg);
        }
    }

    @Override
    public void setCommentLike(String area,boolean force){
        if(areaRequest == null){
            // Integer.parseInt throws NumberFormatException for a non-numeric area before any
            // request is sent.
            areaRequest = new NHAreaRequestBean(Integer.parseInt(area));
        }
        // force restarts at page 1. Otherwise the page moves forward before the request is sent,
        // and moves back if the request then fails.
        if(force){
            areaRequest.setPageIndex(1);
        }else{
            areaRequest.setPageIndex(areaRequest.getPageIndex()+1);
        }
        // The shared areaRequest is sent with the page just set. Example: with index 3 and force
        // false, page 4 is requested; if it fails, the index returns to 3, so the next call asks
        // for page 4 again.
        addSubscription(ApiService.getAreaHouses(areaRequest)
                .subscribe(response -> onAreaHousesLoaded(force,response),
                        e -> onAreaHousesError(force,e)));
    }

    private void onAreaHousesLoaded(boolean force,NHObjectResponse response) {
        // A null response or one not marked successful reaches the view as a null list, with the
        // same force flag the call was made with.
        if(response!=null && response.isSuccess()){
            view.showNearby((List) response.getContent(),force);
        }else{
            view.showNearby(null,force);
        }
    }

    private void onAreaHousesError(boolean force,Throwable e) {
        // With force the index is already 1 and stays there; only a forward step is undone.
        if(!force){
            areaRequest.setPageIndex(areaRequest.getPageIndex()-1);
        }
        view.showNearby(null,force);
        // The error is only printed; no message reaches the view for this request.
        e.printStackTrace();
    }
}
