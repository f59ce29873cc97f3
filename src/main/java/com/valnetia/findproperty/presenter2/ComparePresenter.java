/*
 * Sends one comparison record to the server and logs the integer it returns; failures are only
 * printed, and the view is never called.
 */
package com.valnetia.findproperty.presenter2;

import com.valnetia.findproperty.api.bean.InsertCompareBean;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.InsertCompareContract;
import com.orhanobut.logger.Logger;

public class ComparePresenter extends BasePresenter<InsertCompareContract.View2>
        implements InsertCompareContract.Presenter {
    @Override
    public void saveCompare(InsertCompareBean insertCompareBean) {
        addSubscription(ApiService.insertCompare(insertCompareBean).subscribe(ComparePresenter::logCompareResult,
                ComparePresenter::logCompareError));
    }

    private static void logCompareResult(Integer integer) {
        // The log text reads "comparison record upload result" followed by the returned value.
        Logger.i("比较记录上传结果:" + integer);
    }

    private static void logCompareError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
