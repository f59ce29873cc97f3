/*
 * Declares the two sides of one MVP screen. HomeContract lists what a view may ask of its
 * presenter: queries, form submissions, click handlers and refresh. HomeView lists the callbacks
 * through which results, enable flags and visibility changes reach the view. HomeContract extends
 * Presenter typed with HomeView, so a presenter implementing it pairs only with a view
 * implementing HomeView. The interfaces hold no state and fix no call order; both come from their
 * implementations.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.api.bean.BaseBusiwzResponse;
import com.valnetia.findproperty.api.bean.ElcHomeBean;
import com.valnetia.findproperty.api.bean.ElectronicBean;
import com.valnetia.findproperty.api.bean.HomeBuyHouseBean;
import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.api.bean.IntentionBo;
import com.valnetia.findproperty.api.bean.NewSearchHotBean;
import com.valnetia.findproperty.api.bean.OwnerPostBo;
import com.valnetia.findproperty.api.bean.TalkWordsResponse;
import com.valnetia.findproperty.entity.bean.BusiwzStaff;
import com.valnetia.findproperty.entity.bean.StaffByBusiwzRequestBean;
import com.valnetia.findproperty.presenter.MvpView;
import com.valnetia.findproperty.presenter.Presenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface BusiwzStaffContract {
    /**
     * Every method here returns void, so a caller never gets a result back from these calls
     * directly.
     */
    interface HomeContract extends Presenter<HomeView> {

        /**
         * 获取房源详情
         *
         * @param houseId
         */
        void queryHouseDetail(String houseId);

        /**
         * 根据经纪人编号获取详情
         *
         * @param staffId
         */
        void requestStaffById(long staffId);

        /**
         * 退订
         *
         * @param id
         */
        void cancelFollowHouse(String id);

        /**
         * 请求经纪人
         */
        void requestStaffByBusiwz(StaffByBusiwzRequestBean staffByBusiwzRequestBean, BusiwzStaff busiwzStaff);


        /**
         * 提交业务单信息
         */
        void submitStaffInfo(String bizNo, Map<String, String> params, BusiwzStaff busiwzStaff);

        /**
         * Takes a concrete HashMap, unlike sendIntentionForm and submitStaffInfo, which accept any
         * Map; a caller holding another Map type must copy it into a HashMap first.
         */
        void submitEntrustForm(HashMap<String, String> params);

        /**
         * Same HashMap requirement as submitEntrustForm.
         */
        void submitRentForm(HashMap<String, String> params);

        void sendIntentionForm(Map<String, String> params);

        void onCallClick();

        void onChatClick();

        void onShareClick();

        void onCollectClick();

        void refreshData();

        void onMessageClick();

        void onLoginClick();
    }

    /**
     * Extends MvpView rather than the ErrorView used by the views of the other contracts, so
     * implementations follow MvpView's base contract only.
     */
    interface HomeView extends MvpView {
        void onHomeBuyLoaded(HomeBuyHouseBean homeBuyHouseBean);

        void onIntentionSaved(HouseBo houseBo, IntentionBo intentionBo);

        void onSubmitSuccess();

        void onOwnerPostLoaded(OwnerPostBo ownerPostBo);

        /**
         * 显示经纪人信息
         *
         * @param busiwzStaffResponse
         * @param busiwzStaff
         */
        void onStaffLoaded(BaseBusiwzResponse<BusiwzStaff> busiwzStaffResponse, BusiwzStaff busiwzStaff);

        void showStaffCard(BusiwzStaff busiwzStaff);

        void hideEmptyView();

        /**
         * One boolean setter covers both states: true enables and false disables, here and in
         * setFollowEnabled.
         */
        void setCallEnabled(boolean enable);

        void setFollowEnabled(boolean enable);

        /**
         * The element type is the nested HomeBuyHouseBean.IdentityValueBean, so renaming or moving
         * that nested class changes this signature too.
         */
        void showIdentityOptions(List<HomeBuyHouseBean.IdentityValueBean> identityValues);

        void showHotSearch(List<NewSearchHotBean> hotSearchBeans);

        void onElcHomeLoaded(ElcHomeBean data);

        void onElectronicLoaded(ElectronicBean electronicBean);

        void onTalkWordsLoaded(TalkWordsResponse talkWordsResponse);

        void showUnreadCount(int unreadCount);
    }
}
