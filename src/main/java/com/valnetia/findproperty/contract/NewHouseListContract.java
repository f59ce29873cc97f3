/*
 * Declares the new-house list contract. The presenter loads a list from an NHListRequest with a
 * refresh flag, a filter aimed at a ViewGroup, and hot, recommended, nearby, price and sale lists
 * from maps. It also loads one house by long id and submits an intention.
 */
package com.valnetia.findproperty.contract;

import android.view.ViewGroup;

import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.api.bean.InsertIntentionsRequest;
import com.valnetia.findproperty.api.bean.NHListItemBean;
import com.valnetia.findproperty.api.bean.NHListRequest;
import com.valnetia.findproperty.api.bean.NHlpListBean;
import com.valnetia.findproperty.api.bean.NoPushPostBean;
import com.valnetia.findproperty.presenter.ErrorView;

import java.util.List;
import java.util.Map;

public interface NewHouseListContract {
    interface View2 extends ErrorView {
        /**
         * Takes the paged NHlpListBean as a whole, with a flag named isRefresh, which is the same
         * name as loadNhList's second parameter.
         */
        void showNhPage(NHlpListBean<NHListItemBean> page, boolean isRefresh);
        void showNoPushPost(NoPushPostBean noPushPostBo,ViewGroup viewGroup);
        void showHouseList(List<HouseBo> data,int totalCount);
        void showNewHouseList(List<HouseBo> data,int total);
        void setLoadMoreEnabled(boolean isLoadMoreEnable);
        void onRefreshStart();
        void onRefreshEnd();
        void hideLoading();
        /**
         * The only view member here that returns a value rather than taking data.
         */
        boolean isListEmpty();
        /**
         * Receives a long id, while submitIntention sends a whole InsertIntentionsRequest.
         */
        void onIntentionSaved(long id);
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {
        void loadNhList(NHListRequest nhListRequest,boolean isRefresh);
        void loadNhFilter(Map<String,String> params, ViewGroup vgPostTab);
        void loadNhHot(Map<String,String> params);
        void loadNhRecommend(Map<String,String> params);
        void loadNhNearby(Map<String,String> params);
        void loadNhPrice(Map<String,String> params);
        void loadNhSale(Map<String,String> params);
        void loadNhById(long houseId);
        void submitIntention(InsertIntentionsRequest request);
    }
}
