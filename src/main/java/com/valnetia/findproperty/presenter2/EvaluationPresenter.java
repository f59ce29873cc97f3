/*
 * Submits an evaluation and loads a stored one through ApiService, then hands each result to the
 * attached view. Each public method subscribes to its observable and passes the Subscription to
 * addSubscription. A failed submit is shown to the user as text from ApiErrors.getErrorMessage. A
 * failed load is only printed by logError, so in that case the view gets no callback at all.
 */
package com.valnetia.findproperty.presenter2;

import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.EvaluationPostBo;
import com.valnetia.findproperty.api.bean.QueryEvaluationBean;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.EvaluationContract;

import rx.Subscription;

public class EvaluationPresenter extends BasePresenter<EvaluationContract.View2> implements EvaluationContract.Presenter {
    @Override
    public void submitEvaluation(EvaluationPostBo postBo) {
        Subscription subscription = ApiService.postEvaluation(postBo)
                .subscribe(response -> onEvaluationSubmitted(response),
                        e -> onEvaluationError(e));
        addSubscription(subscription);
    }

    private void onEvaluationSubmitted(ApiResponse data) {
        view.showEvaluationResult(data);
    }

    private static void logError(Throwable e) {
        e.printStackTrace();
    }

    private void onEvaluationError(Throwable e) {
        view.showError(ApiErrors.getErrorMessage(e));
    }

    private void showEvaluation(QueryEvaluationBean data) {
        view.showEvaluation(data);
    }

    @Override
    public void loadEvaluation(String evaluationId) {
        // Loaded data reaches view.showEvaluation through the private showEvaluation wrapper.
        Subscription subscription = ApiService.queryEvaluation(evaluationId)
                .subscribe(data -> showEvaluation(data),
                        e -> logError(e));
        addSubscription(subscription);
    }
}
