/*
 * Loads a house model's detail, a house model list and a project's status for the
 * NHHouseModelContract view. The detail and status handlers turn an unsuccessful response and a
 * thrown error into the same null, so the view gets exactly one call for each of those requests.
 */
package com.valnetia.findproperty.presenter2;

import com.valnetia.findproperty.api.bean.NHHouseModelDetailBean;
import com.valnetia.findproperty.api.bean.NHObjectResponse;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.NHHouseModelContract;

import java.util.Map;

public class HouseModelPresenter extends BasePresenter<NHHouseModelContract.View2>
        implements NHHouseModelContract.Presenter {
    @Override
    public void loadHouseModel(String houseModelId) {
        addSubscription(ApiService.getHouseModelDetail(houseModelId)
                .subscribe(this::showHouseModel, this::onHouseModelError));
    }

    @SuppressWarnings("unchecked")
    private void showHouseModel(NHObjectResponse<NHHouseModelDetailBean> response){
        // A response whose isSuccess is false shows null, the same as a network error.
        if (response.isSuccess()) {
            view.showHouseModelDetail(response.getContent());
        } else {
            view.showHouseModelDetail(null);
        }
    }

    private void onHouseModelError(Throwable throwable){
        throwable.printStackTrace();
        view.showHouseModelDetail(null);
    }

    /**
     * The response is not delivered to the view. An error is only printed.
     */
    @Override
    public void loadHouseModelList(Map<String, String> request) {
        addSubscription(ApiService.getHouseModelList(request)
                .subscribe(result -> {
                }, Throwable::printStackTrace));
    }

    @Override
    public void loadByProjectId(String projectId) {
        addSubscription(ApiService.getProjectStatus(projectId).subscribe(this::showStatus, this::onStatusError));
    }

    private void showStatus(NHObjectResponse<String> response) {
        // Loading is dismissed before either branch, so an unsuccessful status still clears it; on
        // success the content string is shown as the message.
        view.dismissLoading();
        if (response.isSuccess()) {
            view.showMessage(response.getContent());
        } else {
            view.showMessage(null);
        }
    }

    private void onStatusError(Throwable throwable){
        throwable.printStackTrace();
        // The error path also dismisses loading before showing a null message.
        view.dismissLoading();
        view.showMessage(null);
    }
}
