/*
 * Loads a project's staff list for a parameter map and the project's 400 text, passing each to the
 * view. Both requests run independently. Each success callback forwards getContent only when
 * isSuccess is true, and every failure or error reaches showStaffList or showMessage as null after
 * the trace is printed, so the view must treat null as "nothing loaded". Neither request shows a
 * loading indicator.
 */
package com.valnetia.findproperty.presenter2;

import com.valnetia.findproperty.api.bean.NHObjectResponse;
import com.valnetia.findproperty.api.bean.NHProectStaffListBean;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.NHProjectStaffContract;

import java.util.Map;

import rx.Subscription;

public class ProjectStaffListPresenter extends BasePresenter<NHProjectStaffContract.View2> implements NHProjectStaffContract.Presenter {
    @Override
    public void loadStaffList(Map<String, String> params) {
        // The parameter map is passed through unchanged.
        Subscription s = ApiService.getProjectStaffList(params).subscribe(this::onStaffListFetched, this::onStaffListError);
        addSubscription(s);
    }

    private void onStaffListFetched(NHObjectResponse<NHProectStaffListBean> response) {
        if (response.isSuccess()) {
            view.showStaffList(response.getContent());
        } else {
            view.showStaffList(null);
        }
    }

    private void onStaffListError(Throwable throwable) {
        throwable.printStackTrace();
        view.showStaffList(null);
    }

    @Override
    public void loadByProjectId(String projectId) {
        Subscription s = ApiService.getProject400Phone(projectId).subscribe(this::onTextFetched, this::onTextFetchError);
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
