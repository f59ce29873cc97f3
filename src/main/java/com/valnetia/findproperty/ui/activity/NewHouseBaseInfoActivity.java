/*
 * Shows a property's details from two intent extras. The detail bean fills three sections of
 * label-value rows, and the optional staff bean fills an agent card with call and chat buttons. A
 * three-tab bar and the scroll view follow each other: a tab tap smooth-scrolls to its section
 * title, and scrolling selects the tab whose range holds the scroll offset, with a shared flag
 * muting scroll updates during tab-driven scrolls. Calls go through a permission check and
 * StaffPhonePresenter, whose result reaches showMessage. Chat logs in first if needed, then posts
 * an RxBus event of type 126 and opens the chat when a type 127 event arrives.
 */
package com.valnetia.findproperty.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.NHBestStaffBean;
import com.valnetia.findproperty.api.bean.NHDetailBean;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.contract.NHFollowContract;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.entity.ui.TabEntity;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.presenter2.StaffPhonePresenter;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.valnetia.findproperty.widgets.CircleImageView;
import com.valnetia.findproperty.widgets.ObservableScrollView;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.valnetia.findproperty.widgets.tablayout.listener.CustomTabEntity;
import com.valnetia.findproperty.widgets.tablayout.listener.OnTabSelectListener;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;

import rx.Subscription;

/**
 * @Description 楼盘基本信息
 */
public class NewHouseBaseInfoActivity extends BaseActivity implements NHFollowContract.View2{

    /**
     * Given status-bar top padding in init so its content sits below the status bar.
     */
    @BindView(R.id.frame_bar)
    protected FrameLayout frame_bar;
    @BindView(R.id.pag_title)
    protected TextView pag_title;
    @BindView(R.id.tab_bar)
    protected CommonTabLayout tab_bar;
    @BindView(R.id.scroll_view)
    protected ObservableScrollView scroll_view;
    /**
     * Section title views. Index i is both the tab position and the section, and is used for
     * measuring tops and for scroll targets.
     */
    @BindViews({R.id.ly_title_1,R.id.ly_title_2,R.id.ly_title_3})
    protected View[] scope_ly;
    /**
     * Containers that the rows are appended to. Indices 0, 1 and 2 match the three tabs.
     */
    @BindViews({R.id.ly1_content,R.id.ly2_content,R.id.ly3_content})
    protected LinearLayout[] content_ly;

    @BindView(R.id.call_phone)
    Button call_phone;
    @BindView(R.id.call_talk)
    Button call_talk;
    @BindView(R.id.best_staff_name)
    TextView best_staff_name;
    @BindView(R.id.best_staff_name_ly)
    LinearLayout best_staff_name_ly;
    @BindView(R.id.best_staff_img)
    CircleImageView best_staff_img;

    /**
     * Read from the intent in init. baseInfo must be present. bestStaff may be null, and then no
     * agent card, call, chat or bus handling is set up.
     */
    private NHDetailBean baseInfo;
    private NHBestStaffBean bestStaff;
    /**
     * Set only when bestStaff is non-null and released in onDestroy.
     */
    private Subscription busSubscription;

    @Override
    protected Presenter createPresenter() {
        // Listeners cast mPresenter to StaffPhonePresenter, which newPresenter's return type
        // guarantees for any override.
        return newPresenter();
    }

    @OnClick(R.id.black_back) protected void onBackClick() {
        onBackPressed();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_newhousebaseinfo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code passed to requireLogin in the chat listener. Any result code
        // other than 1099 goes on to callStaff, which does nothing without bestStaff.
        if (requestCode == 1001 && resultCode != 1099) {
            callStaff();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 matches the requestPermissions call in the call_phone listener. That listener exists
        // only when bestStaff is non-null, so dereferencing it here is reached only in that case.
        // An empty grantResults takes the toast branch.
        if (requestCode == 101) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ((StaffPhonePresenter)mPresenter).loadByProjectId(bestStaff.getStaffNo());
            } else {
                toast("权限被拒绝，不能拨打电话!");
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void init(Bundle savedInstanceState) {
        // Top padding equals the status bar height, so with a 72 px status bar the title content
        // starts 72 px down. Side padding is 10 dp converted to pixels.
        int offsetY = StatusBarUtils.getStatusBarHeight(this);
        int margin = CommonUtils.dip2px(this, 10);
        frame_bar.setPadding(margin, offsetY, margin, 0);

        // A missing base_info extra makes baseInfo null, and the next line then throws, so callers
        // must always pass it.
        baseInfo = (NHDetailBean) getIntent().getSerializableExtra("base_info");
        bestStaff = (NHBestStaffBean) getIntent().getSerializableExtra("best_staff");
        pag_title.setText(baseInfo.getName());

        //tabbar
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity("基本信息"));
        tabEntities.add(new TabEntity("小区概况"));
        tabEntities.add(new TabEntity("楼盘特色"));
        tab_bar.setTabData(tabEntities);

        // Final arrays let the anonymous listeners share and change these values. Until the posted
        // measurement runs, all three tops stay 0.
        final int[] scopeTops = new int[3];
        final boolean[] tabClicked = {false};
        // post defers measuring until the view is attached and laid out, so the rects reflect
        // laid-out positions. One Rect is reused for the three reads.
        scope_ly[0].post(new Runnable() {
            @Override public void run() {
                Rect rect = new Rect();
                scope_ly[0].getGlobalVisibleRect(rect);
                scopeTops[0] = rect.top;
                scope_ly[1].getGlobalVisibleRect(rect);
                scopeTops[1] = rect.top;
                scope_ly[2].getGlobalVisibleRect(rect);
                scopeTops[2] = rect.top;
            }
        });

        scroll_view.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override public void onScrollStateChanged(ObservableScrollView view, int scrollState) {
                // State 0 ends a tab-driven scroll, so scroll-driven tab updates resume.
                if (scrollState == 0) {
                    tabClicked[0] = false;
                }
            }

            @Override
            public void onScroll(ObservableScrollView view, boolean right, int oldX, int oldY,
                    int newX, int newY) {
                // While a tab-triggered smooth scroll runs, intermediate offsets would flip the
                // tab, so they are ignored.
                if (tabClicked[0]) return;

                // Compares the scroll offset with the measured tops. With tops 800 and 1600 for
                // sections 1 and 2, an offset of 500 selects tab 0, 1000 selects tab 1, and 2000
                // selects tab 2.
                if (view.getScrollY() >= 0 && view.getScrollY() < scopeTops[1]) {
                    tab_bar.setCurrentTab(0);
                } else if (view.getScrollY() >= scopeTops[1] && view.getScrollY() < scopeTops[2]) {
                    tab_bar.setCurrentTab(1);
                } else if (view.getScrollY() > scopeTops[2]) {
                    tab_bar.setCurrentTab(2);
                }
            }
        });

        tab_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override public void onTabSelect(int position) {
                Rect rect = new Rect();
                // getDrawingRect gives the title's bounds in its own coordinates. The next call
                // shifts them into the scroll view's content coordinates, so rect.top is the
                // offset that brings the title to the top. The flag is set before scrolling
                // starts.
                scope_ly[position].getDrawingRect(rect);
                scroll_view.offsetDescendantRectToMyCoords(scope_ly[position], rect);
                tabClicked[0] = true;
                scroll_view.smoothScrollTo(0, rect.top);
            }

            @Override public void onTabReselect(int position) {

            }
        });

        //楼盘信息填充
        if (!TextUtils.isEmpty(baseInfo.getAddress())) {
            addLabelValueRow("楼盘地址：",baseInfo.getAddress(),content_ly[0]);
        }
        // Joins the types with commas and drops the trailing one: ["A","B"] becomes "A,B," and
        // then "A,B".
        if (baseInfo.getProductType() != null && baseInfo.getProductType().size() > 0) {
            String types = "";
            for (String item : baseInfo.getProductType()
                    ) {
                types += item+",";
            }
            if (types.length() > 0) {
                types = types.substring(0,types.length()-1);
            }
            addLabelValueRow("物业类型：",types,content_ly[0]);
        }
        // Shows a min-max range in square metres, with both ends formatted by CommonUtils.format.
        if (baseInfo.getArea() != null) {
            addLabelValueRow("建筑面积：",CommonUtils.format(baseInfo.getArea().getMinArea())
                    +"-"+CommonUtils.format(baseInfo.getArea().getMaxArea())+"㎡",content_ly[0]);
        }
        if (!TextUtils.isEmpty(baseInfo.getBeginPropertyRight())) {
            addLabelValueRow("产权起始：",baseInfo.getBeginPropertyRight(),content_ly[0]);
        }
        // Numeric fields are shown only when greater than 0, so 0 counts as absent. String fields
        // are shown only when non-empty.
        if (baseInfo.getPropertyRightYear() > 0) {
            addLabelValueRow("产权年限：",baseInfo.getPropertyRightYear()+"年",content_ly[0]);
        }
        if (!TextUtils.isEmpty(baseInfo.getOpenDate())) {
            addLabelValueRow("开盘时间：",baseInfo.getOpenDate(),content_ly[0]);
        }
        if (!TextUtils.isEmpty(baseInfo.getDeliverDate())) {
            addLabelValueRow("交房时间：",baseInfo.getDeliverDate(),content_ly[0]);
        }
        if (!TextUtils.isEmpty(baseInfo.getDecorateType())) {
            addLabelValueRow("装修标准：",baseInfo.getDecorateType(),content_ly[0]);
        }

        if (!TextUtils.isEmpty(baseInfo.getDevCompany())) {
            addLabelValueRow("开 发  商：",baseInfo.getDevCompany(),content_ly[0]);
        }
        if (!TextUtils.isEmpty(baseInfo.getLisence())) {
            addLabelValueRow("预售许可：",baseInfo.getLisence(),content_ly[0]);
        }

        // The rows from here on go to the second section.
        if (baseInfo.getEstateArea()>0) {
            addLabelValueRow("占地面积：",CommonUtils.format(baseInfo.getEstateArea())+"㎡",content_ly[1]);
        }
        if (baseInfo.getPlotRatio()>0) {
            addLabelValueRow("容 积  率：",""+CommonUtils.format(baseInfo.getPlotRatio()),content_ly[1]);
        }
        if (baseInfo.getGreeningRatio()>0) {
            addLabelValueRow("绿 化  率：",baseInfo.getGreeningRatio()+"%",content_ly[1]);
        }
        if (baseInfo.getPlanHouseNum()>0) {
            addLabelValueRow("规划户数：",baseInfo.getPlanHouseNum()+"户",content_ly[1]);
        }
        if (baseInfo.getSucessRate() > 0) {
            addLabelValueRow("得 房  率：",baseInfo.getSucessRate()+"%",content_ly[1]);
        }
        if (baseInfo.getUpParkingSpaceNum() > 0
                || baseInfo.getUnderParkingSpaceNum() > 0) {
            // Up 120 and under 80 gives "地上120个,地下80个". Up 120 and under 0 gives "地上120个". Up 0
            // and under 50 gives "--".
            String parkNums = baseInfo.getUpParkingSpaceNum() > 0
                    ?"地上"+baseInfo.getUpParkingSpaceNum()+"个"
                    +(baseInfo.getUnderParkingSpaceNum() > 0
                    ?",地下"+baseInfo.getUnderParkingSpaceNum()+"个": "")
                    : "--";
            addLabelValueRow("规划车位：",parkNums,content_ly[1]);
        }
        if (baseInfo.getParkingSpaceRate() >0) {
            addLabelValueRow("车位配比：",baseInfo.getParkingSpaceRate()+"",content_ly[1]);
        }
        if (!TextUtils.isEmpty(baseInfo.getPropertyCompany())) {
            addLabelValueRow("物业公司：",baseInfo.getPropertyCompany(),content_ly[1]);
        }
        if (!TextUtils.isEmpty(baseInfo.getManagementFee())) {
            addLabelValueRow("物业费用：",baseInfo.getManagementFee(),content_ly[1]);
        }
        addSpannedLabel("煤　　气："+(baseInfo.getGas()==1?"有煤气":"未通"), 5, content_ly[1]);
        addSpannedLabel("供　　水："+(baseInfo.getWaterSupply()==1?"有供水":"未通"), 5, content_ly[1]);
        addSpannedLabel("供　　电："+(baseInfo.getPowerSupply()==1?"有供电":"未通"), 5, content_ly[1]);

        // Third-section rows are added unconditionally, so an empty value still yields a label
        // row.
        addLabelValueRow("楼盘概述：",baseInfo.getEstateInfo(),content_ly[2]);
        addLabelValueRow("交通配套：",baseInfo.getTrafficInfo(),content_ly[2]);
        addLabelValueRow("医疗健康：",baseInfo.getMedicalInfo(),content_ly[2]);
        addLabelValueRow("生活娱乐：",baseInfo.getLifeInfo(),content_ly[2]);
        addLabelValueRow("其　　他：",baseInfo.getOtherInfo(),content_ly[2]);

        if (bestStaff != null) {
            // The portrait URL is built from the staff number. The same default portrait serves as
            // both placeholder and error image.
            String url = "https://images.example/shanghai/staticfile/agent/ffangphoto/"
                    +bestStaff.getStaffNo()+".jpg";
            GlideHelper.load(
                    new GlideHelper.GlideRequest(GlideHelper.glideContext(this), url)
                            .placeholder(R.drawable.rc_default_portrait)
                            .error(R.drawable.rc_default_portrait)
                            .into(best_staff_img)
            );
            best_staff_name.setText(bestStaff.getName());
            //等级
            if (bestStaff.getTradeLabel() != null) {
                ImageView imageView = new ImageView(this);
                // Levels map in reverse: 1 gives ic_trd_3, 2 gives ic_trd_2 and 3 gives ic_trd_1.
                // Any other level still adds an ImageView with no image.
                switch (bestStaff.getTradeLabel().getLevel()) {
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
                LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams0.setMargins(0, CommonUtils.dip2px(this, 6), 0, 0);
                best_staff_name_ly.addView(imageView,layoutParams0);
            }
            call_phone.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                // Below API 23 or with the permission already granted, the phone lookup runs at
                // once. Otherwise it asks with code 101, and onRequestPermissionsResult resumes
                // the lookup.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        ContextCompat.checkSelfPermission(NewHouseBaseInfoActivity.this,
                                Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 101);
                        } else {
                     ((StaffPhonePresenter)mPresenter).loadByProjectId(bestStaff.getStaffNo());
                        }
            });
            call_talk.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                // A logged-in user goes straight to callStaff. Otherwise requireLogin runs with
                // request code 1001, and both onLoginSuccess and onActivityResult lead back to
                // callStaff.
                if (UserSession.getInstance().isLoggedIn()) {
                    callStaff();
                } else {
                    ((StaffPhonePresenter)mPresenter).requireLogin(
                            NewHouseBaseInfoActivity.this, null,
                            new BasePresenter.LoginCallback2() {
                                @Override
                                public void onLoginStart() {
                                }

                                @Override
                                public void onLoginSuccess() {
                                    callStaff();
                                }

                                @Override
                                public void onLoginFailed() {
                                }
                            }, 1001, true);
                }
            });
            // Receives every EventMessage on the bus. onStaffEvent picks out the one it reacts to.
            busSubscription = RxBus.getInstance().toObservable(EventMessage.class).subscribe(eventMessage -> {
                onStaffEvent(eventMessage);
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Null when bestStaff was null, since no subscription was made then.
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void onStaffEvent(EventMessage eventMessage) {
        // Type 127 follows the type 126 event posted by callStaff. It closes the loading dialog
        // callStaff opened, and the isFinishing check keeps a closing activity from opening chat.
        if (eventMessage.type == 127 && !isFinishing()) {
            cancelLoadingDialog();
            CommonUtils.openChat(NewHouseBaseInfoActivity.this, bestStaff.getStaffNo(), bestStaff.getName(),
                    "1", "", "xinfang_lp", "", "", "");
        }
    }

    /**
     * Override point for the presenter. The return type keeps the casts in this class valid.
     */
    protected StaffPhonePresenter newPresenter() {
        return new StaffPhonePresenter();
    }


    @Override protected void initToolbar() {
        // Hides the shared toolbar because frame_bar serves as this screen's title bar.
        showToolbar(false);
        setTitle("");
    }

    /**
     * A non-empty message is treated as the number passed to CommonUtils.callPhone. Null or empty
     * shows a failure toast, since TextUtils.isEmpty covers both.
     */
    @Override public void showMessage(String message) {
        if(!TextUtils.isEmpty(message)) {
            CommonUtils.callPhone(this, message, "");
        } else {
            toast("获取经济人电话失败");
        }
    }

    /**
     * Puts label and value in one TextView, gray by default, with a darker span from start to the
     * end. start must not exceed content's length, or setSpan throws.
     */
    private void addSpannedLabel(String content, int start, ViewGroup container){
        TextView labelTxt = new TextView(NewHouseBaseInfoActivity.this);
        LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams0.setMargins(0, CommonUtils.dip2px(NewHouseBaseInfoActivity.this, 12), 0, 0);
        container.addView(labelTxt, layoutParams0);

        labelTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        labelTxt.setTextColor(Color.parseColor("#999999"));

        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        spannableString.setSpan(foregroundColorSpan, start, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        labelTxt.setText(spannableString);
    }

    /**
     * Adds a full-width horizontal row with a 12 dp top margin. The label wraps its content, and
     * the value takes the remaining width, so long values wrap within the value column and not
     * under the label.
     */
    private void addLabelValueRow(String label, String value, ViewGroup container){
        LinearLayout containLy = new LinearLayout(NewHouseBaseInfoActivity.this);
        LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        containLy.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams0.setMargins(0, CommonUtils.dip2px(NewHouseBaseInfoActivity.this, 12), 0, 0);
        container.addView(containLy, layoutParams0);

        TextView labelTxt = new TextView(NewHouseBaseInfoActivity.this);
        labelTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        labelTxt.setTextColor(Color.parseColor("#999999"));
        labelTxt.setText(label);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        containLy.addView(labelTxt, layoutParams1);

        TextView valueTxt = new TextView(NewHouseBaseInfoActivity.this);
        valueTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        valueTxt.setTextColor(Color.parseColor("#333333"));
        valueTxt.setText(value);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        containLy.addView(valueTxt,layoutParams);
    }

    /**
     * Does nothing without bestStaff. Otherwise it shows a loading dialog and posts a type 126
     * event tagged "baseinfo". onStaffEvent closes the dialog when type 127 arrives.
     */
    final void callStaff() {
        if (bestStaff != null) {
            showLoadingDialog();
            RxBus.getInstance().post(new EventMessage(126, "baseinfo"));
        }
    }

    /**
     * Contract callbacks this screen leaves empty.
     */
    @Override public void showFollowState(String state) {
    }

    @Override public void showError(String error) {

    }

}
