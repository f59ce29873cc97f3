/*
 * Connects the list screen's View2 to a presenter typed on it. Presenter methods take no
 * arguments, or a city id, a parameter map or a request object. The view has one display method
 * per result kind: the paged list, promotions, advert, banner and save result, plus NHListResponse
 * wrappers for scopes, rail lines, railways and search config.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.api.bean.NHListItemBean;
import com.valnetia.findproperty.api.bean.NHListRequest;
import com.valnetia.findproperty.api.bean.NHListResponse;
import com.valnetia.findproperty.api.bean.NHRaillineBean;
import com.valnetia.findproperty.api.bean.NHRailwayBean;
import com.valnetia.findproperty.api.bean.NHScopeBean;
import com.valnetia.findproperty.api.bean.NHSearchConfigBean;
import com.valnetia.findproperty.api.bean.NHlpListBean;
import com.valnetia.findproperty.api.bean.NewAdvertBean;
import com.valnetia.findproperty.api.bean.NewHouseBannerBean;
import com.valnetia.findproperty.api.bean.PromotionListbean;
import com.valnetia.findproperty.api.bean.SaveNewIntentionRequest;
import com.valnetia.findproperty.presenter.ErrorView;

import java.util.Map;

/**
 * Contract for new house list screen.
 */
public interface NHListContract {

    interface View2 extends ErrorView {
        /**
         * Receives a boolean more, matching the more parameter of the presenter's loadList.
         */
        void showList(NHlpListBean<NHListItemBean> result, boolean more);

        void showPromotions(PromotionListbean result);

        void showAdvert(NewAdvertBean result);

        void showBanner(NewHouseBannerBean result);

        /**
         * Takes a boxed Boolean, so a null value can arrive here, which a primitive boolean would
         * not allow.
         */
        void showSaveResult(Boolean result);

        void showScopes(NHListResponse<NHScopeBean> result);

        void showRaillines(NHListResponse<NHRaillineBean> result);

        void showRailways(NHListResponse<NHRailwayBean> result);

        void showSearchConfig(NHListResponse<NHSearchConfigBean> result);
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {
        void loadList(NHListRequest listRequest, boolean more);

        void loadBanners();

        void loadPromotions(Map<String, String> pubParam);

        void loadByCity(String cityId);

        void saveIntention(SaveNewIntentionRequest siRequest);

        void loadScopes();

        void loadRaillines();

        void loadAdvert();

        void loadSearchConfig();
    }
}
