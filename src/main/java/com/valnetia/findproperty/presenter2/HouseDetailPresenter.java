/*
 * Loads a house's detail or a staff member's record by id and passes selected fields to the bound
 * view. Each bind call shows the loading indicator, subscribes to the ApiService request and
 * registers the subscription through addSubscription from BasePresenter. The success and error
 * handlers both dismiss the indicator, so it is cleared however the request ends.
 */
package com.valnetia.findproperty.presenter2;

import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.HouseDetailBo;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.entity.bean.StaffListBean;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.HouseStaffBindContract;

public class HouseDetailPresenter extends BasePresenter<HouseStaffBindContract.View2> implements HouseStaffBindContract.Presenter {
    private void onHouseDetail(HouseDetailBo bo) {
        view.dismissLoading();
        // A post type of "S", in any letter case, is passed to the view as 0, and every other post
        // type as 1.
        view.setHouse(bo.getPostId(), bo.getPostType().equalsIgnoreCase("S") ? 0 : 1);
    }

    private void onHouseDetailError(Throwable e) {
        view.dismissLoading();
        view.showError(ApiErrors.getErrorMessage(e));
    }

    @Override
    public void bindHouse(String houseId) {
        view.showLoading();
        addSubscription(ApiService.getHouseDetail(houseId).subscribe(bo -> onHouseDetail(bo), e -> onHouseDetailError(e)));
    }

    private void onStaff(StaffListBean bean) {
        view.dismissLoading();
        view.setStaff(bean.getStaffNo(), bean.getCnName());
    }

    private void onStaffError(Throwable e) {
        view.dismissLoading();
        view.showError(ApiErrors.getErrorMessage(e));
    }

    @Override
    public void bindStaff(String staffId) {
        view.showLoading();
        addSubscription(ApiService.getStaff(staffId).subscribe(bean -> onStaff(bean), e -> onStaffError(e)));
    }
}
