/*
 * Declares the home-screen contract, which has the widest set of loaders here: banner, news, deal,
 * buy and CMS data, user and app ads, staff by parameters, id or request bean, and intention data.
 * The view can hide or show each section. Staff reach it in several forms: as a whole object, as a
 * response paired with a BusiwzStaff, as a brief, or as a detail.
 */
package com.valnetia.findproperty.contract;

import android.app.Activity;

import com.valnetia.findproperty.api.bean.BaseBusiwzResponse;
import com.valnetia.findproperty.api.bean.HomeBuyHouseBean;
import com.valnetia.findproperty.api.bean.HomeBuyHouseBean;
import com.valnetia.findproperty.api.bean.HomeDealDataBean;
import com.valnetia.findproperty.api.bean.HouseRequestBean;
import com.valnetia.findproperty.api.bean.IntentionBo;
import com.valnetia.findproperty.api.bean.NewUserAdvBean;
import com.valnetia.findproperty.presenter.ErrorView;
import com.valnetia.findproperty.entity.bean.BusiwzStaff;
import com.valnetia.findproperty.entity.bean.StaffByBusiwzRequestBean;
import com.valnetia.findproperty.widgets.GifView;

import java.util.Map;

public interface HomeContract {
    interface View2 extends ErrorView{
        void hideBanner();
        void showHomeDeal(HomeDealDataBean homeDealData);
        void hideDeal();
        void showHomeBuy(HomeBuyHouseBean buyData);
        void showUserAdv(NewUserAdvBean newUserAdv);
        void showStaff(BusiwzStaff busiwzStaffObj);
        void showStaffResponse(BaseBusiwzResponse<BusiwzStaff> response,BusiwzStaff staffBo);
        void showIntention(IntentionBo intention, HouseRequestBean requestBean);

        void setBannerVisible(boolean isShow);
        void setRefreshEnabled(boolean isShow);

        void showNoStaff();
        void hideStaff();
        void showStaffBrief(BusiwzStaff staffBo);

        void showCmsActivity(HomeBuyHouseBean cmsActivityBean);
        void showStaffDetail(BusiwzStaff response);
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2>{
        void loadHomeBanner(Map<String,String> params);
        void loadHomeNews(Map<String,String> params);
        void loadHomeDeal(Map<String,String> params);
        void loadHomeBuy(Map<String,String> params);
        void loadUserAdv();

        void loadAppAd();
        void loadAdByCode(String adCode);
        /**
         * The BusiwzStaff argument is named paramName here and in loadStaffById and
         * loadStaffRequest; showStaffResponse likewise pairs a response with a BusiwzStaff.
         */
        void loadStaffByParams(Map<String,String> params,BusiwzStaff paramName);
        void loadStaffById(String staffId,BusiwzStaff paramName);
        void loadCmsActivity();
        void loadIntentionData();
        /**
         * This is the only staff loader that takes a numeric id; loadStaffById takes a String.
         */
        void loadStaffDetailById(long staffId);

        /**
         * The only loader here that takes view objects: the URL comes with the Activity and the
         * GifView to play into.
         */
        void playGifAd(String url, Activity activity, GifView gifView);
        void loadStaffRequest(StaffByBusiwzRequestBean param,BusiwzStaff paramName);
    }
}
