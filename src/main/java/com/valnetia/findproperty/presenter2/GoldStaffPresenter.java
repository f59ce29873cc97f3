/*
 * Fetches gold-staff data for a parameter map and a project's 400 text, and hands each result to
 * the view. Each request is registered with addSubscription. Each success callback forwards the
 * response content only when isSuccess is true and otherwise passes null. Each error callback
 * prints the stack trace and also passes null, so showGoldStaff and showMessage must accept null
 * as "nothing to show". The two requests are independent and can be called in any order.
 */
package com.valnetia.findproperty.presenter2;

import com.valnetia.findproperty.api.bean.NHGoldStaffBean;
import com.valnetia.findproperty.api.bean.NHObjectResponse;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.NHGoldStaffContract;

import java.util.Map;

import rx.Subscription;

public class GoldStaffPresenter extends BasePresenter<NHGoldStaffContract.View2> implements NHGoldStaffContract.Presenter {
    @Override
    public void loadGoldStaffList(Map<String, String> params) {
        Subscription s = ApiService.getGoldStaff(params).subscribe(this::onGoldStaffFetched, this::onGoldStaffError);
        addSubscription(s);
    }

    private void onGoldStaffFetched(NHObjectResponse<NHGoldStaffBean> response){
        if (response.isSuccess()){
            view.showGoldStaff(response.getContent());
        } else {
            view.showGoldStaff(null);
        }
    }

    private void onGoldStaffError(Throwable e) {
        e.printStackTrace();
        view.showGoldStaff(null);
    }

    @Override
    public void loadByProjectId(String id) {
        Subscription s = ApiService.getProject400Phone(id).subscribe(this::onTextFetched, this::onTextFetchError);
        addSubscription(s);
    }

    private void onTextFetched(NHObjectResponse<String> response) {
        if (response.isSuccess()) {
            view.showMessage(response.getContent());
        } else {
            view.showMessage(null);
        }
    }

    private void onTextFetchError(Throwable throwable) {
        throwable.printStackTrace();
        view.showMessage(null);
    }
}
