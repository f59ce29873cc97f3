/*
 * Ties a sharing presenter to its View2. Presenter calls carry share request beans, URLs,
 * descriptions, WxUnionInfo arrays, and record or question beans, and some take the calling
 * Activity directly. The view gets staff text, or a share count bean together with either a
 * HouseDetailBo plus two strings or a NewHouseDetail.
 */
package com.valnetia.findproperty.contract;

import android.app.Activity;

import com.valnetia.findproperty.api.bean.HouseDetailBo;
import com.valnetia.findproperty.api.bean.HousedetailShareNumBean;
import com.valnetia.findproperty.api.bean.MessageRecordBean;
import com.valnetia.findproperty.api.bean.NewHouseDetail;
import com.valnetia.findproperty.api.bean.ShareByDetailRequestBean;
import com.valnetia.findproperty.api.bean.WxUnionInfo;
import com.valnetia.findproperty.presenter.ErrorView;
import com.valnetia.findproperty.entity.bean.QuestRequestBean;

/**
 * Contract for HouseShare screen.
 */
public interface HouseShareContract {

    interface View2 extends ErrorView {

        void setStaffInfo(String info);

        /**
         * Takes a HouseDetailBo with two extra strings, while callCoreShareForNew takes a
         * NewHouseDetail instead; both receive the same HousedetailShareNumBean type.
         */
        void callCoreShare(HousedetailShareNumBean t, HouseDetailBo completeSendBo, String sco, String wxUrl);

        void callCoreShareForNew(HousedetailShareNumBean t, NewHouseDetail newHouseDetail);
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {

        void shareDetail(ShareByDetailRequestBean requestBean);

        void loadShareUrl(String houseType, String shareSid);

        /**
         * Takes an Activity rather than a plain Context, so callers must pass one.
         */
        void shareToWx(Activity mContext, String mSingleShareUrl, String desc, String shareUrl, MessageRecordBean bean);

        void shareWithPhoto(Activity mContext, String mSingleShareUrl, String title, String desc, String wxsharephoto);

        void shareByUnion(String desc, String shareUrl, WxUnionInfo[] wxUnionInfos);

        void recordShare(MessageRecordBean recordBean);

        void submitQuestion(QuestRequestBean requestBean);

        void loadHouseShare(String areaCode);

        void shareByUnionId(String shareUrl, String wxUrl,
                WxUnionInfo[] wxUnionInfos);
    }
}
