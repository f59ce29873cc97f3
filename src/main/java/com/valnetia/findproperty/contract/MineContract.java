/*
 * Declares the view and presenter sides of one MVP screen. HomePresenterContract lists load and
 * request operations keyed by strings such as guid, kdbId and staffId. HomeViewContract lists
 * callbacks that receive counts, adverts, owner posts and recommendations. The view extends
 * ErrorView, and the presenter is typed as Presenter of HomeViewContract.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.api.bean.MineRecommendBean;
import com.valnetia.findproperty.api.bean.NewAdvertBean;
import com.valnetia.findproperty.api.bean.NewApiResponse;
import com.valnetia.findproperty.api.bean.NumberResultBean;
import com.valnetia.findproperty.api.bean.OwnerPostBo;
import com.valnetia.findproperty.api.bean.WxUnionInfo;
import com.valnetia.findproperty.entity.bean.HomeCountBean;
import com.valnetia.findproperty.presenter.ErrorView;
import com.valnetia.findproperty.presenter.Presenter;

import java.util.List;

public interface MineContract {

    interface HomeViewContract extends ErrorView {
        void onHomeCountLoaded(HomeCountBean homeCountBean);

        void setKdbStaffResult(WxUnionInfo t);

        void showBadgeCount(int t);

        void showOwnerPosts(List<OwnerPostBo> ownerPosts);

        void showAdverts(List<NewAdvertBean> t);

        void onRecommendLoaded(NewApiResponse<MineRecommendBean> t);

        /**
         * Four count callbacks share NumberResultBean, so one bean shape serves the follow, house,
         * staff and collect totals.
         */
        void showFollowCount(NumberResultBean numberResultBean);

        void showHouseCount(NumberResultBean numberResultBean);

        void showStaffCount(NumberResultBean numberResultBean);

        void showCollectCount(NumberResultBean numberResultBean);

    }

    /**
     * Every member returns void and takes either nothing or only String arguments, so results can
     * reach the screen only through HomeViewContract.
     */
    interface HomePresenterContract extends Presenter<HomeViewContract> {

        void refreshData();

        void loadMineData();

        void requestHomeCount(String guid);

        void loadMineAdverts();

        void loadMineRecommend();

        void loadOwnerPosts();

        void loadNumberStats();

        void requestWxBind(String guid, String kdbId);

        void requestUnionInfo(String kdbUnionId);

        void requestKdbStaff(String staffId);
    }
}
