/*
 * Drives the home screen. It fills the bound views with the chosen area's reference price and its
 * month-on-month change, a baike list, a CMS image banner, a quick-action banner tied to a cached
 * adviser, and a tab pager of house lists. init runs once after the layout is bound: it reads the
 * cached location and identity, wires click handlers, permission prompts and the pull-down header
 * with its second-floor panel, then starts the first loads through the BusiwzStaffPresenter. The
 * presenter answers through the HomeContract.View2 methods, which render results or chain further
 * loads. houseType, scopeId, scopeName and regionId are shared state that events, login changes
 * and the area picker update before the loads that read them are rerun.
 */
package com.valnetia.findproperty.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.BaseBusiwzResponse;
import com.valnetia.findproperty.api.bean.HomeBuyHouseBean;
import com.valnetia.findproperty.api.bean.HomeBuyHouseBean;
import com.valnetia.findproperty.api.bean.HomeDealDataBean;
import com.valnetia.findproperty.api.bean.HomeMenuBean;
import com.valnetia.findproperty.api.bean.HouseRequestBean;
import com.valnetia.findproperty.api.bean.IntentionBo;
import com.valnetia.findproperty.api.bean.NewUserAdvBean;
import com.valnetia.findproperty.api.bean.SearchParam;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.contract.HomeContract;
import com.valnetia.findproperty.presenter2.BusiwzStaffPresenter;
import com.valnetia.findproperty.db.entity.RailLine;
import com.valnetia.findproperty.db.entity.RailWay;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.entity.misc.LoginStateEvent;
import com.valnetia.findproperty.entity.bean.BusiwzBean;
import com.valnetia.findproperty.entity.bean.BusiwzStaff;
import com.valnetia.findproperty.entity.bean.StaffByBusiwzRequestBean;
import com.valnetia.findproperty.entity.bean.StaffListBean;
import com.valnetia.findproperty.entity.ui.TabEntity;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.ui.activity.AdviserDetailActivity;
import com.valnetia.findproperty.ui.activity.FoundSearchResultActivity;
import com.valnetia.findproperty.ui.activity.HomeLocationExchangeActivity;
import com.valnetia.findproperty.ui.activity.HouseList;
import com.valnetia.findproperty.ui.activity.IntentSettingActivity;
import com.valnetia.findproperty.ui.activity.MainTabActivity;
import com.valnetia.findproperty.ui.activity.ScanActivity;
import com.valnetia.findproperty.ui.activity.SearchActivity;
import com.valnetia.findproperty.ui.activity.WebActivity;
import com.valnetia.findproperty.ui.activity.WikiARActivity;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.DbUtil;
import com.valnetia.findproperty.utils.LocationHelper;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.TtsHelper;
import com.valnetia.findproperty.utils.UserPrefs;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.valnetia.findproperty.widgets.CustomHeader;
import com.valnetia.findproperty.widgets.GifView;
import com.valnetia.findproperty.widgets.HomeTopMenuItem;
import com.valnetia.findproperty.widgets.LayoutBanner;
import com.valnetia.findproperty.widgets.MySmartRefreshLayout;
import com.valnetia.findproperty.widgets.StableIndicatorView;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.valnetia.findproperty.widgets.tablayout.listener.CustomTabEntity;
import com.valnetia.findproperty.widgets.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;

/**
 * The generic argument fixes mPresenter to BusiwzStaffPresenter, and View2 is the contract through
 * which that presenter hands results back to this fragment.
 */
public class HomeFragment extends BaseFragment<BusiwzStaffPresenter> implements HomeContract.View2 {

    /**
     * These fields have package access so HomeFragment$$ViewBinder can assign them; they are null
     * before binding and after unbind, so no callback may touch them outside that window.
     */
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.top_bar)
    LinearLayout top_bar;
    @BindView(R.id.home_search_ly)
    TextView home_search_ly;
    @BindView(R.id.tv_select_city)
    TextView tv_select_city;
    @BindView(R.id.top_menu1)
    HomeTopMenuItem top_menu1;
    @BindView(R.id.top_menu2)
    HomeTopMenuItem top_menu2;
    @BindView(R.id.top_menu3)
    HomeTopMenuItem top_menu3;
    @BindView(R.id.top_menu4)
    HomeTopMenuItem top_menu4;
    @BindView(R.id.content_menu_viewpager)
    ViewPager content_menu_viewpager;
    @BindView(R.id.guide_iv)
    StableIndicatorView guide_iv;
    @BindView(R.id.menu_layout)
    FrameLayout menu_layout;
    @BindView(R.id.adv_img)
    ImageView adv_img;
    @BindView(R.id.scope_title)
    TextView scope_title;
    @BindView(R.id.voice_play)
    GifView voice_play;
    @BindView(R.id.exchange_scope)
    TextView exchange_scope;
    @BindView(R.id.scope_avg_price)
    TextView scope_avg_price;
    @BindView(R.id.scope_percent)
    TextView scope_percent;
    @BindView(R.id.image_banner)
    Banner image_banner;
    @BindView(R.id.fast_opt_banner)
    LayoutBanner fast_opt_banner;
    @BindView(R.id.baike_layout)
    LinearLayout baike_layout;
    @BindView(R.id.baike_container)
    LinearLayout baike_container;
    @BindView(R.id.baike_title)
    TextView baike_title;
    @BindView(R.id.more_biake)
    TextView more_biake;
    @BindView(R.id.tab_bar)
    CommonTabLayout tab_bar;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.refreshLayout)
    MySmartRefreshLayout refreshLayout;
    @BindView(R.id.open_camera)
    View openCamera;
    @BindView(R.id.open_location)
    View openLocation;
    @BindView(R.id.header)
    TwoLevelHeader header;
    @BindView(R.id.classics)
    CustomHeader customHeader;

    /**
     * Created in init and used only by showHomeDeal to read the cached deal JSON.
     */
    private Gson gson;
    /**
     * Opened in init and unsubscribed in onDestroy; without that step, handleEvent would keep
     * reacting after the fragment is destroyed.
     */
    private Subscription eventSubscription;
    /**
     * Remembered so setupViewPager can remove the listener from its previous call before adding a
     * new one; otherwise each tab rebuild would stack another listener.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Rebuilt by every setupTabs call; its order must match the page list in setupViewPager, since
     * tab index and page index are used interchangeably.
     */
    private ArrayList<CustomTabEntity> tabEntities;
    /**
     * scopeId, scopeName and regionId hold the chosen area and come from the cached location prefs
     * or the area picker. houseType is the session identity as a string, matched against "0" to
     * "4" below. dealSpeechText is the text the voice button reads aloud.
     */
    private String scopeId, scopeName, dealSpeechText, houseType, regionId;
    //banner
    private ArrayList<Integer> bannerImageIds;
    /**
     * bannerImageIds and bannerLinks are parallel lists: index i of each describes page i of
     * fast_opt_banner.
     */
    private ArrayList<String> bannerLinks;
    /**
     * The menu entry that handleMenuOpen, openMenuTarget and the permission results for codes 102
     * to 104 act on.
     */
    private HomeMenuBean.DataBean menuData;
    /**
     * Set whenever hideStaff starts the AR screen; the next onTwoLevelOpen consumes it and refuses
     * that one second-floor open.
     */
    private boolean fromWikiAr = false;
    /**
     * Page opened in WebActivity when the city selector is tapped.
     */
    private final String homeUrl = "https://wap.findhouse.example/?select=1&type=out";

    @Override
    protected BusiwzStaffPresenter createPresenter() {
        // Returns newPresenter's instance, so overriding newPresenter changes the presenter
        // without touching this hook.
        return newPresenter();
    }

    /**
     * Opens the area picker with the current selection. The answer returns in onActivityResult
     * under request code 101, and it is accepted only with result code 100.
     */
    @OnClick(R.id.exchange_scope)
    protected void changeArea() {
        Intent intent = new Intent(getActivity(), HomeLocationExchangeActivity.class);
        intent.putExtra("scope_name", scopeName);
        intent.putExtra("scope_id", scopeId);
        intent.putExtra("region_id", regionId);
        startActivityForResult(intent, 101);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_home;
    }

    /**
     * Runs once after the views are bound. The order matters: houseType and the cached location
     * must be read before refreshHomeData, because loadScopeData and identityTypeName depend on
     * them.
     */
    @Override
    protected void init() {
        // Registers onEventMainThread for LoginStateEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        gson = new Gson();
        // The identity is kept as a string so the switches in identityTypeName and
        // onMoreBaikeClick can match it directly.
        houseType = UserSession.getInstance().getIdentity() + "";
        // The three location prefs are taken only when a location name is cached; otherwise the
        // fields stay null and refreshHomeData sends the deal query without an area.
        if (!TextUtils.isEmpty(UserPrefs.getString("location_name"))) {
            scopeName = UserPrefs.getString("location_name");
            scopeId = UserPrefs.getString("location_g_id");
            regionId = UserPrefs.getString("location_r_id");
        }
        // Uses the host activity to start the search screen, so the result does not return to this
        // fragment.
        home_search_ly.setOnClickListener(v -> getActivity().startActivity(new Intent(getActivity(), SearchActivity.class)));
        tv_select_city.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("target_url",homeUrl);
            intent.putExtra("WEB_TYPE_KEY", 0);
            intent.putExtra("WEB_SHARE_KEY", false);
            intent.putExtra("is_centanet", true);
            startActivity(intent);
        });

        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        int padding = CommonUtils.dip2px(getActivity(), 10);
        // Pushes the top bar below the status bar. For example, a 72px status bar plus 10dp (30px
        // at 3x density) gives a top padding of 102px, with the same 30px on the right.
        top_bar.setPadding(0, statusBarHeight + padding, padding, 0);
        // true makes this first refresh also load the user ad and size image_banner, which later
        // refreshes skip.
        refreshHomeData(true);
        mPresenter.loadAppAd();
        // An error that reaches printError ends this subscription, after which no further
        // EventMessage is handled.
        eventSubscription = RxBus.getInstance().toObservable(EventMessage.class).subscribe(v -> handleEvent(v), throwable -> printError(throwable));

        // Posted so it runs after layout, once CoordinatorLayout has resolved the app bar's params
        // and attached its Behavior, which setupAppBarDrag casts and uses.
        appbar.post(() -> setupAppBarDrag());

        // Pull-down is enabled only when the AR flag is set. The automatic demo pull runs only
        // until not_refresh_pull_show is stored, which onHeaderFinish does after the first
        // completed pull.
        if (UserPrefs.getBoolean("show_ar_flag")) {
            if (!UserPrefs.getBoolean("not_refresh_pull_show")) {
                refreshLayout.post(() -> autoRefreshOnLaunch());
            }
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
        }

        // Captured once so the refresh listener below can move and scale these views on every
        // header move without repeated lookups.
        final View secondFloorView = rootView.findViewById(R.id.secondfloor);
        final View secondFloorImg = rootView.findViewById(R.id.secondfloor_img);
        //关闭二楼
        rootView.findViewById(R.id.close_second_floor).setOnClickListener(v -> onCloseSecondFloor(v));


        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when the permission is held, so any
        // other value shows the prompt button.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != 0) {
            openLocation.setVisibility(View.VISIBLE);
            //申请定位权限
            openLocation.setOnClickListener(v -> onRequestLocation(v));
        } else {
            openLocation.setVisibility(View.GONE);
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != 0) {
            openCamera.setVisibility(View.VISIBLE);
            // Request code 10 is answered in onRequestPermissionsResult, which opens the AR screen
            // only if location is already granted too.
            openCamera.setOnClickListener(v -> {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 10);
            });
        } else {
            openCamera.setVisibility(View.GONE);
        }


        //在释放二楼动画结束时还原主界面状态
        refreshLayout.setOnFinishTwoFloorListener(() -> restoreHeader());
        refreshLayout.setEnableScrollContentWhenLoaded(false);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            // The first time a header refresh ends, this swaps the arrow icon, stores
            // not_refresh_pull_show and resets the header texts; later pulls skip the block and
            // act as normal refreshes.
            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                if (!UserPrefs.getBoolean("not_refresh_pull_show")) {
                    customHeader.setArrowDrawable(getResources().getDrawable(R.drawable.ic_main_refresh_pull_sel));
                    UserPrefs.putBoolean("not_refresh_pull_show", true);
                    customHeader.resetTextes();
                    return;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh is finished at once because nothing reloads the page here. Until
                // not_refresh_pull_show is stored, the pull was only the demo and no request goes
                // out.
                refreshLayout.finishRefresh();
                if (!UserPrefs.getBoolean("not_refresh_pull_show")) {
                    return;
                }
                // The listener passes 400 for a plain refresh and 200 on release into the second
                // floor, and the permission result for code 11 passes 500.
                mPresenter.loadStaffDetailById(400);
            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                // TwoLevelReleased is reached when the user lets go beyond the second-floor
                // threshold.
                if (newState == RefreshState.TwoLevelReleased) {
                    //跳二楼刷新接口
                    mPresenter.loadStaffDetailById(200);
                }
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // While dragging, the image grows by a tenth of the drag ratio. For example,
                // offset 300 with headerHeight 150 gives 1 + 2/10 = 1.2. Once dragging stops, the
                // scale snaps back to 1.
                if (isDragging) {
                    secondFloorImg.setScaleX(1 + (float) offset / headerHeight / 10);
                    secondFloorImg.setScaleY(1 + (float) offset / headerHeight / 10);
                } else {
                    secondFloorImg.setScaleX(1);
                    secondFloorImg.setScaleY(1);
                }
                // Keeps the panel's bottom edge at the drag offset, but never below the layout's
                // bottom. For example, a 600px panel with offset 200 in an 1800px layout gives
                // min(-400, 1200) = -400.
                secondFloorView.setTranslationY(Math.min(offset - secondFloorView.getHeight(),
                        refreshLayout.getLayout().getHeight() - secondFloorView.getHeight()));
            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                // A pull from the bottom hides the second-floor content again; onTwoLevelOpen
                // fades it back in.
                View secondFloorContent = rootView.findViewById(R.id.secondfloor_content);
                if (secondFloorContent != null) {
                    secondFloorContent.setAlpha(0f);
                }
            }


            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });
        //二楼开启事件
        header.setOnTwoLevelListener((RefreshLayout refreshLayout) -> onTwoLevelOpen(refreshLayout));
        // true sizes fast_opt_banner and installs its image loader before any update call in
        // setBannerVisible relies on them.
        loadFastOptions(true);
        mPresenter.loadCmsActivity();
    }

    /**
     * Event 107 rebuilds the tabs and, with no cached busiwz, requests the top staff. Events 111
     * and 119 reread the identity and rerun the home loads without the one-time setup.
     * onEventMainThread posts 119 after each login state change.
     */
    private void handleEvent(EventMessage message) {
        if (message.type == 107) {
            setupTabs();
            if (UserPrefs.loadBusiwz() == null) {
                loadTopStaff();
            }
        } else if (111 == message.type || 119 == message.type) {
            houseType = UserSession.getInstance().getIdentity() + "";
            refreshHomeData(false);
            loadFastOptions(false);
        }
    }

    private static void printError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * The app bar can always be dragged. However, the first drag by a logged-out user whose
     * quick-login flag is unset triggers the login prompt.
     */
    private void setupAppBarDrag() {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                // not_first_run_fast_login is stored right after the prompt whatever its outcome,
                // and the callbacks are empty, so the prompt appears at most once while that pref
                // is kept.
                if (!UserSession.getInstance().isLoggedIn() && !UserPrefs.getBoolean("not_first_run_fast_login")) {
                    mPresenter.requireLoginFromFragment(HomeFragment.this, null, new BasePresenter.LoginCallback2() {
                        @Override
                        public void onLoginSuccess() {
                        }

                        @Override
                        public void onLoginStart() {
                        }

                        @Override
                        public void onLoginFailed() {
                        }
                    }, -1, true);
                    UserPrefs.putBoolean("not_first_run_fast_login", true);
                }
                // Returning true keeps dragging allowed in every case, including while the login
                // prompt opens.
                return true;
            }
        });
    }

    /**
     * Plays the demo pull: after 1000 ms the header is pulled for 1800 ms at a 1.2 drag rate, then
     * the refresh is finished 4800 ms from now. If onRefresh fires, it returns without a request,
     * since not_refresh_pull_show is still unset whenever this runs.
     */
    private void autoRefreshOnLaunch() {
        customHeader.setArrowDrawable(getResources().getDrawable(R.drawable.ic_jiantou_down));
        ///自動模擬下拉，並保持刷新，过程中不触发refreshListener监听
        refreshLayout.autoRefresh(1000, 1800, 1.2f, false);
        ///重置刷新状态，刷新时间4.8s
        refreshLayout.finishRefresh(4800);
    }

    /**
     * Close button on the second floor; it shares resetHeaderState with onResume.
     */
    private void onCloseSecondFloor(View view) {
        resetHeaderState();
    }

    /**
     * Code 11 is also used by hideStaff; its result calls loadStaffDetailById(500) only when the
     * camera is already granted too.
     */
    private void onRequestLocation(View view) {
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 11);
    }

    /**
     * Runs when the second-floor release animation has finished, so the main header reappears only
     * after the panel is gone.
     */
    private void restoreHeader() {
        ((MainTabActivity) getActivity()).setSecondFloorOpen(false);
        customHeader.setVisibility(View.VISIBLE);
    }

    /**
     * The return value tells the header whether to open the second floor. Right after starting the
     * AR screen the flag is consumed and this open is refused. Otherwise the content fades in over
     * 2 s and the open proceeds, or it is refused if the content view is absent.
     */
    private boolean onTwoLevelOpen(RefreshLayout refreshLayout) {
        if (fromWikiAr) {
            fromWikiAr = false;
            return false;
        }
        View secondFloorContent = rootView.findViewById(R.id.secondfloor_content);
        if (secondFloorContent != null) {
            secondFloorContent.animate().alpha(1).setDuration(2000);
            return true;
        }
        return false;
    }


    /**
     * 加载快捷操作banner
     *
     * @param isFirst
     */
    private void loadFastOptions(boolean isFirst) {
        // The one-time part sizes the banner to 0.353 of the screen width (a 1080px screen gives
        // 381px) and starts it with a single local image that has no link.
        if (isFirst) {
            double bili = 0.353;//图片比例
            double imgHeight = CommonUtils.getScreenWidth(getActivity()) * bili;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fast_opt_banner.getLayoutParams();
            layoutParams.height = (int) imgHeight;
            fast_opt_banner.setLayoutParams(layoutParams);

            fast_opt_banner.setImageLoader(new BannerImageLoader());
            bannerImageIds = new ArrayList<>();
            bannerLinks = new ArrayList<>();
            bannerImageIds.add(R.drawable.fast_banner_2);
            bannerLinks.add("");
            fast_opt_banner.setImages(bannerImageIds, bannerLinks);
            fast_opt_banner.setOnBannerListener(position -> onFirstBannerClick(position));
            fast_opt_banner.setIndicatorGravity(6);
            // A one-day delay plus stopAutoPlay keeps the pages from rotating by themselves;
            // setBannerVisible repeats the same pair after each update.
            fast_opt_banner.setDelayTime(24 * 60 * 60 * 1000);
            fast_opt_banner.start();
            fast_opt_banner.stopAutoPlay();
        }


        //开启登录和意向设置，就加载案例数据或者显示默认Banner
        BusiwzStaff me = UserPrefs.loadBusiwzStaff();
        // Chooses the banner. With no cached staff, a logged-in user fetches one and a logged-out
        // user falls back to hideDeal. A cached staff is shown while locked or under a day old. An
        // older unlocked one is cleared and this method reruns without the setup part.
        if (me == null) {
            if (UserSession.getInstance().isLoggedIn()) {
                loadTopStaff();
            } else {
                //打开banner
                hideDeal();
            }
        } else {
            if (me.isLocked()) {
                setBannerVisible(true);
            } else if (System.currentTimeMillis() - me.getTime() < 24 * 60 * 60 * 1000L) {
                setBannerVisible(true);
            } else {
                UserPrefs.clearBusiwzStaff();
                UserPrefs.clearBusiwz();
                // Reruns with isFirst false after clearing, so the second pass takes the no-staff
                // branch when the cached staff is gone.
                loadFastOptions(false);
            }
        }
    }

    /**
     * The initial banner has only page 0, which opens the intention settings.
     */
    private void onFirstBannerClick(int position) {
        switch (position) {
            case 0:
                openIntentSetting();
                break;
        }
    }

    /**
     * false keeps or restores the single settings page and hides the dot on tab 3. true shows the
     * adviser photo page before the settings page and reads the cached staff to build it, so true
     * needs loadBusiwzStaff to return a staff.
     */
    @Override
    public void setBannerVisible(boolean isShow) {
        if (!isShow) {
            // Rebuilds only when the adviser page is present (more than one image); a banner
            // already on the single page keeps its pages and its current click listener.
            if (bannerImageIds.size() > 1) {
                bannerImageIds = new ArrayList<>();
                bannerLinks = new ArrayList<>();
                bannerImageIds.add(R.drawable.fast_banner_2);
                bannerLinks.add("");
                fast_opt_banner.update(bannerImageIds, bannerLinks);
                fast_opt_banner.setOnBannerListener(position -> onLoginBannerClick(position));
            }
            ((MainTabActivity) getActivity()).hideTabDot(3);
        } else {
            bannerImageIds = new ArrayList<>();
            bannerLinks = new ArrayList<>();
            bannerImageIds.add(R.drawable.fast_banner_1);
            bannerImageIds.add(R.drawable.fast_banner_2);
            BusiwzStaff staff = UserPrefs.loadBusiwzStaff();
            // Page 0's link carries the adviser photo address built from the staff number; the
            // settings page has an empty link.
            bannerLinks.add("https://img.findhouse.example/shanghai/staticfile/agent/agentphoto/" + staff.getStaffNo() + ".jpg");
            bannerLinks.add("");
            fast_opt_banner.update(bannerImageIds, bannerLinks);
            fast_opt_banner.setOnBannerListener(position -> onStaffBannerClick(position));
            // The dot on tab 3 appears only when fast_staff_show_new is set, and this branch never
            // clears it.
            boolean showNew = UserPrefs.getBoolean("fast_staff_show_new");
            if (showNew) {
                ((MainTabActivity) getActivity()).showTabDot(3);
            }
        }
        fast_opt_banner.setDelayTime(24 * 60 * 60 * 1000);
        fast_opt_banner.start();
        fast_opt_banner.stopAutoPlay();
        // Every path ends by posting event 120, whichever banner was shown.
        RxBus.getInstance().post(new EventMessage(120));
    }

    private void onLoginBannerClick(int position) {
        openIntentSetting();
    }

    /**
     * Page 0 (the adviser) goes to hideBanner, which contacts the cached adviser; page 1 opens the
     * intention settings.
     */
    private void onStaffBannerClick(int position) {
        switch (position) {
            case 0:
                hideBanner();
                break;
            case 1:
                openIntentSetting();
                break;
        }
    }

    /**
     * Needs a cached staff, otherwise it does nothing. Logged-in users with a non-empty union id
     * trigger loadStaffById, those without one get the consult dialog, and logged-out users go to
     * the adviser detail page. In each case a statistics request is sent as well.
     */
    @Override
    public void hideBanner() {
        //获取关联顾问，请求数据，拉起会话
        BusiwzStaff me = UserPrefs.loadBusiwzStaff();
        if (me != null) {
            if (UserSession.getInstance().isLoggedIn()) {
                // The loading dialog is closed by showStaff, showStaffBrief or either button of
                // the consult dialog.
                showLoadingDialog();
                String unionid = UserSession.getInstance().getWxUnionid();
                if (!TextUtils.isEmpty(unionid)) {
                    mPresenter.loadStaffById(unionid, me);
                } else {
                    showStaffDetail(me);
                }
            } else {
                showStaff(me);
            }
            //上传统计记录
            StaffByBusiwzRequestBean requestBean = new StaffByBusiwzRequestBean();
            requestBean.setId(me.getId());
            requestBean.setPlatform(1);
            requestBean.setType(1);
            // One millisecond timestamp string fills the nonce, sign and timespan fields; the
            // presenter also receives me so its reply can refer to this staff.
            String timestramp = System.currentTimeMillis() + "";
            requestBean.setNonce_str(timestramp);
            requestBean.setSign(timestramp);
            requestBean.setTimespan(timestramp);
            mPresenter.loadStaffRequest(requestBean, me);
        }
    }

    /**
     * Builds a minimal adviser bean with only number and name for the detail page, and closes the
     * loading dialog that hideBanner opened.
     */
    @Override
    public void showStaff(BusiwzStaff staff) {
        Intent intent = new Intent(getActivity(), AdviserDetailActivity.class);
        StaffListBean mainAdviser = new StaffListBean();
        mainAdviser.StaffNo = staff.getStaffNo();
        mainAdviser.CnName = staff.getStaffName();
        intent.putExtra("adviser", mainAdviser);
        CommonUtils.putAdviserNo(intent, mainAdviser.getStaffNo());
        startActivity(intent);
        cancelLoadingDialog();
    }

    /**
     * The consult request is sent only from the submit button; both buttons close the dialog and
     * the loading state.
     */
    @Override
    public void showStaffDetail(BusiwzStaff staff) {
        CommonUtils.showCustomDialog(getActivity(), R.layout.dialog_alert, 286, -1, false, true, (view, dialog) -> {
            TextView title = (TextView) view.findViewById(R.id.title);
            title.setText("是否向顾问发起在线咨询？");
            TextView submit = (TextView) view.findViewById(R.id.submit);
            submit.setText("立即咨询");
            TextView cancel = (TextView) view.findViewById(R.id.cancel);
            cancel.setText("暂不考虑");
            cancel.setOnClickListener(v -> dismissDialog(dialog, v));
            submit.setOnClickListener(v -> submitConsult(staff, dialog, v));
        });
    }

    private void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
        dismissLoading();
    }

    /**
     * objectid and Type identify the staff for the consult request; me travels along so the reply
     * can be matched to the same staff.
     */
    private void submitConsult(BusiwzStaff me, Dialog dialog, View view) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("objectid", me.getStaffNo());
        requestMap.put("Type", "staff");
        dismissLoading();
        mPresenter.loadStaffByParams(requestMap, me);
        dialog.dismiss();
    }

    /**
     * Only a 200 reply whose data has a show count of zero or less, or status 0, drops the cached
     * staff outright and reloads the banner. A null reply, any other code and all other data go to
     * checkStaffExpired.
     */
    @Override
    public void showStaffResponse(BaseBusiwzResponse<BusiwzStaff> response, BusiwzStaff me) {
        if (response == null) {
            checkStaffExpired(me);
            return;
        }
        if (response.getCode() == 200) {
            if (response.getData() == null || (response.getData().getShowCount() > 0 && response.getData().getStatus() != 0)) {
                checkStaffExpired(me);
            } else {
                UserPrefs.clearBusiwzStaff();
                UserPrefs.clearBusiwz();
                loadFastOptions(false);
            }
        } else {
            checkStaffExpired(me);
        }
    }

    /**
     * Opens the chat with the adviser, then locks the cached staff, so loadFastOptions keeps
     * showing the adviser banner past the one-day limit.
     */
    @Override
    public void showStaffBrief(BusiwzStaff staff) {
        cancelLoadingDialog();
        CommonUtils.startChat(getActivity(), staff.getStaffNo(), staff.getStaffName(), "1", "", "", "", "", "");
        UserPrefs.lockBusiwzStaff();
    }

    /**
     * Applies the same one-day limit as loadFastOptions. A staff cached exactly 24 hours ago is
     * expired in both places, but only an unlocked one is cleared here.
     */
    private void checkStaffExpired(BusiwzStaff me) {
        if (System.currentTimeMillis() - me.getTime() >= 24 * 60 * 60 * 1000 && !me.isLocked()) {
            UserPrefs.clearBusiwzStaff();
            UserPrefs.clearBusiwz();
            loadFastOptions(false);
        }
    }

    /**
     * Asks for the first entry only (FirstIndex 0, Count 1); the timestamp parameter changes on
     * every request.
     */
    private void loadTopStaff() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("FirstIndex", "0");
        parameters.put("Count", "1");
        parameters.put("timstamp", System.currentTimeMillis() + "");
        mPresenter.loadHomeBanner(parameters);
    }

    /**
     * Translates a saved intention into requestBean fields in place. The source picks the post
     * type. Each search parameter is then matched by key or name and either set directly or
     * collected into lists, and the lists are stored after the loop only when non-empty.
     */
    @Override
    public void showIntention(IntentionBo bo, HouseRequestBean requestBean) {
        if ("ershoufang".equals(bo.getSource())) {
            requestBean.setPostType("s");
        } else if ("zufang".equals(bo.getSource())) {
            requestBean.setPostType("r");
        }

        //区域|板块  板块  房龄  楼层 方向 房型 面积  价格
        List<String> directions = new ArrayList<>();
        List<String> floors = new ArrayList<>();
        List<HouseRequestBean.ValueIntRange> old_ages = new ArrayList<>();
        List<HouseRequestBean.ValueIntRange> room_cnts = new ArrayList<>();
        List<HouseRequestBean.ValueIntRange> gAreas = new ArrayList<>();
        List<HouseRequestBean.ValueRange> prices = new ArrayList<>();
        String property = "";
        List<String> interest_tages = new ArrayList<>();
        List<String> fitments = new ArrayList<>();
        String features = "";

        for (SearchParam searchParam : bo.getSearchPara()) {
            // Region and scope ids get their display text from the database on the io scheduler
            // and set it on the main thread, so that text may arrive after this method returns.
            // Rail ids are looked up synchronously.
            if ("RegionId".equalsIgnoreCase(searchParam.getParamKey()) || "GScopeId".equalsIgnoreCase(searchParam.getParamKey())) {
                Observable.just(Integer.parseInt(searchParam.getValue())).map(integer -> {
                    return DbUtil.findGScopeById(Integer.parseInt(searchParam.getValue()));
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    if (result != null) {
                        searchParam.setText(result.getGScopeName());
                    }
                });
            } else if ("RailWayId".equalsIgnoreCase(searchParam.getParamKey())) {
                RailWay result = DbUtil.findRailWayById(searchParam.getValue());
                if (result != null) {
                    searchParam.setText(result.getRailWayName());
                }
            } else if ("RailLineId".equalsIgnoreCase(searchParam.getParamKey())) {
                RailLine result = DbUtil.findRailLineById(searchParam.getValue());
                if (result != null) {
                    searchParam.setText(result.getRailLineName());
                }
            }

            // Fixed request shape of page 0, one item and 600 by 400 images; set inside the loop,
            // so it applies only when the intention has at least one search parameter.
            requestBean.setPageIndex(0);
            requestBean.setPageCount(1);
            requestBean.setImageWidth(600);
            requestBean.setImageHeight(400);

            // The id checks from here on read getKey, while the name lookups above read
            // getParamKey; RegionId is matched case-sensitively here.
            if ("GScopeId".equalsIgnoreCase(searchParam.getKey())) {
                requestBean.setGScopeId(Integer.parseInt(searchParam.getValue()));
            } else if (searchParam.getKey().equals("RegionId")) {
                requestBean.setRegionId(Integer.parseInt(searchParam.getValue()));
            }
            if ("RailWayId".equalsIgnoreCase(searchParam.getKey())) {
                requestBean.setRailWayId(Integer.parseInt(searchParam.getValue()));
            }
            if ("RailLineId".equalsIgnoreCase(searchParam.getKey())) {
                requestBean.setRailLineId(Integer.parseInt(searchParam.getValue()));
            }
            if ("Direction".equalsIgnoreCase(searchParam.getKey())) {
                directions.add(searchParam.getValue());
            }
            if ("Floor".equalsIgnoreCase(searchParam.getKey())) {
                floors.add(searchParam.getValue());
            }

            // Range keys carry "min,max" in the value: "5,10" sets min 5 and max 10, and a value
            // without a comma adds no range.
            if ("MinOpdate,MaxOpdate".equalsIgnoreCase(searchParam.getKey())) {
                HouseRequestBean.ValueIntRange ageRange = new HouseRequestBean.ValueIntRange();
                String[] strings = searchParam.getValue().split(",");
                if (strings.length > 1) {
                    ageRange.setMinValue(Integer.parseInt(strings[0]));
                    ageRange.setMaxValue(Integer.parseInt(strings[1]));
                    old_ages.add(ageRange);
                }
            }
            if ("MinRoomCnt,MaxRoomCnt".equalsIgnoreCase(searchParam.getKey())) {
                HouseRequestBean.ValueIntRange roomRange = new HouseRequestBean.ValueIntRange();
                String[] strings = searchParam.getValue().split(",");
                if (strings.length > 1) {
                    roomRange.setMinValue(Integer.parseInt(strings[0]));
                    roomRange.setMaxValue(Integer.parseInt(strings[1]));
                    room_cnts.add(roomRange);
                }
            }
            if ("MinGArea,MaxGArea".equalsIgnoreCase(searchParam.getKey())) {
                HouseRequestBean.ValueIntRange areaRange = new HouseRequestBean.ValueIntRange();
                String[] strings = searchParam.getValue().split(",");
                if (strings.length > 1) {
                    areaRange.setMinValue(Integer.parseInt(strings[0]));
                    areaRange.setMaxValue(Integer.parseInt(strings[1]));
                    gAreas.add(areaRange);
                }
            }
            // Sale and rent ranges both go into prices; after the loop the post type decides
            // whether they become the sale or the rent price.
            if ("MinSalePrice,MaxSalePrice".equalsIgnoreCase(searchParam.getKey())) {
                HouseRequestBean.ValueRange priceRange = new HouseRequestBean.ValueRange();
                String[] strings = searchParam.getValue().split(",");
                if (strings.length > 1) {
                    priceRange.setMinValue(Double.parseDouble(strings[0]));
                    priceRange.setMaxValue(Double.parseDouble(strings[1]));
                    prices.add(priceRange);
                }
            }
            if ("MinRentPrice,MaxRentPrice".equalsIgnoreCase(searchParam.getKey())) {
                HouseRequestBean.ValueRange priceRange = new HouseRequestBean.ValueRange();
                String[] strings = searchParam.getValue().split(",");
                if (strings.length > 1) {
                    priceRange.setMinValue(Double.parseDouble(strings[0]));
                    priceRange.setMaxValue(Double.parseDouble(strings[1]));
                    prices.add(priceRange);
                }
            }
            if ("Property".equalsIgnoreCase(searchParam.getKey())) {
                // Values are joined with a trailing comma that is cut after the loop, so "A" and
                // "B" give "A,B".
                property += searchParam.getValue() + ",";
            }
            if ("InterestsHobby".equalsIgnoreCase(searchParam.getKey())) {
                interest_tages.add(searchParam.getValue());
            }
            if ("Fitment".equalsIgnoreCase(searchParam.getKey())) {
                fitments.add(searchParam.getValue());
            }
            if ("SellTag".equalsIgnoreCase(searchParam.getName())) {
                // SellTag parameters add their ids joined by underscores: ids 3 and 5 give "3_5"
                // once the last underscore is removed.
                features += searchParam.getId() + "_";
            }
            if ("schoolid".equalsIgnoreCase(searchParam.getName())) {
                requestBean.setSchoolId(Integer.parseInt(searchParam.getValue()));
            }
            if ("cestcode".equalsIgnoreCase(searchParam.getName())) {
                requestBean.setEstateCode(searchParam.getValue());
            }
            if ("key".equalsIgnoreCase(searchParam.getName())) {
                requestBean.setKeywords(searchParam.getValue());
            }
        }
        if (directions.size() > 0) {
            requestBean.setDirection(directions);
        }
        if (floors.size() > 0) {
            requestBean.setFloorDisplay(floors);
        }
        if (old_ages.size() > 0) {
            requestBean.setOpdateDate(old_ages);
        }
        if (room_cnts.size() > 0) {
            requestBean.setRoomCnt(room_cnts);
        }
        if (gAreas.size() > 0) {
            requestBean.setGArea(gAreas);
        }
        // When the source was neither ershoufang nor zufang, the post type keeps its earlier
        // value, and the prices are stored only if that value is s or r.
        if (prices.size() > 0) {
            if ("s".equalsIgnoreCase(requestBean.getPostType())) {
                requestBean.setSalePrice(prices);
            } else if ("r".equalsIgnoreCase(requestBean.getPostType())) {
                requestBean.setRentPrice(prices);
            }
        }
        if (!TextUtils.isEmpty(property)) {
            requestBean.setPropertyType(property.substring(0, property.length() - 1));
        }
        if (interest_tages.size() > 0) {
            requestBean.setInterestTag(interest_tages);
        }
        if (fitments.size() > 0) {
            requestBean.setFitment(fitments);
        }
        if (!TextUtils.isEmpty(features)) {
            requestBean.setFeature(features.substring(0, features.length() - 1));
        }
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
    }

    /**
     * Shows the ad image and links it to the ad page; the next refreshHomeData hides it again
     * until this runs once more.
     */
    @Override
    public void showUserAdv(NewUserAdvBean bean) {
        adv_img.setVisibility(View.VISIBLE);
        Glide.with(getActivity()).load(GlideHelper.buildImageUrl(bean.getAdImageURL())).into(adv_img);
        adv_img.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("target_url", bean.getAdLinkURL());
            startActivity(intent);
        });
    }

    /**
     * Below API 23 permissions are granted at install, so the AR screen opens directly. From 23
     * on, camera and location must both be held; otherwise both are requested under code 11.
     */
    @Override
    public void hideStaff() {
        //有相机和定位权限则启动AR，否则申请权限
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(getActivity(), CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getActivity(), ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(getActivity(), WikiARActivity.class));
                // Makes the next second-floor open after coming back from AR be refused once.
                fromWikiAr = true;
            } else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA}, 11);
            }
        } else {
            startActivity(new Intent(getActivity(), WikiARActivity.class));
            fromWikiAr = true;
        }
    }

    /**
     * A cached busiwz with an ad number loads that ad; otherwise the quick banner falls back to
     * the single settings page.
     */
    @Override
    public void hideDeal() {
        BusiwzBean busiwzBean = UserPrefs.loadBusiwz();
        if (busiwzBean != null && !TextUtils.isEmpty(busiwzBean.getAdsNo())) {
            mPresenter.loadAdByCode(busiwzBean.getAdsNo());
        } else {
            setBannerVisible(false);
        }
    }

    @Override
    public void showError(String msg) {

    }

    /**
     * Reloads the deal data for the chosen area, or for the session coordinates when no area is
     * set.
     */
    @Override
    public void showNoStaff() {
        loadScopeData(false);
    }

    /**
     * Closes the second floor, tells MainTabActivity it is closed and shows the header again;
     * calling it from onResume means the screen always returns with the panel closed.
     */
    private void resetHeaderState() {
        header.finishTwoLevel();
        ((MainTabActivity) getActivity()).setSecondFloorOpen(false);
        customHeader.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        resetHeaderState();
    }

    /**
     * Without a network connection it only shows a toast and changes nothing. Otherwise it hides
     * the menu, ad and baike sections, rebuilds the top menus and tabs, and sends the deal, news
     * and CMS loads. initOpt adds the user ad and the image_banner sizing.
     */
    public void refreshHomeData(boolean initOpt) {
        if (!CommonUtils.isNetworkAvailable(getContext())) {
            toast("当前无法连接网络");
            return;
        }

        menu_layout.setVisibility(View.GONE);
        adv_img.setVisibility(View.GONE);
        baike_layout.setVisibility(View.GONE);

        setupTopMenus();

        if (initOpt) {
            mPresenter.loadUserAdv();
        }
        // Intention data is requested only for logged-out users, until already_first_adv is stored
        // by onEventMainThread on login.
        if (!UserSession.getInstance().isLoggedIn() && !UserPrefs.getBoolean("already_first_adv")) {
            mPresenter.loadIntentionData();
        }
        //加载指数和均价
        if (TextUtils.isEmpty(scopeName)) {
            // With no chosen area the deal query goes out with an empty map.
            loadScopeData(true);
        } else {
            loadScopeData(false);
        }
        //banner宽度为屏幕宽度减去左右间距26.6dp
        if (initOpt) {
            double bili = 0.253;//图片比例
            // Height is (screen width - 26.6dp) x 0.253. On a 1080px screen at 3x density, 26.6dp
            // is about 80px, giving (1080 - 80) x 0.253, about 253px.
            double imgHeight = (CommonUtils.getScreenWidth(getActivity()) - CommonUtils.dip2px(getContext(), 26.6f)) * bili;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image_banner.getLayoutParams();
            layoutParams.height = (int) imgHeight;
            image_banner.setLayoutParams(layoutParams);
        }
        // Both this and loadCmsActivity send the IdentityType derived from houseType, so both must
        // run after houseType is current.
        loadIdentityBanner();
        loadCmsActivity();
        //初始化tabBar
        setupTabs();
    }

    private void setupTopMenus() {
        // Calendar.MONTH is zero-based, so the +1 turns March into 3 and the first menu reads
        // 3月上新.
        int month = Calendar.getInstance().get(Calendar.MONTH);
        month += 1;
        String tag1 = month + "月上新";
        top_menu1.setTitle("", tag1);
        top_menu2.setTitle("", "交通便利");
        top_menu3.setTitle("", "高性价比");
        top_menu4.setTitle("", "品质优选");

        top_menu1.setOnClickListener(v -> onMenuNewClick(v));
        top_menu2.setOnClickListener(v -> onMenuTransitClick(v));
        top_menu3.setOnClickListener(v -> onMenuPriceClick(v));
        top_menu4.setOnClickListener(v -> onMenuQualityClick(v));
    }

    private void onMenuNewClick(View view) {
        Intent intent = new Intent(getActivity(), HouseList.class);
        intent.putExtra("HOUSE_TYPE_KEY", 0);
        intent.putExtra("OrderByCriteria", "UpdateDateTimeDesc");
        getActivity().startActivity(intent);
    }

    private void onMenuTransitClick(View view) {
        Intent intent = new Intent(getActivity(), HouseList.class);
        intent.putExtra("HOUSE_TYPE_KEY", 0);
        // Opens the house list pre-filtered by one SellTag feature parameter; the map key equals
        // the parameter's own key, Feature3.
        HashMap searchParamMap = new HashMap<>();
        SearchParam searchParam = new SearchParam();
        searchParam.setId(3);
        searchParam.setKey("Feature3");
        searchParam.setMutiIndex(0);
        searchParam.setName("SellTag");
        searchParam.setParamKey("Feature");
        searchParam.setText("地铁");
        searchParam.setValue("地铁");
        searchParamMap.put("Feature3", searchParam);
        intent.putExtra("SEARCH_PARAM_KEY", searchParamMap);
        getActivity().startActivity(intent);
    }

    private void onMenuPriceClick(View view) {
        Intent intent = new Intent(getActivity(), HouseList.class);
        intent.putExtra("HOUSE_TYPE_KEY", 0);
        // Filters sale prices from 0 to 2,500,000, labelled 0-250万.
        HashMap searchParamMap = new HashMap<>();
        SearchParam searchParam = new SearchParam();
        searchParam.setName("Sell");
        searchParam.setPara("");
        searchParam.setKey("MinSalePrice_0,MaxSalePrice_0");
        searchParam.setText("0-250万");
        searchParam.setValue("0,2500000");
        searchParamMap.put("MinSalePrice_0,MaxSalePrice_0", searchParam);
        intent.putExtra("SEARCH_PARAM_KEY", searchParamMap);
        getActivity().startActivity(intent);
    }

    private void onMenuQualityClick(View view) {
        Intent intent = new Intent(getActivity(), HouseList.class);
        // Passes HOUSE_TYPE_KEY 2, while the other three menus pass 0.
        intent.putExtra("HOUSE_TYPE_KEY", 2);
        startActivity(intent);
    }

    /**
     * Logged-in users go straight to the settings. Others get the login flow under code 1012,
     * where onLoginSuccess and onActivityResult for 1012 each open the settings with
     * HOUSE_TYPE_KEY 1 for identity "2" and 0 otherwise.
     */
    private void openIntentSetting() {
        if (UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(getActivity(), IntentSettingActivity.class);
            intent.putExtra("justClose", true);
            intent.putExtra("openHouseList", true);
            getActivity().startActivity(intent);
        } else {
            mPresenter.requireLoginFromFragment(this, null, new BasePresenter.LoginCallback2() {
                @Override
                public void onLoginSuccess() {
                    Intent intent = new Intent(getActivity(), IntentSettingActivity.class);
                    if (houseType.equals("2")) {
                        intent.putExtra("HOUSE_TYPE_KEY", 1);
                    } else {
                        intent.putExtra("HOUSE_TYPE_KEY", 0);
                    }
                    intent.putExtra("justClose", true);
                    getActivity().startActivity(intent);
                }

                @Override
                public void onLoginStart() {

                }

                @Override
                public void onLoginFailed() {

                }
            }, 1012, true);
        }
    }

    /**
     * Tab order is 附近 (only with location granted), then 意向 (only when logged in), then 新房, 二手房
     * and 租房; setupViewPager builds its pages in the same order, so tab i always matches page i.
     */
    private void setupTabs() {
        tabEntities = new ArrayList<>();
        boolean locationOpen = false;
        if (ActivityCompat.checkSelfPermission(getActivity(), ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationOpen = true;
            tabEntities.add(new TabEntity("附近"));
        }
        if (!UserSession.getInstance().isLoggedIn()) {
            tabEntities.add(new TabEntity("新房"));
            tabEntities.add(new TabEntity("二手房"));
            tabEntities.add(new TabEntity("租房"));
            setupViewPager(false, locationOpen);
        } else {
            tabEntities.add(new TabEntity("意向"));
            tabEntities.add(new TabEntity("新房"));
            tabEntities.add(new TabEntity("二手房"));
            tabEntities.add(new TabEntity("租房"));
            setupViewPager(true, locationOpen);
        }
    }

    private void setupViewPager(boolean isLogin, boolean showLocation) {
        tab_bar.setTabData(tabEntities);
        tab_bar.setCurrentTab(0);
        view_pager.setCurrentItem(0);
        final ArrayList<Fragment> fragments = new ArrayList<>();
        if (showLocation) {
            // The nearby and intention lists use rent ("r") for identity "2" and sale ("s") for
            // every other identity.
            if ("2".equalsIgnoreCase(houseType)) {
                fragments.add(HomeHouseListFragment.newInstance("r", true, false, false));
            } else {
                fragments.add(HomeHouseListFragment.newInstance("s", true, false, false));
            }
        }
        if (isLogin) {
            if ("2".equalsIgnoreCase(houseType)) {
                fragments.add(HomeHouseListFragment.newInstance("r", false, true, false));
            } else {
                fragments.add(HomeHouseListFragment.newInstance("s", false, true, false));
            }
        }
        fragments.add(HomeHouseListFragment.newInstance("n", false, false, false));
        fragments.add(HomeHouseListFragment.newInstance("s", false, false, false));
        fragments.add(HomeHouseListFragment.newInstance("r", false, false, false));
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            // POSITION_NONE makes the pager drop and recreate every page whenever the adapter
            // reports a data change.
            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }
        };
        view_pager.setAdapter(adapter);
        tab_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                view_pager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Removes the listener from the previous rebuild before adding the new one, so tab_bar and
        // view_pager stay in step in both directions with one listener each.
        view_pager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tab_bar.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        view_pager.addOnPageChangeListener(pageChangeListener);
        // There are at most five pages, and a limit of 5 on each side keeps all of them alive.
        view_pager.setOffscreenPageLimit(5);
        // Starts on 新房: index 0 with no extra tabs, 1 with one of 附近 or 意向, and 2 with both.
        if (showLocation || isLogin) {
            if (showLocation && isLogin) {
                view_pager.setCurrentItem(2);
            } else {
                view_pager.setCurrentItem(1);
            }
        } else {
            view_pager.setCurrentItem(0);
        }
    }

    /**
     * dingwei true sends an empty query. Otherwise an area id wins over coordinates: a scope id is
     * sent as GscopeID unless it is "21", which leaves the map empty. A region id alone is sent as
     * RegionID, and with neither, the session longitude and latitude go out as LptX and LptY.
     */
    private void loadScopeData(boolean dingwei) {
        Map<String, String> queryMap = new HashMap<>();
        if (!dingwei) {
            if (!TextUtils.isEmpty(regionId) || !TextUtils.isEmpty(scopeId)) {
                if (TextUtils.isEmpty(scopeId)) {
                    queryMap.put("RegionID", regionId);
                } else {
                    if (!scopeId.equals("21")) {
                        queryMap.put("GscopeID", scopeId);
                    }
                }
            } else {
                queryMap.put("LptX", UserSession.getInstance().getLongitude() + "");
                queryMap.put("LptY", UserSession.getInstance().getLatitude() + "");
            }
        }
        mPresenter.loadHomeDeal(queryMap);
    }

    /**
     * A null result falls back to the JSON cached under home_deal_data_temp, and with no cache
     * nothing changes. Otherwise the title, average price and change are shown, and the same facts
     * are assembled into dealSpeechText for the voice button.
     */
    @Override
    public void showHomeDeal(HomeDealDataBean data) {
        if (data == null) {
            String json = UserPrefs.getString("home_deal_data_temp");
            if (!TextUtils.isEmpty(json)) {
                data = gson.fromJson(json, HomeDealDataBean.class);
            } else {
                return;
            }
        }
        dealSpeechText = "";
        // Initialised on every result; onDestroy calls TtsHelper.destroy.
        TtsHelper.init();
        voice_play.setOnClickListener(v -> onVoicePlay(v));
        if (data.getGscopeID() == 21) {
            scope_title.setText("上海参考均价");
            dealSpeechText += data.getDealMonth() + "月上海二手房参考均价";
        } else {
            if (TextUtils.isEmpty(data.getGscopeName())) {
                scope_title.setText(data.getRegionName() + "参考均价");
                dealSpeechText += data.getDealMonth() + "月" + data.getRegionName() + "二手房参考均价";
            } else {
                scope_title.setText(data.getGscopeName() + "参考均价");
                dealSpeechText += data.getDealMonth() + "月" + data.getGscopeName() + "二手房参考均价";
            }
        }
        try {
            // The price string is rounded to whole yuan, so "52345.6" shows 52346元/平. An
            // unparsable value shows -- and the speech says 0.
            scope_avg_price.setText(Math.round(Double.parseDouble(data.getDealPrice())) + "元/平");
            dealSpeechText += Math.round(Double.parseDouble(data.getDealPrice())) + "元每平方米";
        } catch (Exception e) {
            scope_avg_price.setText("--");
            dealSpeechText += "0元每平方米";
        }
        // With fewer than two entries there is nothing to compare, and the text reads 持平.
        if (data.getNetDealDetil().size() < 1) {
            scope_percent.setText("持平");
            dealSpeechText += ",与上月持平";
        } else {
            try {
                if (data.getNetDealDetil() != null && data.getNetDealDetil().size() > 1) {
                    double currentPrice = Double.parseDouble(data.getNetDealDetil().get(0).getItemDealPrice());
                    double beforePrice = Double.parseDouble(data.getNetDealDetil().get(1).getItemDealPrice());
                    // percent holds the price difference, and the figure shown is difference /
                    // previous x 100 to two decimals. For example, 50000 against 48000 shows
                    // 4.17%, while 48000 against 50000 shows -4.00% and speaks 4.00 as a fall.
                    double percent = currentPrice - beforePrice;
                    // Differences within 0.00001 count as unchanged.
                    if (Math.abs(percent) <= 0.00001) {
                        scope_percent.setText("持平");
                        dealSpeechText += ",与上月持平";
                    } else {
                        scope_percent.setText(String.format("%.2f", percent / beforePrice * 100) + "%");
                        if (percent < 0) {
                            dealSpeechText += ",环比上月下降百分之" + String.format("%.2f", (beforePrice - currentPrice) / beforePrice * 100);
                        } else {
                            dealSpeechText += ",环比上月上涨百分之" + String.format("%.2f", percent / beforePrice * 100);
                        }
                    }
                } else {
                    scope_percent.setText("持平");
                    dealSpeechText += ",与上月持平";
                }
            } catch (Exception e) {
                e.printStackTrace();
                scope_percent.setText("持平");
                dealSpeechText += ",与上月持平";
            }
        }
    }

    /**
     * Toggles on TtsHelper's speaking state: when idle it starts the gif and the speech, and when
     * speaking it pauses and stops. Before showHomeDeal has run, the text is empty or null and
     * only a toast appears.
     */
    private void onVoicePlay(View view) {
        if (!TtsHelper.isSpeaking()) {
            if (TextUtils.isEmpty(dealSpeechText)) {
                toast("页面尚未加载完整");
            } else {
                voice_play.play();
                mPresenter.playGifAd(dealSpeechText, getActivity(), voice_play);
            }
        } else {
            voice_play.pause();
            TtsHelper.stopSpeaking();
        }
    }

    /**
     * Sorts the items by positionIndex descending, so 3, 1, 2 become 3, 2, 1, and rebuilds the
     * baike rows from scratch each time; a null result hides the section.
     */
    @Override
    public void showHomeBuy(HomeBuyHouseBean data) {
        if (data != null) {
            baike_layout.setVisibility(View.VISIBLE);
            baike_title.setText(data.getIdentityTitle());
            Collections.sort(data.getIdentityValue(), (o1, o2) -> o2.getPositionIndex() - o1.getPositionIndex());
            more_biake.setOnClickListener(v -> onMoreBaikeClick(v));
            baike_container.removeAllViews();
            for (final HomeBuyHouseBean.IdentityValueBean valueBean : data.getIdentityValue()) {
                // Inflated without a parent, so the row's root layout params from XML are ignored
                // and the container's defaults apply.
                View item = inflater.inflate(R.layout.home_baike_item, null);
                ImageView item_img = (ImageView) item.findViewById(R.id.item_img);
                Glide.with(this).load(GlideHelper.buildImageUrl(valueBean.getImageURL())).asBitmap().centerCrop()
                        .placeholder(R.drawable.ic_default_est_estate).error(R.drawable.ic_default_est_estate).into(item_img);
                ((TextView) item.findViewById(R.id.title)).setText(valueBean.getTitles());
                ((TextView) item.findViewById(R.id.tag)).setText(valueBean.getTag());
                ((TextView) item.findViewById(R.id.time)).setText(valueBean.getSubTitle());
                item.setOnClickListener(v -> onBaikeClick(valueBean, v));
                baike_container.addView(item);
            }
        } else {
            baike_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Identities "0" and "4" switch MainTabActivity to tab "2", while "1", "2" and "3" open a
     * search with a fixed keyword. Any other value does nothing.
     */
    private void onMoreBaikeClick(View view) {
        Intent intent = new Intent(getActivity(), FoundSearchResultActivity.class);
        switch (houseType) {
            case "0":
            case "4":
                ((MainTabActivity) getActivity()).switchTab("2");
                break;
            case "1":
                intent.putExtra("search_keywords", "买房");
                startActivity(intent);
                break;
            case "2":
                intent.putExtra("search_keywords", "租房");
                startActivity(intent);
                break;
            case "3":
                intent.putExtra("search_keywords", "卖房");
                startActivity(intent);
                break;
        }
    }

    private void onBaikeClick(HomeBuyHouseBean.IdentityValueBean valueBean, View view) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("target_url", valueBean.getLinkURL());
        intent.putExtra("WEB_TYPE_KEY", 0);
        intent.putExtra("WEB_SHARE_KEY", true);
        startActivity(intent);
    }

    /**
     * Feeds the CMS image URLs to image_banner with a 5 s rotation. bannerValues is captured so
     * that a tap on page i opens item i's link. A null result hides the banner.
     */
    @Override
    public void showCmsActivity(HomeBuyHouseBean data) {
        if (data != null) {
            final List<HomeBuyHouseBean.IdentityValueBean> bannerValues = data.getIdentityValue();
            // Reuses FoundFragment's loader, since these pages are URL strings rather than the
            // resource ids that BannerImageLoader expects.
            FoundFragment.GlideImageLoader imageLoader = new FoundFragment.GlideImageLoader();
            image_banner.setImageLoader(imageLoader);
            ArrayList<String> imgIds = new ArrayList<>();
            for (HomeBuyHouseBean.IdentityValueBean bean : bannerValues) {
                imgIds.add(bean.getImageURL());
            }
            //设置图片集合
            image_banner.update(imgIds);
            image_banner.setOnBannerListener(position -> onCmsBannerClick(bannerValues, position));
            //设置轮播时间
            image_banner.setDelayTime(5000);
            //设置指示器位置（当banner模式中有指示器时）
            image_banner.setIndicatorGravity(6);
            image_banner.start();
        } else {
            image_banner.setVisibility(View.GONE);
        }
    }

    private void onCmsBannerClick(List<HomeBuyHouseBean.IdentityValueBean> bannerValues, int position) {
        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("WEB_SHARE_KEY", false);
        intent.putExtra("target_url", bannerValues.get(position).getLinkURL());
        getContext().startActivity(intent);
    }


    /**
     * Sends the same IdentityType as loadIdentityBanner, but to loadHomeBuy instead of
     * loadHomeNews.
     */
    private void loadCmsActivity() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("IdentityType", identityTypeName());
        mPresenter.loadHomeBuy(parameters);
    }

    /**
     * Code 100's result starts a location request when granted and otherwise loads the deal data
     * with an empty query.
     */
    private void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{ACCESS_FINE_LOCATION}, 100);
        } else {
            LocationHelper.requestLocation(1, true, getClass().getName());
        }
    }

    /**
     * Dispatches on menuData's openType. Type 0 opens a page after checking the first
     * requestPermission parameter, because the inner break leaves the loop at the first match.
     * Types 1 and 2 hand the params to the secondary-menu and tab helpers. It returns at once when
     * menuData is null.
     */
    private void handleMenuOpen() {
        if (menuData == null) {
            return;
        }
        // openType and needLogin are numeric strings; a non-numeric value makes Integer.parseInt
        // throw NumberFormatException.
        int openType = Integer.parseInt(menuData.getOpenType());
        List<HomeMenuBean.DataBean.ParamsBean> paramsBeanList = menuData.getParams();
        switch (openType) {
            case 0://destination
                boolean needRequestPer = false;
                if (paramsBeanList != null) {
                    for (HomeMenuBean.DataBean.ParamsBean bean : paramsBeanList) {
                        if ("requestPermission".equalsIgnoreCase(bean.getName())) {
                            String per = bean.getValue();
                            needRequestPer = true;
                            // Camera goes through openMenuTarget, which may ask for login, while
                            // call and location open the page directly. Any other permission value
                            // still sets needRequestPer, so nothing opens.
                            switch (per) {
                                case Manifest.permission.CAMERA:
                                    //摄像头权限
                                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 102);
                                    } else {
                                        openMenuTarget();
                                    }
                                    break;
                                case Manifest.permission.CALL_PHONE:
                                    //打电话权限
                                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 103);
                                    } else {
                                        CommonUtils.openPage(getActivity(), menuData.getClassPath(), menuData.getParams(), Integer.parseInt(menuData.getNeedLogin()));
                                    }
                                    break;
                                case Manifest.permission.ACCESS_FINE_LOCATION:
                                    //位置权限
                                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 104);
                                    } else {
                                        CommonUtils.openPage(getActivity(), menuData.getClassPath(), menuData.getParams(), Integer.parseInt(menuData.getNeedLogin()));
                                    }
                                    break;
                                default:
                                    break;
                            }
                            break;
                        }
                    }
                }
                if (!needRequestPer) {
                    openMenuTarget();
                }
                break;
            case 1://details
                CommonUtils.openMenuSecondary(getActivity(), menuData.getParams(), Integer.parseInt(menuData.getNeedLogin()));
                break;
            case 2://tab
                CommonUtils.openTabMenu((MainTabActivity) getActivity(), menuData.getParams(), Integer.parseInt(menuData.getNeedLogin()));
                break;
        }
    }

    private void openMenuTarget() {
        // needLogin 1 without a session routes through login and opens the page in onLoginSuccess;
        // any other case opens it at once.
        int needLogin = Integer.parseInt(menuData.getNeedLogin());
        if (needLogin == 1 && !UserSession.getInstance().isLoggedIn()) {
            showLoadingDialog();
            mPresenter.requireLoginFromFragment(this, null, new BasePresenter.LoginCallback2() {
                @Override
                public void onLoginSuccess() {
                    CommonUtils.openPage(getActivity(), menuData.getClassPath(), menuData.getParams(), needLogin);
                }

                @Override
                public void onLoginStart() {

                }

                @Override
                public void onLoginFailed() {

                }
            }, -1, false);
        } else {
            CommonUtils.openPage(getActivity(), menuData.getClassPath(), menuData.getParams(), needLogin);
        }
    }

    /**
     * Maps identity strings to the IdentityType parameter: "0" and "4" both give Default, and
     * unknown values give an empty string.
     */
    private String identityTypeName() {
        switch (houseType) {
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

    private void loadIdentityBanner() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("IdentityType", identityTypeName());
        mPresenter.loadHomeNews(parameters);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The area picker's answer (request 101) counts only with result code 100, after which the
        // deal data is reloaded for the new area. The login flow started with 1012 opens the
        // intention settings for any result except 1099.
        if (100 == resultCode && requestCode == 101) {
            scopeId = data.getStringExtra("scope_id");
            scopeName = data.getStringExtra("scope_name");
            regionId = data.getStringExtra("region_id");
            loadScopeData(false);
        }
        if (requestCode == 1012 && resultCode != 1099) {
            Intent intent = new Intent(getActivity(), IntentSettingActivity.class);
            if (houseType.equals("2")) {
                intent.putExtra("HOUSE_TYPE_KEY", 1);
            } else {
                intent.putExtra("HOUSE_TYPE_KEY", 0);
            }
            intent.putExtra("justClose", true);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Each code maps to one prompt: 10 is the camera button, 11 the location button and hideStaff,
     * 100 requestLocationPermission, and 102 to 104 handleMenuOpen. Only the first grant result is
     * read, so for hideStaff's two-permission request location decides and the camera is then
     * checked directly.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 100) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LocationHelper.requestLocation(1, true, getClass().getName());
            } else {
                loadScopeData(true);
            }
        } else if (requestCode == 101) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(getActivity(), ScanActivity.class));
            } else {
                toast("未获得相机权限，请设置‘允许’后尝试");
            }
        } else if (requestCode == 102) {//menu open type 0 CAMERA Permission
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openMenuTarget();
            } else {
                toast("APP没有摄像头使用权限，不能使用该功能");
            }
        } else if (requestCode == 103) {//menu open type 0 CALL Permission
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CommonUtils.openPage(getActivity(), menuData.getClassPath(), menuData.getParams(), Integer.parseInt(menuData.getNeedLogin()));
            } else {
                toast("APP没有拨打电话权限");
            }
        } else if (requestCode == 104) {//menu open type 0 LOCATION Permission
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CommonUtils.openPage(getActivity(), menuData.getClassPath(), menuData.getParams(), Integer.parseInt(menuData.getNeedLogin()));
            } else {
                toast("APP没有定位权限");
            }
        }

        if (requestCode == 10) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The AR screen also needs location; when location is still missing, a camera
                // grant leads to nothing.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    resetHeaderState();
                    startActivity(new Intent(getActivity(), WikiARActivity.class));
                }
            } else {
                toast("未获得摄像机权限，请设置“允许”后尝试");
            }
        }
        if (requestCode == 11) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    resetHeaderState();
                    // Sends code 500 after the permission path, alongside 400 and 200 from the
                    // refresh listener.
                    mPresenter.loadStaffDetailById(500);
                }
            } else {
                toast("未获得定位权限，请设置“允许”后尝试");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected BusiwzStaffPresenter newPresenter() {
        return new BusiwzStaffPresenter();
    }

    /**
     * EventBus calls this on the main thread for each login state change. It refreshes houseType
     * and stores already_first_adv when logged in, so refreshHomeData stops requesting intention
     * data. It then posts event 119, which handleEvent answers by reloading the home data.
     */
    public void onEventMainThread(LoginStateEvent loginStateEvent) {
        houseType = UserSession.getInstance().getIdentity() + "";
        if (loginStateEvent.loggedIn) {
            if (UserSession.getInstance().isLoggedIn()) {
                UserPrefs.putBoolean("already_first_adv", true);
            } else {
                if (!UserPrefs.getBoolean("already_first_adv")) {
                    adv_img.setVisibility(View.VISIBLE);
                }
            }
        }
        RxBus.getInstance().post(new EventMessage(119));
    }

    /**
     * Undoes init's registrations: EventBus, the RxBus subscription and TtsHelper.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (eventSubscription != null) {
            eventSubscription.unsubscribe();
        }
        TtsHelper.destroy();
        super.onDestroy();
    }

    /**
     * Serves only fast_opt_banner, whose images are drawable resource ids, so path is cast to int
     * and a URL string would throw ClassCastException; fast_banner_item must contain an ImageView
     * with id img.
     */
    private static class BannerImageLoader implements ImageLoaderInterface {

        @Override
        public void displayImage(Context context, Object path, View view) {
            ImageView imageView = (ImageView) view.findViewById(R.id.img);
            imageView.setImageDrawable(context.getResources().getDrawable((int) path));
        }

        @Override
        public View createImageView(Context context) {
            return LayoutInflater.from(context).inflate(R.layout.fast_banner_item, null);
        }
    }
}
