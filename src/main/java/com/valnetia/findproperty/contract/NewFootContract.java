/*
 * Pairs a presenter that loads a page by size, number and sort name with a view that receives the
 * ApiResponse wrapper and the same isRefre flag.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.presenter.ErrorView;
import com.valnetia.findproperty.entity.bean.NewFootBean;

import java.util.List;

/**
 * Contract for new foot screen.
 */
public interface NewFootContract {

    interface View2 extends ErrorView {
        void showFootList(ApiResponse<List<NewFootBean>> result, boolean isRefre);
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {
        void loadFootList(int pageSize, int pageNumber, String sortName, boolean isRefre);
    }
}
