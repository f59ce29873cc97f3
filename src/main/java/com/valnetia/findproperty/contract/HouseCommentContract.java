/*
 * Connects a house comment screen's View2 to a presenter typed on it. Presenter requests take
 * string maps of query parameters, a numeric id, a field update, or a request bean. The view
 * receives lists of comments, deals, schools, estates and nearby items, along with like results
 * and counts.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.api.bean.DealVillageData;
import com.valnetia.findproperty.api.bean.EstateBo;
import com.valnetia.findproperty.api.bean.HouseRequestBean;
import com.valnetia.findproperty.api.bean.NHListItemBean;
import com.valnetia.findproperty.api.bean.SchoolInfoByEstate;
import com.valnetia.findproperty.presenter.ErrorView;
import com.valnetia.findproperty.entity.bean.CommentListBean;

import java.util.List;
import java.util.Map;

/**
 * Contract for HouseComment screen.
 */
public interface HouseCommentContract{

    interface View2 extends ErrorView {

        void showComments(List<CommentListBean> mCommentListBeen);

        void showDeals(List<DealVillageData> result);

        void showSchools(List<SchoolInfoByEstate> result);

        void showEstates(List<EstateBo> result);

        /**
         * Takes NHListItemBean, the same item type that NHListContract's list result uses,
         * together with an isSecond flag.
         */
        void showNearby(List<NHListItemBean> result, boolean isSecond);

        void showLikeResult(boolean flag, long pos);

        void showCommentCount(long count);

        void showDealCount(long code);

    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {

        void loadHouseComments(Map<String, String> map);

        void loadDealData(Map<String, String> params);

        void loadSchoolInfo(Map<String, String> params);

        void loadHouseById(long longValue);

        void loadNearbyList(Map<String, String> lvpagaram);

        void updateHouseField(String where, String value);

        void submitHouse(HouseRequestBean ivRequest);

        /**
         * Takes the comment identifier as a String plus an isLike boolean, while the view's
         * showLikeResult reports a boolean with a long position.
         */
        void setCommentLike(String sid, boolean isLike);

    }
}
