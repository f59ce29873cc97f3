/*
 * Fetches a 400 number for a project or for a staff member and hands it to the view.
 * loadByProjectId follows the usual pattern of forwarding content or null. checkFollow builds its
 * own parameters, brackets the call with showLoading and dismissLoading, and reports failure as a
 * fixed error message rather than null.
 */
package com.valnetia.findproperty.presenter2;

import com.valnetia.findproperty.api.bean.NHObjectResponse;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.NHFollowContract;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class StaffPhonePresenter extends BasePresenter<NHFollowContract.View2> implements NHFollowContract.Presenter {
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

    @Override
    public void checkFollow(String objectId) {
        // The map always has exactly two entries: objectid set to the given id, and Type fixed to
        // "staff". The returned phone is passed to showFollowState as received.
        Map<String, String> params = new HashMap<>();
        params.put("objectid", objectId);
        params.put("Type", "staff");
        view.showLoading();
        Subscription s = ApiService.getStaff400Phone(params).subscribe(phone -> {
            view.dismissLoading();
            view.showFollowState(phone);
        }, e -> {
            view.dismissLoading();
            view.showError("获取400电话失败，请稍后尝试");
        });
        addSubscription(s);
    }
}
