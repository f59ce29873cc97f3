/*
 * Sends an entrust request and loads staff details. Each shows loading first and dismisses it in
 * both the result and error handlers before it updates the view. Errors are turned into display
 * form with ApiErrors.parse.
 */
package com.valnetia.findproperty.presenter2;

import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.StaffDetailBo;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.entity.ui.DeputePushBean;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.StaffDetailContract;
import com.valnetia.findproperty.utils.Analytics;
import com.valnetia.findproperty.utils.UserSession;

import java.util.HashMap;

public class EntrustSubmitPresenter extends BasePresenter<StaffDetailContract.View2> implements StaffDetailContract.Presenter {
    @Override
    public void submitStaffDepute(DeputePushBean deputeBean) {
        view.showLoading();
        // The analytics event is recorded before the request, so it fires even if the submit later
        // fails. An entrustType of 1 is logged as second-hand housing and any other value as
        // rental. A null entrust order would throw here before any request is made.
        Analytics.trackEvent("entrustrequest", new HashMap<String, String>() {{
                    put("act_type", "委托");
                    put("act_source", "Android");
                    put("act_column", deputeBean.getEntrustOrder().getEntrustType() == 1 ? "二手房" : "租房");
                    put("act_userid", UserSession.getInstance().getUserId());
                }
            }, "委托");
        addSubscription(
                ApiService.submitDepute(deputeBean)
                        .subscribe(
                                data -> showEntrustResult(data),
                                e -> showEntrustError(e)));
    }

    private void showEntrustResult(Integer data) {
        view.dismissLoading();
        // The integer result is passed through unchanged, and the view interprets it.
        view.onDeputeChanged(data);
    }

    private void showEntrustError(Throwable e) {
        view.dismissLoading();
        view.showError(ApiErrors.parse(e));
    }

    @Override
    public void loadStaffDetail(String staffId) {
        view.showLoading();
        // The staff detail is fetched by id and shown whole.
        addSubscription(
                ApiService.getStaffDetail(staffId)
                        .subscribe(
                                data -> showStaffDetail(data),
                                e -> showStaffDetailError(e)));
    }

    private void showStaffDetail(StaffDetailBo data) {
        view.dismissLoading();
        view.showStaffDetail(data);
    }

    private void showStaffDetailError(Throwable e) {
        view.dismissLoading();
        view.showError(ApiErrors.parse(e));
    }
}
