/*
 * Loads project messages for the given request map and passes the content to the view. It passes
 * null when the response is unsuccessful or the call fails, so showProjectMsg is called exactly
 * once per load.
 */
package com.valnetia.findproperty.presenter2;

import com.valnetia.findproperty.api.bean.NHObjectResponse;
import com.valnetia.findproperty.api.bean.NHProjectMsgBean;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.NHProjectMsgContract;

import java.util.Map;

public class ProjectMsgPresenter extends BasePresenter<NHProjectMsgContract.View2>
        implements NHProjectMsgContract.Presenter {
    @Override
    public void loadProjectMsgs(Map<String, String> request) {
        addSubscription(ApiService.getProjectMsg(request).subscribe(this::showProjectMsg, this::onProjectMsgError));
    }

    private void showProjectMsg(NHObjectResponse<NHProjectMsgBean> response){
        // isSuccess decides between content and null; a null from here means the same to the view
        // as a network error.
        if (response.isSuccess()) {
            view.showProjectMsg(response.getContent());
        } else {
            view.showProjectMsg(null);
        }
    }

    private void onProjectMsgError(Throwable throwable){
        throwable.printStackTrace();
        view.showProjectMsg(null);
    }
}
