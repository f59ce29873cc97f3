/*
 * Ties a staff presenter to the nested View interface, named View rather than View2 and declared
 * after the presenter that references it, which Java permits. The presenter fetches details,
 * dynamics, evaluation, license and houses from string parameter maps, loads staff by code or id,
 * updates fields, lists staff with an Activity and a StaffListBean, and submits a counter bean.
 * The view shows the fetched beans, a db Staff entity, fragment lists, counts, and refresh, empty,
 * failure and loading states.
 */
package com.valnetia.findproperty.contract;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.valnetia.findproperty.api.bean.StaffDetails;
import com.valnetia.findproperty.api.bean.StaffDynamics;
import com.valnetia.findproperty.api.bean.StaffEvaluation;
import com.valnetia.findproperty.api.bean.StaffLicense;
import com.valnetia.findproperty.presenter.ErrorView;
import com.valnetia.findproperty.db.entity.Staff;
import com.valnetia.findproperty.entity.misc.ShareEvent;
import com.valnetia.findproperty.entity.bean.BusiwzCounterRequestBean;
import com.valnetia.findproperty.entity.bean.StaffListBean;

import java.util.List;
import java.util.Map;

public interface StaffContract {

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View> {

        void fetchStaffDetails(Map<String, String> params);

        void fetchStaffDynamics(Map<String, String> params);

        void fetchStaffEvaluation(Map<String, String> params);

        void fetchStaffLicense(Map<String, String> params);

        void fetchStaffHouses(Map<String, String> params);

        void loadStaffByCode(String code);

        /**
         * Accepts only the Class object for ShareEvent, as the generic parameter constrains it.
         */
        void openEntity(Class<ShareEvent> entClass);

        void loadStaffById(long longValue);

        void updateStaffField(String where, String value);

        void updateStaffProperty(String key, String value);

        void loadStaffList(Activity act, StaffListBean bean);

        void loadStaffListByKey(Activity act, String keyword, StaffListBean bean);

        void submitCounter(BusiwzCounterRequestBean mBean);
    }

    interface View extends ErrorView {
        void showDetails(List<StaffDetails> t);

        void showDynamics(List<StaffDynamics> collection);

        void showEvaluation(StaffEvaluation t);

        void showLicense(StaffLicense t);

        void showStaff(Staff staff);

        /**
         * Takes support-library Fragment instances, per the android.support.v4 import.
         */
        void setFragments(List<Fragment> fragments);

        void setRefreshing(boolean b);


        void setEmptyState(boolean show);

        void showStaffCount(long count);

        void showHouseCount(long count);

        void showFailure(String result);

        void showMessage(String s);

        void showEmptyView();

        void hideLoading();
    }
}
