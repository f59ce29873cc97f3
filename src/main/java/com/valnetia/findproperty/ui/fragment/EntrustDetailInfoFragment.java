/*
 * Shows one owner's property entrustment: a header with estate name, entrustment code, address and
 * price summary and three counters, then three tabs whose records are drawn as EnstrustPostActive
 * cards in one LinearLayout. init reads the OwnerPostBo from the arguments, fills the header,
 * wires the buttons and fires one presenter load per tab. The View2 callbacks store what arrives
 * in activeList, lookPlanList or tradeEventResponse and then call refreshActiveList. That method
 * reads currentTab to choose either the matching data or an empty-state view, and it hands the
 * trade tab off to showTradeEventList. Tab clicks change currentTab and either reload or redraw
 * the cached data.
 */
package com.valnetia.findproperty.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.ActiveImageItemBo;
import com.valnetia.findproperty.api.bean.EntrustPostActiveBo;
import com.valnetia.findproperty.api.bean.OwnerPostBo;
import com.valnetia.findproperty.api.bean.TradeEventResponse;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.db.entity.OwnerPost;
import com.valnetia.findproperty.entity.misc.ActiveListEvent;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.contract.EntrustPostContract;
import com.valnetia.findproperty.presenter2.EntrustPresenter;
import com.valnetia.findproperty.ui.activity.EnstrustRemarkExchangeActivity;
import com.valnetia.findproperty.ui.activity.EntrustInfoExchangeActivity;
import com.valnetia.findproperty.ui.activity.EntrustPriceExchangeActivity;
import com.valnetia.findproperty.ui.activity.FabuImageUploadActivity;
import com.valnetia.findproperty.ui.activity.TradEventActivity;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.DateUtils;
import com.valnetia.findproperty.utils.DbUtil;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.widgets.EnstrustPostActive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntrustDetailInfoFragment extends BaseFragment implements EntrustPostContract.View2 {
    /**
     * Used both as the argument-bundle key and as the intent extra name, so each child activity
     * opened from here receives the same OwnerPostBo under this key.
     */
    public static final String entrustPostKey = "entrust_post";

    @BindView(R.id.tab1)
    TextView tab1;
    @BindView(R.id.tab2)
    TextView tab2;
    @BindView(R.id.tab3)
    TextView tab3;
    @BindView(R.id.active_content_layout)
    LinearLayout active_content_layout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.sub_title)
    TextView sub_title;
    @BindView(R.id.no_txt)
    TextView no_txt;
    @BindView(R.id.number1)
    TextView number1;
    @BindView(R.id.number2)
    TextView number2;
    @BindView(R.id.number3)
    TextView number3;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.price_change)
    TextView price_change;
    @BindView(R.id.owner_remark)
    TextView owner_remark;
    @BindView(R.id.message_change)
    TextView message_change;
    @BindView(R.id.option_layout)
    LinearLayout option_layout;
    @BindView(R.id.cancel)
    TextView cancel;

    /**
     * Set once in init from the arguments; every header value, request parameter and card built in
     * this class reads from it.
     */
    private OwnerPostBo ownerPost;

    //0-委托活动 1-预约带看 2-交易过户
    private int currentTab;
    /**
     * Cached result for tab 0; it stays null until showPostList delivers page type 0.
     * refreshActiveList may remove an entry from this very list, so the change persists across
     * redraws.
     */
    private List<EntrustPostActiveBo> activeList;
    /**
     * Cached result for tab 1, kept sorted newest first by showPostList; it may also lose an entry
     * in refreshActiveList.
     */
    private List<EntrustPostActiveBo> lookPlanList;
    /**
     * Cached result for tab 2; a null value or all-empty parts count as no trade events.
     */
    private TradeEventResponse tradeEventResponse;

    /**
     * Built lazily by showDialog and then reused for later calls.
     */
    private Dialog dialog;

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * The fragment must be created through this factory, because init casts the serialized
     * argument and reads it without a null check.
     */
    public static EntrustDetailInfoFragment newInstance(OwnerPostBo ownerPost) {
        Bundle args = new Bundle();
        args.putSerializable(entrustPostKey, ownerPost);
        EntrustDetailInfoFragment fragment = new EntrustDetailInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        // Precondition: the arguments hold a non-null OwnerPostBo under entrustPostKey; otherwise
        // the getters below fail at once.
        ownerPost = (OwnerPostBo) getArguments().getSerializable(entrustPostKey);
        currentTab = 0;

        // The cancel button is shown only when the process status is 1, 3 or 4 and the own type is
        // not 2; every other combination hides it.
        if (ownerPost.getProcessStatus() == 1 || ownerPost.getProcessStatus() == 3 || ownerPost.getProcessStatus() == 4) {
            if (ownerPost.getOwnType() != 2) {
                cancel.setVisibility(View.VISIBLE);
            } else {
                cancel.setVisibility(View.GONE);
            }
        } else {
            cancel.setVisibility(View.GONE);
        }

        //设置标题
        title.setText(ownerPost.getEstateName());
        //设置编号
        no_txt.setText("委托编号：" + ownerPost.getEntrusCode());
        //返回键
        back.setOnClickListener(v -> getActivity().finish());
        // The whole option row is hidden when there is no AdsNo, since each of its three actions
        // sends that AdsNo as a request parameter.
        if (TextUtils.isEmpty(ownerPost.getEntrustBaseData().getAdsNo())) {
            option_layout.setVisibility(View.GONE);
        }
        //设置二级标题-------------------------------------
        //地址信息 栋座+房号(租价)
        String subTitle = "";
        if (!TextUtils.isEmpty(ownerPost.getEntrustBaseData().getBuildingName())) {
            subTitle += ownerPost.getEntrustBaseData().getBuildingName() + " ";
        } else {
            subTitle += "- ";
        }
        if (!TextUtils.isEmpty(ownerPost.getEntrustBaseData().getDoorNo())) {
            subTitle += ownerPost.getEntrustBaseData().getDoorNo() + "室 ";
        } else {
            subTitle += "- ";
        }
        // Only the post type "R" is priced per month; every other value, null included, is shown
        // in units of 万.
        if ("R".equals(ownerPost.getEntrustBaseData().getPostType())) {
            subTitle += ownerPost.getEntrustBaseData().getPriceValue() + "元/月";
        } else {
            subTitle += ownerPost.getEntrustBaseData().getPriceValue() + "万";
        }

        sub_title.setText(subTitle);
        //浏览数、关注数，带看数
        number1.setText(CommonUtils.formatCount(ownerPost.getEntrustBaseData().getViewCount()) + "");
        number2.setText(CommonUtils.formatCount(ownerPost.getEntrustBaseData().getAttentionRateCount()) + "");
        number3.setText(CommonUtils.formatCount(ownerPost.getEntrustBaseData().getLookPlanCount()) + "");
        //我的委托活动
        tab1.setOnClickListener(tabClickListener);
        //预约带看记录
        tab2.setOnClickListener(tabClickListener);
        //过户交易记录
        tab3.setOnClickListener(tabClickListener);

        //获取数据--------------------------------------
        ((EntrustPresenter) mPresenter).loadPostDetail(ownerPost.getPropertyId() + "");
        ((EntrustPresenter) mPresenter).loadPostPage(ownerPost.getPropertyId() + "", "2", 1);
        ((EntrustPresenter) mPresenter).submitPost(ownerPost.getEntrustBaseData().getAdsNo());
        //设置点击事件----------------------------------
        //修改价格
        price_change.setOnClickListener(v -> {
            // The edit screen is not started here; the intent and its request params go to the
            // presenter's saveActiveFromIntent, together with the three requests fired above that
            // mirror the tab listener's reloads for tabs 0, 1 and 2.
            Intent intent = new Intent(getActivity(), EntrustPriceExchangeActivity.class);
            intent.putExtra(entrustPostKey, ownerPost);
            // userid, PropertyId and AdsNo are the same for all three actions; only ServiceType
            // varies, here PriceUpdate, then InfoCorrection and Recommend below.
            Map<String, String> params = new HashMap<>();
            params.put("userid", UserSession.getInstance().getUserId());
            params.put("PropertyId", ownerPost.getPropertyId() + "");
            params.put("AdsNo", ownerPost.getEntrustBaseData().getAdsNo());
            params.put("ServiceType", "PriceUpdate");
            ((EntrustPresenter) mPresenter).saveActiveFromIntent(intent, params);
        });
        //修改信息
        message_change.setOnClickListener(v -> {
            // Same flow as the price action, with InfoCorrection as the service type and a
            // different target screen.
            Intent intent = new Intent(getActivity(), EntrustInfoExchangeActivity.class);
            intent.putExtra(entrustPostKey, ownerPost);
            Map<String, String> params = new HashMap<>();
            params.put("userid", UserSession.getInstance().getUserId());
            params.put("PropertyId", ownerPost.getPropertyId() + "");
            params.put("AdsNo", ownerPost.getEntrustBaseData().getAdsNo());
            params.put("ServiceType", "InfoCorrection");
            ((EntrustPresenter) mPresenter).saveActiveFromIntent(intent, params);
        });
        //建议备注
        owner_remark.setOnClickListener(v -> {
            // Same flow again, tagged Recommend and aimed at the remark screen.
            Intent intent = new Intent(getActivity(), EnstrustRemarkExchangeActivity.class);
            intent.putExtra(entrustPostKey, ownerPost);
            Map<String, String> params = new HashMap<>();
            params.put("userid", UserSession.getInstance().getUserId());
            params.put("PropertyId", ownerPost.getPropertyId() + "");
            params.put("AdsNo", ownerPost.getEntrustBaseData().getAdsNo());
            params.put("ServiceType", "Recommend");
            ((EntrustPresenter) mPresenter).saveActiveFromIntent(intent, params);
        });
        //取消委托
        cancel.setOnClickListener(v -> {
            // An own type of 2 shows only the single-button notice and sends no cancellation
            // request.
            if (ownerPost.getOwnType() == 2) {
                showDialog("功能开发中，敬请期待");
                return;
            }
            // The confirmation dialog is 350 wide and reuses the generic alert layout; its cancel
            // button relabelled "否" only dismisses it, while "是" sends the request and then
            // dismisses it.
            CommonUtils.showDialogLayout(getActivity(), R.layout.dialog_alert, 350, -1, false, (view1, dialog1) -> {
                ((TextView) view1.findViewById(R.id.title)).setText("是否取消委托？");
                TextView cancel = (TextView) view1.findViewById(R.id.cancel);
                cancel.setText("否");
                cancel.setOnClickListener(v1 -> dialog1.dismiss());
                ((TextView) view1.findViewById(R.id.submit)).setText("是");
                ((TextView) view1.findViewById(R.id.submit)).setOnClickListener(v1 -> {
                    // The cancellation is sent as EntrustID with Status "-1" through
                    // loadActiveList; the UI reacts to the outcome in onRequestFailed.
                    Map<String, String> params = new HashMap<>();
                    params.put("EntrustID", ownerPost.getEntrustID() + "");
                    params.put("Status", "-1");
                    ((EntrustPresenter) mPresenter).loadActiveList(params);
                    dialog1.dismiss();
                });
            });
        });
    }

    /**
     * Offers to open the image-upload screen for this entrustment; both buttons dismiss the
     * dialog, and only submit starts the activity first.
     */
    private void showUploadImageDialog() {
        CommonUtils.showDialogLayout(getActivity(), R.layout.dialog_uploadimg_alert, 245, -1, false, true, (view, dialog) -> {
            view.findViewById(R.id.submit).setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), FabuImageUploadActivity.class);
                intent.putExtra(entrustPostKey, ownerPost);
                startActivity(intent);
                dialog.dismiss();
            });
            view.findViewById(R.id.cancel).setOnClickListener(v -> {
                dialog.dismiss();
            });
        });
    }

    /**
     * The title is applied only when the dialog is first built; later calls re-show that same
     * cached dialog without rebuilding it.
     */
    private void showDialog(String title) {
        if (dialog == null) {
            dialog = CommonUtils.showDialogLayout(getActivity(), R.layout.dialog_alert_single, 250, -1, true, (view, dialog1) -> {
                ((TextView) view.findViewById(R.id.title)).setText(title);
                view.findViewById(R.id.submit).setOnClickListener(v -> dialog1.dismiss());
            });
        }
        dialog.show();
    }

    /**
     * Every call site casts mPresenter to EntrustPresenter, so any override must still return that
     * type.
     */
    protected EntrustPresenter newPresenter() {
        return new EntrustPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_entrust_info;
    }

    /**
     * The selected tab is disabled so that its state drawable shows it as current and it cannot be
     * clicked again, while the other two are enabled; an id outside 0 to 2 leaves all three
     * unchanged.
     */
    private void selectTab(int selectId) {
        switch (selectId) {
            case 0:
                tab1.setEnabled(false);
                tab2.setEnabled(true);
                tab3.setEnabled(true);
                break;
            case 1:
                tab1.setEnabled(true);
                tab2.setEnabled(false);
                tab3.setEnabled(true);
                break;
            case 2:
                tab1.setEnabled(true);
                tab2.setEnabled(true);
                tab3.setEnabled(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void dismissLoading() {
        cancelLoadingDialog();
    }

    @Override
    public void showError(String msg) {
        toast(msg);
    }

    @Override
    public void showPostList(List<EntrustPostActiveBo> list, int pageType) {
        // A null list changes no cache but still reaches refreshActiveList, so the current tab is
        // redrawn, and it shows the empty view if its cache is still empty.
        if (list != null) {
            switch (pageType) {
                case 0:
                    activeList = list;
                    break;
                case 1:
                    lookPlanList = list;
                    //事件提醒
                    List<EntrustPostActiveBo> sortList = new ArrayList<>();
                    // LookPlan entries are collected before the sort, so the list sent in the
                    // event keeps the order in which they arrived.
                    for (EntrustPostActiveBo bo : lookPlanList) {
                        if (bo.getCurrentProcess().equals("LookPlan")) {
                            sortList.add(bo);
                        }
                    }
                    // Sorts in place newest first: the comparison runs on time2 against time1, so
                    // an item at 200 ms comes before one at 100 ms.
                    Collections.sort(lookPlanList, new Comparator<EntrustPostActiveBo>() {
                        @Override
                        public int compare(EntrustPostActiveBo o1, EntrustPostActiveBo o2) {
                            String dateToStamp1 = o1.getDateTime();
                            long time1 = DateUtils.toMillis(dateToStamp1, "yyyy-MM-dd HH:mm:ss");
                            String dateToStamp2 = o2.getDateTime();
                            long time2 = DateUtils.toMillis(dateToStamp2, "yyyy-MM-dd HH:mm:ss");
                            return Long.compare(time2, time1);
                        }
                    });
                    // The reminder event of type 0 is posted only when at least one LookPlan entry
                    // exists.
                    if (sortList.size() > 0) {
                        ActiveListEvent event = new ActiveListEvent();
                        event.setList(sortList);
                        event.setType(0);
                        RxBus.getInstance().post(event);
                    }
                    break;
            }
        }
        // Runs for every page type, including ones not handled above, so the visible tab always
        // reflects the current caches.
        refreshActiveList();
    }

    @Override
    public void showUploadResult(EnstrustPostActive activity, String uploadCard) {
        // The upload result string arrives on the card that asked for it, so several cards can
        // have requests pending at once.
        activity.setStaffPhone(uploadCard);
    }

    @Override
    public void showActiveImages(EnstrustPostActive activity, List<ActiveImageItemBo> listItem) {
        // Two parallel lists, where index i in each refers to the same image: a 124x104 thumbnail
        // and a 1440x1024 full image, both built from the image path and its extension.
        List<String> thumb = new ArrayList<>(), raw = new ArrayList<>();
        for (ActiveImageItemBo bo : listItem) {
            //124x104  1440x1024
            thumb.add("https://img.listing.example/postimage/agency/" + bo.getImagePath() + "_124x104_f" + bo.getImageDestExt());
            raw.add("https://img.listing.example/postimage/agency/" + bo.getImagePath() + "_1440x1024_f" + bo.getImageDestExt());
        }
        activity.setImages(thumb, raw);
    }

    @Override
    public void showIntentResult(Intent intent, boolean success, String describe) {
        // On success the intent prepared by the clicked action is started; otherwise the describe
        // text is shown as a toast.
        if (success) {
            startActivity(intent);
        } else {
            toast(describe);
        }
    }

    @Override
    public void onRequestFailed(boolean success, Throwable e) {
        // A true success flag means the cancellation went through; any other case is a failure and
        // is classified by the error message.
        if (success) {
            toast("取消成功");
            // Event code 113 is broadcast before the activity finishes, so other subscribers hear
            // of the cancellation while this screen closes.
            EventMessage event = new EventMessage(113);
            RxBus.getInstance().post(event);
            getActivity().finish();
        } else if (e.getMessage().contains("Failed to connect to")) {
            toast("网络连接异常，请检查网络设置");
        } else {
            toast("取消失败");
        }
    }

    @Override
    public void showTradeEvent(TradeEventResponse response) {
        // The response is stored even when empty, and hasNoTradeEvents decides later whether tab 2
        // shows any content.
        tradeEventResponse = response;
        refreshActiveList();
    }

    private void refreshActiveList() {
        // The empty state is used when the current tab's data is missing: a null or empty list for
        // tabs 0 and 1, and hasNoTradeEvents for tab 2.
        if ((currentTab == 0 && (activeList == null || activeList.size() <= 0))
                || (currentTab == 1 && (lookPlanList == null || lookPlanList.size() <= 0))
                || (currentTab == 2 && hasNoTradeEvents())) {
            active_content_layout.removeAllViews();
            // The placeholder is 240dp tall; tab 0 keeps the layout's default title, and tabs 1
            // and 2 replace it.
            View empty = inflater.inflate(R.layout.no_active_layout, null);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(getActivity(), 240));
            if (currentTab == 1) {
                ((TextView) empty.findViewById(R.id.title)).setText("暂无预约带看记录");
            }
            if (currentTab == 2) {
                ((TextView) empty.findViewById(R.id.title)).setText("暂无交易过户记录");
            }

            active_content_layout.addView(empty, layoutParams1);
        } else {
            active_content_layout.removeAllViews();

            // dataList aliases the field list itself, so any removal below also changes the cached
            // data.
            List<EntrustPostActiveBo> dataList = null;

            if (currentTab == 0) {
                dataList = activeList;
            } else if (currentTab == 1) {
                dataList = lookPlanList;
            } else {
                showTradeEventList();
                return;
            }

            //电子签消息处理：已签署时移除未签署消息，时间无效的未签署消息也移除
            boolean hasSigned = false;
            // At most one e-sign entry is removed per pass, and the loop then stops. Trace [NoSign
            // valid, Acceptance, Signed]: index 0 records noSignIndex 0, and at index 2 the Signed
            // entry removes index 0. Trace [Signed, NoSign]: hasSigned is set first, so the NoSign
            // entry is removed.
            int noSignIndex = -1;
            for (int i = 0; i < dataList.size(); i++) {
                if ("Signed".equalsIgnoreCase(dataList.get(i).getCurrentProcess())) {
                    if (noSignIndex >= 0) {
                        dataList.remove(noSignIndex);
                        break;
                    } else {
                        hasSigned = true;
                    }
                }
                if ("NoSign".equalsIgnoreCase(dataList.get(i).getCurrentProcess())) {
                    // A non-positive time from DateUtils.toMillis marks the deadline as unusable,
                    // and such a NoSign entry is dropped whether or not a Signed entry exists.
                    long time2 = DateUtils.toMillis(dataList.get(i).getDateTime(), "yyyy-MM-dd HH:mm:ss");
                    if (time2 <= 0) {
                        dataList.remove(i);
                        break;
                    } else if (hasSigned) {
                        dataList.remove(i);
                        break;
                    } else {
                        noSignIndex = i;
                    }
                }
            }

            // Cards are added in list order; entries skipped here or by the default case below add
            // nothing.
            for (EntrustPostActiveBo bo : dataList) {
                // Loan entries are hidden for rental posts; this test reads the post type without
                // a null guard, unlike the header.
                if (bo.getCurrentProcess().equals("LoanApproval")
                        && ownerPost.getEntrustBaseData().getPostType().equals("R"))
                    continue;
                Integer key;
                // NewsID is preferred as the card key; ProcessID is used only when NewsID is null.
                if (bo.getNewsID() != null) {
                    key = bo.getNewsID();
                } else {
                    key = bo.getProcessID();
                }
                final EnstrustPostActive active = new EnstrustPostActive(getContext(), ownerPost, key);

                //设置联系人
                if (!TextUtils.isEmpty(bo.getStaffNo())) {
                    // When both a staff number and a handle staff exist, the handle-staff block
                    // runs second, so its name is applied last and a second image request is made
                    // for it.
                    active.setStaffName(bo.getStaffName(), bo.getStaffNo(), bo.getCurrentProcess());
                    ((EntrustPresenter) mPresenter).uploadActiveImage(active, bo.getStaffNo());
                }
                if (bo.getHandleStaff() != null && !TextUtils.isEmpty(bo.getHandleStaff().getStaffNo())) {
                    active.setStaffName(bo.getHandleStaff().getStaffName(), bo.getHandleStaff().getStaffNo(), bo.getCurrentProcess());
                    ((EntrustPresenter) mPresenter).uploadActiveImage(active, bo.getHandleStaff().getStaffNo());
                }

                //设置时间
                active.setTime(DateUtils.reformat(bo.getDateTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd"));

                // The process code picks the card's content. FailSign falls through to be added
                // with only staff and time set, and any unknown code skips the card altogether.
                String currentState = bo.getCurrentProcess();
                switch (currentState) {
                    //提交申请
                    case "Submit":
                        //1.标题
                        SpannableString title = new SpannableString(
                                "房源委托申请提交成功，请等待顾问受理。");
                        active.setTitle(title);
                        break;
                    //受理委托
                    case "Acceptance":
                        //1.标题
                        title = new SpannableString("已受理您的委托。");
                        active.setTitle(title);
                        break;
                    //变更顾问
                    case "UpdateAcceptance":
                        //1.标题
                        title = new SpannableString("已变更为您最新委托顾问。");
                        active.setTitle(title);
                        break;
                    //委托成功
                    case "EntrustSuccess":
                        //1.标题
                        title = new SpannableString("恭喜您，房源已委托成功！");
                        active.setTitle(title);
                        //1.1挂牌提醒
                        if (ownerPost.getEntrustBaseData().getHasAuthentication() == 0
                                && ownerPost.getEntrustBaseData().getHasPhotograph() == 0) {
                            SpannableString content = new SpannableString("请完成房源认证和拍照预约，通过后即可挂牌展示。");
                            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.appBaseColor));
                            ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(getResources().getColor(R.color.appBaseColor));
                            // In the first text, offsets 3 to 7 cover 房源认证 and 8 to 12 cover 拍照预约;
                            // the single-item texts below put their one highlighted phrase at 3 to
                            // 7.
                            content.setSpan(foregroundColorSpan2, 3, 7,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            content.setSpan(foregroundColorSpan3, 8, 12,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // The two flags follow which of authentication and photograph are
                            // still pending, true here for both; when both are done, no content is
                            // set.
                            active.setContent(true, true);
                            active.setContextText(content);
                        } else if (ownerPost.getEntrustBaseData().getHasAuthentication() == 0
                                && ownerPost.getEntrustBaseData().getHasPhotograph() == 1) {
                            SpannableString content = new SpannableString("请完成房源认证，通过后即可挂牌展示。");
                            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.appBaseColor));
                            content.setSpan(foregroundColorSpan2, 3, 7,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            active.setContent(true, false);
                            active.setContextText(content);
                        } else if (ownerPost.getEntrustBaseData().getHasAuthentication() == 1
                                && ownerPost.getEntrustBaseData().getHasPhotograph() == 0) {
                            SpannableString content = new SpannableString("请完成拍照预约，通过后即可挂牌展示。");
                            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.appBaseColor));
                            content.setSpan(foregroundColorSpan2, 3, 7,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            active.setContent(false, true);
                            active.setContextText(content);
                        }
                        //1.2弹窗提示
                        if (ownerPost.getEntrustBaseData().getLatestProgress() == 2 &&
                                ownerPost.getEntrustBaseData().getHasAuthentication() == 0 &&
                                !DbUtil.hasOwnerPosts(ownerPost.getPropertyId())) {
                            // The upload popup appears only once per property: it needs latest
                            // progress 2 with no authentication, and the local record saved just
                            // below makes later redraws skip it.
                            showUploadImageDialog();
                            // This local variable shadows the field, which is why the copied
                            // values are read through this.ownerPost.
                            OwnerPost ownerPost = new OwnerPost();
                            ownerPost.setEntrustID(this.ownerPost.getEntrustID());
                            ownerPost.setEstateCode(this.ownerPost.getEstateCode());
                            ownerPost.setProcessStatus(this.ownerPost.getProcessStatus());
                            ownerPost.setPropertyId(this.ownerPost.getPropertyId());
                            DbUtil.addOwnerPost(ownerPost);
                        }
                        break;
                    //实地核验审核--房源图片新增
                    case "ExplAdd":
                        //1.标题
                        title = new SpannableString("更新了房源图片。");
                        // The presenter's deleteActiveImage receives the card and the agency key;
                        // ExplChange below does the same.
                        active.setTitle(title);
                        ((EntrustPresenter) mPresenter).deleteActiveImage(active, "" + bo.getAgencyKey());
                        break;
                    //实地核验审核--房源图片修改
                    case "ExplChange":
                        //1.标题
                        title = new SpannableString("更新了房源图片。");
                        active.setTitle(title);
                        ((EntrustPresenter) mPresenter).deleteActiveImage(active, "" + bo.getAgencyKey());
                        break;
                    //核验审核--房地产独家委托合同
                    case "SoleSign":
                        //1.标题
                        title = new SpannableString("为您办理了《房地产独家委托合同》");
                        active.setTitle(title);

                        break;
                    case "NormalSign":
                        //1.标题
                        title = new SpannableString("为您办理了《房地产委托合同》");
                        active.setTitle(title);
                        break;
                    //已上架
                    case "Online":
                        //1.标题
                        title = new SpannableString("您的房源已上架。");
                        active.setTitle(title);
                        //2副组件 图片 标题 内容
                        String price;
                        if ("R".equals(ownerPost.getEntrustBaseData().getPostType())) {
                            price = ownerPost.getEntrustBaseData().getPriceValue() + "元/月";
                        } else {
                            price = ownerPost.getEntrustBaseData().getPriceValue() + "万";
                        }
                        // The listing image address joins the default image key, the 400x300 size
                        // tag and the stored extension.
                        String defaultImage = "https://img.listing.example/postimage/agency/" +
                                ownerPost.getEntrustBaseData().getDefaultImage() +
                                "_400x300_f" + ownerPost.getEntrustBaseData().getImgDestExt();
                        // The summary reads rooms, parlours, area and price; for example 3, 2, 89
                        // and a sale price of 500 give "3室2厅 89㎡ 500万", with the area passed
                        // through formatSquare.
                        active.setPost(defaultImage,
                                ownerPost.getEstateName(),
                                ownerPost.getEntrustBaseData().getRoomCount() + "室"
                                        + ownerPost.getEntrustBaseData().getParlorCount() + "厅 " +
                                        CommonUtils.formatSquare(ownerPost.getEntrustBaseData().getSquare()) + "㎡ " + price
                        );
                        break;
                    //已下架
                    case "Offline":
                        //1.标题
                        title = new SpannableString("您的房源已临时下架。");
                        active.setTitle(title);
                        break;
                    //预约带看通知
                    case "LookPlan":
                        //1.标题
                        String lookTime = DateUtils.reformat(bo.getDateTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
                        // DateTime holds the appointment time, shown in the title, while
                        // CreateTime, when present, replaces the card's date with when the booking
                        // was made.
                        if (!TextUtils.isEmpty(bo.getCreateTime()))
                            active.setTime(DateUtils.reformat(bo.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd"));
                        active.setTitle(new SpannableString("预约 " + lookTime + " 上门看房。"));
                        break;
                    //上门带看通知
                    case "Look":
                        String lookTime1 = DateUtils.reformat(bo.getDateTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
                        if (!TextUtils.isEmpty(bo.getCreateTime()))
                            active.setTime(DateUtils.reformat(bo.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd"));
                        active.setTitle(new SpannableString("于 " + lookTime1 + " 带客户上门看房。"));
                        break;
                    //签约提醒
                    case "SignedContract":
                        //1.标题
                        active.setTime("\t双方\n\t签约");
                        // Rental posts break out here, so they get neither the sale title variants
                        // nor the list of signing materials.
                        if (ownerPost.getEntrustBaseData().getPostType().equals("R")) {
                            active.setTitle(new SpannableString("双方达成协议，签署租房合同。"));
                            break;
                        } else if (bo.isSign()) {
                            title = new SpannableString("我们已为您办理签约，如有疑问可咨询 021-55550123。");
                            active.setTitle(title);
                            active.setPhoneButton("021-55550123");
                        } else {
                            title = new SpannableString("双方达成协议，签署合同。");
                            active.setTitle(title);
                        }

                        //2.内容
                        title = new SpannableString("签约材料清单:\n\n1   产权人身份证\n2   房产证\n3   非普通住宅需提供买进的发票、契税单\n\n若产权人无法到场，需提供公证委托书，代理人到场\n");
                        active.setContextText(title);
                        break;
                    //贷款办理
                    case "LoanApproval":
                        // isReqLoan is a three-state Boolean: null shows the buyer-assist text,
                        // true the loan-collection text, and each of those two adds the same
                        // materials list; false shows only the no-loan title.
                        active.setTime("\t贷款\n\t办理");
                        //1.标题
                        if (bo.isReqLoan() == null) {
                            title = new SpannableString("协助买家办理贷款。");
                            active.setTitle(title);

                            title = new SpannableString("贷款材料清单:\n\n1   产权人身份证\n2   房产证\n\n部分银行需提供产权人及配偶身份证、户口本、结婚证\n部分银行动迁房需提供动迁协议、房改售房需提供表一表二\n");
                            active.setContextText(title);
                        } else if (bo.isReqLoan()) {
                            title = new SpannableString("为您办理贷款领取。");
                            active.setTitle(title);

                            title = new SpannableString("贷款材料清单:\n\n1   产权人身份证\n2   房产证\n\n部分银行需提供产权人及配偶身份证、户口本、结婚证\n部分银行动迁房需提供动迁协议、房改售房需提供表一表二\n");
                            active.setContextText(title);
                        } else {
                            title = new SpannableString("房源无需贷款。");
                            active.setTitle(title);
                        }

                        break;
                    case "CrossingHouse":
                        //1.标题
                        active.setTime("\t交房\n\t验收");
                        // As with signing, a rental post ends after the handover title; a sale
                        // then picks its title by whether any staff number is present.
                        if (ownerPost.getEntrustBaseData().getPostType().equals("R")) {
                            title = new SpannableString("双方完成交房验收。");
                            active.setTitle(title);
                            break;
                        } else if ((bo.getHandleStaff() != null && !TextUtils.isEmpty(bo.getHandleStaff().getStaffNo())) ||
                                !TextUtils.isEmpty(bo.getStaffNo())) {
                            title = new SpannableString("为您办理房产过户。");
                            active.setTitle(title);
                        } else {
                            title = new SpannableString("双方完成房产过户。");
                            active.setTitle(title);
                        }

                        //2.内容
                        title = new SpannableString("过户材料清单:\n\n1   产权人身份证\n2   房产证\n3   房产证密码\n\n若产权人无法到场，需提供公证委托书，代理人到场\n");
                        active.setContextText(title);
                        break;
                    //未签署电子委托
                    case "NoSign": {
                        active.setTitle(new SpannableString("签署电子委托"));
                        String signTime = DateUtils.reformat(bo.getDateTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
                        // The highlight covers 签署合同: the text opens with two characters before
                        // signTime, so offsets length+5 to length+9 land on them; a 12-character
                        // signTime puts the span at 17 to 21.
                        SpannableString content = new SpannableString("请于" + signTime + "前完成签署合同，逾期后委托书将无效。");
                        content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.appBaseColor)),
                                signTime.length() + 5, signTime.length() + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        active.setContextText(content);
                        active.setTrdStaff(null, null);
                        // An unsigned card gets an active sign control carrying the AdsNo, while
                        // the Signed case below passes false and a fixed signed label.
                        active.setElectronicSignShow(true, ownerPost.getEntrustBaseData().getAdsNo());
                        break;
                    }
                    //已签署电子委托
                    case "Signed": {
                        active.setTitle(new SpannableString("签署电子委托"));
                        String signTime = DateUtils.reformat(bo.getDateTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
                        SpannableString content = new SpannableString("请于" + signTime + "前完成签署合同，逾期后委托书将无效。");
                        content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.appBaseColor)),
                                signTime.length() + 5, signTime.length() + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        active.setContextText(content);
                        active.setTrdStaff(null, null);
                        active.setElectronicSignShow(false, "已签署");
                        break;
                    }
                    // Keeps the card, unlike unknown codes, but adds no title or text.
                    case "FailSign":
                        break;
                    //未知类型不显示
                    default:
                        // Inside the loop this continue skips addView, so unknown process types
                        // are never shown.
                        continue;
                }

                // Full width with wrapped height, so each card is only as tall as its content.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                active_content_layout.addView(active, layoutParams);
            }
        }
    }

    /**
     * True when the response or its data is null, or when every group has an empty parts list; one
     * non-empty group makes it false.
     */
    private boolean hasNoTradeEvents() {
        boolean noEvent = true;
        if (tradeEventResponse != null && tradeEventResponse.getData() != null) {
            for (int i = 0; i < tradeEventResponse.getData().size(); i++) {
                if (tradeEventResponse.getData().get(i).getParts().size() > 0) {
                    noEvent = false;
                    break;
                }
            }
        }
        return noEvent;
    }

    private void showTradeEventList() {
        // Callers reach this only after hasNoTradeEvents returned false, so tradeEventResponse and
        // its data are non-null here.
        active_content_layout.removeAllViews();
        //交易过户记录
        List<TradeEventResponse.DataBean.PartsBean> linemain = new ArrayList<>();
        List<TradeEventResponse.DataBean.PartsBean> lineloan = new ArrayList<>();
        List<TradeEventResponse.DataBean.PartsBean> lineRemind = new ArrayList<>();

        // A group with an unmatched code is ignored; if two groups share a code, the later one
        // wins, and a missing group leaves its list empty.
        for (TradeEventResponse.DataBean bean : tradeEventResponse.getData()) {
            if ("main".equalsIgnoreCase(bean.getGroup_code()))
                linemain = bean.getParts();
            if ("loan".equalsIgnoreCase(bean.getGroup_code()))
                lineloan = bean.getParts();
            if ("remind".equalsIgnoreCase(bean.getGroup_code()))
                lineRemind = bean.getParts();
        }
        // Reminder parts are matched on SEND_PART_CODE, while main and loan parts below are
        // matched on part_code; in each loop the last match wins.
        TradeEventResponse.DataBean.PartsBean tsRemind = null, msRemind = null, guohuRemind = null;
        for (TradeEventResponse.DataBean.PartsBean partsBean : lineRemind) {
            if ("TransSign".equalsIgnoreCase(partsBean.getSEND_PART_CODE()))
                tsRemind = partsBean;
            if ("mortSign".equalsIgnoreCase(partsBean.getSEND_PART_CODE()))
                msRemind = partsBean;
            if ("Guohu".equalsIgnoreCase(partsBean.getSEND_PART_CODE()))
                guohuRemind = partsBean;
        }
        TradeEventResponse.DataBean.PartsBean tsMain = null, ghMain = null, hbMain = null, lrMain = null;
        for (TradeEventResponse.DataBean.PartsBean partsBean : linemain) {
            if ("TransSign".equalsIgnoreCase(partsBean.getPart_code()))
                tsMain = partsBean;
            if ("Guohu".equalsIgnoreCase(partsBean.getPart_code()))
                ghMain = partsBean;
            if ("LoanRelease".equalsIgnoreCase(partsBean.getPart_code()))
                lrMain = partsBean;
            if ("HouseBookGet".equalsIgnoreCase(partsBean.getPart_code()))
                hbMain = partsBean;
        }
        TradeEventResponse.DataBean.PartsBean maLoan = null, msLoan = null;
        for (TradeEventResponse.DataBean.PartsBean partsBean : lineloan) {
            if ("mortApprove".equalsIgnoreCase(partsBean.getPart_code()))
                maLoan = partsBean;
            if ("mortSign".equalsIgnoreCase(partsBean.getPart_code()))
                msLoan = partsBean;
        }
        // The slot order is the display order, top to bottom, and each index fixes how its card is
        // drawn: 3, 6 and 8 are reminders, and the rest are completed milestones.
        ArrayList<TradeEventResponse.DataBean.PartsBean> list = new ArrayList<>();
        list.add(lrMain);
        list.add(hbMain);
        list.add(ghMain);
        list.add(guohuRemind);
        list.add(maLoan);
        list.add(msLoan);
        list.add(msRemind);
        list.add(tsMain);
        list.add(tsRemind);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                // Trade cards are not tied to a news or process id, so each one gets key -1.
                final EnstrustPostActive active = new EnstrustPostActive(getContext(), ownerPost, -1);
                // A new intent per slot, captured by that slot's link listener, so each link opens
                // with its own extras.
                Intent intent = new Intent(getActivity(), TradEventActivity.class);
                //设置联系人
                String[] date;
                // Reminder slots show the sender and phone and build an appointment text with a
                // clickable materials link.
                if (i == 3 || i == 6 || i == 8) {
                    active.setTrdStaff(list.get(i).getSEND_BY(), list.get(i).getSEND_PHONE());
                    //设置时间
                    date = splitDateTime(list.get(i).getSEND_TIME());
                    // splitDateTime returns a four-element array, so the non-null branch always
                    // applies; the card shows month and day from SEND_TIME.
                    active.setTime(date != null ? date[1] + "-" + date[2] : "");

                    date = splitDateTime(list.get(i).getPALCE_OF_TIME());
                    // The text is the appointment date, an optional place line and the materials
                    // line. An hour of "99" means no time was given, so the hour is omitted; {A,
                    // B, C, 99} gives A年B月C日.
                    String testStr = "预约时间：" + (date != null ?
                            (date[0] + "年" + date[1] + "月" + date[2] + "日" + ("99".equalsIgnoreCase(date[3]) ? "" : date[3] + "点"))
                            : "") + "\n" + (TextUtils.isEmpty(list.get(i).getPLACE_OF_HANDLING_NAME()) ? "" : "办理地点：" + list.get(i).getPLACE_OF_HANDLING_NAME() + "\n") + "所需材料：材料查看";

                    SpannableString content = new SpannableString(testStr);
                    switch (i) {
                        case 3:
                            active.setTitleBold("过户提醒");
                            intent.putExtra("title", "过户提醒");
                            break;
                        case 6:
                            active.setTitleBold("贷款办理提醒");
                            intent.putExtra("title", "贷款签约提醒");
                            break;
                        case 8:
                            active.setTitleBold("签约提醒");
                            intent.putExtra("title", "签约提醒");
                            break;
                    }
                    // Dropping the last four characters removes the link text, so txt1 ends just
                    // before the link.
                    intent.putExtra("txt1", testStr.substring(0, testStr.length() - 4));
                    intent.putExtra("txt2", list.get(i).getPROPERTY_ADDR());
                    intent.putExtra("txt3", list.get(i).getBILL_OF_MATERIALS_NAME());
                    View.OnClickListener onClickListener = v -> startActivity(intent);
                    // The clickable span covers the final five characters, which end the text with
                    // the materials link.
                    content.setSpan(new ListenerSpan(onClickListener), testStr.length() - 5, testStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    active.setContextText(content, 14);
                } else {
                    // Milestone slots show the worker and phone, and they appear only once the
                    // part has an end time.
                    active.setTrdStaff(list.get(i).getWorker_name(), list.get(i).getWorker_phone());

                    //没有完成时间的节点不显示
                    if (TextUtils.isEmpty(list.get(i).getPart_end_time())) {
                        // A part without a completion time is skipped before any time or text is
                        // set, and its card is never added.
                        continue;
                    }
                    // The text uses End_time while the card date uses Part_end_time, so the two
                    // can differ.
                    date = splitDateTime(list.get(i).getEnd_time());
                    String[] timeend = splitDateTime(list.get(i).getPart_end_time());
                    active.setTime(timeend[1] + "-" + timeend[2]);

                    switch (i) {
                        case 0:
                            active.setTitleBold("放款");
                            SpannableString content0 = new SpannableString("尊敬的客户：您好！下家贷款已于" + (date != null ?
                                    (date[0] + "年" + date[1] + "月" + date[2] + "日" + ("99".equalsIgnoreCase(date[3]) ? "" : date[3] + "点"))
                                    : "") + "发放。");
                            active.setContextText(content0, 14);
                            break;
                        case 1:
                            active.setTitleBold("领证");
                            SpannableString content1 = new SpannableString("尊敬的客户：您的下家已于" + (date != null ?
                                    (date[0] + "年" + date[1] + "月" + date[2] + "日" + ("99".equalsIgnoreCase(date[3]) ? "" : date[3] + "点"))
                                    : "") + "完成新产证领取。");
                            active.setContextText(content1, 14);
                            break;
                        case 2:
                            active.setTitleBold("过户");
                            SpannableString content2 = new SpannableString("尊敬的客户：您的房屋已于" + (date != null ?
                                    (date[0] + "年" + date[1] + "月" + date[2] + "日" + ("99".equalsIgnoreCase(date[3]) ? "" : date[3] + "点"))
                                    : "") + "完成过户办理。");
                            active.setContextText(content2, 14);
                            break;
                        case 4:
                            active.setTitleBold("贷款审批");
                            SpannableString content4 = new SpannableString("尊敬的客户：您的下家办理的房屋贷款已于" + (date != null ?
                                    (date[0] + "年" + date[1] + "月" + date[2] + "日" + ("99".equalsIgnoreCase(date[3]) ? "" : date[3] + "点"))
                                    : "") + "审批通过，银行进入合同制作流程。");
                            active.setContextText(content4, 14);
                            break;
                        case 5:
                            active.setTitleBold("贷款办理");
                            SpannableString content5 = new SpannableString("尊敬的客户：您的下家已于" + (date != null ?
                                    (date[0] + "年" + date[1] + "月" + date[2] + "日" + ("99".equalsIgnoreCase(date[3]) ? "" : date[3] + "点"))
                                    : "") + "完成房屋贷款签约的办理。");
                            active.setContextText(content5, 14);
                            break;
                        case 7:
                            active.setTitleBold("签约");
                            SpannableString content7 = new SpannableString("尊敬的客户：您的房屋已于" + (date != null ?
                                    (date[0] + "年" + date[1] + "月" + date[2] + "日" + ("99".equalsIgnoreCase(date[3]) ? "" : date[3] + "点"))
                                    : "") + "完成签约办理。");
                            active.setContextText(content7, 14);
                            break;
                    }
                }

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                active_content_layout.addView(active, layoutParams);
            }
        }
    }

    /**
     * A ClickableSpan that passes its click to a plain View.OnClickListener, so a lambda can act
     * as a link inside spanned text.
     */
    class ListenerSpan extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public ListenerSpan(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the link in a fixed blue with no underline, whatever the TextView's own link
            // style.
            ds.setColor(Color.parseColor("#6a9ff6"));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Each tab sets currentTab before anything else, because refreshActiveList and every later
     * callback read it. Tabs whose cache is empty fire their load again, and tabs with cached data
     * are redrawn at once.
     */
    private View.OnClickListener tabClickListener = v -> {
        switch (v.getId()) {
            case R.id.tab1:
                currentTab = 0;
                selectTab(0);
                // Tab 0 reloads when its list is null or empty, and the redraw then waits for
                // showPostList.
                if (activeList == null || activeList.size() <= 0) {
                    ((EntrustPresenter) mPresenter).loadPostDetail(ownerPost.getPropertyId() + "");
                } else {
                    refreshActiveList();
                }
                break;
            case R.id.tab2:
                currentTab = 1;
                selectTab(1);
                if (lookPlanList == null || lookPlanList.size() <= 0) {
                    ((EntrustPresenter) mPresenter).loadPostPage(ownerPost.getPropertyId() + "", "2", 1);
                } else {
                    refreshActiveList();
                }
                break;
            case R.id.tab3:
                currentTab = 2;
                selectTab(2);
                // Tab 2 requests trade events again with the AdsNo whenever the cache has no
                // parts.
                if (hasNoTradeEvents()) {
                    ((EntrustPresenter) mPresenter).submitPost(ownerPost.getEntrustBaseData().getAdsNo());
                }
                else {
                    refreshActiveList();
                }
                break;
        }
    };


    /**
     * Returns year, month, day and hour strings. Each slot starts as a single space, so empty
     * input yields four spaces and never null.
     */
    private String[] splitDateTime(String dateTimeStr) {
        String[] dateTime = new String[4];
        dateTime[0] = " ";
        dateTime[1] = " ";
        dateTime[2] = " ";
        dateTime[3] = " ";

        if (TextUtils.isEmpty(dateTimeStr))
            return dateTime;

        //没有时间部分时默认为99点
        if (!dateTimeStr.contains(" "))
            dateTimeStr += " 99";

        // After the padding above, this test always holds, so any non-empty input is split. For
        // example "A-B-C" becomes "A-B-C 99" and yields {A, B, C, 99}.
        if (dateTimeStr.contains(" ")) {
            String[] dt = dateTimeStr.split(" ");
            if (dt.length > 1)
                dateTime[3] = dt[1];
            // Date parts beyond three are ignored; fewer than three leave the remaining slots as
            // spaces.
            String[] d = dt[0].split("-");
            for (int i = 0; i < 3; ++i) {
                if (i < d.length)
                    dateTime[i] = d[i];
            }
        }

        return dateTime;
    }

}
