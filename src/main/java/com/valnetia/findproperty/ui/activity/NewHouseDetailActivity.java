/*
 * Shows one new-build housing project and drives every action on it, starting from the project id
 * passed in the launching intent under PROJECT_ID_KEY. init fires a batch of presenter loads. The
 * presenter answers through the View2 callbacks, and each callback fills or hides its own section
 * and caches what later actions need, such as detailBean, imageList and bestStaff. Actions that
 * need an account go through requireLogin with a numeric code: the login callback resumes the
 * action directly, and onActivityResult resumes it for the matching code when the result is not
 * 1099. Chat entry points share one mutable consultText, which callers set before sendStaffMessage
 * or sendSelectedStaff hand it to sendConsultMessage. Scrolling slides the staff panel off screen
 * and a debounced runnable slides it back, while RxBus subscriptions made in init carry toolbar
 * and chat events until onDestroy.
 */
package com.valnetia.findproperty.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.valnetia.findproperty.BaseApplication;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.ImageBean;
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
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.bean.QuestRequestBean;
import com.valnetia.findproperty.entity.bean.StaffListBean;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.entity.misc.ToolbarEvent;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.contract.NHProjectDetailContract;
import com.valnetia.findproperty.presenter2.ProjectDetailPresenter;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.DateUtils;
import com.valnetia.findproperty.utils.FileDirUtils;
import com.valnetia.findproperty.utils.Md5Util;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.valnetia.findproperty.widgets.CircleImageView;
import com.valnetia.findproperty.widgets.DetailImgLayout;
import com.valnetia.findproperty.widgets.FlowTag;
import com.valnetia.findproperty.widgets.gyroscope.GyroscopeObserver;
import com.valnetia.findproperty.widgets.gyroscope.RoundedCornersTransform;
import com.valnetia.findproperty.widgets.sharedialog.ShareDialog;
import com.valnetia.findproperty.widgets.tablayout.MySegmentLayout;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.subscriptions.CompositeSubscription;

@NBSInstrumented
public class NewHouseDetailActivity extends BaseActivity implements NHProjectDetailContract.View2 {
    /**
     * Intent extra key for the project id. The id is later passed through Integer.parseInt for the
     * collect, subscribe and footprint requests, so it must hold a decimal integer string.
     * Recommended projects relaunch this same screen with this key.
     */
    public static final String PROJECT_ID_KEY = "nh_id";
    @BindView(R.id.appbar)
    AppBarLayout home_detail_bar;
    @BindView(R.id.page_toolbar)
    Toolbar page_toolbar;
    @BindView(R.id.bar_title)
    TextView bar_title;
    @BindView(R.id.house_title)
    TextView house_title;
    @BindView(R.id.unit_price)
    TextView unit_price;
    @BindView(R.id.total_price)
    TextView total_price;
    @BindView(R.id.total_area)
    TextView total_area;
    /**
     * Order matters: showDetail writes index 0 open date, 1 product types, 2 plot ratio, 3
     * delivery date, 4 room counts, 5 greening ratio and 6 nearest metro station. Reordering the
     * id list shifts every row.
     */
    @BindViews({R.id.base_1, R.id.base_2, R.id.base_3, R.id.base_4, R.id.base_5, R.id.base_6, R.id.metro_info})
    TextView[] baseInfoViews;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.seg_tab)
    MySegmentLayout seg_tab;
    @BindView(R.id.img_index)
    TextView img_index;
    @BindView(R.id.best_staff_img)
    CircleImageView best_staff_img;
    @BindView(R.id.best_staff_name)
    TextView best_staff_name;
    @BindView(R.id.best_staff_name_ly)
    LinearLayout best_staff_name_ly;
    @BindView(R.id.call_phone)
    Button call_phone;
    @BindView(R.id.call_talk)
    Button call_talk;
    @BindView(R.id.tags_ly)
    LinearLayout tags_ly;
    @BindView(R.id.staff_ly)
    LinearLayout staff_ly;
    @BindView(R.id.quest_tra)
    ImageView quest_tra;
    /**
     * The six quick-question labels. toggleFastTalk staggers them by array index, and
     * onFastTalkItemClick sends the text of the tapped label as the consult question.
     */
    @BindViews({R.id.staff_tlk_1, R.id.staff_tlk_2, R.id.staff_tlk_3, R.id.staff_tlk_4, R.id.staff_tlk_5, R.id.staff_tlk_6})
    TextView[] fastTalkViews;
    @BindView(R.id.option_ly)
    LinearLayout option_ly;
    @BindView(R.id.top_cornor)
    View top_cornor;
    @BindView(R.id.youhui_ly)
    LinearLayout youhui_ly;
    @BindView(R.id.house_types_ly)
    LinearLayout house_types_ly;
    @BindView(R.id.house_active_ly)
    LinearLayout house_active_ly;
    @BindView(R.id.house_list_ly)
    LinearLayout house_list_ly;
    @BindView(R.id.house_staffs_ly)
    LinearLayout house_staffs_ly;
    @BindView(R.id.vr_btn)
    ImageView vr_btn;
    @BindView(R.id.detail_nv_scroll)
    NestedScrollView detail_nv_scroll;
    @BindView(R.id.comments_ly)
    LinearLayout comments_ly;
    @BindView(R.id.new_car_call)
    ImageView new_car_call;
    @BindView(R.id.in_active)
    ImageView in_active;
    @BindView(R.id.jifen)
    ImageView jifen;
    @BindView(R.id.collect)
    ImageView collect;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.project_barrage)
    FrameLayout project_barrage;
    @BindView(R.id.item_status)
    TextView statusView;
    @BindView(R.id.detail_dl_imgs)
    DetailImgLayout detail_dl_imgs;
    /**
     * 标记是否处于收藏状态
     */
    private boolean isCollected;
    /**
     * True once the app bar offset has passed the collapse threshold. It stops onAppBarOffset from
     * repeating the icon swap on every offset event, and showResponse uses it to choose the dark
     * or white uncollected icon.
     */
    private boolean isToolbarCollapsed;
    private String projectId;
    /**
     * Set in showImages from a non-empty VR link. When true, gallery page 0 and tab 0 are the VR
     * entry, which shifts the tab indexes used by onImagePageSelected and setImagePosition;
     * shareProject also adds a VR link.
     */
    private boolean hasVr;
    /**
     * First URL of the combined gallery list, set in showImages. It is reused as the image on
     * consult messages and handed to the VR screen, and stays null until images load.
     */
    private String imgUrl = null;
    private ShareDialog shareDialog;
    /**
     * Full house-model list from showHouseModels. It is passed whole to the model detail screen
     * whichever room filter tag is active.
     */
    private List<NHHouseModelListItemBean> houseModels;
    /**
     * The same list instance the comment adapter renders, so showLikeState can change an entry by
     * adapter position and then rebind just that row.
     */
    private List<NHProjectCommentBean.DataBean> comments;
    /**
     * Current state of the quick-question panel. toggleFastTalk flips it before deciding whether
     * to open or close, so every call reverses the previous one.
     */
    private boolean isOptionsOpen;
    /**
     * Set when hideStaffPanel starts sliding the staff panel out, and cleared only when the
     * slide-in animation ends. While it is set, quick-question taps are ignored and hideStaffPanel
     * does not restart the slide-out.
     */
    private boolean isStaffAnimating;
    /**
     * Main-thread handler created in init. It carries the staggered quick-question steps, the
     * debounced return of the staff panel and the delayed barrage fade.
     */
    private Handler mHandler;
    /**
     * Kept so onPause can cancel a fade in progress. It stays null until fadeBarrage first runs.
     */
    private ValueAnimator barrageAnimator;
    private RotateAnimation expandAnimation;
    private RotateAnimation collapseAnimation;
    /**
     * Remembers the tapped quick question, so the login callback or the 2001 activity result can
     * send the same text after the user signs in.
     */
    private String fastTalkText;
    /**
     * Text of the next consult message, shared by every chat entry point. Callers set it just
     * before sendStaffMessage, sendSelectedStaff or sendConsultMessage. When it is null or empty,
     * sendConsultMessage opens a plain chat instead of posting a message. showShareResult clears
     * it.
     */
    private String consultText;
    /**
     * Staff member picked from a comment row, from the staff list or from a chat event.
     * sendSelectedStaff reads it, and the 102 permission result dials this person.
     */
    private StaffListBean selectedStaff;
    /**
     * Stored for the 1027 login result, which rebuilds the consult target from its staff number
     * and name.
     */
    private NewHouseStaffCar staffCar;
    /**
     * Gallery data from showImages. sendStaffMessage and sendSelectedStaff do nothing until it is
     * set, and shareProject takes the share thumbnail from it.
     */
    private NHImageListBean imageList;
    /**
     * Recommended staff from showBestStaff. This person is the target of the default consult and
     * of the main call button, and is attached to most child screens. Null until loaded.
     */
    private NHBestStaffBean bestStaff;
    /**
     * Project details from showDetail. Most actions check it for null because they read the name,
     * pkid, product types or status from it.
     */
    private NHDetailBean detailBean;
    /** The screen's RxBus subscriptions, ended in onDestroy. */
    private final CompositeSubscription busSubscriptions = new CompositeSubscription();
    /**
     * Image URL lists keyed by image type name. showImages fills it from the returned resources,
     * and it is passed to the image viewer screen.
     */
    private Map<String, List<String>> imageMap = new HashMap<>();
    /**
     * Order in which image types are stitched into the gallery list. The house-plan entry is
     * filled from the separate plan image list rather than from imageMap.
     */
    private String[] imageTypes = {"封面图", "效果图", "户型图", "样板图", "规划图", "实景图", "区位图"};
    private String path = FileDirUtils.getRootPath();
    /**
     * Last on-screen top of the scroll view seen by the app bar listener. The value -1 means there
     * is no sample yet, so the first offset event only records a value.
     */
    private float lastScrollTop = -1;
    /**
     * Last on-screen top of the address row seen by the scroll listener. It starts at -1.
     */
    private float lastLocationTop = -1;
    /**
     * A single shared instance, so removeCallbacks in hideStaffPanel can cancel a pending return
     * before posting a new one.
     */
    private Runnable showStaffRunnable = this::showStaffPanel;

    /**
     * Supplies the presenter through newPresenter. The many casts of mPresenter to
     * ProjectDetailPresenter rely on this returning that type.
     */
    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * Slides the staff panel back in by animating its right margin from -60dp to 0 over 100ms, the
     * reverse of hideStaffPanel. It runs from showStaffRunnable 600ms after the last scroll step.
     */
    private void showStaffPanel() {
        ValueAnimator animator = ValueAnimator.ofInt(-CommonUtils.dip2px(this, 60), 0);
        animator.setDuration(100);
        animator.addUpdateListener(this::setStaffMarginIn);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // This is the only place the flag is cleared, so quick-question taps and new
                // slide-outs resume only after the panel is fully back.
                isStaffAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    /**
     * Writes the animated value into the panel's right margin and keeps the other three margins. A
     * negative value pushes the panel past the right edge. The panel's layout params must be
     * FrameLayout params for the cast to hold.
     */
    private void setStaffMarginIn(ValueAnimator animator) {
        int value = (int) animator.getAnimatedValue();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) staff_ly.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, value, params.bottomMargin);
        staff_ly.setLayoutParams(params);
    }

    /**
     * Opens a static web page in WebActivity, with sharing turned off through the WEB_SHARE_KEY
     * extra.
     */
    @OnClick(R.id.jaoyan_to_do)
    public void onHouseNoClick() {
        Intent intent = new Intent();
        intent.setClass(this, WebActivity.class);
        intent.putExtra("target_url", "https://m.findhouse.example/html/jyps.html?Source=Android");
        intent.putExtra("WEB_SHARE_KEY", false);
        startActivity(intent);
    }

    /**
     * Asks for confirmation before dialing the complaint line shown in the dialog title.
     */
    @OnClick(R.id.issue_wp)
    public void reportClick() {

        View view = getLayoutInflater().inflate(R.layout.dialog_alert, null);
        TextView title = view.findViewById(R.id.title);
        title.setText("是否拨打举报热线?\n021-55550123");
        final Dialog diayav = new AlertDialog.Builder(this).setView(view)
                .show();

        Window win = diayav.getWindow();
        win.setWindowAnimations(R.style.AlertDialogTheme_App);
        WindowManager.LayoutParams params = diayav.getWindow().getAttributes();
        // The width is set after show(), once the dialog window exists, to a fixed 300dp.
        params.width = CommonUtils.dip2px(this, 300);
        diayav.getWindow().setAttributes(params);
        view.findViewById(R.id.submit).setOnClickListener(v -> {
            // Below Android M the permission is granted at install, so the call goes straight out.
            // From M on, a missing permission triggers a request with code 1, and
            // onRequestPermissionsResult dials if it is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(NewHouseDetailActivity.this,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    callCenterLine();
                }
            } else {
                callCenterLine();
            }
            // The dialog closes in both cases, whether the call started or a permission prompt
            // appeared.
            diayav.dismiss();
        });
        view.findViewById(R.id.cancel).setOnClickListener(v -> diayav.dismiss());
    }

    /**
     * 收藏与取消收藏
     */
    @OnClick(R.id.collect)
    protected void onCollectClick() {
        // A logged-in user toggles at once. A guest goes through login: the callback toggles on
        // success, and code 1008 makes onActivityResult toggle too for any result except 1099.
        if (UserSession.getInstance().isLoggedIn()) {
            toggleCollect();
        } else {
            ((ProjectDetailPresenter) mPresenter).requireLogin(
                    NewHouseDetailActivity.this,
                    null,
                    new BasePresenter.LoginCallback2() {
                        @Override
                        public void onLoginSuccess() {
                            toggleCollect();
                        }

                        @Override
                        public void onLoginStart() {

                        }

                        @Override
                        public void onLoginFailed() {

                        }
                    },
                    1008,
                    true
            );
        }
    }

    /**
     * 积分试算
     */
    @OnClick(R.id.jifen)
    protected void onJiFenClick() {
        // Opens the loan calculator web page in WebActivity. No login is required.
        Intent intent = new Intent();
        intent.setClass(this, WebActivity.class);
        intent.putExtra("target_url", "http://m.findhouse.example/loupan/calculator.html?ewm=1");
        startActivity(intent);
    }

    /**
     * 周边详情
     */
    @OnClick(R.id.location)
    protected void onLocationButtonClick() {
        // Does nothing until showDetail has stored the project, because the nearby screen needs
        // its coordinates, name and address. The best staff is attached only once loaded.
        if (detailBean != null) {
            Intent intent = new Intent(this, NearbyActivity.class);
            intent.putExtra("LATITUDE_KEY", detailBean.getLat());
            intent.putExtra("LONGITUDE_KEY", detailBean.getLon());
            intent.putExtra("PAGE_INDEX", 0);
            intent.putExtra("title", detailBean.getName());
            intent.putExtra("address", detailBean.getAddress());
            if (bestStaff != null) {
                intent.putExtra("best_staff", bestStaff);
            }
            startActivity(intent);
        }
    }

    /**
     * Dialog binder used by OnSubscribeClick when the account has no phone. Type 1 makes the
     * dialog send a price-drop subscription.
     */
    private void onPriceSubscribeDialog(View view, Dialog dialog) {
        bindSubscribeDialog(dialog, view, 1);
    }

    /**
     * 降价提醒
     */
    @OnClick(R.id.subscribe)
    protected void OnSubscribeClick() {
        // Three paths for a price-drop subscription (type 1). Logged in with a stored phone, it
        // sends at once with no dialog. Logged in without a phone, it opens the phone and SMS code
        // dialog. As a guest, it asks for login with code 1021. showSubmitResult then shows the
        // outcome.
        if (UserSession.getInstance().isLoggedIn()) {
            if (!TextUtils.isEmpty(UserSession.getInstance().getUserPhone())) {
                NHSubscribeRequest request = new NHSubscribeRequest();
                request.setPhone(UserSession.getInstance().getUserPhone());
                request.setProjectId(Integer.parseInt(projectId));
                request.setSubscriptionType(1);
                request.setUserId(UserSession.getInstance().getUserId());
                ((ProjectDetailPresenter) mPresenter).subscribeProject(request, null);
            } else {
                // The callback receives the inflated view and the dialog, and bindSubscribeDialog
                // wires the fields with type 1.
                CommonUtils.showCustomDialog(this, R.layout.dialog_subscribe_price, 320, -1, false, true, this::onPriceSubscribeDialog);
            }
        } else {
            ((ProjectDetailPresenter) mPresenter).requireLogin(
                    this,
                    null,
                    new BasePresenter.LoginCallback2() {
                        @Override
                        public void onLoginSuccess() {
                            // After login the stored phone is used as it is, without the empty
                            // check that the logged-in path and the 1021 result path make.
                            NHSubscribeRequest request = new NHSubscribeRequest();
                            request.setPhone(UserSession.getInstance().getUserPhone());
                            request.setProjectId(Integer.parseInt(projectId));
                            request.setSubscriptionType(1);
                            request.setUserId(UserSession.getInstance().getUserId());
                            ((ProjectDetailPresenter) mPresenter).subscribeProject(request, null);
                        }

                        @Override
                        public void onLoginStart() {

                        }

                        @Override
                        public void onLoginFailed() {

                        }
                    },
                    1021,
                    true
            );
        }

    }

    /**
     * 开盘提醒
     */
    @OnClick(R.id.subscribe_opdate)
    protected void onSubscribeOpDateClick() {
        // The opening reminder needs the open date, so nothing happens before showDetail has run.
        if (detailBean == null) return;
        // The date is parsed with the yyyy-MM-dd pattern. Once the current time reaches the parsed
        // instant, a toast says the project is already open and no request is made. An empty date
        // skips this check.
        if (!TextUtils.isEmpty(detailBean.getOpenDate())) {
            long opTime = DateUtils.toMillis(detailBean.getOpenDate(), "yyyy-MM-dd");
            if (System.currentTimeMillis() >= opTime) {
                toast("该项目已开盘，无需订阅");
                return;
            }
        }
        // Same three paths as the price-drop subscription, but with type 2 and login code 1022.
        if (UserSession.getInstance().isLoggedIn()) {
            if (!TextUtils.isEmpty(UserSession.getInstance().getUserPhone())) {
                NHSubscribeRequest request = new NHSubscribeRequest();
                request.setPhone(UserSession.getInstance().getUserPhone());
                request.setProjectId(Integer.parseInt(projectId));
                request.setSubscriptionType(2);
                request.setUserId(UserSession.getInstance().getUserId());
                ((ProjectDetailPresenter) mPresenter).subscribeProject(request, null);
            } else {
                CommonUtils.showCustomDialog(this, R.layout.dialog_subscribe_opdate, 320, -1, false, true, this::onOpenDateSubscribeDialog);
            }
        } else {
            ((ProjectDetailPresenter) mPresenter).requireLogin(
                    this,
                    null,
                    new BasePresenter.LoginCallback2() {
                        @Override
                        public void onLoginSuccess() {
                            // Unlike the price-drop login callback, this one checks for a stored
                            // phone and falls back to the phone dialog.
                            if (!TextUtils.isEmpty(UserSession.getInstance().getUserPhone())) {
                                NHSubscribeRequest request = new NHSubscribeRequest();
                                request.setPhone(UserSession.getInstance().getUserPhone());
                                request.setProjectId(Integer.parseInt(projectId));
                                request.setSubscriptionType(2);
                                request.setUserId(UserSession.getInstance().getUserId());
                                ((ProjectDetailPresenter) mPresenter).subscribeProject(request, null);
                            } else {
                                CommonUtils.showCustomDialog(NewHouseDetailActivity.this,
                                        R.layout.dialog_subscribe_opdate, 320, -1, false, true,
                                        this::bindOpenDateDialog);
                            }
                        }

                        // Declared inside the anonymous callback so it can be passed as a method
                        // reference. It binds the dialog with type 2.
                        private void bindOpenDateDialog(View view, Dialog dialog) {
                            bindSubscribeDialog(dialog, view, 2);
                        }

                        @Override
                        public void onLoginStart() {

                        }

                        @Override
                        public void onLoginFailed() {

                        }
                    },
                    1022,
                    true
            );
        }
    }

    /**
     * Dialog binder for the logged-in path without a phone. Type 2 is the opening reminder.
     */
    private void onOpenDateSubscribeDialog(View view, Dialog dialog) {
        bindSubscribeDialog(dialog, view, 2);
    }

    /**
     * 基本信息详情
     */
    @OnClick(R.id.base_info)
    protected void onBaseInfoClick() {
        // Opens the full base-info screen with the whole detail bean. Ignored until showDetail has
        // run.
        if (detailBean != null) {
            Intent intent = new Intent(this, NewHouseBaseInfoActivity.class);
            intent.putExtra("base_info", detailBean);
            if (bestStaff != null) {
                intent.putExtra("best_staff", bestStaff);
            }
            startActivity(intent);
        }
    }

    /**
     * 滚动到户型介绍
     */
    @OnClick(R.id.h_x_image)
    protected void onHxImageClick() {
        // Scrolls only when showHouseModels has shown the house-model section. The app bar
        // collapses first, then the nested scroll view scrolls to the section's top offset.
        if (house_types_ly.getVisibility() == View.VISIBLE) {
            home_detail_bar.setExpanded(false, true);
            detail_nv_scroll.smoothScrollTo(0, house_types_ly.getTop());
        }
    }

    /**
     * 快速对话
     */
    @OnClick(R.id.quest_tra)
    protected void onFastTalkClick() {
        toggleFastTalk();
    }

    /**
     * 快速对话条目点击
     */
    @OnClick({R.id.staff_tlk_1, R.id.staff_tlk_2, R.id.staff_tlk_3, R.id.staff_tlk_4, R.id.staff_tlk_5, R.id.staff_tlk_6})
    protected void onFastTalkItemClick(View view) {
        // Taps are ignored while the staff panel is sliding or hidden, because the quick questions
        // belong to that panel.
        if (!isStaffAnimating && staff_ly.getVisibility() == View.VISIBLE) {
            // Stored in a field rather than a local variable so the 2001 login result can reuse
            // it.
            fastTalkText = ((TextView) view).getText().toString();
            if (UserSession.getInstance().isLoggedIn()) {
                sendFastTalk(fastTalkText);
            } else {
                ((ProjectDetailPresenter) mPresenter).requireLogin(
                        this,
                        null,
                        new BasePresenter.LoginCallback2() {
                            @Override
                            public void onLoginStart() {

                            }

                            @Override
                            public void onLoginFailed() {

                            }

                            @Override
                            public void onLoginSuccess() {
                                sendFastTalk(fastTalkText);
                            }
                        },
                        2001,
                        true
                );
            }
        }
    }

    /**
     * 分享
     */
    @OnClick(R.id.share)
    protected void onShareClick() {
        // Nothing happens until details have loaded. The presenter is then called with the user's
        // union id.
        if (detailBean != null) {
            ((ProjectDetailPresenter) mPresenter).loadHouseModels(UserSession.getInstance().getWxUnionid());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on resume and released in onPause, so the gyroscope listener runs only while
        // the screen is in front.
        GyroscopeObserver.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A running fade is stopped and the barrage hidden outright. Nothing shows it again on
        // resume.
        if (barrageAnimator != null) {
            barrageAnimator.cancel();
            project_barrage.setVisibility(View.GONE);
        }
        GyroscopeObserver.getInstance().unRegister();
    }

    @Override
    protected void onDestroy() {
        // Ends the toolbar and chat-event subscriptions so they stop calling into this activity
        // once it is destroyed.
        busSubscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each code here matches the code given to a requireLogin call, and any result except 1099
        // resumes that action. For 1022 the phone dialog opens without checking for a stored
        // phone.
        if (requestCode == 1022 && resultCode != 1099) {
            CommonUtils.showCustomDialog(this, R.layout.dialog_subscribe_opdate, 320, -1, false,
                    true, this::onOpenDateResultDialog);
        }
        // Mirrors the logged-in price-drop subscription: send with the stored phone, or open the
        // phone dialog when none is stored.
        if (requestCode == 1021 && resultCode != 1099) {
            if (!TextUtils.isEmpty(UserSession.getInstance().getUserPhone())) {
                NHSubscribeRequest request = new NHSubscribeRequest();
                request.setPhone(UserSession.getInstance().getUserPhone());
                request.setProjectId(Integer.parseInt(projectId));
                request.setSubscriptionType(1);
                request.setUserId(UserSession.getInstance().getUserId());
                ((ProjectDetailPresenter) mPresenter).subscribeProject(request, null);
            } else {
                CommonUtils.showCustomDialog(NewHouseDetailActivity.this,
                        R.layout.dialog_subscribe_price, 320, -1, false, true,
                        this::onPriceResultDialog);
            }

        }
        // 1001 is used by the best-staff chat, the house-type chat and the activity banner. The
        // caller set consultText before login.
        if (requestCode == 1001 && resultCode != 1099) {
            sendStaffMessage(true);
        }
        // Rebuilds the staff-car request with the fixed site-visit question, using the staffCar
        // saved in showStaffCar.
        if (requestCode == 1027 && resultCode != 1099) {
            consultText =
                    "你好，我想预约现场看房，请问有没有便捷的交通方式推荐？（来自示例平台推荐）";
            sendConsultMessage(new StaffListBean(staffCar.getData().getStaffNo(), staffCar.getData().getName(), ""), true);
        }
        // 1008 resumes the favourite toggle.
        if (requestCode == 1008 && resultCode != 1099) {
            toggleCollect();
        }
        // 120 is used by the chat buttons in comments and in the staff list. selectedStaff was set
        // before login.
        if (requestCode == 120 && resultCode != 1099) {
            sendSelectedStaff(true);
        }
        // 2001 resends the quick question kept in fastTalkText.
        if (requestCode == 2001 && resultCode != 1099) {
            sendFastTalk(fastTalkText);
        }
    }

    /**
     * Dialog binder for the 1022 result. Type 2 is the opening reminder.
     */
    private void onOpenDateResultDialog(View view, Dialog dialog) {
        bindSubscribeDialog(dialog, view, 2);
    }

    /**
     * Dialog binder for the 1021 result when no phone is stored. Type 1 is the price-drop
     * reminder.
     */
    private void onPriceResultDialog(View view, Dialog dialog) {
        bindSubscribeDialog(dialog, view, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 is requested by the best-staff call button, so a grant dials bestStaff.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dialStaffPhone(bestStaff.getStaffNo());
            } else {
                toast("权限被拒绝，不能拨打电话!");
            }
        }
        // 102 is requested by the call buttons in comments and in the staff list, which set
        // selectedStaff first.
        if (requestCode == 102) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dialStaffPhone(selectedStaff.getStaffNo());
            } else {
                toast("权限被拒绝，不能拨打电话!");
            }
        }
        // 1 is requested by the complaint-line dialog.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callCenterLine();
            } else {
                toast("权限被拒绝，不能拨打电话!");
            }
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Created before any work is posted: toggleFastTalk, hideStaffPanel and showBarrage all
        // post to this handler.
        mHandler = new Handler();
        // Half-turn rotations about the arrow's centre, each over 400ms. setFillAfter keeps the
        // arrow at its end angle, so the open and closed states look different.
        expandAnimation = new RotateAnimation(0f, 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        expandAnimation.setDuration(400);
        expandAnimation.setFillAfter(true);
        collapseAnimation = new RotateAnimation(180f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        collapseAnimation.setDuration(400);
        collapseAnimation.setFillAfter(true);
        // Toolbar visibility events arrive from elsewhere through RxBus. The subscription is kept
        // in busSubscriptions so onDestroy can end it.
        busSubscriptions.add(RxBus.getInstance()
                .toObservable(ToolbarEvent.class)
                .subscribe(this::handleToolbarEvent));

        // One Rect is reused for every offset event instead of allocating one each frame;
        // locationRect below is reused the same way.
        final Rect detailRect = new Rect();
        home_detail_bar.addOnOffsetChangedListener((appBarLayout, offset) ->
                onAppBarOffset(detailRect, appBarLayout, offset)
        );

        // The scroll-change listener fires for any scroll in the view tree. onLocationScrolled
        // uses the address row's on-screen position to detect real movement.
        final Rect locationRect = new Rect();
        detail_nv_scroll.getViewTreeObserver().addOnScrollChangedListener(() ->
                onLocationScrolled(locationRect)
        );

        // The id is read before the loads because every request is keyed by it. The loads run
        // independently through the presenter, so their show callbacks can arrive in any order.
        // The footprint and the recommendations are sent later, from showDetail.
        projectId = getIntent().getStringExtra(PROJECT_ID_KEY);
        ((ProjectDetailPresenter) mPresenter).loadProjectDetail(projectId);

        ((ProjectDetailPresenter) mPresenter).loadProjectImages(projectId);

        ((ProjectDetailPresenter) mPresenter).loadProjectMsg(projectId);

        ((ProjectDetailPresenter) mPresenter).loadGoldStaff(new HashMap<String, String>() {{
            put("projectId", projectId);
            put("pageIndex", "1");
            put("pageSize", "20");
        }});

        // The project activity list is requested only for logged-in users.
        if (UserSession.getInstance().isLoggedIn()) {
            ((ProjectDetailPresenter) mPresenter).loadProjectActive(projectId);
        }

        ((ProjectDetailPresenter) mPresenter).loadProjectBarrage(projectId);

        ((ProjectDetailPresenter) mPresenter).loadProjectMsgs(new HashMap() {{
            put("id", projectId);
            put("pageIndex", "1");
            put("pageSize", "3");
        }});

        ((ProjectDetailPresenter) mPresenter).loadCommentList(new HashMap() {{
            put("signId", CommonUtils.getDeviceId(NewHouseDetailActivity.this));
            put("id", projectId);
            put("pageIndex", "1");
            put("pageSize", "3");
        }});

        final HashMap<String, String> maps = new HashMap<>();
        maps.put("id", projectId);
        maps.put("pageIndex", "1");
        maps.put("pageSize", "20");
        ((ProjectDetailPresenter) mPresenter).loadActiveList(maps);

        ((ProjectDetailPresenter) mPresenter).loadStaffCards(new HashMap() {{
            put("pageIndex", "1");
            put("pageSize", "3");
            put("projectId", projectId);
        }});

        ((ProjectDetailPresenter) mPresenter).loadBestStaff(projectId);

        // Chat requests from other screens arrive as EventMessage, and onChatEvent acts only on
        // type 126.
        busSubscriptions.add(RxBus.getInstance().toObservable(EventMessage.class)
                .subscribe(this::onChatEvent));
    }

    /**
     * Show and hide are checked separately, so if an event reports both, the hide branch runs last
     * and wins. The gallery's text overlay follows the toolbar.
     */
    private void handleToolbarEvent(ToolbarEvent event) {
        if (event.isShow()) {
            page_toolbar.setVisibility(View.VISIBLE);
            detail_dl_imgs.showText(View.VISIBLE);
        }
        if (event.isHide()) {
            page_toolbar.setVisibility(View.INVISIBLE);
            detail_dl_imgs.showText(View.INVISIBLE);
        }
    }

    /**
     * 详情头部滚动时
     */
    private void onAppBarOffset(Rect detailRect, AppBarLayout appBarLayout, int offset) {
        // A shift of more than 5px in the scroll view's on-screen top counts as scrolling and
        // slides the staff panel away. The lastScrollTop >= 0 check skips the first event, when
        // there is no previous value.
        detail_nv_scroll.getGlobalVisibleRect(detailRect);
        if (Math.abs(detailRect.top - lastScrollTop) > 5 && lastScrollTop >= 0) {
            hideStaffPanel();
        }
        lastScrollTop = detailRect.top;

        // Fades the top corner view with the app bar. Offset 0 gives alpha 1, offset -210 gives
        // 0.5, and anything at or below -420 is clamped to 0.
        float fraction = ((float) (offset + 420)) / 420;
        if (fraction <= 0) {
            fraction = 0;
        }
        top_cornor.setAlpha(fraction);
        // toolbar颜色变换
        if (offset > -CommonUtils.px2dip(this, 280.0f) && isToolbarCollapsed) {
            // 展开
            page_toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            // Expanded branch. It runs once when the offset rises above the negative px2dip(280)
            // threshold while collapsed, restoring white icons and clearing the title.
            bar_title.setText("");
            // A collected project keeps its red icon in both toolbar states, so only the
            // uncollected icon is swapped.
            if (!isCollected)
                collect.setImageResource(R.drawable.nh_sc_w);
            share.setImageResource(R.drawable.nh_fx_w);
            jifen.setImageResource(R.drawable.nh_sc_jf);
            isToolbarCollapsed = false;
        } else if (offset <= -CommonUtils.px2dip(BaseApplication.getContext(), 280.0f) &&
                !isToolbarCollapsed) {
            // 折叠
            page_toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
            // Collapsed branch. It runs once when the offset reaches the threshold, switching to
            // dark icons and showing the project name, or an empty title before details load.
            bar_title.setText(detailBean == null ? "" : detailBean.getName());
            if (!isCollected)
                collect.setImageResource(R.drawable.nh_sc_b);
            share.setImageResource(R.drawable.nh_fx_b);
            jifen.setImageResource(R.drawable.nh_sc_jf_b);
            isToolbarCollapsed = true;
        }
    }

    /**
     * 位置滚动时
     */
    private void onLocationScrolled(Rect locationRect) {
        // Compares the address row's on-screen top with the last sample, and a shift of more than
        // 5px hides the staff panel. There is no first-sample guard here, so a first sample far
        // from -1 also hides it.
        location.getGlobalVisibleRect(locationRect);
        if (Math.abs(locationRect.top - lastLocationTop) > 5) {
            hideStaffPanel();
        }
        lastLocationTop = locationRect.top;
    }

    /**
     * 其他页面发起的与经纪人对话
     */
    private void onChatEvent(EventMessage eventMessage) {
        // Only type 126 is a chat request. Without project details the question cannot be built,
        // so the event is dropped.
        if (eventMessage.type == 126) {
            if (detailBean == null) return;
            // Empty data asks about the project in general.
            if (TextUtils.isEmpty(eventMessage.data)) {
                consultText = "我想了解一下" + detailBean.getName() + "这个项目的情况";
            } else {
                // Data is split on '-' and the first part is the kind. For "housetype-X", the
                // second part X goes into the question, so a housetype entry needs that second
                // part. An unknown kind is used verbatim as the question.
                String[] chatIntent = eventMessage.data.split("-");
                switch (chatIntent[0]) {
                    case "housetype":
                        consultText = "我想了解一下"
                                + detailBean.getName()
                                + chatIntent[1]
                                + "的户型";
                        break;
                    case "active":
                        consultText = "我想了解一下"
                                + detailBean.getName()
                                + "这个项目的活动信息";
                        break;
                    case "comment":
                        consultText = "我想了解一下"
                                + detailBean.getName()
                                + "这个项目的情况";
                        break;
                    case "imagesview":
                        consultText = "我想了解一下"
                                + detailBean.getName()
                                + "这个项目的情况";
                        break;
                    case "nearby":
                        consultText = "我想了解一下"
                                + detailBean.getName()
                                + "的周边情况";
                        break;
                    case "images":
                        consultText = "我想了解一下"
                                + detailBean.getName()
                                + "这个项目的情况";
                        break;
                    case "baseinfo":
                        consultText = "我想了解下"
                                + detailBean.getName()
                                + "的详细情况";
                        break;
                    default:
                        consultText = chatIntent[0];
                        break;
                }
            }
            // With no staff object the best staff gets the question. Otherwise the attached
            // StaffListBean becomes selectedStaff and gets it. Both senders run without a success
            // toast, and do nothing until details and images are loaded.
            if (eventMessage.obj == null) {
                sendStaffMessage(false);
            } else {
                selectedStaff = (StaffListBean) eventMessage.obj;
                sendSelectedStaff(false);
            }
        }
    }

    /**
     * Factory for the presenter, reached through createPresenter.
     */
    protected ProjectDetailPresenter newPresenter() {
        return new ProjectDetailPresenter();
    }

    @Override
    protected void initToolbar() {
        // Hides the base toolbar and uses the page's own toolbar, whose back arrow calls
        // onBackPressed.
        showToolbar(false);
        setTitle("");
        setSupportActionBar(page_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        page_toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    protected int getContentViewId() {
        // Layout holding every view bound by the annotations above.
        return R.layout.act_newhousedetail;
    }

    @Override
    public void showError(String err) {
        // Presenter errors are only shown as a toast.
        toast(err);
    }

    @Override
    public void showDetail(NHDetailBean detail) {
        // Stored even when null, so later null checks reflect the latest response.
        this.detailBean = detail;
        if (detail != null) {
            house_title.setText(detail.getName());
            statusView.setText(detail.getStatus());
            if (detail.isActivityIsOpen()) {
                in_active.setVisibility(View.VISIBLE);
            }
            // An "on sale" status leaves the label unselected and any other status selects it,
            // which switches its state-based styling.
            if ("在售".equalsIgnoreCase(detail.getStatus())) {
                statusView.setSelected(false);
            } else {
                statusView.setSelected(true);
            }
            // formatNumber renders the prices. The area row joins the minimum and maximum with a
            // dash.
            unit_price.setText(CommonUtils.formatNumber(detail.getUnitAvgPrice()));
            total_price.setText(CommonUtils.formatNumber(detail.getMinTotalPrice()));
            // getArea() is dereferenced directly, so the detail must carry an area object.
            total_area.setText(CommonUtils.formatNumber(detail.getArea().getMinArea()) +
                    "-" + CommonUtils.formatNumber(detail.getArea().getMaxArea()));

            // 开盘日期
            int color = Color.parseColor("#333333");
            // Each base-info row is a label padded to a fixed width, followed by the value. The
            // span starts after the label, so only the value takes the dark colour. This label has
            // six characters (two characters with a full-width space between, a colon and two
            // spaces), hence start 6. A missing date shows "--".
            SpannableString openDateString = new SpannableString("开　盘:  " + (
                    TextUtils.isEmpty(detail.getOpenDate()) ? "--" : detail.getOpenDate()
            ));
            openDateString.setSpan(new ForegroundColorSpan(color), 6, openDateString.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            baseInfoViews[0].setText(openDateString);

            // 楼盘类型
            String productType = "";
            // Joins the types with commas and drops the trailing one: types A and B give "A,B,"
            // and then "A,B". An empty list shows "--".
            for (String type : detail.getProductType()) {
                productType += type + ",";
            }
            SpannableString productTypeString = new SpannableString("类　型:  " +
                    (productType.length() > 0 ? productType.substring(0, productType.length() - 1)
                            : "--")
            );
            productTypeString.setSpan(new ForegroundColorSpan(color), 6,
                    productTypeString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            baseInfoViews[1].setText(productTypeString);

            SpannableString plotRatioString = new SpannableString("容积率:  " +
                    CommonUtils.formatDecimal(detail.getPlotRatio()));
            // The plot ratio and greening labels have no full-width space. Their span starts at 5,
            // the second padding space, so the value is still fully coloured.
            plotRatioString.setSpan(new ForegroundColorSpan(color), 5, plotRatioString.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            baseInfoViews[2].setText(plotRatioString);

            SpannableString deliverDateString = new SpannableString("交　房:  " +
                    (TextUtils.isEmpty(detail.getDeliverDate()) ? "--" : detail.getDeliverDate()));
            deliverDateString.setSpan(new ForegroundColorSpan(color), 6,
                    deliverDateString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            baseInfoViews[3].setText(deliverDateString);

            String models = "";
            // Room counts are joined with '/': counts 2 and 3 give "2/3/", which is trimmed to
            // "2/3" and followed by the room character. An empty list leaves the value blank.
            for (int model : detail.getHouseModel()) {
                models += model + "/";
            }
            SpannableString hxString = new SpannableString("户　型:  " + (models.length() > 0 ?
                    models.substring(0, models.length() - 1) + "室" : ""));
            hxString.setSpan(new ForegroundColorSpan(color), 6, hxString.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            baseInfoViews[4].setText(hxString);

            SpannableString greenString = new SpannableString("绿化率:  " + CommonUtils.formatDecimal(detail.getGreeningRatio()) + "%");
            greenString.setSpan(new ForegroundColorSpan(color), 5, greenString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            baseInfoViews[5].setText(greenString);

            // Sorts the railway list in place by ascending distance, so entry 0 is the nearest
            // station: distances 800 and 350 put the 350 m entry first. With no stations the metro
            // row keeps its layout text.
            if (detail.getNearRailways() != null
                    && detail.getNearRailways().size() > 0) {
                Collections.sort(detail.getNearRailways(), (o1, o2) -> o1.getDistance() - o2.getDistance());

                String text = "距"
                        + detail.getNearRailways().get(0).getRailLineName()
                        + detail.getNearRailways().get(0).getRailWayName()
                        + "站"
                        + detail.getNearRailways().get(0).getDistance()
                        + "米";
                SpannableString metro_ss = new SpannableString("地　铁:  " + text);
                metro_ss.setSpan(new ForegroundColorSpan(color), 6, metro_ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                baseInfoViews[6].setText(metro_ss);
            }
            location.setText(detail.getAddress());

            // Builds one tag per label into tags_ly. Tags are appended, so each showDetail call
            // adds to any tags already there.
            if (detail.getLabels() != null) {
                int margin = CommonUtils.dip2px(this, 4);
                for (int i = 0; i < detail.getLabels().size(); i++) {
                    TextView tv = new TextView(this);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    tv.setClickable(true);
                    tv.setTextColor(getResources().getColorStateList(R.color.nh_item_tag_txt_color));
                    tv.setBackgroundResource(R.drawable.nh_item_tag_txt_bg);
                    tv.setText(detail.getLabels().get(i).getLabel());
                    // Three label texts (opening soon, discounted project, VR viewing) are shown
                    // selected, and all others unselected.
                    if ("近期开盘".equalsIgnoreCase(detail.getLabels().get(i).getLabel())
                            || "优惠楼盘".equalsIgnoreCase(detail.getLabels().get(i).getLabel())
                            || "VR 看房".equalsIgnoreCase(detail.getLabels().get(i).getLabel())) {
                        tv.setSelected(true);
                    } else {
                        tv.setSelected(false);
                    }
                    // Only tags after the first get a 4dp left margin, so the row starts flush.
                    if (i != 0) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(margin, 0, 0, 0);
                        tags_ly.addView(tv, params);
                    } else {
                        tags_ly.addView(tv);
                    }
                }
            }

            // Once details load, a view footprint of type 1 is recorded with the device id, plus
            // the user id for a signed-in user. Recommendations are requested next, so they never
            // load if details fail.
            NHPrintFootRequest request = new NHPrintFootRequest();
            request.setDeviceNumber(CommonUtils.getDeviceId(this));
            request.setProjectId(Integer.parseInt(projectId));
            request.setType(1);
            if (UserSession.getInstance().isLoggedIn()) {
                request.setUserId(UserSession.getInstance().getUserId());
            }
            ((ProjectDetailPresenter) mPresenter).recordFoot(request);

            ((ProjectDetailPresenter) mPresenter).loadRecommend(projectId);
        } else {
            // A null detail leaves the page empty and tells the user to reopen it.
            toast("加载新房信息失败，请关闭后重新打开");
        }
    }

    /**
     * Sends consultText to the best staff. The message uses the project name, the price and the
     * first image, so best staff, details and images must all be loaded; if any is missing the
     * call does nothing, without feedback.
     */
    private void sendStaffMessage(boolean shouldToast) {
        if (bestStaff != null && detailBean != null && imageList != null) {
            sendConsultMessage(
                    new StaffListBean(bestStaff.getStaffNo(), bestStaff.getName(), ""),
                    shouldToast
            );
        }
    }

    /**
     * Same as sendStaffMessage, but the target is selectedStaff.
     */
    private void sendSelectedStaff(boolean shouldToast) {
        if (selectedStaff != null && detailBean != null && imageList != null) {
            sendConsultMessage(selectedStaff, shouldToast);
        }
    }

    /**
     * 发送咨询信息
     */
    private void sendConsultMessage(StaffListBean staffListBean, boolean shouldToast) {
        // Builds a one-line project summary, then either opens the chat screen directly or posts
        // an image-text message through the presenter, depending on consultText. detailBean must
        // be non-null here.
        String productType = "";
        for (String type : detailBean.getProductType()) {
            productType += type + ",";
        }

        // Summary layout: the types or "暂缺" (none), one space, the status, three spaces, then the
        // average unit price with yuan per square metre. Types A,B and status S give "A,B S
        // 均价：<price>元/㎡".
        StringBuffer descri = new StringBuffer();
        descri.append(TextUtils.isEmpty(productType) ? "暂缺" :
                productType.substring(0, productType.length() - 1));
        descri.append(" ");
        descri.append(detailBean.getStatus());
        descri.append(" ");
        descri.append(" ");
        descri.append(" ");
        descri.append("均价：" + CommonUtils.formatNumber(detailBean.getUnitAvgPrice()));
        descri.append("元/㎡");
        // 没有咨询文字时直接打开会话
        if (TextUtils.isEmpty(consultText)) {
            CommonUtils.startHouseChat(this, staffListBean.getStaffNo(), staffListBean.getCnName(),
                    "1", descri.toString(), "xinfang_lp", "" + detailBean.getPkid(), imgUrl,
                    detailBean.getName(), "");
        } else {
            // 带咨询文字时发送图文消息
            MultiMessageBean multiMessageBean = new MultiMessageBean();
            multiMessageBean.setDefaultImageURL(imgUrl);
            multiMessageBean.setCityCode("021");
            multiMessageBean.setAppName("APP_ANDROID_APUSH");
            // Sender and receiver ids are lower-cased numbers with fixed prefixes; the receiver id
            // also carries the 021 city code set above.
            multiMessageBean.setRcSender("u_" + UserSession.getInstance().getUserId().toLowerCase());
            multiMessageBean.setConsultContent(consultText);
            multiMessageBean.setMsgDescription(descri.toString());
            multiMessageBean.setMsgTitle(detailBean.getName());
            List<MultiMessageBean.ChartStaffBean> beans = new ArrayList<>();
            MultiMessageBean.ChartStaffBean bean = new MultiMessageBean.ChartStaffBean();
            bean.setTarget("xinfang_lp");
            bean.setTargetValue("" + detailBean.getPkid());
            bean.setMsgType("RC:ImgTextMsg");
            bean.setRcReceiver("s_021_" + staffListBean.getStaffNo().toLowerCase());
            bean.setStaffCnName(staffListBean.getCnName());
            bean.setMsgLinkURL("https://m.findhouse.example/loupan/detail?pkid=" + detailBean.getPkid());
            beans.add(bean);
            multiMessageBean.setChartStaff(beans);
            multiMessageBean.setRcMsgExtra("source=and_findproperty");
            ((ProjectDetailPresenter) mPresenter).submitMessage(multiMessageBean, staffListBean.getStaffNo(), shouldToast);
        }
    }

    /**
     * 切换收藏状态
     */
    private void toggleCollect() {
        // Requests the opposite of the current state: 0 removes a collected project and 1 adds it.
        // isCollected and the icon change only in showResponse, after the server answers, so
        // repeated taps before then send the same state again.
        NHCollectRequest request = new NHCollectRequest();
        request.setProjectId(Integer.parseInt(projectId));
        request.setUserId(UserSession.getInstance().getUserId());
        if (isCollected) {
            request.setState(0);
            ((ProjectDetailPresenter) mPresenter).collectProject(request);
        } else {
            request.setState(1);
            ((ProjectDetailPresenter) mPresenter).collectProject(request);
        }
    }

    /**
     * 切换快速对话状态
     */
    private void toggleFastTalk() {
        // Opening rotates the arrow, shows the panel and reveals the six items 20ms apart, at 0,
        // 20 and so on up to 100ms. Closing hides them last-first, from 20 to 120ms, and hides the
        // panel at 120ms together with the first item.
        isOptionsOpen = !isOptionsOpen;
        if (isOptionsOpen) {
            quest_tra.startAnimation(expandAnimation);
            option_ly.setVisibility(View.VISIBLE);
            for (int i = 0; i < fastTalkViews.length; i++) {
                final int index = i;
                mHandler.postDelayed(() -> {
                    showFastTalkItem(index);
                }, 20 * i);
            }
            // While the panel is open, a tap on its background closes it. The listener is removed
            // on close so the background stops catching taps.
            option_ly.setClickable(true);
            option_ly.setOnClickListener(v -> toggleFastTalk());
        } else {
            quest_tra.startAnimation(collapseAnimation);
            // Index 5 hides after 20ms and index 0 after 120ms, the reverse of the opening order.
            for (int i = fastTalkViews.length - 1; i >= 0; i--) {
                final int index = i;
                mHandler.postDelayed(() -> {
                    hideFastTalkItem(index);
                }, 20 * (fastTalkViews.length - i));
            }
            mHandler.postDelayed(() -> {
                hideOptionPanel();
            }, 20 * fastTalkViews.length);
            option_ly.setClickable(false);
            option_ly.setOnClickListener(null);
        }
    }

    /**
     * 在快速对话中显示一条快速对话内容
     */
    private void showFastTalkItem(int pos) {
        // Posted once per item by toggleFastTalk; pos is an index into fastTalkViews.
        TextView tv = fastTalkViews[pos];
        tv.setVisibility(View.VISIBLE);
    }

    /**
     * 在快速对话中隐藏一条快速对话内容
     */
    private void hideFastTalkItem(int pos) {
        TextView tv = fastTalkViews[pos];
        tv.setVisibility(View.GONE);
    }

    /**
     * 隐藏整个快速对话面板
     */
    private void hideOptionPanel() {
        option_ly.setVisibility(View.GONE);
    }

    /**
     * 滚动时把经纪人面板移出屏幕，停止滚动 600ms 后再移回
     */
    private void hideStaffPanel() {
        // Slides the panel out only when it is visible and not already moving, animating the right
        // margin from 0 to -60dp over 100ms. isStaffAnimating is set right after the start and
        // cleared only by the slide-in.
        if (staff_ly.getVisibility() == View.VISIBLE && !isStaffAnimating) {
            ValueAnimator animator = ValueAnimator.ofInt(0, -CommonUtils.dip2px(this, 60));
            animator.setDuration(100);
            animator.addUpdateListener(this::setStaffMarginOut);
            animator.start();
            isStaffAnimating = true;
            mHandler.removeCallbacks(showStaffRunnable);
            mHandler.postDelayed(showStaffRunnable, 600);
        }
        // The return runnable is rescheduled on every call, whether or not the panel moved, so
        // continuous scroll events keep pushing the slide-in to 600ms after the last event.
        mHandler.removeCallbacks(showStaffRunnable);
        mHandler.postDelayed(showStaffRunnable, 600);
    }

    /**
     * Same margin update as setStaffMarginIn, driven by the slide-out from 0 to -60dp.
     */
    private void setStaffMarginOut(ValueAnimator animator) {
        int value = (int) animator.getAnimatedValue();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) staff_ly.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, value, params.bottomMargin);
        staff_ly.setLayoutParams(params);
    }

    @Override
    public void showImages(NHImageListBean images) {
        // A null response keeps the previous gallery. The VR button follows whether a VR link
        // exists.
        if (images != null) {
            imageList = images;
            hasVr = !TextUtils.isEmpty(images.getVrlink());
            if (hasVr) {
                vr_btn.setVisibility(View.VISIBLE);
            } else {
                vr_btn.setVisibility(View.GONE);
            }
            // A later resource with the same type replaces the earlier one in the map.
            for (NHImageListBean.ResourcesBean bean : images.getResources()) {
                imageMap.put(bean.getType(), bean.getImages());
            }

            if (imageMap.size() > 0) {
                List<String> imgUrlList = new ArrayList<>();
                int hxFirst = -1;
                int hxLast = -1;
                for (String type : imageTypes) {
                    if ("户型图".equalsIgnoreCase(type)) {
                        if (imageList.getHxImages() != null) {
                            hxFirst = imgUrlList.size();
                            for (NHImageListBean.HxImagesBean bean : imageList.getHxImages()) {
                                if (bean != null) {
                                    for (String hx : bean.getImages()) {
                                        imgUrlList.add("http://" + hx);
                                    }
                                }
                            }

                            // If the plan list yields no URLs, hxLast ends at hxFirst - 1, so no
                            // page falls inside the range.
                            hxLast = imgUrlList.size() - 1;
                        }
                    } else {
                        List<String> urls = imageMap.get(type);
                        if (urls != null) {
                            for (String url : urls) {
                                imgUrlList.add("http://" + url);
                            }
                        }
                    }
                }
                // Images load through the shared Glide request builder from GlideHelper.
                detail_dl_imgs.setRequestBuilder(GlideHelper.getRequestBuilder(this));
                ArrayList<String> tabTexts = new ArrayList<>();
                imgUrl = imgUrlList.get(0);
                // With VR, the list is set with 0 and the first tab is "VR"; without VR it is set
                // with -1.
                if (hasVr) {
                    detail_dl_imgs.setImgList(imgUrlList, 0);
                    tabTexts.add("VR");
                } else {
                    detail_dl_imgs.setImgList(imgUrlList, -1);
                }
                img_index.setVisibility(View.VISIBLE);
                // The counter starts on page one of the total.
                img_index.setText("1" + "/" + imgUrlList.size());

                // Tabs are VR when present, pictures when any resource group exists, and plans
                // when plan images exist. onImagePageSelected and setImagePosition assume this
                // order.
                if (imageList.getResources().size() > 0) {
                    tabTexts.add("图片");
                }
                if (imageList.getHxImages() != null && imageList.getHxImages().size() > 0) {
                    tabTexts.add("户型图");
                }

                seg_tab.setTitles(tabTexts);
                seg_tab.setCurrentIndex(0);
                // Final copies so the lambdas below can capture the plan range.
                final int finalHxFirst = hxFirst;
                final int finalHxLast = hxLast;
                detail_dl_imgs.setImgViewPagerClickListener(this::onImageClick);

                detail_dl_imgs.setOnImagePageSelect(p ->
                        onImagePageSelected(imgUrlList, finalHxFirst, finalHxLast, p)
                );

                seg_tab.setListener(p -> setImagePosition(finalHxFirst, p));
            }
        }
    }

    /**
     * With VR, page 0 opens the VR tour. Any other page opens the image viewer at that index, with
     * the gallery data, the type map and the best staff.
     */
    private void onImageClick(int index) {
        if (index == 0 && hasVr) {
            openVrTour();
        } else {
            Intent intent = new Intent(this, NewHouseImageViewActivity.class);
            intent.putExtra("image_bean", imageList);
            intent.putExtra("current_position", index);
            intent.putExtra("image_map", (Serializable) imageMap);
            intent.putExtra("best_staff", bestStaff);
            startActivity(intent);
        }
    }

    /**
     * Keeps the counter, the VR button and the tab in step with the swiped page. Page p shows as
     * p+1, so page 4 of 10 reads "5/10".
     */
    private void onImagePageSelected(List<String> imgUrlList, int finalHxFirst, int finalHxLast, int p) {
        img_index.setText((p + 1) + "/" + imgUrlList.size());
        // The VR button shows only on page 0 of a gallery that has a VR link.
        if (p == 0 && !TextUtils.isEmpty(imageList.getVrlink())) {
            vr_btn.setVisibility(View.VISIBLE);
        } else {
            vr_btn.setVisibility(View.GONE);
        }
        // With VR the tabs are 0 VR, 1 pictures and 2 plans. A page in the plan range selects 2,
        // page 0 selects 0, and any other page selects 1. With plans at 3 to 5, page 4 gives tab 2
        // and page 1 gives tab 1.
        if (hasVr) {
            if (finalHxFirst >= 0 &&
                    p >= finalHxFirst && p <= finalHxLast) {
                seg_tab.setCurrentIndex(2);
            } else if (p == 0) {
                seg_tab.setCurrentIndex(0);
            } else {
                seg_tab.setCurrentIndex(1);
            }
        } else {
            // Without VR the tabs are 0 pictures and 1 plans.
            if (finalHxFirst >= 0 &&
                    p >= finalHxFirst && p <= finalHxLast) {
                seg_tab.setCurrentIndex(1);
            } else {
                seg_tab.setCurrentIndex(0);
            }
        }
    }

    /**
     * Maps a tab tap to a gallery page. The plan tab (2 with VR, 1 without) jumps to hxFirst, and
     * any other tab jumps to the page with the tab's own index, so with VR tab 0 is the VR page
     * and tab 1 is page 1. Without plan images every tab index is used as the page.
     */
    private void setImagePosition(int finalHxFirst, int p) {
        if (finalHxFirst >= 0) {
            if (hasVr) {
                if (p == 2) {
                    detail_dl_imgs.setImagePosition(finalHxFirst);
                } else {
                    detail_dl_imgs.setImagePosition(p);
                }
            } else {
                if (p == 1) {
                    detail_dl_imgs.setImagePosition(finalHxFirst);
                } else {
                    detail_dl_imgs.setImagePosition(p);
                }
            }
        } else {
            detail_dl_imgs.setImagePosition(p);
        }
    }

    @Override
    public void showSubmitResult(NHObjectResponse response, Dialog dialog, int type) {
        // A confirmed success opens the success dialog, with text chosen by type; any other
        // outcome toasts a failure. The phone dialog passed in is closed in every case, while
        // direct subscriptions pass null.
        if (response != null) {
            if (response.isSuccess()) {
                CommonUtils.showCustomDialog(this, R.layout.dialog_subscribe_suc, 320, -1, false, true,
                        (view, dialog2) -> {
                            bindSubscribeSuccessDialog(type, view, dialog2);
                        });
            } else {
                toast("订阅失败");
            }
        } else {
            toast("订阅失败");
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Static, so it captures no activity. Type 1 explains the price-drop notice, and any other
     * type the notice sent the day before opening.
     */
    private static void bindSubscribeSuccessDialog(int type, View view, Dialog dialog2) {
        view.findViewById(R.id.ok).setOnClickListener(v -> {
            dialog2.dismiss();
        });
        TextView contentTxt = view.findViewById(R.id.content);
        if (1 == type) {
            contentTxt.setText("楼盘降价时将为您推送消息通知");
        } else {
            contentTxt.setText("开盘前一日将为您推送消息通知");
        }
    }

    @Override
    public void showBestStaff(NHBestStaffBean bean) {
        // A null response keeps the previous staff and leaves the call buttons unwired, so they do
        // nothing until this runs with data.
        if (bean != null) {
            bestStaff = bean;

            // The portrait URL is built from the staff number, and the default portrait shows
            // while loading and on error.
            GlideHelper.GlideRequest glideRequest = new GlideHelper.GlideRequest(
                    GlideHelper.getRequestBuilder(this),
                    "https://img.findhouse.example/shanghai/staticfile/agent/ffangphoto/" +
                            bean.getStaffNo() + ".jpg"
            ).placeholder(R.drawable.rc_default_portrait)
                    .error(R.drawable.rc_default_portrait)
                    .into(best_staff_img);
            GlideHelper.display(glideRequest);
            best_staff_name.setText(bean.getName());
            // Level 1 maps to ic_trd_3, 2 to ic_trd_2 and 3 to ic_trd_1; other levels add an empty
            // image. Each call adds one more badge to the name row.
            if (bean.getTradeLabel() != null) {
                ImageView imageView = new ImageView(this);
                switch (bean.getTradeLabel().getLevel()) {
                    case 1:
                        imageView.setImageResource(R.drawable.ic_trd_3);
                        break;
                    case 2:
                        imageView.setImageResource(R.drawable.ic_trd_2);
                        break;
                    case 3:
                        imageView.setImageResource(R.drawable.ic_trd_1);
                        break;
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, CommonUtils.dip2px(this, 6), 0, 0);
                best_staff_name_ly.addView(imageView, params);
            }
            // The buttons are wired here because both of them need bestStaff.
            call_phone.setOnClickListener(this::onCallPhoneClick);
            call_talk.setOnClickListener(this::onCallTalkClick);
        }
    }

    /**
     * From Android M, a missing call permission is requested with code 101 and a grant dials the
     * best staff. Otherwise dialStaffPhone starts the lookup at once.
     */
    private void onCallPhoneClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(NewHouseDetailActivity.this,
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 101);
            } else {
                dialStaffPhone(bestStaff.getStaffNo());
            }
        } else {
            dialStaffPhone(bestStaff.getStaffNo());
        }
    }

    /**
     * Chats with the best staff using whatever consultText holds. Login code 1001 resumes the
     * send.
     */
    private void onCallTalkClick(View view) {
        if (UserSession.getInstance().isLoggedIn()) {
            sendStaffMessage(true);
        } else {
            ((ProjectDetailPresenter) mPresenter).requireLogin(
                    NewHouseDetailActivity.this,
                    null,
                    new BasePresenter.LoginCallback2() {
                        @Override
                        public void onLoginSuccess() {
                            sendStaffMessage(true);
                        }

                        @Override
                        public void onLoginStart() {

                        }

                        @Override
                        public void onLoginFailed() {

                        }
                    },
                    1001,
                    true
            );
        }
    }

    @Override
    public void showMessage(String msg) {
        // A non-empty result is handed to CommonUtils.callPhone as the number to dial. An empty
        // result only shows a toast.
        if (!TextUtils.isEmpty(msg)) {
            CommonUtils.callPhone(this, msg, "");
        } else {
            toast("获取经济人电话失败");
        }
    }

    @Override
    public void showActive(NHProjectActiveBean bean) {
        // Shows the banner section only when there is at least one activity, and hides it
        // otherwise.
        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
            youhui_ly.setVisibility(View.VISIBLE);
            TextView chat_new = youhui_ly.findViewById(R.id.chat_new);

            // With a single activity, the chat button gets a 10dp top margin.
            if (bean.getData().size() == 1) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) chat_new.getLayoutParams();
                params.topMargin = CommonUtils.dip2px(this, 10);
                chat_new.setLayoutParams(params);
            }
            // Banner pages are data beans drawn by BannerImageLoader and change every 5000ms. A
            // page tap opens that activity's detail screen.
            Banner banner = youhui_ly.findViewById(R.id.image_banner);
            chat_new.setOnClickListener(
                    v -> onActiveBannerClick(banner, bean, v)
            );
            banner.setImageLoader(new BannerImageLoader());
            banner.setImages(bean.getData());
            banner.setOnBannerListener(index -> openActiveDetail(bean, index));
            banner.setDelayTime(5000);
            banner.setIndicatorGravity(6);
            banner.start();
        } else {
            youhui_ly.setVisibility(View.GONE);
        }
    }

    private void onActiveBannerClick(Banner banner, NHProjectActiveBean bean, View v) {
        // The best staff must be loaded, because the question is sent to them.
        if (bestStaff == null) {
            toast("没有加载经济人信息");
            return;
        }
        // The banner's current item is read through reflection; a value above 0 is lowered by one
        // to index the data list, so item 2 reads data entry 1. That entry's title goes into the
        // question.
        if (UserSession.getInstance().isLoggedIn()) {
            // Banner 没有公开当前页，通过反射读取 currentItem
            Field currItemField = null;
            try {
                currItemField = Banner.class.getDeclaredField("currentItem");
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            currItemField.setAccessible(true);
            int currentItem = 0;
            String tag = "";
            try {
                currentItem = (int) currItemField.get(banner);
                if (currentItem > 0) {
                    currentItem--;
                }
                tag = "【" + bean.getData().get(currentItem).getTitle() + "】";
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            consultText = "我想了解下，" + detailBean.getName() + "的" + tag + "活动。";
            sendStaffMessage(true);
        } else {
            ((ProjectDetailPresenter) mPresenter).requireLogin(
                    NewHouseDetailActivity.this,
                    null,
                    new BasePresenter.LoginCallback2() {
                        @Override
                        public void onLoginSuccess() {
                            sendStaffMessage(true);
                        }

                        @Override
                        public void onLoginStart() {

                        }

                        @Override
                        public void onLoginFailed() {

                        }
                    },
                    1001,
                    true
            );
        }
    }

    private void openActiveDetail(NHProjectActiveBean bean, int index) {
        // Stamps the project name on the bean before handing it to the detail screen.
        NHProjectActiveBean.DataBean dataBean = bean.getData().get(index);
        dataBean.setProjectName(detailBean.getName());
        Intent intent = new Intent(this, NewHouseActiveDetailActivity.class);
        intent.putExtra("bean", dataBean);
        intent.putExtra("staff", bestStaff);
        startActivity(intent);
    }

    /**
     * Banner loader whose path argument is an activity data bean. It inflates one layout per page
     * and fills in the icon, title and content.
     */
    private static class BannerImageLoader implements ImageLoaderInterface<View> {

        @Override
        public void displayImage(Context context, Object path, View imageView) {
            NHProjectActiveBean.DataBean bean = (NHProjectActiveBean.DataBean) path;
            ImageView img = imageView.findViewById(R.id.img);

            // The icon follows the activity type string. An unmatched type keeps whatever image
            // the layout shows.
            switch (bean.getType()) {
                case "specialDiscount":
                    img.setImageResource(R.drawable.ic_specialdiscount_small);
                    break;
                case "festival":
                    img.setImageResource(R.drawable.ic_festival_small);
                    break;
                case "visitingGifts":
                    img.setImageResource(R.drawable.ic_visitinggifts_small);
                    break;
                case "dealGifts":
                    img.setImageResource(R.drawable.ic_dealgifts_small);
                    break;
                case "publicWelfare":
                    img.setImageResource(R.drawable.ic_publicwelfare_small);
                    break;
            }

            TextView title = imageView.findViewById(R.id.title);
            TextView content = imageView.findViewById(R.id.content);

            title.setText(bean.getTitle());
            content.setText(bean.getContent());
        }

        @Override
        public View createImageView(Context context) {
            // Inflated with no parent view.
            return LayoutInflater.from(context).inflate(R.layout.nh_active_banner_item, null);
        }
    }

    @Override
    public void showResponse(NHObjectResponse response, boolean isCollected) {
        // isCollected here is the state that was requested. On success the field and the icon
        // follow it, and a removal restores the white or dark outline to match the toolbar state.
        // Failures only show a toast.
        if (response != null) {
            if (response.isSuccess()) {
                if (isCollected) {
                    this.isCollected = true;
                    toast("收藏成功");
                    collect.setImageResource(R.drawable.nh_sc_r);
                } else {
                    this.isCollected = false;
                    toast("取消收藏成功");
                    if (isToolbarCollapsed) {
                        collect.setImageResource(R.drawable.nh_sc_b);
                    } else {
                        collect.setImageResource(R.drawable.nh_sc_w);
                    }
                }
            } else {
                if (isCollected) {
                    toast("收藏失败");
                } else {
                    toast("取消收藏失败");
                }
            }
        } else {
            if (isCollected) {
                toast("收藏失败");
            } else {
                toast("取消收藏失败");
            }
        }
    }

    @Override
    public void showDeleteResult(NHObjectResponse response) {

    }

    @Override
    public void showCollected(NHCollectedBean bean) {
        // Only a positive answer changes the state. Any other answer leaves the current state
        // untouched.
        if (bean != null && bean.getIsCollect() == 1) {
            collect.setImageResource(R.drawable.nh_sc_r);
            isCollected = true;
        }
    }

    @Override
    public void setSubscribed(boolean result) {

    }

    @Override
    public void showHouseModels(List<NHHouseModelListItemBean> models) {
        // Shows the section with an "all" tag plus one tag per room group, a horizontal list of
        // every model, and links to the full list and to a chat. Null or empty input hides it.
        if (models != null && models.size() > 0) {
            houseModels = models;
            house_types_ly.setVisibility(View.VISIBLE);
            TextView title = house_types_ly.findViewById(R.id.house_types_ly_title);
            title.setText("户型介绍(" + models.size() + ")");
            FlowTag flowTag = house_types_ly.findViewById(R.id.house_type_flow_ly);
            // 按居室数分组，五室以上归为一组
            HashMap<Integer, ArrayList<NHHouseModelListItemBean>> roomMap = new HashMap<>();
            for (NHHouseModelListItemBean model : models) {
                int roomNum = model.getRoomNum();
                // Groups models by room count, with 6 standing for more than five rooms: rooms 1,
                // 2, 2 and 7 give {1: [a], 2: [b, c], 6: [d]}.
                if (roomNum > 5) {
                    roomNum = 6;
                }
                if (roomMap.get(roomNum) == null) {
                    roomMap.put(roomNum, new ArrayList<>());
                }
                roomMap.get(roomNum).add(model);
            }
            // Existing tags are removed first, so a repeated call does not duplicate them.
            flowTag.removeAllViews();
            TextView allTag = new TextView(this);
            allTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            allTag.setTextColor(getResources().getColorStateList(R.color.cb_text_color));
            // Tag 0 marks "all". Room tags carry their group key, which onHouseTypeTagClick uses
            // to pick the list to show.
            allTag.setTag(0);
            allTag.setText("全部");
            allTag.setSelected(true);
            RecyclerView modelList = house_types_ly.findViewById(R.id.house_types_list);
            modelList.setNestedScrollingEnabled(false);
            View.OnClickListener tagClickListener = v -> onHouseTypeTagClick(flowTag, roomMap, modelList, models, v);
            allTag.setOnClickListener(tagClickListener);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, CommonUtils.dip2px(this, 15), CommonUtils.dip2px(this, 20), 0);
            flowTag.addView(allTag, params);
            // Room tags follow the map's key iteration order, and each shows its group size: the
            // two-room group with 2 models reads "两室(2)".
            for (Integer roomNum : roomMap.keySet()) {
                int room = roomNum;
                TextView tagView = new TextView(this);
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tagView.setTextColor(getResources().getColorStateList(R.color.cb_text_color));
                tagView.setTag(room);
                switch (room) {
                    case 1:
                        tagView.setText("一室(" + roomMap.get(1).size() + ")");
                        break;
                    case 2:
                        tagView.setText("两室(" + roomMap.get(2).size() + ")");
                        break;
                    case 3:
                        tagView.setText("三室(" + roomMap.get(3).size() + ")");
                        break;
                    case 4:
                        tagView.setText("四室(" + roomMap.get(4).size() + ")");
                        break;
                    case 5:
                        tagView.setText("五室(" + roomMap.get(5).size() + ")");
                        break;
                    case 6:
                        tagView.setText("五室以上(" + roomMap.get(6).size() + ")");
                        break;
                }
                tagView.setSelected(false);
                tagView.setClickable(true);
                tagView.setOnClickListener(tagClickListener);
                ViewGroup.MarginLayoutParams tagParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tagParams.setMargins(0, CommonUtils.dip2px(this, 15), CommonUtils.dip2px(this, 20), 0);
                flowTag.addView(tagView, tagParams);
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            modelList.setLayoutManager(layoutManager);
            // The cast requires the list passed in to be an ArrayList.
            HouseModelAdapter adapter = new HouseModelAdapter(this, (ArrayList<NHHouseModelListItemBean>) models);
            // The listener is set before setAdapter, so rows bound later pick it up. Here the
            // position indexes the full list.
            adapter.setItemClickListener(pos -> openModelDetail("" + models.get(pos).getPkid()));
            modelList.setAdapter(adapter);
            house_types_ly.findViewById(R.id.show_all_house_types)
                    .setOnClickListener(v -> onShowAllHouseTypes(roomMap, models, v));
            house_types_ly.findViewById(R.id.chat_house_type).setOnClickListener(this::onChatHouseTypeClick);
        } else {
            house_types_ly.setVisibility(View.GONE);
        }
    }

    private void onHouseTypeTagClick(FlowTag flowTag, HashMap<Integer, ArrayList<NHHouseModelListItemBean>> roomMap,
                                     RecyclerView modelList, List<NHHouseModelListItemBean> models, View view) {
        // Single choice: every tag is unselected before the tapped one is selected.
        for (int i = 0; i < flowTag.getChildCount(); i++) {
            flowTag.getChildAt(i).setSelected(false);
        }
        view.setSelected(true);
        if (view.getTag() != null) {
            int room = (Integer) view.getTag();
            // A new adapter is made on each tap. Its click listener indexes the same filtered list
            // the adapter shows, so positions map to the right model.
            if (room > 0) {
                HouseModelAdapter adapter = new HouseModelAdapter(this, roomMap.get(room));
                modelList.setAdapter(adapter);
                adapter.setItemClickListener(pos -> openModelDetail("" + roomMap.get(room).get(pos).getPkid()));
            } else {
                HouseModelAdapter adapter = new HouseModelAdapter(this, (ArrayList<NHHouseModelListItemBean>) models);
                modelList.setAdapter(adapter);
                adapter.setItemClickListener(pos -> openModelDetail("" + models.get(pos).getPkid()));
            }
        }
    }

    private void onShowAllHouseTypes(HashMap<Integer, ArrayList<NHHouseModelListItemBean>> roomMap,
                                     List<NHHouseModelListItemBean> models, View view) {
        // Passes the room groups, the best staff and the full list to the list screen.
        Intent intent = new Intent(this, NewHouseHXListActivity.class);
        intent.putExtra("datas", roomMap);
        intent.putExtra("staff", bestStaff);
        intent.putExtra("allDataList", (Serializable) models);
        startActivity(intent);
    }

    private void onChatHouseTypeClick(View view) {
        // The best staff must be loaded, as they receive the question, which names the project.
        if (bestStaff != null) {
            consultText = "我想了解一下" + detailBean.getName() + "的户型情况";
            if (UserSession.getInstance().isLoggedIn()) {
                sendStaffMessage(true);
            } else {
                ((ProjectDetailPresenter) mPresenter).requireLogin(
                        NewHouseDetailActivity.this,
                        null,
                        new BasePresenter.LoginCallback2() {
                            @Override
                            public void onLoginSuccess() {
                                sendStaffMessage(true);
                            }

                            @Override
                            public void onLoginStart() {

                            }

                            @Override
                            public void onLoginFailed() {

                            }
                        },
                        1001,
                        true
                );
            }
        }
    }

    @Override
    public void showMsg(NHProjectMsgBean bean) {
        // Shows project news with the total count in the title. Only a null response or a null
        // list hides the section.
        if (bean != null && bean.getData() != null) {
            house_active_ly.setVisibility(View.VISIBLE);
            TextView title = house_active_ly.findViewById(R.id.house_active_title);
            title.setText("楼盘动态(" + bean.getTotalRow() + ")");
            house_active_ly.findViewById(R.id.show_all_actives).setOnClickListener(this::onShowAllMsgs);
            RecyclerView msgList = house_active_ly.findViewById(R.id.house_actives_list);
            msgList.setNestedScrollingEnabled(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            msgList.setLayoutManager(layoutManager);
            msgList.setAdapter(new CommonAdapter<NHProjectMsgBean.DataBean>(this, R.layout.nh_msg_item, bean.getData()) {
                @Override
                protected void convert(ViewHolder holder, NHProjectMsgBean.DataBean item, int position) {
                    holder.setText(R.id.title, item.getRemark());
                    TextView titleView = holder.getView(R.id.title);
                    // 内容被截断时显示“更多”
                    titleView.post(() -> {
                        // Runs after layout, so the TextView has a Layout. A non-zero ellipsis
                        // count on line index 1 means the text was cut at the second line, and the
                        // "more" link is shown.
                        if (item.getRemark() != null && titleView.getLayout().getEllipsisCount(1) > 0) {
                            holder.getView(R.id.more).setVisibility(View.VISIBLE);
                            holder.getView(R.id.more).setOnClickListener(v -> {
                                // Expanding raises the line limit to 120 and the length limit to
                                // 1000 characters, then sets the text again so it is laid out with
                                // the new limits.
                                titleView.setMaxLines(120);
                                titleView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
                                titleView.setText(item.getRemark());
                                holder.getView(R.id.more).setVisibility(View.GONE);
                            });
                        } else {
                            holder.getView(R.id.more).setVisibility(View.GONE);
                        }
                    });
                    LinearLayout img_ly = holder.getView(R.id.img_ly);
                    // Rows are recycled, so the previous item's thumbnails are removed before this
                    // item's are added.
                    img_ly.removeAllViews();
                    if (item.getImages() != null && item.getImages().size() > 0) {
                        holder.getView(R.id.scroll_view).setVisibility(View.VISIBLE);
                        int margin = CommonUtils.dip2px(mContext, 10);
                        int width = CommonUtils.dip2px(mContext, 93);
                        int height = CommonUtils.dip2px(mContext, 70);
                        ArrayList<ImageBean> imageBeans = new ArrayList<>();
                        for (int i = 0; i < item.getImages().size(); i++) {
                            imageBeans.add(new ImageBean("http://" + item.getImages().get(i), "评论图片"));
                            ImageView imageView = new ImageView(NewHouseDetailActivity.this);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                            // Thumbnails are 93 by 70dp, and all but the first get a 10dp left
                            // gap. A tap opens the image browser at that image, with the whole
                            // list.
                            if (i > 0) {
                                params.setMargins(margin, 0, 0, 0);
                                img_ly.addView(imageView, params);
                            } else {
                                img_ly.addView(imageView, params);
                            }
                            GlideHelper.GlideRequest glideRequest = new GlideHelper.GlideRequest(
                                    GlideHelper.getRequestBuilder(NewHouseDetailActivity.this),
                                    "http://" + item.getImages().get(i))
                                    .placeholder(R.drawable.ic_default_est_estate)
                                    .error(R.drawable.ic_default_est_estate)
                                    .into(imageView);
                            GlideHelper.display(glideRequest);
                            final int index = i;
                            imageView.setOnClickListener(v -> {
                                Intent intent = new Intent(mContext, ImageBrowseActivity.class);
                                intent.putExtra("target_image", (Parcelable) imageBeans.get(index));
                                intent.putExtra("HOUSE_TYPE_KEY", 5);
                                intent.putParcelableArrayListExtra("IMAGE_DATA_KEY", imageBeans);
                                intent.putExtra("toolbartitle", "动态图片");
                                startActivity(intent);
                            });
                        }
                    } else {
                        holder.getView(R.id.scroll_view).setVisibility(View.GONE);
                    }
                    // Shows only the part of the date after the first dot: "a.b.c" becomes "b.c".
                    // Without a dot, indexOf returns -1 and the whole string stays.
                    holder.setText(R.id.date,
                            TextUtils.isEmpty(item.getDate()) ? ""
                                    : item.getDate().substring(item.getDate().indexOf(".") + 1));
                }
            });
        } else {
            house_active_ly.setVisibility(View.GONE);
        }
    }

    private void onShowAllMsgs(View view) {
        Intent intent = new Intent(this, NewHouseMsgListAvtivity.class);
        intent.putExtra("projectId", projectId);
        startActivity(intent);
    }

    @Override
    public void showComment(NHProjectCommentBean bean) {
        // Same layout rules as showMsg, plus a staff portrait, the like state and per-comment call
        // and chat actions. The list is kept in comments for showLikeState.
        if (bean != null && bean.getData() != null) {
            comments_ly.setVisibility(View.VISIBLE);
            comments = bean.getData();
            TextView title = comments_ly.findViewById(R.id.house_comments_title);
            title.setText("顾问点评(" + bean.getTotalRow() + ")");
            comments_ly.findViewById(R.id.show_all_comments).setOnClickListener(this::onShowAllComments);
            RecyclerView commentList = comments_ly.findViewById(R.id.house_comments_list);
            commentList.setNestedScrollingEnabled(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            commentList.setLayoutManager(layoutManager);
            commentList.setAdapter(new CommonAdapter<NHProjectCommentBean.DataBean>(this, R.layout.nh_comment_item, comments) {
                @Override
                protected void convert(ViewHolder holder, NHProjectCommentBean.DataBean item, int position) {
                    holder.setText(R.id.item_name, item.getStaff().getName());
                    GlideHelper.GlideRequest glideRequest = new GlideHelper.GlideRequest(
                            GlideHelper.getRequestBuilder(NewHouseDetailActivity.this),
                            "https://img.findhouse.example/shanghai/staticfile/agent/ffangphoto/" +
                                    item.getStaff().getStaffNo() + ".jpg")
                            .placeholder(R.drawable.rc_default_portrait)
                            .error(R.drawable.rc_default_portrait)
                            .into((ImageView) holder.getView(R.id.item_img));
                    GlideHelper.display(glideRequest);
                    holder.setText(R.id.item_content, item.getRemark());
                    TextView contentView = holder.getView(R.id.item_content);
                    // 内容被截断时显示“更多”
                    contentView.post(() -> {
                        if (item.getRemark() != null && contentView.getLayout().getEllipsisCount(1) > 0) {
                            holder.getView(R.id.more).setVisibility(View.VISIBLE);
                            holder.getView(R.id.more).setOnClickListener(v -> {
                                contentView.setMaxLines(120);
                                contentView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
                                contentView.setText(item.getRemark());
                                holder.getView(R.id.more).setVisibility(View.GONE);
                            });
                        } else {
                            holder.getView(R.id.more).setVisibility(View.GONE);
                        }
                    });
                    holder.setText(R.id.item_date, item.getCommentDate());
                    // A liked value of 1 selects the like row and uses the red icon.
                    if (item.getLiked() == 1) {
                        holder.getView(R.id.item_zan_ly).setSelected(true);
                        holder.getView(R.id.item_zan_num).setSelected(true);
                        ((ImageView) holder.getView(R.id.item_zan_img)).setImageResource(R.drawable.nh_zan_red);
                    } else {
                        holder.getView(R.id.item_zan_ly).setSelected(false);
                        holder.getView(R.id.item_zan_num).setSelected(false);
                        ((ImageView) holder.getView(R.id.item_zan_img)).setImageResource(R.drawable.nh_zan);
                    }
                    // A praise count of zero shows as blank instead of 0.
                    holder.setText(R.id.item_zan_num, item.getPraise() > 0 ? "" + item.getPraise() : "");
                    holder.getView(R.id.item_zan_ly).setOnClickListener(v -> onLikeComment(item, holder, position, commentList));
                    holder.getView(R.id.item_phone).setOnClickListener(v -> onCallCommentStaff(item));
                    holder.getView(R.id.item_chat).setOnClickListener(v -> onChatCommentStaff(item));
                    LinearLayout img_ly = holder.getView(R.id.img_ly);
                    img_ly.removeAllViews();
                    if (item.getImages() != null && item.getImages().size() > 0) {
                        holder.getView(R.id.scroll_view).setVisibility(View.VISIBLE);
                        new RoundedCornersTransform(mContext, CommonUtils.dip2px(mContext, 2));
                        int margin = CommonUtils.dip2px(mContext, 10);
                        int width = CommonUtils.dip2px(mContext, 93);
                        int height = CommonUtils.dip2px(mContext, 70);
                        ArrayList<ImageBean> imageBeans = new ArrayList<>();
                        for (int i = 0; i < item.getImages().size(); i++) {
                            imageBeans.add(new ImageBean("http://" + item.getImages().get(i), "评论图片"));
                            ImageView imageView = new ImageView(NewHouseDetailActivity.this);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                            if (i > 0) {
                                params.setMargins(margin, 0, 0, 0);
                                img_ly.addView(imageView, params);
                            } else {
                                img_ly.addView(imageView, params);
                            }
                            GlideHelper.GlideRequest imageRequest = new GlideHelper.GlideRequest(
                                    GlideHelper.getRequestBuilder(NewHouseDetailActivity.this),
                                    "http://" + item.getImages().get(i))
                                    .placeholder(R.drawable.ic_default_est_estate)
                                    .error(R.drawable.ic_default_est_estate)
                                    .into(imageView);
                            GlideHelper.display(imageRequest);
                            final int index = i;
                            imageView.setOnClickListener(v -> {
                                Intent intent = new Intent(mContext, ImageBrowseActivity.class);
                                intent.putExtra("target_image", (Parcelable) imageBeans.get(index));
                                intent.putExtra("HOUSE_TYPE_KEY", 5);
                                intent.putParcelableArrayListExtra("IMAGE_DATA_KEY", imageBeans);
                                intent.putExtra("toolbartitle", "评论图片");
                                startActivity(intent);
                            });
                        }
                    } else {
                        holder.getView(R.id.scroll_view).setVisibility(View.GONE);
                    }
                }

                private void onLikeComment(NHProjectCommentBean.DataBean item, ViewHolder holder, int position,
                                           RecyclerView list) {
                    // Asks for the opposite of the row's shown state: a selected row sends 0,
                    // otherwise 1. The position and the list are passed on so showLikeState can
                    // update the row.
                    NHLikedCommentRequest request = new NHLikedCommentRequest();
                    request.setFollowUpPkid(item.getFollowup_pkid());
                    request.setSignId(CommonUtils.getDeviceId(NewHouseDetailActivity.this));
                    if (holder.getView(R.id.item_zan_ly).isSelected()) {
                        request.setLiked(0);
                    } else {
                        request.setLiked(1);
                    }
                    ((ProjectDetailPresenter) mPresenter).likeComment(request, position, list);
                }

                private void onCallCommentStaff(NHProjectCommentBean.DataBean item) {
                    // Makes this comment's staff the target for the 102 permission result, then
                    // dials.
                    selectedStaff = new StaffListBean(item.getStaff().getStaffNo(),
                            item.getStaff().getName(), item.getStaff().getMobile());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(NewHouseDetailActivity.this,
                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 102);
                    } else {
                        dialStaffPhone(selectedStaff.getStaffNo());
                    }
                }

                private void onChatCommentStaff(NHProjectCommentBean.DataBean item) {
                    // Makes this comment's staff the chat target. Login code 120 resumes the chat.
                    selectedStaff = new StaffListBean(item.getStaff().getStaffNo(),
                            item.getStaff().getName(), item.getStaff().getMobile());
                    if (UserSession.getInstance().isLoggedIn()) {
                        sendSelectedStaff(true);
                    } else {
                        ((ProjectDetailPresenter) mPresenter).requireLogin(
                                NewHouseDetailActivity.this,
                                null,
                                new BasePresenter.LoginCallback2() {
                                    @Override
                                    public void onLoginSuccess() {
                                        sendSelectedStaff(true);
                                    }

                                    @Override
                                    public void onLoginStart() {

                                    }

                                    @Override
                                    public void onLoginFailed() {

                                    }
                                },
                                120,
                                true
                        );
                    }
                }
            });
        } else {
            comments_ly.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the full comment list for the project.
     */
    private void onShowAllComments(View view) {
        Intent intent = new Intent(this, NewHouseAllCommentsActivity.class);
        intent.putExtra("id", projectId);
        startActivity(intent);
    }

    @Override
    public void showLikeState(boolean isLike, int pos, RecyclerView list) {
        // isLike reports whether the request succeeded. On success the local entry flips, so liked
        // 0 with praise 4 becomes liked 1 with praise 5 and back again, and only that row is
        // rebound.
        NHProjectCommentBean.DataBean comment = comments.get(pos);
        if (isLike) {
            if (comment.getLiked() == 1) {
                comment.setLiked(0);
                comment.setPraise(comment.getPraise() - 1);
            } else {
                comment.setLiked(1);
                comment.setPraise(comment.getPraise() + 1);
            }
            list.getAdapter().notifyItemChanged(pos);
        } else {
            // On failure the toast follows the state still shown: cancel failed for a liked
            // comment, like failed otherwise.
            if (comment.getLiked() == 1) {
                toast("取消失败");
            } else {
                toast("点赞失败");
            }
        }
    }

    @Override
    public void showRecommend(NHRecommentProject project) {
        // Fills the recommendation list. A tap opens another instance of this screen for that
        // project.
        if (project != null && project.getData() != null) {
            house_list_ly.setVisibility(View.VISIBLE);
            RecyclerView projectList = house_list_ly.findViewById(R.id.house_list);
            projectList.setNestedScrollingEnabled(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            projectList.setLayoutManager(layoutManager);
            int margin = CommonUtils.dip2px(this, 4);
            DrawableRequestBuilder requestBuilder = GlideHelper.getRequestBuilder(this);
            projectList.setAdapter(new CommonAdapter<NHRecommentProject.DataBean>(this, R.layout.item_nh_house, project.getData()) {
                @Override
                protected void convert(ViewHolder holder, NHRecommentProject.DataBean item, int position) {
                    // Top padding is five times the 4dp margin, so 20dp.
                    holder.getView(R.id.parent).setPadding(0, margin * 5, 0, 0);
                    LinearLayout item_tags = holder.getView(R.id.item_tags);
                    if (item_tags != null) {
                        item_tags.removeAllViews();
                        // At most three labels are shown: the first is selected and the rest are
                        // spaced 4dp apart.
                        for (int i = 0; i < item.getProjectLabels().size() && i < 3; i++) {
                            TextView tv = new TextView(mContext);
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                            tv.setClickable(true);
                            tv.setTextColor(mContext.getResources().getColorStateList(R.color.nh_item_tag_txt_color));
                            tv.setBackgroundResource(R.drawable.nh_item_tag_txt_bg);
                            tv.setText(item.getProjectLabels().get(i).getLabel());
                            if (i == 0) {
                                tv.setSelected(true);
                                item_tags.addView(tv);
                            } else {
                                tv.setSelected(false);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.setMargins(margin, 0, 0, 0);
                                item_tags.addView(tv, params);
                            }
                        }
                    }
                    // The VR tag shows when the item's isVR flag is 1.
                    if (item.getIsVR() == 1) {
                        holder.getView(R.id.item_vr_tag).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.item_vr_tag).setVisibility(View.GONE);
                    }
                    GlideHelper.GlideRequest glideRequest = new GlideHelper.GlideRequest(requestBuilder,
                            "http://" + item.getProjectCover())
                            .into((ImageView) holder.getView(R.id.item_img));
                    GlideHelper.display(glideRequest);
                    ((TextView) holder.getView(R.id.item_title)).setText(item.getProjectName());
                    TextView item_status = holder.getView(R.id.item_status);
                    item_status.setText(item.getStatus());
                    if ("在售".equalsIgnoreCase(item.getStatus())) {
                        item_status.setSelected(false);
                    } else {
                        item_status.setSelected(true);
                    }
                    ((TextView) holder.getView(R.id.item_area)).setText("建面：" +
                            CommonUtils.formatNumber(item.getBuildArea().getMinArea()) + "-" +
                            CommonUtils.formatNumber(item.getBuildArea().getMaxArea()) + "㎡");
                    ((TextView) holder.getView(R.id.item_loc)).setText(item.getProductType() +
                            (TextUtils.isEmpty(item.getDistrictName()) ? "" :
                                    " | " + item.getDistrictName() +
                                            (TextUtils.isEmpty(item.getScopeName()) ? "" : " | " + item.getScopeName())));
                    ((TextView) holder.getView(R.id.item_price))
                            .setText(CommonUtils.formatNumber(item.getUnitAvgPrice()) + "元/平");
                    holder.getView(R.id.parent).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(NewHouseDetailActivity.this, NewHouseDetailActivity.class);
                            // The item's pkid becomes the new screen's project id.
                            intent.putExtra(PROJECT_ID_KEY, "" + item.getPkid());
                            startActivity(intent);
                        }
                    });
                }
            });
        } else {
            house_list_ly.setVisibility(View.GONE);
        }
    }

    @Override
    public void showStaffList(NHProectStaffListBean bean) {
        // Lists staff with their badges. A tap on phone or chat makes that staff member the target
        // through selectedStaff.
        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
            house_staffs_ly.setVisibility(View.VISIBLE);
            house_staffs_ly.findViewById(R.id.show_all_staffs).setOnClickListener(this::onShowAllStaffs);
            RecyclerView staff_list = house_staffs_ly.findViewById(R.id.house_staffs_list);
            staff_list.setNestedScrollingEnabled(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            staff_list.setLayoutManager(layoutManager);
            int margin = CommonUtils.dip2px(this, 5);
            CommonAdapter<NHProectStaffListBean.DataBean> dataBeanCommonAdapter = new CommonAdapter<NHProectStaffListBean.DataBean>(this, R.layout.nh_detail_staff_item, bean.getData()) {

                @Override
                protected void convert(ViewHolder holder, NHProectStaffListBean.DataBean item, int position) {
                    holder.setText(R.id.item_name, item.getName());
                    GlideHelper.GlideRequest glideRequest = new GlideHelper.GlideRequest(
                            GlideHelper.getRequestBuilder(NewHouseDetailActivity.this),
                            "https://img.findhouse.example/shanghai/staticfile/agent/ffangphoto/" +
                                    item.getStaffNo() + ".jpg")
                            .placeholder(R.drawable.rc_default_portrait)
                            .error(R.drawable.rc_default_portrait)
                            .into((ImageView) holder.getView(R.id.item_img));
                    GlideHelper.display(glideRequest);

                    holder.getView(R.id.item_phone).setOnClickListener(v -> onCallStaff(item, v));
                    holder.getView(R.id.item_chat).setOnClickListener(v -> onChatStaff(item, v));


                    LinearLayout tag_ly = holder.getView(R.id.tag_ly);
                    tag_ly.removeAllViews();

                    // Trade badge levels map in reverse, as for the best staff. Take-look badge
                    // level 1 maps to ic_tk_3, 2 to ic_tk_2 and 3 to ic_tk_1. Badges are rebuilt
                    // on each bind because rows are reused.
                    if (item.getTradeLabel() != null) {
                        ImageView imageView = new ImageView(NewHouseDetailActivity.this);
                        switch (item.getTradeLabel().getLevel()) {
                            case 1:
                                imageView.setImageResource(R.drawable.ic_trd_3);
                                break;
                            case 2:
                                imageView.setImageResource(R.drawable.ic_trd_2);
                                break;
                            case 3:
                                imageView.setImageResource(R.drawable.ic_trd_1);
                                break;
                        }
                        tag_ly.addView(imageView);
                    }
                    if (item.getTakeLookLabel() != null) {
                        ImageView imageView = new ImageView(NewHouseDetailActivity.this);
                        switch (item.getTakeLookLabel().getLevel()) {
                            case 1:
                                imageView.setImageResource(R.drawable.ic_tk_3);
                                break;
                            case 2:
                                imageView.setImageResource(R.drawable.ic_tk_2);
                                break;
                            case 3:
                                imageView.setImageResource(R.drawable.ic_tk_1);
                                break;
                        }
                        // The take-look badge gets a 5dp left gap only when a trade badge comes
                        // before it.
                        if (item.getTradeLabel() != null) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.setMargins(margin, 0, 0, 0);
                            tag_ly.addView(imageView, params);
                        } else {
                            tag_ly.addView(imageView);
                        }
                    }
                }

                // Same permission flow as the comment call button, with code 102.
                private void onCallStaff(NHProectStaffListBean.DataBean item, View v) {
                    selectedStaff = new StaffListBean(item.getStaffNo(), item.getName(), item.getMobile());

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(NewHouseDetailActivity.this,
                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 102);
                        } else {
                            dialStaffPhone(selectedStaff.getStaffNo());
                        }
                    } else {
                        dialStaffPhone(selectedStaff.getStaffNo());
                    }
                }

                // Chats with this staff member. Login code 120 resumes the chat.
                private void onChatStaff(NHProectStaffListBean.DataBean item, View v) {
                    selectedStaff = new StaffListBean(item.getStaffNo(), item.getName(), item.getMobile());

                    if (UserSession.getInstance().isLoggedIn()) {
                        sendSelectedStaff(true);
                    } else {
                        ((ProjectDetailPresenter) mPresenter).requireLogin(
                                NewHouseDetailActivity.this,
                                null,
                                new BasePresenter.LoginCallback2() {
                                    @Override
                                    public void onLoginSuccess() {
                                        sendSelectedStaff(true);
                                    }

                                    @Override
                                    public void onLoginStart() {

                                    }

                                    @Override
                                    public void onLoginFailed() {

                                    }
                                },
                                120,
                                true
                        );
                    }
                }
            };
            staff_list.setAdapter(dataBeanCommonAdapter);
        } else {
            house_staffs_ly.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the full staff list for the project.
     */
    private void onShowAllStaffs(View view) {
        Intent intent = new Intent(this, NewHouseAllStaffsActivity.class);
        intent.putExtra("id", projectId);
        startActivity(intent);
    }

    @Override
    public void showBarrage(NHBarrageBean bean) {
        // Stacks visitor avatars and a visitor count over the header, then fades them out after
        // five seconds.
        if (bean != null) {
            project_barrage.setVisibility(View.VISIBLE);
            int margin = CommonUtils.dip2px(this, 10);
            int offsets = 0;
            if (bean.getAvatars() != null) {
                int w = CommonUtils.dip2px(this, 24);
                // Avatars are added from last to first, each 10dp further right, so the 24dp
                // circles overlap and later ones draw on top. Three avatars sit at 0, 10 and 20dp,
                // which leaves offsets at 30dp.
                for (int i = bean.getAvatars().size() - 1; i >= 0; i--) {
                    CircleImageView imageView = new CircleImageView(this);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, w);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    params.setMargins(offsets, 0, 0, 0);
                    project_barrage.addView(imageView, params);
                    offsets += margin;
                    Glide.with(this)
                            .load(bean.getAvatars().get(i))
                            .error(R.drawable.ic_default_user_img)
                            .placeholder(R.drawable.ic_default_user_img)
                            .into(imageView);
                }
            }
            TextView textView = new TextView(this);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setText("最近" + bean.getVisitCount() + "人浏览了此楼盘");
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The count text starts 28dp after the final offset, so with three avatars it starts
            // at 58dp.
            params1.setMargins(offsets + CommonUtils.dip2px(this, 28), 0, 0, 0);
            params1.gravity = Gravity.CENTER_VERTICAL;
            project_barrage.addView(textView, params1);

            // The fade starts after 5000ms.
            mHandler.postDelayed(this::fadeBarrage, 5000);
        } else {
            project_barrage.setVisibility(View.GONE);
        }
    }

    private void fadeBarrage() {
        // Skips the fade when the activity is finishing. Otherwise alpha animates from 1 to 0 over
        // 800ms.
        if (!isFinishing()) {
            barrageAnimator = ValueAnimator.ofFloat(1f, 0f);
            barrageAnimator.setDuration(800);
            barrageAnimator.addUpdateListener(this::updateBarrageAlpha);
            barrageAnimator.start();
        }
    }

    private void updateBarrageAlpha(ValueAnimator animation) {
        project_barrage.setAlpha((float) animation.getAnimatedValue());
        // Set to GONE once alpha reaches 0, so the invisible view no longer takes layout space or
        // touches.
        if ((float) animation.getAnimatedValue() <= 0) {
            project_barrage.setVisibility(View.GONE);
        }
    }

    @Override
    public void showWxUnion(String shareno, WxUnionInfo unionInfo) {
        // A non-null share number means a staff share with tracking parameters, which needs
        // unionInfo and a non-empty number. A null number shares the plain project.
        if (shareno != null) {
            Log.d("TAG",
                    "finalShareOption: 新房的分享参数:setKdbGetStaffInfoResult方法:11");
            if (unionInfo != null) {
                if (!TextUtils.isEmpty(shareno)) {
                    String otherParams =
                            "?msglog=1&shareno=" + shareno + "&Shareby" +
                                    "=kaidanbao&staffno=" + unionInfo.getStaffNo();
                    shareProject(otherParams, "xinfang/lp-", unionInfo, shareno);
                    // The clipboard is first set to empty, then to the promo text ending with the
                    // sharer's name.
                    CommonUtils.copyToClipboard(this, "");
                    String info =
                            "【" + detailBean.getName() + "，参考总价" +
                                    CommonUtils.formatNumber(detailBean.getTotalAvgPrice()) + "万起】联系" +
                                    "我了解更多楼盘信息及优惠活动。";
                    CommonUtils.copyToClipboard(
                            this,
                            info + "[来自示例房产☞" + unionInfo.getCnName() + "的分享]"
                    );
                }
            }
        } else {
            Log.d("TAG",
                    "finalShareOption: 新房的分享参数:setKdbGetStaffInfoResult方法:22");
            // A plain share passes null parameters, so shareProject skips the tracking extras and
            // uses the best staff in any VR link.
            shareProject(null, "xinfang/lp-", unionInfo, shareno);
        }
    }

    @Override
    public void showShareResult(String staffNo, String project, boolean isSharedByKdb) {
        // Clears the consult text so the next chat opens without a pre-filled question. Staff
        // shares open a chat about the project, and all other shares post event 127 on RxBus.
        consultText = "";
        if (isSharedByKdb) {
            CommonUtils.startChat(this, project, staffNo, "1", "",
                    "xinfang_lp", "", "", "");
        } else {
            RxBus.getInstance().post(new EventMessage(127));
        }

    }

    @Override
    public void showStaffCar(NewHouseStaffCar bean) {
        // The staff-car button appears only when data is present, and it is wired to that data.
        if (bean != null && bean.getData() != null) {
            staffCar = bean;
            new_car_call.setVisibility(View.VISIBLE);
            new_car_call.setOnClickListener(v -> onStaffCarClick(bean, v));
        }
    }

    /**
     * Sends a fixed site-visit question to the car's staff member, either directly or after login
     * with code 1027.
     */
    private void onStaffCarClick(NewHouseStaffCar bean, View v) {
        if (UserSession.getInstance().isLoggedIn()) {
            consultText =

                    "你好，我想预约现场看房，请问有没有便捷的交通方式推荐？（来自示例平台推荐）";
            sendConsultMessage(new StaffListBean(bean.getData().getStaffNo(), bean.getData().getName(), ""), true);
        } else {
            ((ProjectDetailPresenter) mPresenter).requireLogin(
                    NewHouseDetailActivity.this,
                    null,
                    new BasePresenter.LoginCallback2() {
                        @Override
                        public void onLoginSuccess() {
                            consultText =

                                    "你好，我想预约现场看房，请问有没有便捷的交通方式推荐？（来自示例平台推荐）";
                            sendConsultMessage(new StaffListBean(bean.getData().getStaffNo(), bean.getData().getName(), ""), true);
                        }

                        @Override
                        public void onLoginStart() {

                        }

                        @Override
                        public void onLoginFailed() {

                        }
                    },
                    1027,
                    true
            );
        }
    }

    private void shareProject(String otherParams, String shareType, WxUnionInfo unionInfo,
                              String housedetailShareNum) {
        // A second tap while the dialog is open is ignored, and without details nothing can be
        // shared.
        if (shareDialog != null && shareDialog.isShowing()) return;
        if (detailBean == null) {
            toast("未能成功加载房源数据，请关闭重新打开");
            return;
        }
        Log.d("TAG",
                "finalShareOption: 新房的分享参数:otherParams:" + otherParams);
        Log.d("TAG", "finalShareOption: 新房的分享参数:shareType:" + shareType);
        Log.d("TAG", "finalShareOption: 新房的分享参数:unionInfo:" + new Gson().toJson(unionInfo));
        Log.d("TAG",
                "finalShareOption: 新房的分享参数:housedetailShareNum" + ":" + housedetailShareNum);
        Map<String, String> params = new HashMap<>();
        // 标题
        params.put("title", detailBean.getName());
        // 简介
        String shareProducTypes = "";
        // The summary joins the product types and appends the status, so types A and B with status
        // S give "A,B S". With no types the summary is empty.
        for (String s : detailBean.getProductType()) {
            shareProducTypes += s + ",";
        }
        shareProducTypes = TextUtils.isEmpty(shareProducTypes) ? "" :
                shareProducTypes.substring(0, shareProducTypes.length() - 1) + " "
                        + detailBean.getStatus();
        params.put("summary", shareProducTypes);
        // 图片地址
        if (imageList != null) {
            if (imageList.getResources() != null) {
                if (imageList.getResources().get(0).getImages() != null) {
                    params.put(
                            "imageUrl",
                            "http://" + imageList.getResources().get(0).getImages().get(0)
                    );
                }
            }
        }
        // 链接
        params.put("url", "https://m.findhouse.example/" + shareType + detailBean.getPkid());
        // 小程序链接
        params.put("mini_app", "true");
        // 小程序id
        params.put("appId", "YOUR_MINI_PROGRAM_ID");
        // 小程序path
        params.put("pagePath", "pages/sharepage/sharepage?shareUrl=https://m.findhouse" +
                ".example/" + shareType + detailBean.getPkid());

        // The tracking parameters, staff number, share type and house id are added only for staff
        // shares.
        if (otherParams != null) {
            params.put("pagePathOtherParams", otherParams);
            params.put("staffNo", unionInfo.getStaffNo());
            params.put("shareType", shareType);
            params.put("houseId", "" + detailBean.getPkid());
        }

        params.put("SHARE_TYPE_KEY", "SHARE_TYPE_HOUSE");
        // With VR, a VR link is added. A staff share carries the staff number and share number; a
        // plain share carries the best staff's number, or nothing.
        if (hasVr) {
            String showVr = "";
            if (!TextUtils.isEmpty(otherParams)) {
                showVr = "https://www.findhouse.example/loupan/vr?pkid=" +
                        detailBean.getPkid() + "&" +
                        "staffno=" + unionInfo.getStaffNo() +
                        "&msglog=1&form=c5&shareno=" + housedetailShareNum
                        + "&" +
                        "Shareby=kaidanbao";
                Log.d("TAG", "分享查询: 员工 showVr:" + showVr);
            } else {
                showVr = "https://www.findhouse.example/loupan/vr?pkid=" + detailBean.getPkid() + "&" +
                        "staffno=" + (bestStaff != null ? bestStaff.getStaffNo() : "");
                Log.d("TAG", "分享查询: 普通 showVr:" + showVr);
            }

            params.put("show_vr", showVr);
        }

        // Kept in shareDialog so the check at the top can tell that it is showing.
        shareDialog = new ShareDialog(this, params);
        shareDialog.show();
        // 保存分享记录
        shareDialog.setShareProListener(shareType1 -> recordShare(housedetailShareNum, unionInfo, shareType1));
        // When the dialog finishes, a share task is submitted for the sharer.
        shareDialog.setAfterListener(() -> submitShareQuest(unionInfo, housedetailShareNum));
    }

    private void recordShare(String housedetailShareNum, WxUnionInfo unionInfo, int shareType) {
        // Only share kinds 1, 2 and 3 are recorded, as link, mini program and VR.
        if (shareType == 1 || shareType == 2 || shareType == 3) {
            ShareByDetailRequestBean bean = new ShareByDetailRequestBean();
            bean.setAdsNo(detailBean.getPkid() + "");
            bean.setShareByDetailID(housedetailShareNum);
            bean.setStaffNo(unionInfo.getStaffNo());
            bean.setShareMarket("centanet");
            bean.setAppName("Android");
            bean.setShareType("house");
            switch (shareType) {
                case 1:
                    bean.setShareExt("link");
                    break;
                case 2:
                    bean.setShareExt("miniprogram");
                    break;
                case 3:
                    bean.setShareExt("vr");
                    break;
            }
            bean.setSharedatetime(System.currentTimeMillis() + "");
            ((ProjectDetailPresenter) mPresenter).shareDetail(bean);
        }
    }

    private void submitShareQuest(WxUnionInfo unionInfo, String housedetailShareNum) {
        // Builds a task request stamped with the current time in seconds, which serves as both the
        // timespan and the nonce.
        QuestRequestBean request = new QuestRequestBean();
        long now = System.currentTimeMillis() / 1000;
        request.setTaskid(2);
        request.setStaff(unionInfo.getStaffNo());
        request.setTimespan("" + now);
        request.setDesc(detailBean.getPkid() + "");
        request.setRemark("{\"shareno\":\"" + housedetailShareNum + "\",\"unionid\":\"" + unionInfo.getStaffNo() + "\"}");
        request.setNonce_str("" + now);
        // The signature is an MD5 over the fields written as name=value, in alphabetical name
        // order joined by '&', followed by a key parameter. The fields must be set before signing
        // and not changed afterwards.
        request.setSign(
                Md5Util.encode(
                        "desc=" + request.getDesc(),
                        "&nonce_str=" + request.getNonce_str(),
                        "&remark=" + request.getRemark(),
                        "&staff=" + request.getStaff(),
                        "&taskid=" + request.getTaskid(),
                        "&timespan=" + request.getTimespan(),
                        "&key=YOUR_SIGN_KEY"));
        ((ProjectDetailPresenter) mPresenter).submitQuestion(request);
    }

    private void dialStaffPhone(String staffNo) {
        // Shows a loading dialog and asks the presenter to look up the given staff number.
        showLoadingDialog();
        ((ProjectDetailPresenter) mPresenter).loadByProjectId(staffNo);
    }

    /**
     * Opens one model's detail, together with the full model list and the best staff.
     */
    private void openModelDetail(String id) {
        Intent intent = new Intent(this, NewHouseModelDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("staff", bestStaff);
        intent.putExtra("allData", (Serializable) houseModels);
        startActivity(intent);
    }

    private void bindSubscribeDialog(Dialog dialog, View view, int type) {
        // Wires the phone dialog: the close button, the agreement toggle, the code button and
        // submit.
        view.findViewById(R.id.close).setOnClickListener(v -> {
            dialog.dismiss();
        });
        EditText post = view.findViewById(R.id.phone);
        EditText vcode = view.findViewById(R.id.code);
        TextView code = view.findViewById(R.id.tv_code);
        TextView choose = view.findViewById(R.id.choose);
        TextView submit = view.findViewById(R.id.submit);
        // The agreement toggle enables submit only while it is selected.
        choose.setOnClickListener(v -> {
            choose.setSelected(!choose.isSelected());
            if (choose.isSelected()) {
                submit.setEnabled(true);
            } else {
                submit.setEnabled(false);
            }
        });
        // Accepts 11 digits: a leading 1, then a digit from 3 to 9, then nine more digits.
        String phonePat = "^1[3-9]\\d{9}$";
        Pattern pattern = Pattern.compile(phonePat);
        // A valid number starts the countdown, whose first tick sends the SMS, and moves focus to
        // the code field.
        code.setOnClickListener(v -> {
            String phone = post.getText().toString();
            Matcher matcher = pattern.matcher(phone);
            if (matcher.matches()) {
                startCountdown(phone, code);
                vcode.requestFocus();
            } else {
                toast("请输入正确的手机号");
            }
        });
        // Submit needs both fields filled and the agreement selected. It sends the typed phone and
        // code with the given type, and passes the dialog along so showSubmitResult can close it.
        submit.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(post.getText().toString()) &&
                    !TextUtils.isEmpty(vcode.getText().toString())) {
                if (choose.isSelected()) {
                    NHSubscribeRequest request = new NHSubscribeRequest();
                    request.setPhone(post.getText().toString());
                    request.setProjectId(Integer.parseInt(projectId));
                    request.setSubscriptionType(type);
                    request.setUserId(UserSession.getInstance().getUserId());
                    request.setVcode(vcode.getText().toString());
                    ((ProjectDetailPresenter) mPresenter).subscribeProject(request, dialog);
                } else {
                    toast("请勾选示例协议");
                }
            } else {
                toast("请输入手机号或验证码");
            }
        });
    }

    /**
     * 首次计时时请求验证码，之后每秒倒计时
     */
    private void startCountdown(String phone, TextView code) {
        // Disables the button for a 60-tick countdown. Single-element arrays hold the counter and
        // the sent flag because the anonymous task can capture only effectively final locals.
        code.setEnabled(false);
        int[] limit = new int[]{60};
        boolean[] requested = new boolean[]{false};
        // The timer fires every second, starting one second from now, and each tick switches to
        // the UI thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    // Only the first tick sends the SMS request.
                    if (!requested[0]) {
                        ApiService
                                .sendSmsCode(new NHSMSRequest("APP", phone, "SubscriptionSmsVCode",
                                        UserSession.getInstance().getUserId()))
                                .subscribe(response -> {
                                    if (response.isSuccess()) {
                                        toast("验证码发送成功");
                                    }
                                }, throwable -> {
                                    throwable.printStackTrace();
                                    toast("验证码发送失败");
                                    // A failed send stops the countdown and re-enables the button
                                    // at once.
                                    timer.cancel();
                                    code.setText("获取验证码");
                                    code.setEnabled(true);
                                });
                        requested[0] = true;
                    }
                    // The first tick shows 59s. After 60 ticks the counter reaches 0, the timer
                    // stops and the button is enabled again.
                    limit[0]--;
                    if (limit[0] > 0) {
                        code.setText(limit[0] + "s后重新获取");
                    } else {
                        timer.cancel();
                        code.setText("获取验证码");
                        code.setEnabled(true);
                    }
                });
            }
        }, 1000, 1000);
    }

    private void openVrTour() {
        // Gallery data, details and the best staff are all required, or nothing opens. The project
        // id, in-app flags and staff number are appended to the VR link, and the view is then
        // recorded.
        if (imageList != null && detailBean != null && bestStaff != null) {
            String url = imageList.getVrlink() + "&PropertyId=ffang_" + detailBean.getPkid()
                    + "&hideLook=true&isinapp=1&staffNo=" + (bestStaff != null ? bestStaff.getStaffNo() : "");
            Intent intent = new Intent(this, VRActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("hide_share_act", true);
            intent.putExtra("ads_no", "" + detailBean.getPkid());
            intent.putExtra("staff_no", bestStaff.getStaffNo());
            intent.putExtra("post_type", "new");
            intent.putExtra("new_house_img", imgUrl);
            intent.putExtra("staff_name", bestStaff.getName());
            intent.putExtra("default_call", false);
            intent.putExtra("role_name", "新房客户");
            startActivity(intent);
            Map<String, String> params = new HashMap<>();
            params.put("projectId", "" + detailBean.getPkid());
            params.put("staffNo", bestStaff.getStaffNo());
            params.put("deviceNumber", CommonUtils.getDeviceId(this));
            params.put("userId", UserSession.getInstance().getUserId());
            ((ProjectDetailPresenter) mPresenter).recordVrView(params);
        }
    }

    private void callCenterLine() {
        // Checks the permission again right before calling, and returns without feedback if it is
        // not granted.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:021-55550123"));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

    private void sendFastTalk(String msg) {
        // Toggles the quick-question panel, which closes it when open, and then sends the text to
        // the best staff if they are loaded.
        toggleFastTalk();
        if (bestStaff != null) {
            consultText = msg;
            sendStaffMessage(true);
        }
    }

    /**
     * Horizontal adapter for house models. Row clicks go to the listener set through
     * setItemClickListener, and the detail button asks the hosting activity to send a staff
     * message.
     */
    private static class HouseModelAdapter extends RecyclerView.Adapter<HouseModelAdapter.HouseModelViewHolder> {

        private ArrayList<NHHouseModelListItemBean> models;
        private Context context;
        private ItemClickListener clickListener;

        public HouseModelAdapter(Context context, ArrayList<NHHouseModelListItemBean> models) {
            this.context = context;
            this.models = models;
        }

        @NonNull
        @Override
        public HouseModelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new HouseModelViewHolder(LayoutInflater.from(context).inflate(R.layout.nh_house_model_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull HouseModelViewHolder holder, int position) {
            GlideHelper.loadImage("http://" + models.get(position).getFilePath(), holder.item_img);
            if (!TextUtils.isEmpty(models.get(position).getVr())) {
                holder.vrTag.setVisibility(View.VISIBLE);
            } else {
                holder.vrTag.setVisibility(View.GONE);
            }
            // Joins only the non-zero counts: 3 rooms, 2 halls and 0 toilets give "3室2厅".
            holder.roomText.setText((models.get(position).getRoomNum() > 0 ? models.get(position).getRoomNum() + "室" : "") +
                    (models.get(position).getHallNum() > 0 ? models.get(position).getHallNum() + "厅" : "") +
                    (models.get(position).getToiletNum() > 0 ? models.get(position).getToiletNum() + "卫" : ""));

            holder.statusText.setText(models.get(position).getSalesStatus());
            if (models.get(position).getRecommended() == 1) {
                holder.recommendTag.setVisibility(View.VISIBLE);
            } else {
                holder.recommendTag.setVisibility(View.GONE);
            }

            holder.areaText.setText("建面：" + CommonUtils.formatNumber(models.get(position).getArea()) + "㎡" + (
                    TextUtils.isEmpty(models.get(position).getDirection()) ? "" :
                            " | " + models.get(position).getDirection()
            ));
            // A price at or below 0 shows "暂无" (none). Any other price shows the formatted total
            // with 万/套.
            holder.priceText.setText(models.get(position).getTotalPrice() <= 0.0 ? "暂无" :
                    "约" + CommonUtils.formatTotalPrice(models.get(position).getTotalPrice()) + "万/套");

            // The first button gets a listener that does nothing, and the second sends a
            // best-staff chat.
            holder.consultButton.setOnClickListener(NewHouseDetailActivity.HouseModelAdapter::onPlaceholderClick);
            holder.detailButton.setOnClickListener(this::onConsultClick);
            // Row clicks are wired only if a listener exists when the row is bound.
            if (clickListener != null) {
                holder.parent.setOnClickListener(
                        v -> onItemClick(position, v)
                );
            }
        }

        /**
         * The adapter's context must be NewHouseDetailActivity, since this calls its private
         * sendStaffMessage. The message uses whatever consultText was last set.
         */
        private void onConsultClick(View v) {
            ((NewHouseDetailActivity) context).sendStaffMessage(true);
        }

        private void onItemClick(int position, View v) {
            clickListener.onClick(position);
        }

        public void setItemClickListener(ItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public int getItemCount() {
            return models.size();
        }

        private static void onPlaceholderClick(View v) {

        }

        /**
         * Holds the row views, looked up once per holder. Field names differ from the layout ids:
         * item_t1 is the room text, item_bt1 the consult button and zhutui the recommend tag.
         */
        public static class HouseModelViewHolder extends RecyclerView.ViewHolder {

            public ImageView item_img;
            public TextView statusText;
            public TextView areaText;
            public TextView roomText;
            public TextView priceText;
            public TextView detailButton;
            public TextView consultButton;
            public ImageView vrTag;
            public LinearLayout parent;
            public TextView recommendTag;

            public HouseModelViewHolder(View itemView) {
                super(itemView);
                item_img = itemView.findViewById(R.id.item_img);
                vrTag = itemView.findViewById(R.id.vr_tag);
                roomText = itemView.findViewById(R.id.item_t1);
                areaText = itemView.findViewById(R.id.item_t2);
                priceText = itemView.findViewById(R.id.item_t3);
                statusText = itemView.findViewById(R.id.item_status);
                consultButton = itemView.findViewById(R.id.item_bt1);
                detailButton = itemView.findViewById(R.id.item_bt2);
                parent = itemView.findViewById(R.id.parent);
                recommendTag = itemView.findViewById(R.id.zhutui);
            }
        }

        /**
         * Receives the clicked row's position in the adapter's own list.
         */
        public interface ItemClickListener {
            void onClick(int pos);
        }
    }
}
