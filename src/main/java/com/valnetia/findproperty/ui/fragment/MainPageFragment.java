/*
 * Runs the app's home screen: it binds the page's views, builds the pull-down second floor, the
 * two-page owner pager, the three-page house-list pager, the home menus, the banners and the
 * floating staff bubble, then passes data requests to HomePresenter and draws what comes back
 * through the HomeView callbacks. init does all of the wiring once and calls refreshAllData(true);
 * later refreshes come from RxBus EventMessage types, LoginStateEvent, and login or permission
 * results sent back by request code. intention, ownerPostMode and hasSearchCondition together
 * decide what the own_option button shows and does. currentMenuItem and pendingView hold a tapped
 * menu entry or talk option while a permission or login request is still open, so the result
 * handlers can finish the action.
 */
package com.valnetia.findproperty.ui.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.BaseBusiwzResponse;
import com.valnetia.findproperty.api.bean.ElcHomeBean;
import com.valnetia.findproperty.api.bean.ElectronicBean;
import com.valnetia.findproperty.api.bean.HomeBuyHouseBean;
import com.valnetia.findproperty.api.bean.HomeMenuBean;
import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.api.bean.IntentionBo;
import com.valnetia.findproperty.api.bean.NHListRequest;
import com.valnetia.findproperty.api.bean.NewSearchHotBean;
import com.valnetia.findproperty.api.bean.OwnerPostBo;
import com.valnetia.findproperty.api.bean.SearchParam;
import com.valnetia.findproperty.api.bean.TalkWordsResponse;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.entity.bean.BusiwzBean;
import com.valnetia.findproperty.entity.bean.BusiwzStaff;
import com.valnetia.findproperty.entity.bean.StaffByBusiwzRequestBean;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.entity.misc.LoginStateEvent;
import com.valnetia.findproperty.entity.ui.TabEntity;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.contract.BusiwzStaffContract;
import com.valnetia.findproperty.presenter2.HomePresenter;
import com.valnetia.findproperty.ui.MultiClickListener;
import com.valnetia.findproperty.ui.activity.EntrustDetailActivity;
import com.valnetia.findproperty.ui.activity.FabuPostActivity;
import com.valnetia.findproperty.ui.activity.HouseDetail;
import com.valnetia.findproperty.ui.activity.HouseList;
import com.valnetia.findproperty.ui.activity.IntentSettingActivity;
import com.valnetia.findproperty.ui.activity.MainTabActivity;
import com.valnetia.findproperty.ui.activity.NewHouseDetailActivity;
import com.valnetia.findproperty.ui.activity.NewHouseListActivity;
import com.valnetia.findproperty.ui.activity.OwnerCenterActivity;
import com.valnetia.findproperty.ui.activity.ScanActivity;
import com.valnetia.findproperty.ui.activity.SearchActivity;
import com.valnetia.findproperty.ui.activity.WebActivity;
import com.valnetia.findproperty.ui.activity.WikiARActivity;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.DbUtil;
import com.valnetia.findproperty.utils.LocationHelper;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.UserPrefs;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.valnetia.findproperty.widgets.CircleImageView;
import com.valnetia.findproperty.widgets.CustomHeader;
import com.valnetia.findproperty.widgets.HomeMenuItemView;
import com.valnetia.findproperty.widgets.HorizontalIndiView;
import com.valnetia.findproperty.widgets.MainTopMenuItem;
import com.valnetia.findproperty.widgets.MyGridView;
import com.valnetia.findproperty.widgets.MyHorizontalScrollView;
import com.valnetia.findproperty.widgets.MySmartRefreshLayout;
import com.valnetia.findproperty.widgets.VerticalBannerView.BaseBannerAdapter;
import com.valnetia.findproperty.widgets.VerticalBannerView.VerticalBannerView;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.valnetia.findproperty.widgets.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.zhouwei.mzbanner.MZBannerView;

import io.rong.eventbus.EventBus;
import io.rong.imkit.widget.AsyncImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscription;

/**
 * 首页Fragment
 */
@NBSInstrumented
public class MainPageFragment extends BaseFragment implements BusiwzStaffContract.HomeView {

    /**
     * The drag callback is installed on this bar in setupDragCallback, and its offset changes are
     * sampled in onAppBarOffsetChanged to hide the staff bubble while the page scrolls.
     */
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    /**
     * Two-level header that holds the second floor; onTwoLevelStart decides whether it may open,
     * and closeSecondFloor calls finishTwoLevel on it.
     */
    @BindView(R.id.header)
    TwoLevelHeader header;
    /**
     * Gets top padding in init equal to the status bar height plus 5dp, so the bar sits below the
     * status bar.
     */
    @BindView(R.id.top_bar)
    LinearLayout top_bar;
    //中介
    @BindView(R.id.staff_ly)
    LinearLayout staff_ly;
    /**
     * Photo and name are filled by setCallEnabled(true) from the staff record stored in UserPrefs.
     */
    @BindView(R.id.staff_img)
    CircleImageView staff_img;
    @BindView(R.id.staff_name)
    TextView staff_name;
    @BindView(R.id.staff_store)
    TextView staff_store;
    /**
     * Holds the talk-option bubbles that onTalkWordsLoaded creates; toggleTalkOptions shows and
     * hides it with a staggered animation.
     */
    @BindView(R.id.option_ly)
    LinearLayout option_ly;
    //顶部大菜单
    @BindViews({R.id.big_menu1, R.id.big_menu2, R.id.big_menu3, R.id.big_menu4})
    MainTopMenuItem[] topMenuItems;
    //小广告
    @BindView(R.id.ad_tabs)
    CommonTabLayout ad_tabs;
    /**
     * Slot 0 shows the first showType 0 item, and slots 1 and 2 show up to two showType 1 items;
     * showIdentityOptions fills them.
     */
    @BindViews({R.id.ad_img_1, R.id.ad_img_2, R.id.ad_img_3})
    ImageView[] adImageViews;
    @BindView(R.id.mz_banner_view)
    MZBannerView mz_banner_view;

    @BindView(R.id.gl_banner_up_button)
    MyGridView gl_banner_up_button;

    @BindView(R.id.fm_tab5)
    FrameLayout fm_tab5;
    @BindView(R.id.ll_tjjx)
    LinearLayout ll_tjjx;
    @BindView(R.id.elc_ly)
    FrameLayout elc_ly;
    @BindView(R.id.elc_look)
    TextView elc_look;

    /**
     * Underline under the owner tabs; selectOwnTab slides its X between 0 and 100dp.
     */
    @BindView(R.id.float_line)
    View float_line;
    /**
     * Index 0 selects owner page 0 and index 1 selects page 1; selection is kept in step with
     * vPager by selectOwnTab.
     */
    @BindViews({R.id.own_f1_tag, R.id.own_f2_tag})
    ImageView[] own_tags;
    //二手房等
    @BindView(R.id.list_float_line)
    View list_float_line;
    /**
     * Indexes match view_pager pages: 0 is the "s" list, 1 the "n" list, 2 the "r" list.
     */
    @BindViews({R.id.list_second_tag, R.id.list_new_tag, R.id.list_rent_tag})
    View[] list_tags;
    /**
     * One button whose text, visibility and click action depend on the owner page and on
     * hasSearchCondition and ownerPostMode.
     */
    @BindView(R.id.own_option)
    TextView own_option;
    /**
     * Owner pager backed by OwnPagerAdapter with two pages.
     */
    @BindView(R.id.own_vpager)
    ViewPager vPager;
    /**
     * House-list pager with three HomeHouseListFragment pages created once in init.
     */
    @BindView(R.id.view_pager)
    ViewPager view_pager;

    /**
     * Linked to horizontal_ind in showHomeMenu, so the indicator follows the scrolling of the
     * small menu row.
     */
    @BindView(R.id.horizontalscroll)
    MyHorizontalScrollView mHorizontalscroll;
    @BindView(R.id.menu_layout)
    LinearLayout menu_layout;
    @BindView(R.id.menu_content)
    LinearLayout menu_content;
    @BindView(R.id.horizontal_ind)
    HorizontalIndiView horizontal_ind;
    @BindView(R.id.refreshLayout)
    MySmartRefreshLayout refreshLayout;
    @BindView(R.id.classics)
    CustomHeader customHeader;
    /**
     * Its global visible top is read on each app bar offset change to tell whether the page is
     * really scrolling.
     */
    @BindView(R.id.scroll_view_home_fragment)
    NestedScrollView scrollView;
    /**
     * Shown only while location permission is missing; tapping it asks for the permission with
     * request code 11.
     */
    @BindView(R.id.open_location)
    View openLocation;
    /**
     * Shown only while camera permission is missing; tapping it asks for the permission with
     * request code 10.
     */
    @BindView(R.id.open_camera)
    View openCamera;
    /**
     * Vertical banner filled by onHomeBuyLoaded.
     */
    @BindView(R.id.fczx_banner)
    VerticalBannerView fczx_banner;
    /**
     * Rotating hot-search keywords; while it is visible, openSearchPage passes the keyword now on
     * screen to SearchActivity.
     */
    @BindView(R.id.sea_banner)
    VerticalBannerView sea_banner;

    /**
     * Null until the first non-null result reaches onTalkWordsLoaded; once set, later results do
     * not rebuild the bubbles.
     */
    TextView[] talkOptionViews;

    /**
     * ownerPostMode is true after onOwnerPostLoaded gets a post, so page 1's button reads 发布房源 and
     * refreshes data; hasSearchCondition is true after onIntentionSaved gets a house, so page 0's
     * button reads 修改条件. Both are reset on logout.
     */
    private boolean ownerPostMode = false, hasSearchCondition = false;
    /**
     * Last non-null intention from onIntentionSaved; page 0 of onOwnOptionClick does nothing while
     * it is null.
     */
    private IntentionBo intention;
    //业主页面
    private int[] ownLayoutIds = new int[]{R.layout.item_main_own_1, R.layout.item_main_own_2};
    /**
     * Pages are appended as the adapter inflates them, and other methods reach them with get(0)
     * and get(1), so they rely on those pages already existing.
     */
    private ArrayList<View> ownPageViews = new ArrayList<>();
    /**
     * optionsExpanded flips on each toggleTalkOptions call. staffAnimating is true from the start
     * of the slide-out until the slide-in ends, and blocks new slides and taps on the bubble.
     */
    private boolean optionsExpanded, staffAnimating;
    /**
     * Created in init and bound to the looper of the thread that runs init; it schedules the
     * bubble's slide-in and the staggered option animations.
     */
    private Handler mHandler;
    /**
     * RxBus subscription made in init and ended in onDestroyView.
     */
    private Subscription busSubscription;
    /**
     * selectedIndex is the owner tab shown last and decides which way the underline slides.
     */
    private int selectedIndex, previousIndex;
    /**
     * Set after WikiARActivity is started, so the next onTwoLevelStart consumes it and refuses to
     * open the second floor once.
     */
    private boolean suppressTwoLevelOpen = false;
    /**
     * Talk option tapped while logged out; onActivityResult uses it for request code 1001.
     */
    private View pendingView;
    /**
     * -1 means no baseline yet. The refresh-layout callbacks reset it, so the first app bar offset
     * after a pull only records a baseline and does not hide the bubble.
     */
    private float lastScrollY = -1;
    /**
     * String form of the user identity; getPostTypeName maps it, and the value "2" makes
     * onRentClick open the rent type after login.
     */
    private String houseTypeCode;
    /**
     * Menu entry tapped last; it is kept so the permission and login results can open that entry
     * after the dialog closes.
     */
    private HomeMenuBean.DataBean currentMenuItem;

    public MainPageFragment() {
        super();
    }

    /**
     * Returns a HomePresenter, which the many (HomePresenter) mPresenter casts in this class
     * require.
     */
    @Override
    protected Presenter createPresenter() {
        return createMainPresenter();
    }

    /**
     * Posted 600 ms after the last scroll sign; while scrolling goes on, each new call cancels and
     * reposts it.
     */
    private Runnable hideStaffRunnable =
            this::animateStaffIn;

    /**
     * Slides the bubble back by animating its right margin from -60dp to 0 over 100 ms, then
     * clears staffAnimating so the bubble accepts taps and can slide out again. It does nothing
     * once the fragment is detached.
     */
    private void animateStaffIn() {
        if (getActivity() != null) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(-CommonUtils.dip2px(getActivity(), 60), 0);
            valueAnimator.setDuration(100);
            valueAnimator.addUpdateListener(this::updateStaffMarginIn);
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    staffAnimating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            valueAnimator.start();
        }
    }

    /**
     * Writes the animated value into the right margin and sets the params again so the change is
     * laid out; the other three margins keep their values.
     */
    private void updateStaffMarginIn(ValueAnimator animation) {
        int marginLeft = (int) animation.getAnimatedValue();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) staff_ly.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, marginLeft, layoutParams.bottomMargin);
        staff_ly.setLayoutParams(layoutParams);
    }

    public void setPosition(int position) {
        Log.d("TAG", "setPosition: 想办法设置位置吧");
    }

    /**
     * Restarts the banner's auto-scroll each time the page becomes visible and hides its indicator
     * again.
     */
    @Override
    public void onStart() {
        super.onStart();
        mz_banner_view.start();
        mz_banner_view.setIndicatorVisible(false);
    }

    /**
     * Pauses the banner while the page is not visible; onStart resumes it.
     */
    @Override
    public void onStop() {
        super.onStop();
        mz_banner_view.pause();
    }

    /**
     * Maps each owner tag to its page index; selectOwnTab then moves both the underline and the
     * pager.
     */
    @OnClick({2131297797, 2131297798})
    protected void onOwnTagClick(View view) {
        switch (view.getId()) {
            case R.id.own_f1_tag:
                selectOwnTab(0);
                break;
            case R.id.own_f2_tag:
                selectOwnTab(1);
                break;
        }
    }

    /**
     * On page 0, opens the saved intention: a "ffang" source parses its search JSON into an
     * NHListRequest for the new-house list, and any other source goes through
     * openHouseListWithSearch. On page 1, owner-post mode refreshes data and otherwise opens
     * OwnerCenterActivity. Logged-out users are asked to log in first, with request codes 1002 and
     * 1003, which onActivityResult also handles.
     */
    @OnClick(2131297804)
    protected void onOwnOptionClick() {
        if (vPager.getCurrentItem() == 0) {
            if (intention == null) {
                return;
            }
            if ("ffang".equalsIgnoreCase(intention.getSource())) {
                Intent intent = new Intent(getActivity(), NewHouseListActivity.class);
                intent.putExtra(NewHouseListActivity.searchRequestKey, (Serializable) new Gson().fromJson(intention.getSearchParaStr(), NHListRequest.class));
                intent.putExtra(NewHouseListActivity.showAppBarKey, true);
                startActivity(intent);
            } else {
                openHouseListWithSearch(intention, null);
            }
        } else if (ownerPostMode) {
            if (UserSession.getInstance().isLoggedIn()) {
                ((HomePresenter) mPresenter).refreshData();
            } else {
                ((HomePresenter) mPresenter).requireLoginFromFragment(this, null, new BasePresenter.LoginCallback2() {
                    @Override
                    public void onLoginStart() {

                    }

                    @Override
                    public void onLoginSuccess() {
                        ((HomePresenter) mPresenter).refreshData();
                    }

                    @Override
                    public void onLoginFailed() {

                    }
                }, 1002, false);
            }
        } else if (UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(getActivity(), OwnerCenterActivity.class));
        } else {
            ((HomePresenter) mPresenter).requireLoginFromFragment(this, null, new BasePresenter.LoginCallback2() {
                @Override
                public void onLoginStart() {

                }

                @Override
                public void onLoginSuccess() {
                    Intent intent = new Intent(getActivity(), OwnerCenterActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onLoginFailed() {

                }
            }, 1003, false);
        }
    }

    @OnClick({2131297439, 2131297451, 2131297450})
    protected void onListTagClick(View view) {
        switch (view.getId()) {
            case R.id.list_new_tag:
                selectListTab(1);
                break;
            case R.id.list_rent_tag:
                selectListTab(2);
                break;
            case R.id.list_second_tag:
                selectListTab(0);
                break;
        }
    }

    /**
     * While the keyword banner is visible, the keyword and link at its current position are passed
     * as defaults; otherwise the search page opens blank.
     */
    @OnClick(2131298663)
    protected void openSearchPage() {
        if (sea_banner.getVisibility() == View.VISIBLE) {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            NewSearchHotBean item = (NewSearchHotBean) sea_banner.getAdapter().getItem(sea_banner.getCurrentPosition());
            intent.putExtra("default_search_string", item.getKeyWord());
            intent.putExtra("default_search_link", item.getApplinkUrl());
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivity(), SearchActivity.class));
        }
    }

    /**
     * Opens WebActivity on a fixed city-switch page with web type 0 and sharing turned off.
     */
    @OnClick(2131298769)
    protected void openCityExchange() {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        Log.d("TAG", "setHomeImageAdResult:  AppContents.CITY_EXCHANGE_URL：https://wap.homesite.example/?select=1&type=out");
        intent.putExtra("target_url", "https://wap.homesite.example/?select=1&type=out");
        intent.putExtra("WEB_TYPE_KEY", 0);
        intent.putExtra("WEB_SHARE_KEY", false);
        intent.putExtra("is_centanet", true);
        startActivity(intent);
    }

    /**
     * Closes the second floor on each resume, so coming back from WikiARActivity shows the normal
     * home page.
     */
    @Override
    public void onResume() {
        super.onResume();
        closeSecondFloor();
    }

    /**
     * Undoes the EventBus and RxBus registrations made in init, so neither event stream reaches a
     * destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
    }

    /**
     * Runs once per view: registers for events, lays out the top bar, wires the refresh layout,
     * second floor and both pagers, loads data, and asks the presenter for the menus and banners.
     */
    @Override
    protected void init() {
        // Paired with unregister in onDestroyView. LoginStateEvent arrives only while registered.
        EventBus.getDefault().register(this);
        // The identity is stored as a string, so an identity of 2 becomes "2".
        houseTypeCode = UserSession.getInstance().getIdentity() + "";
        mHandler = new Handler();
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        int paddingSize = CommonUtils.dip2px(getActivity(), 5);
        top_bar.setPadding(0, statusBarHeight + paddingSize, paddingSize, 0);
        // Run after layout, since the app bar's AppBarLayout.Behavior is read from its
        // CoordinatorLayout params.
        appbar.post(this::setupDragCallback);
        // Pull-to-refresh, and with it the second floor, is enabled only when show_ar_flag is set;
        // until not_refresh_pull_show is set, a one-time automatic pull demonstrates the gesture.
        if (UserPrefs.getBoolean("show_ar_flag")) {
            if (!UserPrefs.getBoolean("not_refresh_pull_show")) {
                refreshLayout.post(this::autoRefreshHeader);
            }
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
        }
        // Looked up once so the refresh listener below can scale and move them on each header
        // move.
        View secondFloor = rootView.findViewById(R.id.secondfloor);
        View secondFloorImg = rootView.findViewById(R.id.secondfloor_img);
        rootView.findViewById(R.id.close_second_floor).setOnClickListener(view -> closeSecondFloor());
        // Each hint button is shown only while its permission is missing, and tapping it starts
        // the request whose result may lead to WikiARActivity.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            openLocation.setVisibility(View.VISIBLE);
            openLocation.setOnClickListener(this::requestLocationPermission);
        } else {
            openLocation.setVisibility(View.GONE);
        }

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            openCamera.setVisibility(View.VISIBLE);
            openCamera.setOnClickListener(this::requestCameraPermission);
        } else {
            openCamera.setVisibility(View.GONE);
        }
        refreshLayout.setOnFinishTwoFloorListener(this::onSecondFloorFinished);
        refreshLayout.setEnableScrollContentWhenLoaded(false);
        // The pull here only drives the second floor: onRefresh finishes at once and loads
        // nothing.
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Logger.i("Brefresh:onLoadMore");
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                Logger.i("Brefresh:onHeaderFinish");
                // After the first demo pull ends, swaps in the normal arrow and sets
                // not_refresh_pull_show so init does not run the demo again.
                if (!UserPrefs.getBoolean("not_refresh_pull_show")) {
                    customHeader.setArrowDrawable(getResources().getDrawable(R.drawable.ic_main_refresh_pull_sel));
                    UserPrefs.putBoolean("not_refresh_pull_show",true);
                    customHeader.resetTextes();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Logger.i("Brefresh:onRefresh");
                refreshLayout.finishRefresh();
                if (!UserPrefs.getBoolean("not_refresh_pull_show")) {
                    return;
                }
            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                // Any refresh-state change clears the scroll baseline, so the move caused by the
                // pull does not count as scrolling.
                lastScrollY = -1;
                // Releasing into the second floor asks the presenter for requestStaffById(200);
                // onRequestPermissionsResult makes the same call with 500.
                if (newState == RefreshState.TwoLevelReleased) {
                    ((HomePresenter) mPresenter).requestStaffById(200);
                }
            }

            @Override
            public void onHeaderMoving(RefreshHeader header1, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                lastScrollY = -1;
                if (isDragging) {
                    // The image grows by a tenth of the pull ratio: offset 300 with header height
                    // 150 gives a scale of 1.2, and the scale goes back to 1 once dragging stops.
                    secondFloorImg.setScaleX(1 + ((float) offset / headerHeight) / 10F);
                    secondFloorImg.setScaleY(1 + ((float) offset / headerHeight) / 10F);
                } else {
                    secondFloorImg.setScaleY(1F);
                    secondFloorImg.setScaleX(1F);
                }
                // Keeps the floor's bottom edge at the pull offset, capped so it never moves below
                // the layout bottom: floor 800, offset 300 gives -500, and with layout height 1000
                // the value never exceeds 200.
                secondFloor.setTranslationY(Math.min(offset - secondFloor.getHeight(), refreshLayout.getLayout().getHeight() - secondFloor.getHeight()));
            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
                lastScrollY = -1;
                // Hides the second-floor text; onTwoLevelStart fades it back in when the floor
                // opens.
                View secondFloorText = rootView.findViewById(R.id.secondfloor_content);
                if (secondFloorText != null) {
                    secondFloorText.setAlpha(0);
                }
            }
        });
        header.setOnTwoLevelListener(this::onTwoLevelStart);
        vPager.setAdapter(new OwnPagerAdapter());
        vPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                selectOwnTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The three list fragments are created once and reused by the adapter; each gets a
        // list-type code and three false flags.
        final List<Fragment> fragments = new ArrayList<>();
        //"s":二手房 "n":新房 "r":租房
        fragments.add(HomeHouseListFragment.newInstance("s", false, false, false));
        fragments.add(HomeHouseListFragment.newInstance("n", false, false, false));
        fragments.add(HomeHouseListFragment.newInstance("r", false, false, false));
        // Scrolling in any list triggers hideStaffDelayed, the same as scrolling the app bar.
        for (Fragment fragment : fragments) {
            ((HomeHouseListFragment) fragment).setScrollListener(this::onHouseListUpdated);
        }
        view_pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes the pager rebuild its pages on every notifyDataSetChanged.
                return PagerAdapter.POSITION_NONE;
            }
        });
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                selectListTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // A limit of 3 keeps all three list pages alive, so switching tabs does not recreate them.
        view_pager.setOffscreenPageLimit(3);
        // Posted so the offset listener is added only after the scroll view has been laid out and
        // its visible rect means something.
        scrollView.post(this::bindAppBarListener);
        // true makes refreshAllData also call loadHomeData; later refreshes pass false.
        refreshAllData(true);
        ((HomePresenter) mPresenter).onCollectClick();
        ((HomePresenter) mPresenter).onMessageClick();
        // RxBus messages go to onBusEvent; errors are only printed.
        busSubscription = RxBus.getInstance().toObservable(EventMessage.class)
                .subscribe(this::onBusEvent, MainPageFragment::logError);
        //小广告
        ad_tabs.setTabData(new ArrayList() {{
            add(new TabEntity("二手房"));
            add(new TabEntity("新房"));
            add(new TabEntity("租房"));
        }});
        // Each tab sends its position as a string to cancelFollowHouse; the call just below loads
        // tab "0" at start.
        ad_tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                ((HomePresenter) mPresenter).cancelFollowHouse(position + "");
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        ((HomePresenter) mPresenter).cancelFollowHouse("0");

        // Logged-in users are checked for pending electronic signings; the answer comes back
        // through onElcHomeLoaded.
        if (UserSession.getInstance().isLoggedIn()) {
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("UserId", UserSession.getInstance().getUserId());
            paramsMap.put("MessageType", "ElectronicSign");
            ((HomePresenter) mPresenter).submitEntrustForm(paramsMap);
        }

        //加载轮播图
        ((HomePresenter) mPresenter).showBannerAndMenu(getActivity(), mz_banner_view, gl_banner_up_button);

        // The ll_tjjx section is kept hidden on this page.
        ll_tjjx.setVisibility(View.GONE);

    }

    /**
     * The callback returns true on every path, so it never blocks dragging. It uses the first drag
     * by a logged-out user to offer quick login once, then sets not_first_run_fast_login so the
     * offer is not shown again.
     */
    private void setupDragCallback() {
        ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams())
                .getBehavior()).setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                if (!UserSession.getInstance().isLoggedIn() && !UserPrefs.getBoolean("not_first_run_fast_login")) {
                    ((HomePresenter) mPresenter).requireLoginFromFragment(MainPageFragment.this, null, new BasePresenter.LoginCallback2() {
                        @Override
                        public void onLoginStart() {

                        }

                        @Override
                        public void onLoginSuccess() {

                        }

                        @Override
                        public void onLoginFailed() {

                        }
                    }, -1, true);
                    UserPrefs.putBoolean("not_first_run_fast_login", true);
                }
                return true;
            }
        });
    }

    /**
     * Demo pull: the down arrow is shown, autoRefresh begins after 1000 ms with an 1800 ms
     * animation and drag rate 1.2, and finishRefresh closes the pull 4800 ms later.
     */
    private void autoRefreshHeader() {
        customHeader.setArrowDrawable(getResources().getDrawable(R.drawable.ic_jiantou_down));
        refreshLayout.autoRefresh(1000, 1800, 1.2F, false);
        refreshLayout.finishRefresh(4800);
    }

    /**
     * Request code 11 is handled in onRequestPermissionsResult, which goes on only if camera
     * permission is granted too.
     */
    private void requestLocationPermission(View v) {
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 11);
    }

    /**
     * Request code 10 is handled in onRequestPermissionsResult, which opens WikiARActivity only if
     * location permission is granted too.
     */
    private void requestCameraPermission(View v) {
        requestPermissions(new String[]{Manifest.permission.CAMERA}, 10);
    }

    /**
     * When the two-floor animation ends, tells the host MainTabActivity to hide its second-floor
     * state and shows the normal header again.
     */
    private void onSecondFloorFinished() {
        ((MainTabActivity) getActivity()).showSecondFloor(false);
        customHeader.setVisibility(View.VISIBLE);
    }

    /**
     * The return value decides whether the second floor opens: false once right after
     * WikiARActivity was started, and false also when the content view cannot be found; otherwise
     * the text fades to full opacity over 2 s.
     */
    private boolean onTwoLevelStart(RefreshLayout refreshLayout) {
        if (suppressTwoLevelOpen) {
            Log.d("TAG", "111111111111111init222222: 走了这里");
            suppressTwoLevelOpen = false;
            return false;
        } else {
            Log.d("TAG", "111111111111111init111111: 走了这里");
            View textView = rootView.findViewById(R.id.secondfloor_content);
            if (textView != null) {
                textView.animate().alpha(1).setDuration(2000);
                return true;
            } else {
                return false;
            }
        }
    }

    private void onHouseListUpdated() {
        hideStaffDelayed();
    }

    /**
     * Every app bar offset change is sent to onAppBarOffsetChanged.
     */
    private void bindAppBarListener() {
        appbar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset));
    }

    /**
     * One Rect reused by each offset callback, so no new object is made per scroll frame.
     */
    private Rect rect = new Rect();

    /**
     * Hides the bubble only when the scroll view's top moved more than 5 px since the last sample
     * and a baseline exists: going from 400 to 390 hides it, 400 to 403 does not. The new top is
     * always kept as the next baseline.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        scrollView.getGlobalVisibleRect(rect);
        if (Math.abs(rect.top - lastScrollY) > 5 && lastScrollY >= 0) {
            hideStaffDelayed();
        }
        lastScrollY = rect.top;
    }

    /**
     * Dispatches RxBus messages by type: 122 rechecks the staff only while the bubble is hidden,
     * 129 asks for the staff again, 107 asks for the first staff when no business record is stored
     * and refreshes owner page 0, and 111 reloads data for a changed identity.
     */
    private void onBusEvent(EventMessage eventMessage) {
        if (eventMessage.type == 122) {
            if (staff_ly.getVisibility() == View.GONE) {
                onSubmitSuccess();
            }
        } else if (eventMessage.type == 129) {
            requestStaffByBusiwz();
        } else if (eventMessage.type == 107) {
            if (UserPrefs.loadBusiwz() == null) {
                requestFirstStaff();
            }
            updateOwnPageView(0);
        } else if (111 == eventMessage.type) {
            houseTypeCode = UserSession.getInstance().getIdentity() + "";
            refreshAllData(false);
        } else if (114 != eventMessage.type && (107 == eventMessage.type || eventMessage.type == 105)) {
            // 107 is taken by an earlier branch, so only type 105 reaches this branch and
            // refreshes owner page 1.
            updateOwnPageView(1);
        }
    }

    private static void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

    // 登录状态变化的回调
    public void onEventMainThread(LoginStateEvent event) {
        // Any login change reloads the home data without loadHomeData, refreshes both owner pages
        // and checks for electronic signings again.
        houseTypeCode = UserSession.getInstance().getIdentity() + "";
        refreshAllData(false);
        updateOwnPageView(0);
        updateOwnPageView(1);
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("UserId", UserSession.getInstance().getUserId());
        paramsMap.put("MessageType", "ElectronicSign");
        ((HomePresenter) mPresenter).submitEntrustForm(paramsMap);
        //登出以后
        if (!UserSession.getInstance().isLoggedIn()) {
            // After logout the owner state is reset, so page 1's button goes back to 房源管理 and the
            // search-condition button is hidden.
            ownerPostMode = false;
            own_option.setText("房源管理");
            hasSearchCondition = false;
            own_option.setVisibility(View.GONE);
        }
    }

    protected HomePresenter createMainPresenter() {
        return new HomePresenter();
    }

    /**
     * HomeView's AR-flag callback: the home menus are saved, and the second-floor pull follows
     * the AR flag.
     */
    @Override
    public void setFollowEnabled(boolean enable) {
        setRefreshEnabled(enable);
    }

    /**
     * HomeView's callback when the delayed staff request is due (second floor released, or
     * camera and location granted): it opens the AR page.
     */
    @Override
    public void hideEmptyView() {
        openLandmarkList();
    }

    /**
     * Besides toggling the pull, reloads the menus stored under label "6" from the local DB with
     * isReload set.
     */
    public void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
        showHomeMenu(DbUtil.findHomeMenusBySflabel("6", getContext()), true);
    }

    /**
     * Opens WikiARActivity only when both camera and location are granted. Otherwise it asks for
     * location and camera together under code 11, whose handler reads the first result (location)
     * and then checks camera separately. suppressTwoLevelOpen is set so the next two-level start
     * is refused.
     */
    public void openLandmarkList() {
        if (Build.VERSION.SDK_INT >= 23) {
            //Android6.0动态权限
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(getActivity(), WikiARActivity.class));
                suppressTwoLevelOpen = true;
            } else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA}, 11);
            }
        } else {
            startActivity(new Intent(getActivity(), WikiARActivity.class));
            suppressTwoLevelOpen = true;
        }
    }

    @Override
    public void onHomeBuyLoaded(HomeBuyHouseBean buyHouseBean) {
        // Only a non-empty list replaces the banner adapter; null or empty data leaves the
        // previous content running.
        if (buyHouseBean != null && buyHouseBean.getIdentityValue().size() > 0) {
            FczxBannerAdapter fczxBannerAdapter = new FczxBannerAdapter(buyHouseBean.getIdentityValue());
            fczx_banner.setAdapter(fczxBannerAdapter);
            fczx_banner.start();
        }
    }

    //搜索栏随机搜索关键词
    private class SeaBannerAdapter extends BaseBannerAdapter<NewSearchHotBean> {
        /**
         * Each row shows one hot keyword; openSearchPage reads the item at the banner's current
         * position through getItem.
         */
        @Override
        public void setItem(View view, NewSearchHotBean data) {
            bindSearchHot(view, data);
        }

        public SeaBannerAdapter(List<NewSearchHotBean> datas) {
            super(datas);
        }

        @Override
        public View getView(VerticalBannerView parent) {
            // Inflated with no parent, so the banner view decides the row's layout params.
            return LayoutInflater.from(getActivity()).inflate(R.layout.item_main_seabn, null);
        }

        public void bindSearchHot(View itemView, NewSearchHotBean data) {
            TextView content = itemView.findViewById(R.id.content);
            content.setText(data.getKeyWord());
        }
    }

    //房产咨询
    private class FczxBannerAdapter extends BaseBannerAdapter<HomeBuyHouseBean.IdentityValueBean> {
        /**
         * Rows show a tag and a title; tapping the title opens the item's link in WebActivity.
         */
        public FczxBannerAdapter(List<HomeBuyHouseBean.IdentityValueBean> datas) {
            super(datas);
        }

        @Override
        public View getView(VerticalBannerView parent) {
            return LayoutInflater.from(getActivity()).inflate(R.layout.item_main_fczx, null);
        }

        @Override
        public void setItem(View view, HomeBuyHouseBean.IdentityValueBean data) {
            bindAdItem(view, data);
        }

        public void bindAdItem(View itemView, HomeBuyHouseBean.IdentityValueBean data) {
            TextView tag = itemView.findViewById(R.id.tag);
            TextView content = itemView.findViewById(R.id.content);
            tag.setText(data.getTag());
            content.setText(data.getTitles());
            // Only the title text reacts to taps, not the tag.
            content.setOnClickListener(v -> {
                openAdItemLink(data, v);
            });
        }

        private void openAdItemLink(HomeBuyHouseBean.IdentityValueBean data, View v) {
            Log.d("TAG", "setHomeImageAdResult: data.getLinkURL()：" + data.getLinkURL());
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("target_url", data.getLinkURL());
            startActivity(intent);
        }
    }

    //显示或隐藏顶部员工
    @Override
    public void setCallEnabled(boolean enabled) {
        // Hiding removes the bubble and the badge on main tab 3. Showing loads the stored staff's
        // photo by staff number, falling back to the default portrait, and sets the name, so a
        // stored staff record must exist. EventMessage(120) is posted in both cases.
        if (!enabled) {
            //隐藏顶部员工
            staff_ly.setVisibility(View.GONE);
            ((MainTabActivity) getActivity()).hideTabNew(3);
        } else {
            //顶部员工
            staff_ly.setVisibility(View.VISIBLE);
            // Callers reach the showing branch only after checking that a staff record is stored.
            BusiwzStaff busiwzStaff = UserPrefs.loadBusiwzStaff();
            GlideHelper.createRequestBuilder(this).load(new GlideUrl("https://img.homesite.example/shanghai/staticfile/agent/agentphoto/" + busiwzStaff.getStaffNo() + ".jpg")).error(R.drawable.rc_default_portrait).into(staff_img);
            staff_name.setText(busiwzStaff.getStaffName());
            // 微聊小气泡新消息提示
            if (UserPrefs.getBoolean("fast_staff_show_new")) {
                ((MainTabActivity) getActivity()).showTabNew(3);
            }
        }
        RxBus.getInstance().post(new EventMessage(120));
    }

    @Override
    public void onSubmitSuccess() {
        // Without a stored business record or with an empty ads number the bubble is hidden;
        // otherwise queryHouseDetail is asked with that ads number.
        BusiwzBean busiwz = UserPrefs.loadBusiwz();
        if (busiwz == null || TextUtils.isEmpty(busiwz.getAdsNo())) {
            setCallEnabled(false);
        } else {
            ((HomePresenter) mPresenter).queryHouseDetail(busiwz.getAdsNo());
        }
    }

    @Override
    public void showStaffCard(BusiwzStaff staff) {
        // Opens the chat with the chosen staff, then locks the stored staff so
        // checkStaffVisibility and handleStaffExpired no longer expire it.
        cancelLoadingDialog();
        CommonUtils.startChat(getActivity(), staff.getStaffNo(), staff.getStaffName(), "1", "", "", "", "", "");
        UserPrefs.lockBusiwzStaff();
    }

    @Override
    public void onStaffLoaded(BaseBusiwzResponse<BusiwzStaff> response, BusiwzStaff staff) {
        // A null response, a non-200 code, and a 200 whose data is still showable all fall back to
        // the 24-hour expiry check. Only data with showCount at or below 0, or status 0, drops the
        // staff at once. EventMessage(128) is posted afterwards unless the response was null.
        if (response == null) {
            handleStaffExpired(staff);
            return;
        }
        if (response.getCode() == 200) {
            if (response.getData() != null && (response.getData().getShowCount() <= 0 || response.getData().getStatus() == 0)) {
                UserPrefs.clearBusiwzStaff();
                UserPrefs.clearBusiwz();
                checkStaffVisibility();
            } else {
                handleStaffExpired(staff);
            }
        } else {
            handleStaffExpired(staff);
        }
        RxBus.getInstance().post(new EventMessage(128));
    }

    @Override
    public void onIntentionSaved(HouseBo houseBo, IntentionBo intentionBo) {
        // Without an intention, page 0 shows its form and the option button is hidden.
        if (intentionBo == null) {
            own_option.setVisibility(View.GONE);
            ownPageViews.get(0).findViewById(R.id.form_ly).setVisibility(View.VISIBLE);
            ownPageViews.get(0).findViewById(R.id.data_ly).setVisibility(View.GONE);
            ownPageViews.get(0).findViewById(R.id.no_house_ly).setVisibility(View.GONE);
            return;
        }
        // Saved for onOwnOptionClick, which opens this same intention.
        intention = intentionBo;
        // "ffang" intentions open the new-house list; any other source opens the house list with
        // rewritten search params.
        View.OnClickListener onTagDetClick = "ffang".equalsIgnoreCase(intentionBo.getSource()) ?
                v -> openNewHouseList(intentionBo, v) : v -> openHouseListWithSearch(intentionBo, v);

        ownPageViews.get(0).findViewById(R.id.own_change).setOnClickListener(onTagDetClick);

        // A matched house shows its card: the option button reads 修改条件, and hasSearchCondition
        // keeps it visible when the tab is selected again.
        if (houseBo != null) {
            own_option.setText("修改条件");
            own_option.setVisibility(View.VISIBLE);
            hasSearchCondition = true;
            ownPageViews.get(0).findViewById(R.id.form_ly).setVisibility(View.GONE);
            ownPageViews.get(0).findViewById(R.id.data_ly).setVisibility(View.VISIBLE);
            ownPageViews.get(0).findViewById(R.id.no_house_ly).setVisibility(View.GONE);
            AsyncImageView own_hitem_img = (AsyncImageView) ownPageViews.get(0).findViewById(R.id.own_hitem_img);
            String imgUrl = houseBo.getFullImagePath();
            TextView own_hitem_title = (TextView) ownPageViews.get(0).findViewById(R.id.own_hitem_title);
            TextView own_hitem_content = (TextView) ownPageViews.get(0).findViewById(R.id.own_hitem_content);
            TextView own_hitem_price = (TextView) ownPageViews.get(0).findViewById(R.id.own_hitem_price);
            // "ffang" posts use the bean's ready-made image, content and price strings; other
            // posts build them from room, hall, toilet and area fields.
            if ("ffang".equalsIgnoreCase(houseBo.getPostType())) {
                imgUrl = houseBo.getDefaultImage();
                own_hitem_title.setText(houseBo.getTitle());
                own_hitem_content.setText(houseBo.getNewHouseContentStr());
                own_hitem_price.setText(houseBo.getNewHousePriceStr());
            } else {
                // An empty image name uses the default post image; otherwise the URL is made from
                // the name, the _640x310_c size suffix and the image extension.
                if (TextUtils.isEmpty(imgUrl))
                    imgUrl = "http://img.homesite.example/shanghai/staticfile/web/post/defaultForAndroid.png";
                else
                    imgUrl = "https://img.homesite.example/ctpostimage/agency/" + imgUrl + "_640x310_c" + houseBo.getDefaultImageExt();
                own_hitem_title.setText(houseBo.getEstateName());
                // Reads like 3室2厅1卫 | 89㎡ for 3 rooms, 2 halls, 1 toilet and 89 square meters.
                own_hitem_content.setText(houseBo.getRoomCount() + "室" + houseBo.getHallCount() + "厅" + houseBo.getToiletCount() + "卫 | " + houseBo.getGArea() + "㎡");
                // "S" posts show the sale price in units of 10,000: 3500000 is divided to 350
                // before formatPrice and gets 万; other types show the rent price per month.
                if ("S".equalsIgnoreCase(houseBo.getPostType()))
                    own_hitem_price.setText(CommonUtils.formatPrice(Double.valueOf(houseBo.getSalePrice() / 10000.0)) + "万");
                else
                    own_hitem_price.setText(CommonUtils.formatPrice(Double.valueOf(houseBo.getRentPrice())) + "元/月");
            }
            // Tapping the card opens the post's detail page, and the detail link reopens the same
            // intention list as own_change.
            own_hitem_img.setResource(Uri.parse(imgUrl));
            ownPageViews.get(0).findViewById(R.id.data_ly).setOnClickListener(v -> openPostDetail(houseBo, v));
            ((TextView) ownPageViews.get(0).findViewById(R.id.own_t1_det)).setOnClickListener(onTagDetClick);

        } else {

            // An intention with no matching house shows no_house_ly instead of the card.
            own_option.setVisibility(View.GONE);

            if (intentionBo == null) {
                ownPageViews.get(0).findViewById(R.id.form_ly).setVisibility(View.VISIBLE);
                ownPageViews.get(0).findViewById(R.id.data_ly).setVisibility(View.GONE);
                ownPageViews.get(0).findViewById(R.id.no_house_ly).setVisibility(View.GONE);
            } else {
                ownPageViews.get(0).findViewById(R.id.form_ly).setVisibility(View.GONE);
                ownPageViews.get(0).findViewById(R.id.data_ly).setVisibility(View.GONE);
                ownPageViews.get(0).findViewById(R.id.no_house_ly).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same new-house launch as page 0 of onOwnOptionClick: the intention's search JSON is parsed
     * into an NHListRequest.
     */
    private void openNewHouseList(IntentionBo intentionBo, View v) {
        Intent intent = new Intent(getContext(), NewHouseListActivity.class);
        intent.putExtra(NewHouseListActivity.searchRequestKey, (Serializable) new Gson().fromJson(intentionBo.getSearchParaStr(), NHListRequest.class));
        intent.putExtra(NewHouseListActivity.showAppBarKey, true);
        startActivity(intent);
    }

    private void openHouseListWithSearch(IntentionBo intentionBo, View v) {
        // Turns each SearchParam into a map entry keyed the way HouseList expects. The beans are
        // changed in place, so keys rewritten once (and holding "_") are stored unchanged on later
        // calls.
        List<SearchParam> searchParams = intentionBo.getSearchPara();
        Map<String, SearchParam> params = new HashMap<>();
        for (SearchParam searchParam : searchParams) {
            String[] keys = searchParam.getKey().split(",");
            // A CommunityId key is renamed to community in every field before the value is looked
            // at.
            if ("CommunityId".equalsIgnoreCase(keys[0])) {
                keys[0] = "community";
                searchParam.setParamKey("community");
                searchParam.setName("community");
                searchParam.setKey("community");
            }
            // The first character of para is dropped to get the value: ",5" gives "5"; a null or
            // empty para gives "".
            String value = searchParam.getPara() == null || searchParam.getPara().length() <= 0 ? "" : searchParam.getPara().substring(1);
            if (TextUtils.isEmpty(value)) {
                params.put(keys[0], searchParam);
            } else {
                // Keys that already hold "_" are taken as rewritten and stored as they are.
                if (searchParam.getKey().contains("_")) {
                    params.put(searchParam.getKey(), searchParam);
                } else {
                    // Two-part keys get the value on both parts: "Area,AreaTo" with value 5
                    // becomes "Area_5,AreaTo_5". An InterestsHobby key becomes InterestTag_5, and
                    // any other single key becomes key_5. A later param with the same key replaces
                    // the earlier one in the map.
                    if (keys.length > 1) {
                        searchParam.setKey(keys[0] + "_" + value + "," + keys[1] + "_" + value);
                        params.put(keys[0] + "_" + value + "," + keys[1] + "_" + value, searchParam);
                    } else {
                        if ("InterestsHobby".equals(keys[0])) {
                            searchParam.setKey("InterestTag_" + value);
                            params.put("InterestTag_" + value, searchParam);
                        } else {
                            searchParam.setKey(keys[0] + "_" + value);
                            params.put(keys[0] + "_" + value, searchParam);
                        }
                    }
                }
            }
        }
        Intent intent = new Intent(getActivity(), HouseList.class);
        intent.putExtra("hide_header", true);
        // "zufang" gives type 1; "ershoufang" and every other source give 0.
        intent.putExtra("HOUSE_TYPE_KEY", "ershoufang".equalsIgnoreCase(intentionBo.getSource()) ? 0 : "zufang".equalsIgnoreCase(intentionBo.getSource()) ? 1 : 0);
        intent.putExtra("SEARCH_PARAM_KEY", (Serializable) params);
        startActivity(intent);
    }

    private void openPostDetail(HouseBo houseBo, View v) {
        Intent intent;
        // "ffang" posts open the new-house detail page by nh_id; all others open HouseDetail by
        // HOUSE_ID_KEY.
        if ("ffang".equalsIgnoreCase(houseBo.getPostType())) {
            intent = new Intent(getActivity(), NewHouseDetailActivity.class);
            intent.putExtra("nh_id", houseBo.getPostId());
        } else {
            intent = new Intent(getActivity(), HouseDetail.class);
            intent.putExtra("HOUSE_ID_KEY", houseBo.getPostId());
        }
        startActivity(intent);
    }

    @Override
    public void showUnreadCount(int unreadCount) {
        // Fewer than 5 gives the posting page; at 5 or more a single-button dialog says the
        // entrust limit is reached.
        if (unreadCount < 5) {
            startActivity(new Intent(getActivity(), FabuPostActivity.class));
        } else {
            CommonUtils.showDialog(getActivity(), R.layout.dialog_alert_single, 250, -1, true, (contentView, dialog) -> showLimitDialog(contentView, dialog));
        }
    }

    private static void showLimitDialog(View contentView, Dialog dialog) {
        // The dialog's one button only dismisses it.
        TextView title = contentView.findViewById(R.id.title);
        title.setText("您的委托数量已达上限");
        contentView.findViewById(R.id.submit).setOnClickListener(v -> dialog.dismiss());
    }

    @Override
    public void onOwnerPostLoaded(OwnerPostBo postBo) {
        // A post switches page 1 into owner-post mode: the button reads 发布房源 and its card shows
        // the post's image, estate, address and price.
        if (postBo != null) {
            ownerPostMode = true;
            own_option.setText("发布房源");
            ownPageViews.get(1).findViewById(R.id.form_ly).setVisibility(View.GONE);
            ownPageViews.get(1).findViewById(R.id.data_ly).setVisibility(View.VISIBLE);
            AsyncImageView own_hitem_img = (AsyncImageView) ownPageViews.get(1).findViewById(R.id.own_hitem_img);
            // An empty default image falls back to the same default post image as page 0.
            String imgUrl = postBo.getEntrustBaseData().getDefaultImage();
            if (TextUtils.isEmpty(imgUrl))
                imgUrl = "http://img.homesite.example/shanghai/staticfile/web/post/defaultForAndroid.png";
            own_hitem_img.setResource(Uri.parse(imgUrl));
            ((TextView) ownPageViews.get(1).findViewById(R.id.own_hitem_title)).setText(postBo.getEstateName());
            ((TextView) ownPageViews.get(1).findViewById(R.id.own_hitem_content)).setText(postBo.getEntrustBaseData().getEstateAddress());
            TextView own_hitem_price = (TextView) ownPageViews.get(1).findViewById(R.id.own_hitem_price);
            // "S" posts show the price value with 万 and all others with 元/月; the value is shown
            // without formatPrice.
            if ("S".equalsIgnoreCase(postBo.getEntrustBaseData().getPostType()))
                own_hitem_price.setText(postBo.getEntrustBaseData().getPriceValue() + "万");
            else
                own_hitem_price.setText(postBo.getEntrustBaseData().getPriceValue() + "元/月");
            TextView est_tag = (TextView) ownPageViews.get(1).findViewById(R.id.est_tag);
            // Progress 1 shows 审核中; progress 2 to 5 sets 取消处理中 but hides the tag; any other value
            // leaves the tag as it was before.
            switch (postBo.getEntrustBaseData().getLatestProgress()) {
                case 1:
                    est_tag.setText("审核中");
                    est_tag.setVisibility(View.VISIBLE);
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                    est_tag.setText("取消处理中");
                    est_tag.setVisibility(View.GONE);
                    break;
            }
            ownPageViews.get(1).findViewById(R.id.own_t2_det).setOnClickListener(v -> openEntrustDetail(postBo, v));
        } else {
            ownPageViews.get(1).findViewById(R.id.form_ly).setVisibility(View.VISIBLE);
            ownPageViews.get(1).findViewById(R.id.data_ly).setVisibility(View.GONE);
        }
    }

    private void openEntrustDetail(OwnerPostBo postBo, View v) {
        // The whole OwnerPostBo goes in the intent, and SINGLE_TOP reuses a detail page already on
        // top.
        Intent intent = new Intent(getActivity(), EntrustDetailActivity.class);
        intent.putExtra("entrust_post", postBo);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void showHotSearch(List<NewSearchHotBean> data) {
        // A non-empty list swaps the static search hint for the rotating keyword banner; an empty
        // list leaves the hint.
        if (data != null && data.size() > 0) {
            SeaBannerAdapter seaBannerAdapter = new SeaBannerAdapter(data);
            sea_banner.setAdapter(seaBannerAdapter);
            sea_banner.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.search_def_string).setVisibility(View.GONE);
            sea_banner.start();
        }
    }

    @Override
    public void showIdentityOptions(List<HomeBuyHouseBean.IdentityValueBean> data) {
        // First pass: the first non-null showType 0 item fills slot 0, and without one slot 0
        // loses its click action.
        if (data != null) {
            boolean itemSetOk = false;
            for (HomeBuyHouseBean.IdentityValueBean bean : data) {
                if (bean == null)
                    continue;
                if (bean.getShowType() == 0) {
                    itemSetOk = true;
                    //顶部
                    Glide.with(this).load(bean.getImageURL()).into(adImageViews[0]);
                    adImageViews[0].setOnClickListener(v -> openAdLink(bean, v));
                    break;
                }
            }
            if (!itemSetOk)
                adImageViews[0].setOnClickListener(null);
            // Second pass: up to two showType 1 items fill slots 1 and 2 in list order; a slot
            // left unfilled keeps its old image but loses its click action.
            boolean[] slaveItemSet = new boolean[]{false, false};
            int slaveIndex = 1;
            for (HomeBuyHouseBean.IdentityValueBean bean : data) {
                if (bean == null)
                    continue;
                if (bean.getShowType() == 1) {
                    Glide.with(this).load(bean.getImageURL()).into(adImageViews[slaveIndex]);
                    adImageViews[slaveIndex].setOnClickListener(v -> openAdLinkSecond(bean, v));

                    // Slot 1 is flagged in index 0 and slot 2 in index 1; after the second fill
                    // slotIndex becomes 3 and the loop stops.
                    slaveItemSet[slaveIndex - 1] = true;
                    slaveIndex += 1;
                    if (slaveIndex > 2)
                        break;
                }
            }
            if (!slaveItemSet[0])
                adImageViews[1].setOnClickListener(null);
            if (!slaveItemSet[1])
                adImageViews[2].setOnClickListener(null);

        }
    }

    /**
     * Opens the item's link in WebActivity with the title bar shown; openAdLinkSecond below does
     * the same for slots 1 and 2.
     */
    private void openAdLink(HomeBuyHouseBean.IdentityValueBean data, View v) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        Log.d("TAG", "setHomeImageAdResult: homePageImgsAdBean.getLinkURL()：" + data.getLinkURL());
        intent.putExtra("target_url", data.getLinkURL());
        intent.putExtra("TITLE_HIDDEN_KEY", false);
        getActivity().startActivity(intent);
    }

    private void openAdLinkSecond(HomeBuyHouseBean.IdentityValueBean data, View v) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        Log.d("TAG", "setHomeImageAdResult: homePageImgsAdBean.getLinkURL()：" + data.getLinkURL());
        intent.putExtra("target_url", data.getLinkURL());
        intent.putExtra("TITLE_HIDDEN_KEY", false);
        getActivity().startActivity(intent);
    }

    @Override
    public void onTalkWordsLoaded(TalkWordsResponse words) {
        // Builds the bubbles only on the first non-null result; each starts hidden until
        // toggleTalkOptions reveals it.
        if (words != null && words.getResult() != null && talkOptionViews == null) {
            talkOptionViews = new TextView[words.getResult().size()];
            int h_spacing = CommonUtils.dip2px(getContext(), 20);
            int v_spacing = CommonUtils.dip2px(getContext(), 10);
            int bottom_spacing = CommonUtils.dip2px(getContext(), 3);

            Drawable vipDrawable = getContext().getResources().getDrawable(R.drawable.ic_main_tlk);
            vipDrawable.setBounds(0, 0, vipDrawable.getIntrinsicWidth(), vipDrawable.getIntrinsicHeight());

            for (int i = 0; i < words.getResult().size(); i++) {
                TextView item = new TextView(getContext());
                item.setText(words.getResult().get(i).getTitle());
                // The tag holds the option's content, which requestStaffCall sends to
                // submitStaffInfo.
                item.setTag(words.getResult().get(i).getContent());
                item.setVisibility(View.GONE);
                item.setGravity(Gravity.CENTER_VERTICAL);
                // 20dp of left padding and 10dp on the right, leaving room for the icon drawn at
                // the right.
                item.setPadding(h_spacing, 0, v_spacing, 0);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    item.setElevation(bottom_spacing);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // An item added while option_ly is still empty also gets a top margin; items after
                // it only get right and bottom margins.
                if (option_ly.getChildCount() > 0)
                    layoutParams.setMargins(0, 0, v_spacing, bottom_spacing);
                else
                    layoutParams.setMargins(0, bottom_spacing, v_spacing, bottom_spacing);
                item.setBackgroundResource(R.drawable.ic_qipao);
                item.setCompoundDrawables(null, null, vipDrawable, null);
                item.setOnClickListener(v -> onTalkWordClick(item, v));
                option_ly.addView(item, layoutParams);
                talkOptionViews[i] = item;
            }
        }
    }

    /**
     * Logged-in taps call the staff at once. Logged-out taps store the option in pendingView and
     * ask for login with code 1001; requestStaffCall runs from onLoginStart, and onActivityResult
     * calls it again with pendingView for 1001.
     */
    private void onTalkWordClick(TextView item, View v) {
        if (UserSession.getInstance().isLoggedIn()) {
            requestStaffCall(item);
        } else {
            pendingView = item;
            ((HomePresenter) mPresenter).requireLoginFromFragment(this, null, new BasePresenter.LoginCallback2() {
                @Override
                public void onLoginStart() {
                    requestStaffCall(item);
                }

                @Override
                public void onLoginSuccess() {

                }

                @Override
                public void onLoginFailed() {

                }
            }, 1001, true);
        }
    }

    /**
     * 电子委托
     */
    @Override
    public void onElcHomeLoaded(ElcHomeBean elcHome) {
        // A non-null record shows the pending-signing strip; null hides it.
        if (elcHome != null) {
            elc_ly.setVisibility(View.VISIBLE);
            TextView elc_txt = elc_ly.findViewById(R.id.elc_txt);
            // The count shown in red inside the HTML text is the fixed string "1".
            String positionNumb = "1";
            String showTxt = "您有<font color=\"#FD4959\">" + positionNumb + "</font>份电子签约待签署，请尽快查看并签署！";
            elc_txt.setText(Html.fromHtml(showTxt));
            // The button sends the user id and this signing's id to submitRentForm;
            // onElectronicLoaded then opens the returned sign URL.
            elc_look.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    HashMap<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("UserId", UserSession.getInstance().getUserId());
                    paramsMap.put("SignId", elcHome.getById());
                    ((HomePresenter) mPresenter).submitRentForm(paramsMap);
                }
            });
        } else {
            elc_ly.setVisibility(View.GONE);
        }
    }

    @Override
    public void onElectronicLoaded(ElectronicBean electronicBean) {
        if (electronicBean != null) {
            // The sign URL opens in WebActivity; a null bean only shows a toast.
            Intent intent = new Intent(getActivity(), WebActivity.class);
            Log.d("TAG", "setHomeImageAdResult: electronicSignRequest.getSignUrl()：" + electronicBean.getSignUrl());
            intent.putExtra("target_url", electronicBean.getSignUrl());
            getActivity().startActivity(intent);
        } else {
            toast("获取电子委托地址失败");
        }
    }

    /**
     * 刷新首页数据
     */
    private void refreshAllData(boolean tolog) {
        // Nothing reloads without a network: the user gets a toast and the current content stays.
        if (CommonUtils.isNetworkAvailable(getContext())) {
            showHomeMenu(DbUtil.findHomeMenusBySflabel("6", getContext()), false);//加载菜单
            // Only the first load from init passes tolog, so loadHomeData runs once per view;
            // every path then resets both tab rows to index 0 and rechecks the staff.
            if (tolog)
                ((HomePresenter) mPresenter).loadHomeData();
            loadPresenterData();
            selectOwnTab(0);
            selectListTab(0);
            checkStaffVisibility();
        } else {
            toast("当前无法连接网络");
        }
    }

    /**
     * 微聊员工是否需要显示
     */
    private void checkStaffVisibility() {
        // With no stored staff, logged-in users ask for the first staff and logged-out users go
        // through onSubmitSuccess. A locked staff is always shown. An unlocked one is shown for 24
        // hours (86,400,000 ms) after its stored time: stored 23 hours ago it shows, stored 25
        // hours ago both records are cleared and the bubble hidden.
        BusiwzStaff busiwzStaff = UserPrefs.loadBusiwzStaff();
        if (busiwzStaff == null) {
            if (UserSession.getInstance().isLoggedIn()) {
                requestFirstStaff();
            } else {
                onSubmitSuccess();
            }
        } else {
            if (busiwzStaff.isLocked()) {
                setCallEnabled(true);
            } else {
                long time = busiwzStaff.getTime();
                long timeDiff = System.currentTimeMillis() - time;
                if (timeDiff < 1000 * 60 * 60 * 24) {
                    setCallEnabled(true);
                } else {
                    UserPrefs.clearBusiwzStaff();
                    UserPrefs.clearBusiwz();
                    //看不到员工聊天
                    staff_ly.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 检查微聊员工过期时间
     */
    private void handleStaffExpired(BusiwzStaff busiwzStaff) {
        // Same 24-hour limit, but reached at exactly 24 hours (>=). After clearing,
        // checkStaffVisibility finds no staff: logged-in users ask for a new one, and logged-out
        // users end with the bubble hidden because the business record is gone too.
        if (System.currentTimeMillis() - busiwzStaff.getTime() >= 1000 * 60 * 60 * 24 && !busiwzStaff.isLocked()) {
            UserPrefs.clearBusiwzStaff();
            UserPrefs.clearBusiwz();
            checkStaffVisibility();
        }
    }

    private void requestFirstStaff() {
        // Asks for one item from index 0, with source exceptffang and the current time in
        // milliseconds as the timstamp value.
        Map<String, String> map = new HashMap<>();
        map.put("FirstIndex", "0");
        map.put("Count", "1");
        map.put("Source", "exceptffang");
        map.put("timstamp", System.currentTimeMillis() + "");
        ((HomePresenter) mPresenter).sendIntentionForm(map);
    }

    //菜单
    private void showHomeMenu(List<HomeMenuBean.DataBean> homeMenu, boolean isReload) {
        // An empty list hides the whole menu area. Otherwise menus with showtype "0" go to the top
        // row and all others go to the scrolling row, each sorted by its numeric menuIndex.
        if (homeMenu.size() <= 0) {
            menu_layout.setVisibility(View.GONE);
        } else {
            menu_layout.setVisibility(View.VISIBLE);
            List<HomeMenuBean.DataBean> bigMenu = new ArrayList<>();
            List<HomeMenuBean.DataBean> littleMenu = new ArrayList<>();

            for (HomeMenuBean.DataBean menuBean : homeMenu) {
                if ("0".equalsIgnoreCase(menuBean.getShowtype()))
                    bigMenu.add(menuBean);
                else
                    littleMenu.add(menuBean);
            }
            Log.d("TAG", "loadHomeMenu: homeMenu:" + new Gson().toJson(littleMenu));
            //顶部菜单排序
            Collections.sort(bigMenu, MainPageFragment::compareMenuIndex);
            Collections.sort(littleMenu, MainPageFragment::compareMenuIndexSecond);


            int i;
            // At most four top entries are shown; slots from the entry count up to 4 are hidden
            // below.
            for (i = 0; i < 4 && i < bigMenu.size(); i++) {
                topMenuItems[i].setTitle(bigMenu.get(i).getTitle());
                int drawableId = R.drawable.ic_rent;
                // If the drawable lookup throws, the ic_rent fallback stays as the local
                // placeholder.
                try {
                    drawableId = getResources().getIdentifier(bigMenu.get(i).getDefaultimage(), "drawable", getActivity().getPackageName());
                } catch (Exception e) {

                }
                String url = "";
                // Density levels 0 to 3 choose the small to extra-large picture URL; any other
                // level leaves the URL empty.
                switch (CommonUtils.getDensityLevel(getActivity())) {
                    case 0:
                        url = bigMenu.get(i).getPic_s();
                        break;
                    case 1:
                        url = bigMenu.get(i).getPic_m();
                        break;
                    case 2:
                        url = bigMenu.get(i).getPic_l();
                        break;
                    case 3:
                        url = bigMenu.get(i).getPic_xl();
                        break;
                }
                topMenuItems[i].setImg(url, drawableId);
                if ("1".equalsIgnoreCase(bigMenu.get(i).getShownew()))
                    topMenuItems[i].showTag(true);
                else
                    topMenuItems[i].showTag(false);
                int finalI = i;
                // throttleFirst takes the first tap and drops any others in the next 500 ms, so a
                // double tap opens the page once.
                RxView.clicks(topMenuItems[i]).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> onMenuTopClick(bigMenu, finalI, v), MainPageFragment::logTopMenuError);
            }
            //少于四个的菜单
            for (int c = i; c < 4; c++) {
                // Slots past the entry count are hidden; with two top entries, slots 2 and 3 go.
                topMenuItems[c].setVisibility(View.GONE);
            }
            //底部菜单
            menu_content.removeAllViews();
            // The row is emptied just before this loop, so a reload does not add items twice; each
            // item is 65dp wide.
            for (int c = 0; c < littleMenu.size(); c++) {

                HomeMenuItemView it;
                try {
                    int flagi = getResources().getIdentifier(littleMenu.get(c).getDefaultimage(), "drawable", getActivity().getPackageName());
                    it = new HomeMenuItemView(getActivity(), flagi);
                } catch (Exception e) {
                    it = new HomeMenuItemView(getActivity(), R.drawable.ic_rent);
                }
                String url = "";
                switch (CommonUtils.getDensityLevel(getActivity())) {
                    case 0:
                        url = littleMenu.get(c).getPic_s();
                        break;
                    case 1:
                        url = littleMenu.get(c).getPic_m();
                        break;
                    case 2:
                        url = littleMenu.get(c).getPic_l();
                        break;
                    case 3:
                        url = littleMenu.get(c).getPic_xl();
                        break;
                }
                it.setMenuData(getActivity(), url, littleMenu.get(c).getTitle());
                HomeMenuBean.DataBean bean = littleMenu.get(c);
                RxView.clicks(it).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> onMenuClick(bean, v), MainPageFragment::logMenuError);
                LinearLayout.LayoutParams layoutParams_item = new LinearLayout.LayoutParams(CommonUtils.dip2px(getContext(), 65.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
                menu_content.addView(it, layoutParams_item);
            }
            horizontal_ind.setScrollView(mHorizontalscroll);
        }
    }

    /**
     * Sorts by menuIndex as an integer, so "2" comes before "10" (2 - 10 = -8); an index that is
     * not a number makes parseInt throw.
     */
    private static int compareMenuIndex(HomeMenuBean.DataBean item1, HomeMenuBean.DataBean item2) {
        int type1 = Integer.parseInt(item1.getMenuIndex());
        int type2 = Integer.parseInt(item2.getMenuIndex());
        return type1 - type2;
    }

    private static int compareMenuIndexSecond(HomeMenuBean.DataBean item1, HomeMenuBean.DataBean item2) {
        int type1 = Integer.parseInt(item1.getMenuIndex());
        int type2 = Integer.parseInt(item2.getMenuIndex());
        return type1 - type2;
    }

    /**
     * Stores the tapped entry so permission and login results can open it later.
     */
    private void onMenuTopClick(List<HomeMenuBean.DataBean> bigMenu, int finalI, Void v) {
        currentMenuItem = bigMenu.get(finalI);
        openSelectedMenu();
    }

    private static void logTopMenuError(Throwable throwable) {
        throwable.printStackTrace();
    }

    private void onMenuClick(HomeMenuBean.DataBean bean, Void v) {
        currentMenuItem = bean;
        openSelectedMenu();
    }

    private static void logMenuError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * openType 1 opens the daily selection and 2 opens custom house finding; other types do
     * nothing. For type 0 the first requestPermission param decides: camera goes through code 102
     * and openMenuPage, call phone and location go through 103 and 104 and CommonUtils.openPage.
     * Without such a param, openMenuPage runs directly.
     */
    private void openSelectedMenu() {
        if (currentMenuItem != null) {
            int openType = Integer.parseInt(currentMenuItem.getOpenType());
            List<HomeMenuBean.DataBean.ParamsBean> params = currentMenuItem.getParams();
            boolean enabled = true;
            switch (openType) {
                case 0:
                    //权限申请，目前就认为功能和权限一体了
                    if (params != null) {
                        for (HomeMenuBean.DataBean.ParamsBean bean : params) {
                            if ("requestPermission".equalsIgnoreCase(bean.getName())) {
                                switch (bean.getValue()) {
                                    case Manifest.permission.CAMERA:
                                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 102);
                                        } else {
                                            //有权限
                                            //直接打开该页面
                                            openMenuPage();
                                        }
                                        break;
                                    case Manifest.permission.CALL_PHONE:
                                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 103);
                                        } else {
                                            //直接打开该页面
                                            CommonUtils.openPage(getActivity(), currentMenuItem.getClassPath(), currentMenuItem.getParams(), Integer.parseInt(currentMenuItem.getNeedLogin()));
                                        }
                                        break;
                                    case Manifest.permission.ACCESS_FINE_LOCATION:
                                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 104);
                                        } else {
                                            //直接打开该页面
                                            CommonUtils.openPage(getActivity(), currentMenuItem.getClassPath(), currentMenuItem.getParams(), Integer.parseInt(currentMenuItem.getNeedLogin()));
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                // Set once a requestPermission param is found, even for a
                                // permission value not listed, in which case nothing opens.
                                enabled = false;
                                break;
                            }
                        }
                    }
                    if (enabled) {
                        openMenuPage();
                    }
                    break;
                case 1:
                    Log.d("TAG", "menuOption: 每日精选？");
                    for (HomeMenuBean.DataBean.ParamsBean bean : currentMenuItem.getParams()) {
                        Log.d("TAG", "initView: bean.getName:" + bean.getName());
                        Log.d("TAG", "initView: bean.getType:" + bean.getType());
                        Log.d("TAG", "initView: bean.getValue:" + bean.getValue());
                        Log.d("TAG", "initView: bean.toString:" + bean.toString());
                    }
                    Log.d("TAG", "initView: needLogin" + Integer.parseInt(currentMenuItem.getNeedLogin()));
                    CommonUtils.openDailySelection(getActivity(), currentMenuItem.getParams(), Integer.parseInt(currentMenuItem.getNeedLogin()));
                    break;
                case 2:
                    Log.d("TAG", "menuOption: 定制找房？");
                    CommonUtils.openCustomFindHouse((MainTabActivity) getActivity(), currentMenuItem.getParams(), Integer.parseInt(currentMenuItem.getNeedLogin()));
                    break;
            }
        }
    }

    /**
     * Entries with needLogin 1 ask a logged-out user to log in with code 1025; onLoginSuccess
     * opens the page, and onActivityResult also opens currentMenuItem for 1025. Other entries open
     * at once.
     */
    private void openMenuPage() {
        int needLogin = Integer.parseInt(currentMenuItem.getNeedLogin());
        //需要验证并且未登录
        if (needLogin == 1 && !UserSession.getInstance().isLoggedIn()) {
            ((HomePresenter) mPresenter).requireLoginFromFragment(this, null, new BasePresenter.LoginCallback2() {
                @Override
                public void onLoginStart() {

                }

                @Override
                public void onLoginSuccess() {
                    cancelLoadingDialog();
                    CommonUtils.openPage(getActivity(), currentMenuItem.getClassPath(), currentMenuItem.getParams(), needLogin);
                }

                @Override
                public void onLoginFailed() {
                    cancelLoadingDialog();
                }
            }, 1025, false);
        } else {
            Log.d("TAG", "openMenuPage: currentSelectMenu.getClassPath():" + new Gson().toJson(currentMenuItem.getClassPath()));
            Log.d("TAG", "openMenuPage: currentSelectMenu.getParams():" + new Gson().toJson(currentMenuItem.getParams()));
            Log.d("TAG", "openMenuPage: needLogin:" + needLogin);
            CommonUtils.openPage(getActivity(), currentMenuItem.getClassPath(), currentMenuItem.getParams(), needLogin);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1099 skips every login follow-up; any other result runs the branch matching
        // the request code used by the login prompts in this class.
        if (resultCode != 1099) {
            if (requestCode == 1001) {
                requestStaffCall(pendingView);
            }
            if (requestCode == 1002) {
                ((HomePresenter) mPresenter).refreshData();
            }
            if (requestCode == 1003) {
                Intent intent = new Intent(getActivity(), OwnerCenterActivity.class);
                startActivity(intent);
            }
            if (requestCode == 1025 && resultCode != 1099) {
                if (currentMenuItem != null)
                    CommonUtils.openPage(getActivity(), currentMenuItem.getClassPath(), currentMenuItem.getParams(), Integer.parseInt(currentMenuItem.getNeedLogin()));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //关闭二楼
    private void closeSecondFloor() {
        // Ends the two-level state, tells the host MainTabActivity to leave second-floor mode and
        // shows the normal header again.
        header.finishTwoLevel();
        ((MainTabActivity) getActivity()).showSecondFloor(false);
        customHeader.setVisibility(View.VISIBLE);
    }

    private void loadPresenterData() {
        ((HomePresenter) mPresenter).onCallClick();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 100 starts location on grant, 101 opens the scanner, and 102 to 104 finish the menu
        // entry stored in currentMenuItem; denial shows a toast.
        if (requestCode == 100) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LocationHelper.startLocation(1, true, getClass().getName());
            }
        } else if (requestCode == 101) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(getActivity(), ScanActivity.class));
            } else {
                toast("未获得相机权限，请设置‘允许’后尝试");
            }
        } else if (requestCode == 102) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openMenuPage();
            } else {
                toast("APP没有摄像头使用权限，不能使用该功能");
            }
        } else if (requestCode == 103) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CommonUtils.openPage(getActivity(), currentMenuItem.getClassPath(), currentMenuItem.getParams(), Integer.parseInt(currentMenuItem.getNeedLogin()));
            } else {
                toast("APP没有拨打电话权限");
            }
        } else if (requestCode == 104) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CommonUtils.openPage(getActivity(), currentMenuItem.getClassPath(), currentMenuItem.getParams(), Integer.parseInt(currentMenuItem.getNeedLogin()));
            } else {
                toast("APP没有定位权限");
            }
        }
        // Code 10 comes from the camera hint: after a grant, WikiARActivity opens only if location
        // is already granted too, with the second floor closed first.
        if (requestCode == 10) {
            if (grantResults == null || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                toast("未获得摄像机权限，请设置“允许”后尝试");
            } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                closeSecondFloor();
                startActivity(new Intent(getActivity(), WikiARActivity.class));
            }
        }
        // Code 11 comes from the location hint and from openLandmarkList: after a grant of the
        // first permission, and only if camera is granted too, the floor closes and
        // requestStaffById(500) is called.
        if (requestCode == 11) {
            if (grantResults == null || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                toast("未获得定位权限，请设置“允许”后尝试");
            } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                closeSecondFloor();
                ((HomePresenter) mPresenter).requestStaffById(500);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Serves the two owner pages from ownLayoutIds; the inflated view is its own key object.
     */
    private class OwnPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return ownLayoutIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Each page is appended to ownPageViews before updateOwnPageView runs, because that
            // method looks the page up by index.
            View inflate = LayoutInflater.from(getContext()).inflate(ownLayoutIds[position], null);
            ownPageViews.add(inflate);
            if (position == 0) {
                ownPageViews.get(0).findViewById(R.id.own_zf).setOnClickListener(this::onRentClick);
            } else if (position == 1) {
                ownPageViews.get(1).findViewById(R.id.own_fb).setOnClickListener(this::onSellClick);
            }

            updateOwnPageView(position);

            container.addView(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return inflate;
        }

        /**
         * Logged-in users open the intention settings with justClose and openHouseList. After
         * login the settings open with HOUSE_TYPE_KEY 1 when houseTypeCode is "2", otherwise 0.
         */
        private void onRentClick(View v) {
            if (UserSession.getInstance().isLoggedIn()) {
                Intent intent = new Intent(getActivity(), IntentSettingActivity.class);
                intent.putExtra("justClose", true);
                intent.putExtra("openHouseList", true);
                getActivity().startActivity(intent);
            } else {
                ((HomePresenter) mPresenter).requireLoginFromFragment(MainPageFragment.this, null, new BasePresenter.LoginCallback2() {
                    @Override
                    public void onLoginStart() {

                    }

                    @Override
                    public void onLoginSuccess() {
                        Intent intent = new Intent(getActivity(), IntentSettingActivity.class);
                        //如果是租房
                        if (houseTypeCode.equals("2"))
                            intent.putExtra("HOUSE_TYPE_KEY", 1);
                        else
                            intent.putExtra("HOUSE_TYPE_KEY", 0);
                        intent.putExtra("justClose", true);
                        getActivity().startActivity(intent);
                    }

                    @Override
                    public void onLoginFailed() {

                    }
                }, 1012, true);
            }
        }

        /**
         * Same action as page 1 of onOwnOptionClick in owner-post mode: refresh data, after login
         * with code 1002 if needed.
         */
        private void onSellClick(View v) {
            if (UserSession.getInstance().isLoggedIn()) {
                ((HomePresenter) mPresenter).refreshData();
            } else {
                ((HomePresenter) mPresenter).requireLoginFromFragment(MainPageFragment.this, null, new BasePresenter.LoginCallback2() {
                    @Override
                    public void onLoginStart() {

                    }

                    @Override
                    public void onLoginSuccess() {
                        ((HomePresenter) mPresenter).refreshData();
                    }

                    @Override
                    public void onLoginFailed() {

                    }
                }, 1002, false);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_mainpage;
    }


    /**
     * Logged-in users ask the presenter for the page's data, which comes back through
     * onIntentionSaved for page 0 and onOwnerPostLoaded for page 1. Logged-out users see the
     * page's form at once.
     */
    private void updateOwnPageView(int position) {
        switch (position) {
            case 0:
                //租售  线上意向
                if (UserSession.getInstance().isLoggedIn()) {
                    ((HomePresenter) mPresenter).onChatClick();
                } else {
                    //未登录
                    ownPageViews.get(position).findViewById(R.id.form_ly).setVisibility(View.VISIBLE);
                    ownPageViews.get(position).findViewById(R.id.data_ly).setVisibility(View.GONE);
                    ownPageViews.get(position).findViewById(R.id.no_house_ly).setVisibility(View.GONE);
                }
                break;
            case 1:
                //业主服务  房源内容
                if (UserSession.getInstance().isLoggedIn()) {
                    ((HomePresenter) mPresenter).onShareClick();
                } else {
                    //业主服务未登录
                    ownPageViews.get(position).findViewById(R.id.form_ly).setVisibility(View.VISIBLE);
                    ownPageViews.get(position).findViewById(R.id.data_ly).setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Maps identity codes to post type names; "0" and "4" both give Default, and any other code
     * gives "".
     */
    private String getPostTypeName() {
        switch (houseTypeCode) {
            case "0":
                return "Default";
            case "1":
                return "Sale";
            case "2":
                return "Rent";
            case "3":
                return "Entrust";
            case "4":
                return "Default";
        }
        return "";
    }

    /**
     * Page 0 shows the button only when a search condition exists. Page 1 always shows it, with
     * the text chosen by ownerPostMode.
     */
    private void selectOwnTab(int position) {
        if (position == 0) {
            //租售
            own_tags[0].setSelected(true);
            own_tags[1].setSelected(false);
            if (hasSearchCondition) {
                own_option.setVisibility(View.VISIBLE);
                own_option.setText("修改条件");
            } else
                own_option.setVisibility(View.GONE);
        } else {
            //业主服务
            own_tags[0].setSelected(false);
            own_tags[1].setSelected(true);
            own_option.setVisibility(View.VISIBLE);
            if (ownerPostMode)
                own_option.setText("发布房源");
            else
                own_option.setText("房源管理");
        }
        // Made with no values; setValues below sets the underline's direction.
        ValueAnimator valueAnimator = ValueAnimator.ofInt();
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(this::updateOwnLineX);
        // Only a real change animates: moving right slides 0 to 100dp, moving left slides 100dp to
        // 0.
        if (selectedIndex != position && position > selectedIndex) {
            valueAnimator.setValues(PropertyValuesHolder.ofInt("", 0, CommonUtils.dip2px(getActivity(), 100)));
            valueAnimator.start();
        }
        if (selectedIndex != position && position < selectedIndex) {
            valueAnimator.setValues(PropertyValuesHolder.ofInt("", CommonUtils.dip2px(getActivity(), 100), 0));
            valueAnimator.start();
        }
        // selectedIndex is updated before setCurrentItem, so the onPageSelected call it may
        // trigger comes back here with an equal index and does not animate again.
        selectedIndex = position;
        vPager.setCurrentItem(position);
    }

    private void updateOwnLineX(ValueAnimator animation) {
        int x = (int) animation.getAnimatedValue();
        float_line.setX(x);
    }

    private int listTabIndex = 0;

    /**
     * Selects exactly one list tag, moves the pager, and slides the underline after layout; like
     * the owner tabs, the onPageSelected call back here does no harm.
     */
    private void selectListTab(int position) {
        listTabIndex = position;
        if (position == 0) {
            //二手房
            list_tags[0].setSelected(true);
            list_tags[1].setSelected(false);
            list_tags[2].setSelected(false);
        }
        if (position == 1) {
            //新房
            list_tags[0].setSelected(false);
            list_tags[1].setSelected(true);
            list_tags[2].setSelected(false);
        }
        if (position == 2) {
            //租房
            list_tags[0].setSelected(false);
            list_tags[1].setSelected(false);
            list_tags[2].setSelected(true);
        }
        // Posted so the tag and line widths have been measured before the target X is worked out.
        list_float_line.post(() -> {
            animateListFloatLine(position);
        });
        view_pager.setCurrentItem(position);
        listTabIndex = position;
    }

    private void animateListFloatLine(int position) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt();
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(this::updateListFloatX);
        // Centers the line under the tag: tag X 200 and width 120 with line width 40 give 200 + 60
        // - 20 = 240, using integer halves.
        int toX = (int) (list_tags[position].getX() + list_tags[position].getWidth() / 2 - list_float_line.getWidth() / 2);
        valueAnimator.setValues(PropertyValuesHolder.ofInt("", (int) (list_float_line.getX()), (toX)));
        valueAnimator.start();
    }

    private void updateListFloatX(ValueAnimator animation) {
        int x = (int) animation.getAnimatedValue();
        list_float_line.setX(x);
    }

    /**
     * A visible, idle bubble slides out by animating its right margin from 0 to -60dp over 100 ms,
     * and staffAnimating stays true until the slide-in ends.
     */
    private void hideStaffDelayed() {
        if (staff_ly.getVisibility() == View.VISIBLE && !staffAnimating) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, -CommonUtils.dip2px(getActivity(), 60));
            valueAnimator.setDuration(100);
            valueAnimator.addUpdateListener(this::updateStaffMarginOut);
            valueAnimator.start();
            staffAnimating = true;
            mHandler.removeCallbacks(hideStaffRunnable);
            mHandler.postDelayed(hideStaffRunnable, 600);
        }
        // Every call, even when the bubble is hidden or moving, pushes the slide-in to 600 ms
        // after this call, so steady scrolling keeps the bubble hidden until scrolling pauses.
        mHandler.removeCallbacks(hideStaffRunnable);
        mHandler.postDelayed(hideStaffRunnable, 600);
    }

    private void updateStaffMarginOut(ValueAnimator animation) {
        int marginLeft = (int) animation.getAnimatedValue();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) staff_ly.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, marginLeft, layoutParams.bottomMargin);
        staff_ly.setLayoutParams(layoutParams);
    }

    @OnClick(2131298526)
    protected void onStaffClick() {
        // Taps during a slide or while the bubble is hidden are ignored.
        if (staffAnimating || staff_ly.getVisibility() != View.VISIBLE) {
            return;
        }
        toggleTalkOptions();
    }

    /**
     * Does nothing until the bubbles exist. Expanding reveals bubble i after i*20 ms; collapsing
     * hides the last bubble first. With three bubbles they show at 0, 20 and 40 ms and hide at 20,
     * 40 and 60 ms, with the container hidden at 60 ms.
     */
    private void toggleTalkOptions() {
        if (talkOptionViews != null && talkOptionViews.length > 0) {
            optionsExpanded = !optionsExpanded;
            if (optionsExpanded) {
                option_ly.setVisibility(View.VISIBLE);
                for (int i = 0; i < talkOptionViews.length; i++) {
                    int finalI = i;
                    mHandler.postDelayed(() -> {
                        showTalkOption(finalI);
                    }, i * 20);
                }
                option_ly.setClickable(true);
                option_ly.setOnClickListener(this::onOptionLayoutClick);
            } else {
                for (int i = talkOptionViews.length - 1; i >= 0; i--) {
                    int finalI = i;
                    mHandler.postDelayed(() -> {
                        hideTalkOption(finalI);
                    }, (talkOptionViews.length - i) * 20);
                }
                // Hidden at the same delay as the first bubble, so the container disappears only
                // after its items are gone.
                mHandler.postDelayed(this::hideOptionLayout, talkOptionViews.length * 20);
                option_ly.setClickable(false);
                option_ly.setOnClickListener(null);
            }
        }
    }

    private void showTalkOption(int i) {
        talkOptionViews[i].setVisibility(View.VISIBLE);
    }

    private void onOptionLayoutClick(View v) {
        toggleTalkOptions();
    }

    private void hideTalkOption(int i) {
        talkOptionViews[i].setVisibility(View.GONE);
    }

    private void hideOptionLayout() {
        option_ly.setVisibility(View.GONE);
    }

    /**
     * A null view, such as a pendingView never set, is ignored. The menu collapses and, only if a
     * staff is stored, a loading dialog shows, the option's content goes to submitStaffInfo with
     * the staff's number, and the staff is queried again.
     */
    private void requestStaffCall(View optionItem) {
        if (optionItem == null) {
            return;
        }
        toggleTalkOptions();
        BusiwzStaff busiwzStaff = UserPrefs.loadBusiwzStaff();
        if (busiwzStaff != null) {
            showLoadingDialog();
            Map<String, String> staffQueryMap = new HashMap<>();
            staffQueryMap.put("objectid", busiwzStaff.getStaffNo());
            staffQueryMap.put("Type", "staff");
            ((HomePresenter) mPresenter).submitStaffInfo((String) optionItem.getTag(), staffQueryMap, busiwzStaff);
            requestStaffByBusiwz();
        }
    }

    /**
     * Reads the stored staff without a null check, so callers need a staff stored; the answer
     * comes back through onStaffLoaded.
     */
    private void requestStaffByBusiwz() {
        BusiwzStaff staff = UserPrefs.loadBusiwzStaff();
        StaffByBusiwzRequestBean requestBean = new StaffByBusiwzRequestBean();
        requestBean.setId(staff.getId());
        requestBean.setPlatform(1);
        requestBean.setType(1);
        // One millisecond timestamp string serves as nonce, sign and timespan, so the three fields
        // always match.
        String ts = (System.currentTimeMillis()) + "";
        requestBean.setNonce_str(ts);
        requestBean.setSign(ts);
        requestBean.setTimespan(ts);
        ((HomePresenter) mPresenter).requestStaffByBusiwz(requestBean, staff);
    }
}
