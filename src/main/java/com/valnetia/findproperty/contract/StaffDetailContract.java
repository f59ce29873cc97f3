/*
 * Declares the staff-detail contract. The presenter loads a staff member by String id and submits
 * a DeputePushBean, while the view shows the detail, a message, or a changed depute id as a long.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.api.bean.StaffDetailBo;
import com.valnetia.findproperty.presenter.ErrorView;
import com.valnetia.findproperty.entity.ui.DeputePushBean;

public interface StaffDetailContract {
    interface View2 extends ErrorView{
        void showStaffDetail(StaffDetailBo data);
        void showMsg(String msg);
        void onDeputeChanged(long id);
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2>{
        void loadStaffDetail(String staffId);
        void submitStaffDepute(DeputePushBean deputePushBean);
    }
}
