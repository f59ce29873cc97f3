/*
 * Runs the share-related network flows for a house-sharing view and reports each result back to
 * mView. It builds share titles and descriptions from second-hand or new house details, caches
 * agent info, and records or sends private share messages. Every request is registered through
 * addSubscription. Several flows chain two requests with flatMap, storing the first result (into
 * infos[0], or the bean's 400 number) before the second request starts. Most failures fall back to
 * the same view call with null extras, so the share still opens with less data.
 */
package com.valnetia.findproperty.presenter2;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.valnetia.findproperty.api.ServerException;
import com.valnetia.findproperty.api.bean.BaseBusiwzResponse;
import com.valnetia.findproperty.api.bean.HouseDetailBo;
import com.valnetia.findproperty.api.bean.HousedetailShareNumBean;
import com.valnetia.findproperty.api.bean.MessageRecordBean;
import com.valnetia.findproperty.api.bean.MultiMessageBean;
import com.valnetia.findproperty.api.bean.NHDetailBean;
import com.valnetia.findproperty.api.bean.NHObjectResponse;
import com.valnetia.findproperty.api.bean.NewHouseDetail;
import com.valnetia.findproperty.api.bean.ShareByDetailRequestBean;
import com.valnetia.findproperty.api.bean.ShareHousedetailNumRequestBean;
import com.valnetia.findproperty.api.bean.WxUnionInfo;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.api.service.ExtraApi;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.HouseShareContract;
import com.valnetia.findproperty.db.entity.Staff;
import com.valnetia.findproperty.entity.bean.QuestRequestBean;
import com.valnetia.findproperty.entity.bean.QuestResponseBean;
import com.valnetia.findproperty.entity.bean.RcBaseBean;
import com.valnetia.findproperty.entity.bean.StaffListBean;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.DbUtil;
import com.valnetia.findproperty.utils.UserSession;
import com.orhanobut.logger.Logger;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SharePresenter extends BasePresenter<HouseShareContract.View2> implements HouseShareContract.Presenter {

    /**
     * Loads the second-hand house by id; the detail step may write the fetched union info into
     * infos[0], so callers must pass an array of length one or more.
     */
    @Override
    public void shareByUnion(String id, String houseNo, WxUnionInfo[] infos) {
        addSubscription(ApiService.getHouseDetail(id).subscribe(bo ->
                shareSecondHandDetail(houseNo, infos, bo),
                SharePresenter.this::onSecondHandDetailError));
    }

    private void shareSecondHandDetail(String houseNo, WxUnionInfo[] infos, HouseDetailBo bo) {
        if (bo != null) {
            // The title and description are built before any login check, so both the full share
            // and the fallback share use the same text.
            final String title = "VR看房|" + bo.getEstateName() + "，" + bo.getTitle();
            String des = bo.getRoomCount() + "室" + bo.getHallCount() + "厅 " +
                    bo.getGArea() + "㎡\n";
            // Post type "S" (any case) shows the total price, divided by 10000.00 for the 万 unit:
            // a sale price of 3500000 becomes 350.0 before formatPrice. Any other type shows the
            // monthly rent unchanged.
            if ("S".equalsIgnoreCase(bo.getPostType())) {
                des += "总价：" + CommonUtils.formatPrice(bo.getSalePrice() / 10000.00) + "万";
            } else {
                des += "租金：" + CommonUtils.formatPrice(bo.getRentPrice()) + "元/月";
            }
            // Copied into a final local because des is reassigned above and cannot be captured by
            // the lambdas below.
            final String finalDes = des;
            // The union-info and share-count requests run only for a logged-in user with a
            // non-empty houseNo; otherwise the view shares immediately with no count bean and no
            // detail object.
            if (UserSession.getInstance().isLoggedIn() && !TextUtils.isEmpty(houseNo)) {
                addSubscription(ApiService.getWxUnionInfo(houseNo)
                        .flatMap(info -> {
                            // The union info goes back to the caller through the shared array
                            // rather than through the view, and is written before the share-count
                            // request is sent.
                            infos[0] = info;
                            return ApiService.getShareHouseDetailNum(new ShareHousedetailNumRequestBean("4"));
                        })
                        .subscribe(bean -> onSecondHandShareNumLoaded(bo, title, finalDes, bean),
                                e -> onSecondHandShareDetailError(title, finalDes, e))
                );
            } else {
                mView.dismissLoading();
                mView.callCoreShare(null, null, title, finalDes);
            }
        } else {
            // A null detail is treated the same as a failed detail request.
            mView.dismissLoading();
            mView.showError("未查询到相应的房源信息");
        }
    }

    private void onSecondHandShareNumLoaded(HouseDetailBo bo, String title, String finalDes, HousedetailShareNumBean bean) {
        mView.dismissLoading();
        mView.callCoreShare(bean, bo, title, finalDes);
    }

    /**
     * A failure in either chained request still opens the share, only without the count bean and
     * detail.
     */
    private void onSecondHandShareDetailError(String title, String finalDes, Throwable e) {
        e.printStackTrace();
        mView.dismissLoading();
        mView.callCoreShare(null, null, title, finalDes);
    }

    private void onSecondHandDetailError(Throwable e) {
        mView.dismissLoading();
        mView.showError("未查询到相应的房源信息");
        e.printStackTrace();
    }

    /**
     * Same two-step flow as shareByUnion, but for a new house; the view receives the
     * NewHouseDetail object itself and builds its own text.
     */
    @Override
    public void shareByUnionId(String id, String houseNo, WxUnionInfo[] infos) {
        addSubscription(ApiService.getNewHouseDetail(id)
                .subscribe(detail -> shareNewHouseDetail(houseNo, infos, detail),
                        e -> onNewHouseDetailError(e)));
    }

    private void shareNewHouseDetail(String houseNo, WxUnionInfo[] infos, NewHouseDetail detail) {
        if (UserSession.getInstance().isLoggedIn() && !TextUtils.isEmpty(houseNo)) {
            addSubscription(ApiService.getWxUnionInfo(houseNo)
                    .flatMap(info -> {
                        // As in the second-hand flow, the caller's infos[0] is filled before the
                        // share count is requested.
                        infos[0] = info;
                        return ApiService.getShareHouseDetailNum(new ShareHousedetailNumRequestBean("4"));
                    }).subscribe(
                            bean -> onNewHouseShareNumLoaded(detail, bean),
                            e -> onNewHouseShareNumError(detail, e)
                    ));
        } else {
            mView.dismissLoading();
            mView.callCoreShareForNew(null, detail);
        }
    }

    private void onNewHouseShareNumLoaded(NewHouseDetail detail, HousedetailShareNumBean bean) {
        mView.dismissLoading();
        mView.callCoreShareForNew(bean, detail);
    }

    /**
     * The detail is kept on failure so the share can proceed without the count bean.
     */
    private void onNewHouseShareNumError(NewHouseDetail detail, Throwable e) {
        e.printStackTrace();
        mView.dismissLoading();
        mView.callCoreShareForNew(null, detail);
    }

    private void onNewHouseDetailError(Throwable e) {
        mView.dismissLoading();
        mView.showError("未查询到相应的房源信息");
    }

    /**
     * Fire-and-forget report; the outcome is only logged and the view is never touched.
     */
    @Override
    public void shareDetail(ShareByDetailRequestBean bean) {
        addSubscription(ApiService.setShareByDetail(bean).subscribe(
                b -> logShareByDetailResult(b),
                e -> onShareByDetailError(e)
        ));
    }

    private static void logShareByDetailResult(Boolean b) {
        if (b) {
            Logger.i("KdbSetShareByDetailRequest success");
        } else {
            Logger.i("KdbSetShareByDetailRequest failed");
        }
    }

    private static void onShareByDetailError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void submitQuestion(QuestRequestBean bean) {
        addSubscription(ApiService.submitQuest(bean).subscribe(
                response -> onCrystalResponse(response),
                e -> onCrystalError(e)
        ));
    }

    /**
     * A success is logged only when both the outer response code and the inner bean's code are
     * 200; either check failing logs the same failure text.
     */
    private static void onCrystalResponse(BaseBusiwzResponse<QuestResponseBean> response) {
        if (response.getCode() == 200) {
            QuestResponseBean responseBean = response.getData();
            if (responseBean.getCode() == 200) {
                Logger.i("获取水晶成功");
            } else {
                Logger.i("获取水晶失败");
            }
        } else {
            Logger.i("获取水晶失败");
        }
    }

    private static void onCrystalError(Throwable e) {
        e.printStackTrace();
        Logger.i("获取水晶失败");
    }

    /**
     * Fetches the agent's profile, caches it locally and in the IM user cache, then tells the view
     * which staffID is ready.
     */
    @Override
    public void loadHouseShare(String staffID) {
        addSubscription(ApiService.getStaffInfo(staffID).subscribe(
                bean -> onStaffInfoLoaded(staffID, bean),
                e -> onStaffInfoError(staffID, e)
        ));
    }

    /**
     * dismissLoading runs first, so the view is freed even if a later step throws.
     */
    private void onStaffInfoLoaded(String staffID, StaffListBean bean) {
        mView.dismissLoading();
        Staff staff = new Staff();
        staff.setName(bean.CnName);
        staff.setDepartmentName(bean.StoreName);
        staff.setImageUrl(bean.StaffImg);
        staff.setMobile(bean.Mobile);
        staff.setStaff400Tel(bean.getStaff400Tel());
        // The cached uid is the lower-cased StaffNo, while the IM id below is built from the
        // lower-cased staffID; the two come from different sources.
        staff.setUId(bean.StaffNo.toLowerCase());
        // The IM user id is the prefix "s_021_" plus the lower-cased staffID, matching the
        // receiver format used by the message flows further down.
        RongUserInfoManager.getInstance().setUserInfo(
                new UserInfo("s_021_" + staffID.toLowerCase(), bean.CnName,
                        Uri.parse("https://images.example/shanghai/staticfile/agent/agentphoto/" + staffID + ".jpg")
                )
        );

        DbUtil.saveStaff(staff);
        mView.setStaffInfo(staffID);
    }

    /**
     * On failure nothing is cached, but setStaffInfo is still called, so the view continues with
     * whatever it already holds.
     */
    private void onStaffInfoError(String staffID, Throwable e) {
        mView.dismissLoading();
        e.printStackTrace();
        mView.setStaffInfo(staffID);
    }

    /**
     * 查询经纪人400电话后提交消息记录
     */
    @Override
    public void recordShare(MessageRecordBean bean) {
        // A null bean only clears the loading state; nothing is sent.
        if (bean != null) {
            Map<String, String> params = new HashMap<>();
            // The receiver's "s_021_" prefix is removed to get the staff object id: "s_021_abc"
            // becomes "abc".
            params.put("objectid", bean.getRcReceiver().replace("s_021_", ""));
            params.put("Type", "staff");
            addSubscription(ApiService.getStaff400Tel(params).flatMap(
                    s -> {
                        // The bean is changed in place with the looked-up 400 number before it is
                        // saved, so the saved record carries it.
                        bean.setStaff400Tell(s);
                        return ApiService.saveMessageRecord(bean);
                    }
            ).subscribe(
                    i -> onRecordSent(i),
                    e -> onRecordSendError(e)
            ));
        } else {
            mView.dismissLoading();
        }
    }

    private void onRecordSent(Integer i) {
        Logger.i("调用结果:" + i);
        mView.dismissLoading();
    }

    private void onRecordSendError(Throwable e) {
        e.printStackTrace();
        mView.dismissLoading();
    }

    /**
     * Unlike the other calls here, this one sets its own schedulers: the request runs on the io
     * scheduler and the result is handled on the Android main thread.
     */
    @Override
    public void loadShareUrl(String houseNo, String finalUrl) {
        // The sender is the prefix "s_021_" plus the lower-cased houseNo, and the receiver is "u_"
        // plus the lower-cased user id. finalUrl is inserted into the JSON content as-is, without
        // escaping.
        addSubscription(ExtraApi.getService()
                .publishPrivateMessage(
                        "s_021_" + houseNo.toLowerCase(),
                        "u_" + UserSession.getInstance().getUserId().toLowerCase(),
                        "RC:TxtMsg",
                        "{\"content\":\"" + finalUrl + "\"}",
                        finalUrl,
                        "1",
                        1,
                        1,
                        1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> onTextMessageSent(bean),
                        e -> onTextMessageError(e))
        );
    }

    private static void onTextMessageSent(RcBaseBean bean) {
        Logger.i("send message success.");
    }

    private static void onTextMessageError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void shareToWx(Activity activity, String message, String groupID, String shareChannel, MessageRecordBean bean) {
        // The record is started asynchronously, and the chat screen opens at once without waiting
        // for it.
        if (bean != null) {
            recordShare(bean);
        }
        CommonUtils.startChat(activity, shareChannel, groupID, "1", "", "", "", "", "");
    }

    @Override
    public void shareWithPhoto(Activity activity, String houseID, String message, String groupID, String shareToken) {
        // Loads the new-house object. On success a multi-message is prepared and sent; on failure
        // the chat is opened straight away.
        addSubscription(ApiService.getNewHouseObject(houseID)
                .subscribe(response -> onNewHouseObjectLoaded(shareToken, message, groupID, activity, response),
                        e -> showShareError(activity, message, groupID, e)));
    }

    /**
     * The arguments arrive in a different order from the call in shareWithPhoto; the names here
     * are used as they stand.
     */
    private void onNewHouseObjectLoaded(String shareToken, String grouopID, String message, Activity activity, NHObjectResponse response) {
        NHDetailBean detail = (NHDetailBean) response.getContent();
        // When the response is not successful, no message is built and the chat opens directly.
        if (response.isSuccess()) {
            //记录到私信记录
            MultiMessageBean bean = new MultiMessageBean();
            bean.setDefaultImageURL(shareToken);
            bean.setCityCode("021");
            bean.setAppName("APP_ANDROID_APUSH");
            bean.setRcSender("u_" + UserSession.getInstance().getUserId().toLowerCase());
            bean.setConsultContent("我想了解下这个楼盘的情况。");
            StringBuffer buffer = new StringBuffer();
            String productType = "";
            // Each product type gets a trailing comma: ["A","B"] becomes "A,B,", and the last
            // comma is stripped below. An empty list leaves "" and shows "暂缺".
            for (String type : detail.getProductType()) {
                productType = productType + type + ",";
            }
            // The unit average price is parsed with Double.valueOf, so a non-numeric value throws
            // inside this callback.
            buffer.append((TextUtils.isEmpty(productType) ? "暂缺" : productType.substring(0, productType.length() - 1)))
                    .append(" ")
                    .append(detail.getStatus())
                    .append(" ")
                    .append(" ")
                    .append(" ")
                    .append("均价：" + CommonUtils.formatPrice(Double.valueOf(detail.getUnitAvgPrice())))
                    .append("元/㎡");
            bean.setMsgDescription(buffer.toString());
            bean.setMsgTitle(detail.getName());
            List<MultiMessageBean.ChartStaffBean> chartStaffList = new ArrayList<>();
            MultiMessageBean.ChartStaffBean chartStaff = new MultiMessageBean.ChartStaffBean();
            chartStaff.setTarget("xinfang_lp");
            chartStaff.setTargetValue(detail.getPkid() + "");
            chartStaff.setMsgType("RC:ImgTextMsg");
            chartStaff.setRcReceiver("s_021_" + grouopID.toLowerCase());
            chartStaff.setStaffCnName(message);
            chartStaff.setMsgLinkURL("https://mobile.example/loupan/detail?pkid=" + detail.getPkid());
            chartStaffList.add(chartStaff);
            bean.setChartStaff(chartStaffList);
            bean.setRcMsgExtra("source=and_findproperty");

            // The 400 number must be fetched first because it is copied into that staff entry
            // before the message is sent.
            addSubscription(ApiService.getNewHouseStaff400Tel(grouopID)
                    .flatMap(response1 -> {
                        // An unsuccessful or empty 400 response is turned into a ServerException,
                        // so sendMultiMessage is skipped and the error handler runs.
                        if (response1.isSuccess() && !TextUtils.isEmpty(response1.getContent())) {
                            // Dashes become commas: "400-123-4567" is stored as "400,123,4567".
                            bean.getChartStaff().get(0).setStaff400Tell(response1.getContent().replace("-", ","));
                            return ApiService.sendMultiMessage(bean);
                        } else {
                            return Observable.error(new ServerException(response1.getMessage()));
                        }
                    }).subscribe(
                            s -> openShareSuccess(activity, grouopID, message, s),
                            e -> openShareOnError(activity, grouopID, message, e)));
        } else {
            CommonUtils.startChat(activity, grouopID, message, "1", "", "", "", "", "");
        }
    }

    private static void openShareSuccess(Activity activity, String grouopID, String message, String s) {
        CommonUtils.startChat(activity, grouopID, message, "1", "", "", "", "", "");
    }

    private static void openShareOnError(Activity activity, String grouopID, String message, Throwable e) {
        CommonUtils.startChat(activity, grouopID, message, "1", "", "", "", "", "");
    }

    /**
     * The chat is opened before the stack trace is printed, so a failed object lookup still lands
     * the user in the chat.
     */
    private static void showShareError(Activity activity, String message, String groupID, Throwable e) {
        CommonUtils.startChat(activity, message, groupID, "1", "", "", "", "", "");
        e.printStackTrace();
    }
}
