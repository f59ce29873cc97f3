/*
 * Requests one page of list data from ApiService and passes either the response or the error
 * message to the view. Loading is dismissed on both paths. The request is registered with
 * addSubscription, so detachView cancels it.
 */
package com.valnetia.findproperty.presenter2;

import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.contract.NewFootContract;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.utils.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:新版我的足迹类
 */

public class PagedListPresenter extends BasePresenter<NewFootContract.View2>
    implements NewFootContract.Presenter{

    @Override
    public void loadFootList(int cityId, int userId, String source, boolean refresh){
        final Map<String, String> param = new HashMap<>();
        param.put("Source", source);
        // UserId comes from the session, not from the userId parameter.
        param.put("UserId", UserSession.getInstance().getUserId());
        // PageIndex is filled from cityId and PageCount from userId, exactly as the caller passes
        // them.
        param.put("PageIndex", "" + cityId);
        param.put("PageCount", "" + userId);
        addSubscription(ApiService.getFootList(param)
            .subscribe(apiResponse -> {
                showPage(refresh, apiResponse);
            }, throwable -> {
                onPageError(throwable);
            }));
    }
    private void showPage(boolean refresh,final ApiResponse apiResponse){
        view.dismissLoading();
        // The refresh flag is passed through unchanged for the view to act on.
        view.showFootList(apiResponse,refresh);
    }

    private void onPageError(Throwable throwable){
        view.dismissLoading();
        // getMessage() can be null for exceptions created without a message.
        view.showError(throwable.getMessage());
    }
}
