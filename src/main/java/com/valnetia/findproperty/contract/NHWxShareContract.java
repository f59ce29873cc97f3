/*
 * Links a sharing presenter to its view. The presenter loads a share URL by type, submits a string
 * parameter map, collects with an NHCollectRequest and a position, and loads share info from a
 * URL. The view shows districts, promotions with a message, a WxUnionInfo and a share result.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.api.bean.NHCollectRequest;
import com.valnetia.findproperty.api.bean.NHListResponse;
import com.valnetia.findproperty.api.bean.NHObjectResponse;
import com.valnetia.findproperty.api.bean.NHScopeBean;
import com.valnetia.findproperty.api.bean.PromotionListbean;
import com.valnetia.findproperty.api.bean.WxUnionInfo;
import com.valnetia.findproperty.presenter.ErrorView;

import java.util.Map;

public interface NHWxShareContract {

    interface View2 extends ErrorView {
        void showDistricts(NHListResponse<NHScopeBean.DistrictsBean> distlst);
        void showSharePromotion(PromotionListbean result, String msg);
        void showWxUnion(WxUnionInfo result);
        /**
         * The int position here has the same type as the one collectShare receives.
         */
        void showShareResult(NHObjectResponse result, boolean isFav, int position);
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {
        void loadShareUrl(String type);
        void submitShare(Map<String, String> shareParam);
        void collectShare(NHCollectRequest shareReq , int position);
        void loadShareInfo(String url);
    }
}
