/*
 * Pairs an evaluation presenter, which submits an EvaluationPostBo or loads one by id, with a view
 * that receives either a raw ApiResponse or a QueryEvaluationBean.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.EvaluationPostBo;
import com.valnetia.findproperty.api.bean.QueryEvaluationBean;
import com.valnetia.findproperty.presenter.ErrorView;

public interface EvaluationContract {
    interface View2 extends ErrorView {
        void showEvaluationResult(ApiResponse apiResponse);
        void showEvaluation(QueryEvaluationBean data);
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {
        void submitEvaluation(EvaluationPostBo evaluationPostBo);
        void loadEvaluation(String evaluationId);

    }
}
