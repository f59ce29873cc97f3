/*
 * Sends an update request built from a key-value map and reports the Integer reply to a
 * search-result view. A loading state is shown around the call, and both outcomes dismiss it.
 */
package com.valnetia.findproperty.presenter2;

import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.SearchResultContract;

import java.util.Map;

public class UpdatePresenter extends BasePresenter<SearchResultContract.View2> implements
        SearchResultContract.Presenter {

    @Override
    public void loadSearchResult(Map<String, String> request) {

        view.showLoading();

        addSubscription(ApiService.update(request).subscribe(integer -> {
            onUpdateSuccess(integer);
        }, throwable -> {
            onUpdateError(throwable);
        }));
    }

    private void onUpdateSuccess(Integer integer) {
        view.dismissLoading();
        // A reply of 0 calls setSearchEmpty(true) and any other value passes false; for example, a
        // reply of 1 gives false. Errors instead show the ApiErrors message.
        view.setSearchEmpty(integer == 0);
    }

    private void onUpdateError(Throwable throwable) {
        view.dismissLoading();
        view.showError(ApiErrors.getErrorMessage(throwable));
    }
}
