/*
 * Declares the depute contract. The presenter uploads image paths and submits, loads and updates a
 * depute, and the view gets a boolean submit result, an int status or the loaded DeputeBean.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.api.bean.DeputeBean;
import com.valnetia.findproperty.entity.ui.DeputePushBean;
import com.valnetia.findproperty.presenter.ErrorView;

import java.util.List;

public interface DeputeContract {
    interface View2 extends ErrorView {
        void showSubmitState(boolean result);
        void showDeputeStatus(int status);
        void showDepute(DeputeBean depute);
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {
        void uploadImages(List<String> images);
        void submitDepute(DeputePushBean deputePushBean);
        void loadDeputeDetail(String deputeId);
        void updateDepute(String deputeId, String houseId);
    }
}
