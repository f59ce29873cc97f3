/*
 * Defines a project detail view and presenter pair with the most members among these contracts.
 * The presenter loads detail, messages, activities, staff, images, comments, recommendations,
 * barrage and house models, either by project id or from string parameter maps. It also sends
 * collect, footprint, SMS, subscribe, message, question and share requests. The view has one
 * display method per result bean. Several methods on both sides carry Android UI objects:
 * likeComment and showLikeState both take a RecyclerView, and subscribeProject and
 * showSubmitResult both take a Dialog.
 */
package com.valnetia.findproperty.contract;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.valnetia.findproperty.api.bean.MultiMessageBean;
import com.valnetia.findproperty.api.bean.NHBarrageBean;
import com.valnetia.findproperty.api.bean.NHBestStaffBean;
import com.valnetia.findproperty.api.bean.NHCollectRequest;
import com.valnetia.findproperty.api.bean.NHCollectedBean;
import com.valnetia.findproperty.api.bean.NHDetailBean;
import com.valnetia.findproperty.api.bean.NHHouseModelListItemBean;
import com.valnetia.findproperty.api.bean.NHImageListBean;
import com.valnetia.findproperty.api.bean.NHLikedCommentRequest;
import com.valnetia.findproperty.api.bean.NHObjectResponse;
import com.valnetia.findproperty.api.bean.NHPrintFootRequest;
import com.valnetia.findproperty.api.bean.NHProectStaffListBean;
import com.valnetia.findproperty.api.bean.NHProjectActiveBean;
import com.valnetia.findproperty.api.bean.NHProjectCommentBean;
import com.valnetia.findproperty.api.bean.NHProjectMsgBean;
import com.valnetia.findproperty.api.bean.NHRecommentProject;
import com.valnetia.findproperty.api.bean.NHSMSRequest;
import com.valnetia.findproperty.api.bean.NHSubscribeRequest;
import com.valnetia.findproperty.api.bean.NewHouseStaffCar;
import com.valnetia.findproperty.api.bean.ShareByDetailRequestBean;
import com.valnetia.findproperty.api.bean.WxUnionInfo;
import com.valnetia.findproperty.presenter.ErrorView;
import com.valnetia.findproperty.entity.bean.QuestRequestBean;

import java.util.List;
import java.util.Map;

/**
 * Contract for new house project detail screen.
 */
public interface NHProjectDetailContract {

    interface View2 extends ErrorView {
        void showBarrage(NHBarrageBean result);
        void showDetail(NHDetailBean result);
        void showCollected(NHCollectedBean result);
        void showMsg(NHProjectMsgBean result);
        void showActive(NHProjectActiveBean result);
        void showBestStaff(NHBestStaffBean result);
        void showImages(NHImageListBean result);
        void showComment(NHProjectCommentBean result);
        void showRecommend(NHRecommentProject result);
        /**
         * Receives a query string together with the WxUnionInfo, unlike NHWxShareContract's
         * showWxUnion, which takes only the WxUnionInfo.
         */
        void showWxUnion(String query, WxUnionInfo result);
        void showStaffList(NHProectStaffListBean result);
        void showMessage(String info);
        /**
         * Takes the same int position and RecyclerView types that likeComment receives, so an
         * implementation can pass them through unchanged.
         */
        void showLikeState(boolean b, int position, RecyclerView list);
        /**
         * Carries a Dialog of the type subscribeProject accepts, plus an int type, alongside the
         * NHObjectResponse.
         */
        void showSubmitResult(NHObjectResponse result, Dialog dialog, int type);
        /**
         * Shares the NHObjectResponse type with showSubmitResult and showDeleteResult; here a
         * boolean isCollect comes with it.
         */
        void showResponse(NHObjectResponse result, boolean isCollect);
        /**
         * Takes two string identifiers and an isSubmit flag; the presenter's submitMessage also
         * takes an isSubmit flag.
         */
        void showShareResult(String newHouseId, String id, boolean isSubmit);
        void setSubscribed(boolean isSub);
        void showStaffCar(NewHouseStaffCar staffCar);
        void showHouseModels(List<NHHouseModelListItemBean> houseLines);
        void showDeleteResult(NHObjectResponse result);

    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {

        void loadProjectDetail(String newHouseId);

        void loadProjectMsg(String newHouseId);

        void loadProjectActive(String newHouseId);

        void loadBestStaff(String newHouseId);

        void loadProjectImages(String newHouseId);

        void loadProjectMsgs(Map<String, String> msgsParam);

        void loadActiveList(Map<String, String> activeParam);

        /**
         * Takes the RecyclerView in addition to the like request and position; the position and
         * RecyclerView reappear in the view's showLikeState.
         */
        void likeComment(NHLikedCommentRequest likeParam, int position, RecyclerView listView);

        void loadCommentList(Map<String, String> commentParam);

        void loadRecommend(String newHouseId);

        void loadRecommendList(Map<String, String> recommentParam);

        void loadGoldStaff(Map<String, String> goldParam);

        void loadStaffCards(Map<String, String> hotParam);

        void collectProject(NHCollectRequest collectRequest);

        /**
         * The presenters of NHFollowContract, NHGoldStaffContract, NHHouseModelContract,
         * NHProjectCommentContract and NHProjectStaffContract declare this same name and
         * signature.
         */
        void loadByProjectId(String newHouseId);

        void recordFoot(NHPrintFootRequest prtRequest);

        void sendSms(NHSMSRequest smsRequest);

        void subscribeProject(NHSubscribeRequest subRequest, Dialog dialog);

        void submitMessage(MultiMessageBean subRequest, String msg, boolean isSubmit);

        void submitQuestion(QuestRequestBean queRequest);

        void shareDetail(ShareByDetailRequestBean byDetailRequest);

        void loadProjectBarrage(String newHouseId);

        void loadHouseModels(String newHouseId);
    }
}
