/*
 * Renders the home tab of a property app: a deal-trend panel whose line and bar charts are drawn
 * by scripts in two WebViews, a menu grid filtered by identity, activity and baike cards, a
 * message banner, a viewing schedule, owner entrust cards and a paged list of houses matching the
 * user's saved intentions. init wires every view and starts the first loads. Every ApiService call
 * and timer is added to mCompositeSubscription, so onDestroy can cancel them together. EventBus
 * login events and numbered RxBus EventMessage posts re-run subsets of those loads. The text field
 * userIdentity decides which cards show and what is requested. Location state (scopeName,
 * gScopeId, regionId) comes from preferences, the location picker or the deal response and feeds
 * loadHomeData and the chart titles; house paging keeps intentionIndex, housePageIndex and
 * noMoreHouses in step with scrolling.
 */
package com.valnetia.findproperty.ui.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.AdvertBo;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.HomeBuyHouseBean;
import com.valnetia.findproperty.api.bean.EntrustPostActiveBo;
import com.valnetia.findproperty.api.bean.HomeBuyHouseBean;
import com.valnetia.findproperty.api.bean.HomeDealDataBean;
import com.valnetia.findproperty.api.bean.HomeMenuBean;
import com.valnetia.findproperty.api.bean.HomePostRequestBean;
import com.valnetia.findproperty.api.bean.HomeStaffBean;
import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.api.bean.HouseRequestBean;
import com.valnetia.findproperty.api.bean.IntentionBo;
import com.valnetia.findproperty.api.bean.LookAboutBean;
import com.valnetia.findproperty.api.bean.OwnerPostBo;
import com.valnetia.findproperty.api.bean.SearchParam;
import com.valnetia.findproperty.api.bean.SystemMessageRequestBean;
import com.valnetia.findproperty.api.bean.WaitLookPlanBo;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.db.entity.GScope;
import com.valnetia.findproperty.db.entity.RailLine;
import com.valnetia.findproperty.db.entity.RailWay;
import com.valnetia.findproperty.entity.bean.MessageBannerItem;
import com.valnetia.findproperty.entity.bean.SystemMessageBean;
import com.valnetia.findproperty.entity.bean.UserInfoBean;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.entity.misc.IdentityChangedEvent;
import com.valnetia.findproperty.entity.misc.LoginStateEvent;
import com.valnetia.findproperty.entity.result.BaseSingleResult;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.ui.MultiClickListener;
import com.valnetia.findproperty.ui.activity.ConsultFormActivity;
import com.valnetia.findproperty.ui.activity.DeputeActivity;
import com.valnetia.findproperty.ui.activity.EntrustDetailActivity;
import com.valnetia.findproperty.ui.activity.HomeLocationExchangeActivity;
import com.valnetia.findproperty.ui.activity.HouseDetail;
import com.valnetia.findproperty.ui.activity.HouseList;
import com.valnetia.findproperty.ui.activity.IdentityActivity;
import com.valnetia.findproperty.ui.activity.IntentSettingActivity;
import com.valnetia.findproperty.ui.activity.LoginActivity;
import com.valnetia.findproperty.ui.activity.LookAboutAcitivity;
import com.valnetia.findproperty.ui.activity.MainTabActivity;
import com.valnetia.findproperty.ui.activity.MapActivity;
import com.valnetia.findproperty.ui.activity.NewsActivity;
import com.valnetia.findproperty.ui.activity.OwnerCenterActivity;
import com.valnetia.findproperty.ui.activity.ScanActivity;
import com.valnetia.findproperty.ui.activity.SearchActivity;
import com.valnetia.findproperty.ui.activity.WebActivity;
import com.valnetia.findproperty.ui.adapter.MessageBannerAdapter;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.DateUtils;
import com.valnetia.findproperty.utils.DbUtil;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.LocationHelper;
import com.valnetia.findproperty.utils.MenuOrderComparator;
import com.valnetia.findproperty.utils.UserPrefs;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.valnetia.findproperty.utils.TtsHelper;
import com.valnetia.findproperty.widgets.CircleImageView;
import com.valnetia.findproperty.widgets.CustomTabView;
import com.valnetia.findproperty.widgets.FlowTag;
import com.valnetia.findproperty.widgets.HomeMenuItemView;
import com.valnetia.findproperty.widgets.MyText;
import com.valnetia.findproperty.widgets.ObservableScrollView;
import com.valnetia.findproperty.widgets.VerticalBannerView.VerticalBannerView;
import com.cunoraz.gifview.library.GifView;
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.google.gson.Gson;

import io.rong.eventbus.EventBus;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * description：首页fragment
 */

public class Home2Fragment extends BaseFragment {
    /**
     * Position in intentionBos of the intention whose houses fill the list. resetAndLoadRecommend
     * sets it back to 0. openHouseListWithIntention, scroll paging and both staff requests read
     * it, so it must stay within the loaded list.
     */
    int intentionIndex = 0;
    /**
     * One-based page number for the house search. loadIntention sets it to 1 on a refresh and
     * increments it before every further page, so the first scroll-triggered load asks for page 2
     * and the next for page 3.
     */
    int housePageIndex = 1;
    /**
     * Region id kept as text. It comes from saved preferences, the location picker result or the
     * deal-data response, and loadHomeData sends it only when gScopeId is empty.
     */
    private String regionId;
    /**
     * Becomes true once the accumulated houses reach the server total or a house request fails;
     * while it holds, updateTopBar schedules no further pages. resetAndLoadRecommend clears it.
     */
    boolean noMoreHouses;
    /**
     * Saved search intentions from the server. It is null until the first response arrives and is
     * indexed by intentionIndex afterwards.
     */
    List<IntentionBo> intentionBos;
    private HouseIntentAdapter intentAdapter;
    /**
     * Every HouseBo received across the pages of the current intention, cleared on refresh. Its
     * size is compared with the response total to decide noMoreHouses.
     */
    List<HouseBo> houseBos;
    /**
     * Serialises the last deal response into preferences under home_deal_data_temp, so
     * onDealDataError can redraw it after a failed request.
     */
    private Gson gson = new Gson();
    /**
     * Text the voice button reads aloud. It is kept equal to lineVoiceText or barVoiceText
     * depending on the chart page shown, and it stays empty until deal data arrives, which makes
     * onVoiceClick ignore taps.
     */
    private String voiceText = "";
    private String lineVoiceText = "";
    private String barVoiceText = "";
    /**
     * Holds every request and timer subscription started here, so onDestroy can cancel them with
     * one unsubscribe.
     */
    private CompositeSubscription mCompositeSubscription;
    private String gScopeId;
    /**
     * Either "S" or "R", taken from the current intention's source in loadIntention. It is copied
     * into each list item as its source and sent with both staff requests.
     */
    private String postType;

    /**
     * Set by the adapter when it marks a row to carry the staff strip or the more-interest block.
     * updateIntentListHeight adds extra height for each flag that is set; resetAndLoadRecommend
     * clears both.
     */
    boolean showStaffInList = false;
    boolean showAdvInList = false;

    @BindView(R.id.banner)
    VerticalBannerView banner;
    @BindView(R.id.has_new_msg)
    TextView hasNewMsgView;
    @BindView(R.id.message_ly)
    CardView messageCardLayout;

    @BindView(R.id.chart_loading_ly)
    LinearLayout chartLoadingLayout;
    @BindView(R.id.search)
    ImageView intentSearch;
    @BindView(R.id.top_search)
    ImageView topIntentSearch;
    @BindView(R.id.home_search_ly)
    TextView searchTextView;
    @BindView(R.id.home_top_search_ly)
    LinearLayout topSearchLayout;
    /**
     * Window Y of the inline search box, measured once after the first layout. updateTopBar
     * divides the box's current Y by it to fade the top toolbar.
     */
    private int searchTextViewY;
    /**
     * Whether the floating top search bar is currently shown. updateTopBar changes that bar only
     * when the inline search box crosses the status bar in either direction.
     */
    private boolean topSearchShown;
    @BindView(R.id.top_intent_tab_bar)
    CustomTabView topIntentTabBar;
    @BindView(R.id.home_top_intent_tab)
    LinearLayout homeTopIntentTab;
    @BindView(R.id.intent_tab_bar)
    CustomTabView intentTabBar;
    @BindView(R.id.content_scroll_view)
    ObservableScrollView contentScrollView;
    @BindView(R.id.bottom_flag)
    View bottomFlag;
    @BindView(R.id.chart_pager)
    ViewPager chartPager;
    /**
     * Both chart WebViews are built in code in init and handed to the pager by its adapter; the
     * first draws the price line, the second the deal-count bars.
     */
    private WebView lineChartView;
    private WebView barChartView;

    @BindView(R.id.loading_more)
    LinearLayout homeBottomLoadMoreLayout;
    @BindView(R.id.loading_finish)
    LinearLayout homeBottomFinishLayout;


    /**
     * Time of the last bottom-of-list check. updateTopBar lets at most one page request through
     * per second, however often scroll events fire.
     */
    private long lastScrollCheckTime;
    @BindView(R.id.depute_data_ly)
    LinearLayout deputeDataLayout;
    @BindView(R.id.depute_data_content)
    LinearLayout deputeItemContent;
    @BindView(R.id.no_depute_bg)
    ImageView noDeputeBg;
    @BindView(R.id.depute_msg_ly)
    CardView deputeMsgLayout;
    @BindView(R.id.no_depute_data_ly)
    LinearLayout noDeputeDataLayout;
    @BindView(R.id.make_depute_btn)
    TextView makeDeputeBtn;
    @BindView(R.id.make_depute)
    CardView makeDepute;
    @BindView(R.id.depute_more_btn)
    ImageView deputeMoreBtn;
    @BindView(R.id.depute_title)
    TextView deputeTitle;
    @BindView(R.id.look_about_ly)
    LinearLayout lookAboutLayout;

    @BindView(R.id.map_btn)
    ImageView mapBtn;
    @BindView(R.id.location_ly)
    LinearLayout locationLayout;
    @BindView(R.id.home_scope_name)
    TextView homeScopeName;
    @BindView(R.id.active_btn)
    AppCompatImageView mBtnActive;
    @BindView(R.id.menu_ly)
    CardView menuCardView;
    @BindView(R.id.menu_line_ly)
    LinearLayout menuLayout;
    /**
     * Menu item tapped last. It is kept so a permission result or an EventMessage of type 109 can
     * open the same item later.
     */
    private HomeMenuBean.DataBean clickedMenuData;
    /**
     * Identity label used to filter menu entries. showMenu maps identity "0" to "4" and uses every
     * other identity unchanged.
     */
    private String menuIdentity;
    private static final int LOCATION_REQUEST_CODE = 100;
    private static final int CAMERA_REQUEST_CODE = 101;
    /**
     * Both animators move mBtnActive along X: hideActiveAnimator to -40 dp and showActiveAnimator
     * to +20 dp. showActiveButton sets their duration to 100 ms before each start.
     */
    ObjectAnimator hideActiveAnimator;
    ObjectAnimator showActiveAnimator;
    @BindView(R.id.active_title)
    TextView activeTitle;
    @BindView(R.id.active_more_btn)
    ImageView activeMore;
    @BindView(R.id.active_item_ly)
    LinearLayout activeItemLayout;
    @BindView(R.id.active_ly)
    CardView activeLayout;

    @BindView(R.id.baike_title)
    TextView baikeTitle;
    @BindView(R.id.baike_more_btn)
    ImageView baikeMore;
    @BindView(R.id.baike_item_ly)
    LinearLayout baikeItemLayout;
    @BindView(R.id.baike_ly)
    CardView baikeLayout;

    @BindView(R.id.home_num1)
    TextView homeNum1;
    @BindView(R.id.home_num2)
    TextView homeNum2;
    @BindView(R.id.home_process)
    ImageView homeProcess;
    @BindView(R.id.unit_text)
    TextView unitText;
    @BindView(R.id.home_exchange_chart)
    ImageView homeExchangeChart;
    @BindView(R.id.chart_title)
    TextView chartTitle;
    @BindView(R.id.chart_pager_title)
    TextView chart_pager_title;

    @BindView(R.id.chart_pager_null)
    RelativeLayout chart_pager_null;

    /**
     * Titles for the two chart pages, rebuilt on every deal load. The pager listener swaps
     * chartTitle between them as the visible page changes.
     */
    private Spanned lineChartTitle;
    private Spanned barChartTitle;

    /**
     * Series sent to the chart pages as "month,value" pairs joined by "|", oldest month first.
     * showDealChart builds them.
     */
    private String lineChartData;
    private String barChartData;
    /**
     * Header figures for each page: the current value, and the month-on-month change with a
     * percent sign. The change is empty when no rate can be computed.
     */
    private String lineChartValue;
    private String barChartValue;
    private String lineChartRate;
    private String barChartRate;

    /**
     * Drawable ids of the up or down arrow shown beside each page's rate.
     */
    private int lineProcessIcon;
    private int barProcessIcon;
    private String priceUnit = "元/平";
    private String countUnit = "套";

    /**
     * Display name of the current location. It is sent to both chart scripts ahead of the series
     * and passed to the location picker.
     */
    private String scopeName;

    /**
     * Ensures that pager scrolling loads the bar chart page at most once on API 19 and below.
     */
    private boolean barChartLoaded;

    @BindView(R.id.interest_ly)
    CardView interestLayout;
    @BindView(R.id.intent_ly)
    CardView intentLayout;
    @BindView(R.id.staff_ly)
    LinearLayout staffLayout;
    @BindView(R.id.intent_img)
    ImageView intentImg;
    @BindView(R.id.tags)
    FlowTag tagsLayout;
    @BindView(R.id.top_tags)
    FlowTag topTagsLayout;
    @BindView(R.id.home_intent_list)
    ListView homeIntentList;
    @BindView(R.id.on_house)
    LinearLayout onHouse;
    @BindView(R.id.home_top_tool_ly)
    RelativeLayout topToolLayout;
    @BindView(R.id.bottom_ly)
    LinearLayout bottomLayout;
    @BindView(R.id.home_bottom_view)
    View homeBottomView;
    @BindView(R.id.default_post_ly)
    LinearLayout defaultPostLayout;
    @BindView(R.id.home_voice_btn)
    GifView homeVoiceBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_home_2;
    }

    /**
     * No presenter is used; every request goes straight to ApiService from this fragment.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    /**
     * Wires every view and listener, then starts the first loads. The CompositeSubscription and
     * userIdentity are set first because almost every later call adds to the former or branches on
     * the latter.
     */
    @Override
    protected void init() {
        mCompositeSubscription = new CompositeSubscription();
        // Concatenation turns the numeric identity into text such as "3", the form every identity
        // comparison in this class uses.
        userIdentity = "" + UserSession.getInstance().getIdentity();
        mapBtn.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(getActivity(), MapActivity.class);
                getActivity().overridePendingTransition(R.anim.login_open, 0);

                startActivity(intent);
            }
        });
        // A saved location name restores all three location values. Without one, scopeName stays
        // empty, and the branch near the end of init waits for a location event instead of loading
        // deal data at once.
        if (!TextUtils.isEmpty(UserPrefs.getString("location_name"))) {
            scopeName = UserPrefs.getString("location_name");
            gScopeId = UserPrefs.getString("location_g_id");
            regionId = UserPrefs.getString("location_r_id");
        }

        locationLayout.setOnClickListener(new View.OnClickListener() {
            private long lastTime = 0;

            @Override
            public void onClick(View v) {
                // Ignores a second tap within 500 ms. The first tap always passes because lastTime
                // starts at 0.
                if (lastTime == 0 || System.currentTimeMillis() - lastTime >= 500) {
                    lastTime = System.currentTimeMillis();
                    Intent intent = new Intent(getActivity(), HomeLocationExchangeActivity.class);
                    intent.putExtra("scope_name", scopeName);
                    intent.putExtra("scope_id", gScopeId);
                    intent.putExtra("region_id", regionId);
                    // The picker's answer comes back through onActivityResult, which reloads deal
                    // data for the chosen location.
                    startActivityForResult(intent, SCOPE_EXCHANGE_REQUEST_CODE);
                }
            }
        });
        searchTextView.setPadding(30, 0, 0, 0);
        hideActiveAnimator = ObjectAnimator.ofFloat(mBtnActive, "translationX", CommonUtils.dip2px(getActivity(), -40));
        showActiveAnimator = ObjectAnimator.ofFloat(mBtnActive, "translationX", CommonUtils.dip2px(getActivity(), 20));
        /**配置走势数据 s*/
        //webView加载走势数据
        lineChartView = new WebView(getContext());
        // Scripts must run so the chart page can define setLineData and call the LineFunc bridge.
        lineChartView.getSettings().setJavaScriptEnabled(true);
        lineChartView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                lineChartView.loadUrl("javascript:setLineData('" + toJsLiteral(scopeName + "&" + lineChartData) + "')");
                chartLoadingLayout.setVisibility(View.GONE);
            }
        });
        // Exposes a speak method to the page under the name LineFunc, so the chart script can hand
        // text to TtsHelper.
        lineChartView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void speak(String text) {
                TtsHelper.speak(text);
            }
        }, "LineFunc");

        //webView加载走势数据
        barChartView = new WebView(getActivity());
        barChartView.getSettings().setJavaScriptEnabled(true);
        barChartView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Same as the line chart but with setBarData and the bar series. Whichever page
                // finishes also hides the shared loading layout.
                barChartView.loadUrl("javascript:setBarData('" + toJsLiteral(scopeName + "&" + barChartData) + "')");
                chartLoadingLayout.setVisibility(View.GONE);
            }
        });
        barChartView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void speak(String text) {
                TtsHelper.speak(text);
            }
        }, "BarFunc");
        //配置两个走势图之间的切换
        chartPager.setOffscreenPageLimit(2);
        chartPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the leftmost visible page, so position 1 means the bar
                // page fills the view. On API 19 and older the bar page is loaded here the first
                // time it is reached, and barChartLoaded prevents repeats.
                if (position == 1 && !barChartLoaded && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    barChartLoaded = true;
                    barChartView.loadUrl("file:///android_asset/charts/home_chart.html?type=bar");
                }
                // Runs on every scroll callback, so the shared header (title, value, rate, unit
                // and arrow) and voiceText follow the leftmost page. During a drag from page 0
                // they keep the line figures until page 1 is fully shown.
                if (position == 0) {
                    voiceText = lineVoiceText;
                    chartTitle.setText(lineChartTitle);
                    homeNum1.setText(lineChartValue);
                    homeNum2.setText(lineChartRate);
                    unitText.setText(priceUnit);
                    homeProcess.setImageResource(lineProcessIcon);
                } else {
                    voiceText = barVoiceText;
                    chartTitle.setText(barChartTitle);
                    homeNum1.setText(barChartValue);
                    homeNum2.setText(barChartRate);
                    unitText.setText(countUnit);
                    homeProcess.setImageResource(barProcessIcon);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //配置走势切换的动画和点击事件
        chartPager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                if (position == 0) {
                    container.addView(lineChartView);
                    return lineChartView;
                } else {
                    container.addView(barChartView);
                    return barChartView;
                }
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // Two 10 ms rotations flip the switch arrow. The lambda passes animator1 (180 to 0) as the
        // first argument, so toggleChartPage starts the 0 to 180 turn when leaving page 0 and the
        // 180 to 0 turn when leaving page 1.
        ObjectAnimator animator = ObjectAnimator.ofFloat(homeExchangeChart, "rotation", 0, 180);
        animator.setDuration(10);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(homeExchangeChart, "rotation", 180, 0);
        animator1.setDuration(10);
        homeExchangeChart.setOnClickListener(v -> toggleChartPage(animator1, animator, v));
        /**配置走势数据 e*/
        intentImg.setOnClickListener(this::onSettingsClick);
        View.OnClickListener onClickListener = this::openHouseListWithIntention;
        intentSearch.setOnClickListener(onClickListener);
        topIntentSearch.setOnClickListener(onClickListener);
        houseBos = new ArrayList<>();
        // Starts empty; rows arrive through appendItems once the first house page loads.
        intentAdapter = new HouseIntentAdapter(getActivity(),
                new ArrayList<>());
        homeIntentList.setAdapter(intentAdapter);
        homeIntentList.setDividerHeight(0);
        // The ListView shows onHouse whenever the adapter holds no rows.
        homeIntentList.setEmptyView(onHouse);
        homeIntentList.setRecyclerListener(Home2Fragment::onNoopClick);
        // Reused buffers for getLocationInWindow, so scroll events do not allocate. Index 1 holds
        // the Y coordinate.
        final int[] searchLocation = new int[2];
        final int[] intentTabLocation = new int[2];
        // Posted so the positions are read after the first layout pass, when the views have real
        // coordinates.
        searchTextView.post(() -> cacheSearchY(searchLocation));
        intentTabBar.post(() -> measureIntentTab(intentTabLocation));
        // Every scroll change re-evaluates the floating bars, the toolbar fade and bottom-of-list
        // paging in updateTopBar.
        contentScrollView.getViewTreeObserver().addOnScrollChangedListener(
                () -> updateTopBar(searchLocation, intentTabLocation));
        View.OnClickListener makeDeputeListener = this::onPublishClick;
        noDeputeBg.setOnClickListener(makeDeputeListener);
        makeDeputeBtn.setOnClickListener(makeDeputeListener);
        // Logged-in users get the intention list, messages and viewing schedule. Logged-out users
        // get the nearby default posts, and the message and schedule cards are hidden.
        if (UserSession.getInstance().isLogin()) {
            updateLayoutForIdentity(true);
            resetAndLoadRecommend();
            loadMessages();
            loadLookAbout();
        } else {
            updateLayoutForIdentity(false);
            messageCardLayout.setVisibility(View.GONE);
            deputeMsgLayout.setVisibility(View.GONE);
        }

        // Registers for LoginStateEvent posts, delivered to onEventMainThread; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        showMenu(UserSession.getInstance().getHomeMenu(getActivity()));
        requestLocationPermission();
        loadIdentityActivities();
        loadBaike();
        // Paired with TtsHelper.release in onDestroy.
        TtsHelper.init(getActivity());
        homeVoiceBtn.setOnClickListener(this::onVoiceClick);
        homeVoiceBtn.setVisibility(View.VISIBLE);
        // The voice animation starts paused and plays only after onVoiceClick starts speech.
        homeVoiceBtn.pause();
        // Runs after updateLayoutForIdentity, so the interestLayout visibility set here is the one
        // that remains.
        refreshDeputeCard();

        mCompositeSubscription.add(ApiService.getActiveAdvert().subscribe(this::showActiveButton, this::onAdvertError));
        // With no saved location, deal data waits for the location result event handled by
        // onLocationResult. Otherwise it loads now with the saved ids.
        if (TextUtils.isEmpty(scopeName)) {
            mCompositeSubscription.add(RxBus.getInstance()
                    .toObservable(IdentityChangedEvent.class)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(this::onLocationResult, Home2Fragment::logLocationError));
        } else {
            loadHomeData();
        }
        // Numbered EventMessage posts refresh parts of the page; onHomeRefreshEvent lists the
        // types handled.
        mCompositeSubscription.add(RxBus.getInstance()
                .toObservable(EventMessage.class)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onHomeRefreshEvent));

    }

    private static String toJsLiteral(String value) {
        StringBuilder sb = new StringBuilder(value.length() * 6);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * 走势的切换图标选中图标
     *
     * @param animator
     * @param animator1
     */
    private void toggleChartPage(ObjectAnimator animator, ObjectAnimator animator1, View view) {
        // The rotation is chosen from the page being left, and the opposite one is cancelled first
        // so the two never run together.
        if (chartPager.getCurrentItem() == 0) {
            animator.cancel();
            animator1.start();
        } else {
            animator1.cancel();
            animator.start();
        }
        // XOR with 1 flips the current item between 0 and 1; the pager listener then swaps the
        // header figures.
        chartPager.setCurrentItem(chartPager.getCurrentItem() ^ 1);
    }

    /**
     * 点击设置按钮
     */
    final void onSettingsClick(View view) {
        // Logged-out users get a toast and the login screen, started for result with code 105 and
        // the slide-in animation. Logged-in users open the intention settings with justClose set.
        if (UserSession.getInstance().isLogin()) {
            Intent intent = new Intent(getActivity(), IntentSettingActivity.class);
            intent.putExtra("justClose", true);
            startActivity(intent);
        } else {
            showToast("请先登录");
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), 105);
            getActivity().overridePendingTransition(R.anim.login_open, 0);
        }
    }

    /**
     * 按当前意向方案打开房源列表
     */
    final void openHouseListWithIntention(View view) {
        // Requires the intentions to have loaded: intentionBos is null before the first response,
        // and get would throw.
        IntentionBo bo = intentionBos.get(intentionIndex);
        List<SearchParam> temp = bo.getSearchPara();
        Map<String, SearchParam> params = new HashMap<>();
        // Rewrites each parameter into the key format HouseList expects, dropping the first
        // character of getPara to get the value. Key "MinSalePrice,MaxSalePrice" with para "x300"
        // becomes "MinSalePrice_300,MaxSalePrice_300". "InterestsHobby" with "x5" becomes
        // "InterestTag_5". An empty value is stored under the first key part only.
        for (SearchParam p : temp) {
            String[] group = p.getKey().split(",");
            String value = p.getPara() != null && p.getPara().length() > 0 ? p.getPara()
                    .substring(1) : "";
            if (TextUtils.isEmpty(value)) {
                params.put(group[0], p);
            } else if (!p.getKey().contains("_")) {
                if (group.length > 1) {
                    p.setKey(group[0] + "_" + value + "," + group[1] + "_" + value);
                    params.put(group[0] + "_" + value + "," + group[1] + "_" + value, p);
                } else {
                    if ("InterestsHobby".equals(group[0])) {
                        p.setKey("InterestTag_" + value);
                        params.put("InterestTag_" + value, p);
                    } else {
                        p.setKey(group[0] + "_" + value);
                        params.put(group[0] + "_" + value, p);
                    }
                }
            } else {
                params.put(p.getKey(), p);
            }
        }
        Intent intent = new Intent(getActivity(), HouseList.class);
        // Source "zufang" opens the rental list (1); every other source opens type 0.
        intent.putExtra("HOUSE_TYPE_KEY", bo.getSource().equals("ershoufang") ? 0 :
                bo.getSource().equals("zufang") ? 1 :
                        0);
        // The cast is needed because putExtra takes a Serializable and Map does not declare it;
        // the HashMap instance implements it.
        intent.putExtra("SEARCH_PARAM_KEY", (Serializable) params);
        startActivityForResult(intent, 1009);
    }

    /**
     * Opens the house list with type key 2 and no search parameters.
     */
    @OnClick(2131755801)
    public void defButton1() {
        Intent intent = new Intent(getActivity(), HouseList.class);
        intent.putExtra("HOUSE_TYPE_KEY", 2);
        startActivity(intent);
    }

    /**
     * Same login check and settings launch as onSettingsClick.
     */
    @OnClick(2131755802)
    public void defButton3() {
        if (UserSession.getInstance().isLogin()) {
            Intent intent = new Intent(getActivity(), IntentSettingActivity.class);
            intent.putExtra("justClose", true);
            startActivity(intent);
        } else {
            showToast("请先登录");
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), 105);
            getActivity().overridePendingTransition(R.anim.login_open, 0);
        }
    }

    /**
     * 打开扫一扫
     */
    @OnClick(2131755749)
    protected void openScan() {
        // Without camera permission the system request is made, and onRequestPermissionsResult
        // opens the scanner once permission is granted. With permission the scanner opens
        // immediately.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission
                .CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
        } else {
            startActivity(new Intent(getActivity(), ScanActivity.class));
        }
    }

    /**
     * 打开身份设置，未登录时先登录
     */
    @OnClick(2131755748)
    protected void openIdentity() {
        // Logged-out users go to login tagged with LOGIN_INTENT_KEY 121. onActivityResult opens
        // IdentityActivity when the returned result code is 121.
        if (!UserSession.getInstance().isLogin()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("LOGIN_INTENT_KEY", 121);
            startActivityForResult(intent, 114);
            getActivity().overridePendingTransition(R.anim.login_open, 0);
        } else {
            startActivity(new Intent(getActivity(), IdentityActivity.class));
        }
    }

    /**点击搜索*/
    @OnClick({2131755750, 2131755808})
    protected void openSearch() {
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }

    /**添加委托*/
    @OnClick(2131755787)
    protected void addDepute() {
        // Fetches the entrust count first; onDeputeCountLoaded then chooses between the entrust
        // screen and the limit dialog.
        mCompositeSubscription.add(ApiService.getEntrustCount(UserSession.getInstance().getUserId())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onDeputeCountLoaded, this::onAddDeputeError));
    }

    final void onDeputeCountLoaded(Integer integer) {
        hideLoading();
        // Fewer than five entrusts opens DeputeActivity: a count of 4 opens it, and a count of 5
        // shows the single-button limit dialog.
        if (integer < 5) {
            startActivity(new Intent(getActivity(), DeputeActivity.class));
        } else {
            CommonUtils.showCustomDialog(getActivity(), R.layout
                    .dialog_alert_single, 250, -1, true, Home2Fragment::bindDeputeLimitDialog);
        }
    }

    /**
     * Fills the dialog layout: sets the limit title and makes the submit view dismiss the dialog.
     */
    static void bindDeputeLimitDialog(View dialogView, Dialog dialog) {
        TextView titleView = (TextView) dialogView.findViewById(R.id.title);
        titleView.setText("您的委托数量已达上限");
        TextView submitView = (TextView) dialogView.findViewById(R.id.submit);
        submitView.setOnClickListener(v -> dismissDialog(dialog, v));
    }

    static void dismissDialog(Dialog dlg, View v) {
        dlg.dismiss();
    }

    final void onAddDeputeError(Throwable t) {
        hideLoading();
        t.printStackTrace();
        showToast("连接服务器失败，请稍后再试");
    }

    /**
     * 修改城区的按钮
     */
    private long lastTime = 0;

    /**
     * Same 500 ms guard and picker launch as the location row listener in init, but with its own
     * lastTime field declared just above.
     */
    @OnClick(2131755762)
    protected void changeArea() {
        if (lastTime == 0 || System.currentTimeMillis() - lastTime >= 500) {
            lastTime = System.currentTimeMillis();
            Intent intent = new Intent(getActivity(), HomeLocationExchangeActivity.class);
            intent.putExtra("scope_name", scopeName);
            intent.putExtra("scope_id", gScopeId);
            intent.putExtra("region_id", regionId);
            startActivityForResult(intent, SCOPE_EXCHANGE_REQUEST_CODE);
        }
    }

    /**
     * 加载走势数据
     */
    private void loadHomeData() {
        Map<String, String> reqMap = new HashMap<>();
        // One location key is sent. gScopeId wins over regionId, and device coordinates are sent
        // only when both are empty. Example: gScopeId empty and regionId "12" gives RegionID=12;
        // both empty gives LptX=longitude and LptY=latitude.
        if (!TextUtils.isEmpty(regionId) || !TextUtils.isEmpty(gScopeId)) {
            if (TextUtils.isEmpty(gScopeId)) {
                reqMap.put("RegionID", regionId);
            } else {
                reqMap.put("GscopeID", gScopeId);
            }
        } else {
            reqMap.put("LptX", "" + UserSession.getInstance().getLongitude());
            reqMap.put("LptY", "" + UserSession.getInstance().getLatitude());
        }
        // Success goes to showDealData; failure goes to onDealDataError, which redraws the cached
        // copy.
        mCompositeSubscription.add(ApiService.getHomeDealData(reqMap).subscribe(this::showDealData,
                this::onDealDataError));
    }

    /**
     * 显示走势数据
     *
     * @param dataBean 走势数据
     */
    final void showDealData(HomeDealDataBean dataBean) {
        // The response is cached before it is drawn, so a later failed request can show the same
        // figures.
        UserPrefs.putString("home_deal_data_temp", gson.toJson(dataBean));
        // An empty month list shows the no-data panel with dash figures. Exactly one month hides
        // the arrow and shows the rate text, and showDealChart then sets both again from the rates
        // it computes.
        if (dataBean.getNetDealDetil().size() == 0) {
            chartLoadingLayout.setVisibility(View.GONE);
            chart_pager_null.setVisibility(View.VISIBLE);
            chartPager.setVisibility(View.GONE);
            showEmptyDealData(dataBean);
        } else {
            if (dataBean.getNetDealDetil().size() == 1) {
                homeProcess.setVisibility(View.GONE);
                homeNum2.setVisibility(View.VISIBLE);
            }
            chart_pager_null.setVisibility(View.GONE);
            chartPager.setVisibility(View.VISIBLE);
            showDealChart(dataBean);
        }
    }

    /**
     * 走势数据加载失败
     *
     * @param throwable 错误类型
     */
    final void onDealDataError(Throwable throwable) {
        // Falls back to the JSON cached by showDealData. With nothing cached, only the loading
        // layout is hidden, and the panel keeps what it showed before.
        throwable.printStackTrace();
        chartLoadingLayout.setVisibility(View.GONE);
        String xos = UserPrefs.getString("home_deal_data_temp");
        if (!TextUtils.isEmpty(xos)) {
            HomeDealDataBean cache = gson.fromJson(xos, HomeDealDataBean.class);
            if (cache.getNetDealDetil().size() == 0) {
                showEmptyDealData(cache);
            } else {
                showDealChart(cache);
            }
        }
    }

    /**
     * 注册侦听登陆成功的事件
     *
     * @param event
     */
    public void onEventMainThread(LoginStateEvent event) {
        // Identity and the depute card are refreshed on every login event; the layout,
        // recommendations and messages are reloaded only when event.needRefresh is set.
        userIdentity = "" + UserSession.getInstance().getIdentity();
        refreshDeputeCard();

        if (event.needRefresh) {
            if (UserSession.getInstance().isLogin()) {
                updateLayoutForIdentity(true);
                resetAndLoadRecommend();
                loadMessages();
            } else {
                updateLayoutForIdentity(false);
                messageCardLayout.setVisibility(View.GONE);
                deputeMsgLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The guide shows on every resume until its dialog has been dismissed once, which stores
        // home_leader_tag.
        if (!UserPrefs.getBoolean("home_leader_tag")) {
            showLeaderGuide();
        }
    }

    /**
     * Builds a full-screen guide dialog. Its scroll view consumes every touch, so the content
     * moves only when the first button scrolls it to the bottom, and the second button dismisses
     * the dialog. On API levels above 24 the two buttons get top margins of 580 dp and 680 dp.
     */
    private void showLeaderGuide() {
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog_Fullscreen);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.home_leader_layout1,
                null);
        final ScrollView scrollView = (ScrollView) dialogView.findViewById(R.id.content_scroll_view);

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        ImageView okOne = (ImageView) dialogView.findViewById(R.id.ok_one);
        ImageView okTow = (ImageView) dialogView.findViewById(R.id.ok_tow);
        if (Build.VERSION.SDK_INT > 24) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) okOne.getLayoutParams();
            layoutParams.setMargins(0, CommonUtils.dip2px(getActivity(), 580), 0, 0);
            okOne.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) okTow.getLayoutParams();
            layoutParams2.setMargins(0, CommonUtils.dip2px(getActivity(), 680), 0, 0);
            okTow.setLayoutParams(layoutParams2);
        }
        dialogView.findViewById(R.id.ok_one).setOnClickListener(v -> scrollToBottom(scrollView, v));
        dialogView.findViewById(R.id.ok_tow).setOnClickListener(v -> dismissDialogQuietly(dialog, v));
        WindowManager wm = getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // The dialog content is sized to the display's full width and height.
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(width, height));
        dialog.show();
        // Any dismissal marks the guide as seen and posts EventMessage 115 for other subscribers.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                UserPrefs.putBoolean("home_leader_tag", true);
                RxBus.getInstance().post(new EventMessage(115));
            }
        });
    }

    private static void scrollToBottom(ScrollView sv, View v) {
        sv.fullScroll(ScrollView.FOCUS_DOWN);
    }

    static void dismissDialogQuietly(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * onActivityResult matches these two against resultCode, so the launched screens must finish
     * with them as their result code.
     */
    private static final int SCOPE_EXCHANGE_REQUEST_CODE = 100;
    private static final int IDENTITY_REQUEST_CODE = 121;
    /**
     * Request codes for permissions that menu items ask for. Each grant reopens clickedMenuData in
     * onRequestPermissionsResult.
     */
    private static final int MENU_CAMERA_REQUEST_CODE = 102;
    private static final int MENU_CALL_PHONE_REQUEST_CODE = 103;
    private static final int MENU_LOCATION_REQUEST_CODE = 104;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 100 carries the chosen scope_id, scope_name and region_id, and deal data is
        // reloaded for them; data must be present with this code.
        if (SCOPE_EXCHANGE_REQUEST_CODE == resultCode) {
            gScopeId = data.getStringExtra("scope_id");
            scopeName = data.getStringExtra("scope_name");
            regionId = data.getStringExtra("region_id");
            loadHomeData();
        } else if (resultCode == IDENTITY_REQUEST_CODE) {
            startActivity(new Intent(getActivity(), IdentityActivity.class));
        }
    }

    @Override
    public void onDestroy() {
        // Cancels every outstanding request and timer first, so no callback touches views after
        // destruction.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        EventBus.getDefault().unregister(this);
        TtsHelper.release();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // A location grant starts LocationHelper, whose result returns as an IdentityChangedEvent
        // matched by onLocationResult. A denial loads deal data at once with whatever ids or
        // coordinates are stored. Here 0 is PERMISSION_GRANTED.
        if (requestCode == LOCATION_REQUEST_CODE) {
            if (grantResults == null || grantResults.length <= 0 || grantResults[0] != 0) {
                loadHomeData();
            } else {
                LocationHelper.requestLocation(1,
                        true, getClass().getName());
            }
        } else if (requestCode == CAMERA_REQUEST_CODE) {
            if (grantResults == null || grantResults.length <= 0 || grantResults[0] != PackageManager
                    .PERMISSION_GRANTED) {
                showToast("未获得定位权限，请设置‘允许’后尝试");
            } else {
                startActivity(new Intent(getActivity(), ScanActivity.class));
            }
        } else if (requestCode == MENU_CAMERA_REQUEST_CODE) {
            // Menu permission grants reopen the stored menu item with the page, params and login
            // flag that openMenu uses; denials only show a toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CommonUtils.openMenuPage(getActivity(), clickedMenuData.getClassPath(), clickedMenuData.getParams(),
                        Integer.parseInt(clickedMenuData.getNeedLogin()));
            } else {
                showToast("APP没有摄像头使用权限，扫码不能使用");
            }
        } else if (requestCode == MENU_CALL_PHONE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CommonUtils.openMenuPage(getActivity(), clickedMenuData.getClassPath(), clickedMenuData.getParams(),
                        Integer.parseInt(clickedMenuData.getNeedLogin()));
            } else {
                showToast("APP没有拨打电话权限");
            }
        } else if (requestCode == MENU_LOCATION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CommonUtils.openMenuPage(getActivity(), clickedMenuData.getClassPath(), clickedMenuData.getParams(),
                        Integer.parseInt(clickedMenuData.getNeedLogin()));
            } else {
                showToast("APP没有定位权限");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Asks for fine location when it is not granted; otherwise requests a location fix directly.
     * The fix is tagged with this class name, which onLocationResult checks.
     */
    private void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST_CODE);
        } else {
            LocationHelper.requestLocation(1, true, getClass().getName());
        }
    }

    /**
     * Current identity as text ("0" to "4" in the branches here), refreshed from UserSession on
     * login and refresh events.
     */
    private String userIdentity;

    /**
     * Identity "3" hides the interest, intent and bottom sections whether logged in or not.
     * Logged-out users see the interest card, filled by loadDefaultPosts. Logged-in users see the
     * intent list and its load-more footer.
     */
    final void updateLayoutForIdentity(boolean loggedIn) {
        if ("3".equals(userIdentity)) {
            interestLayout.setVisibility(View.GONE);
            intentLayout.setVisibility(View.GONE);
            homeBottomView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else if (!loggedIn) {
            // 房源推荐
            interestLayout.setVisibility(View.VISIBLE);
            loadDefaultPosts();
            intentLayout.setVisibility(View.GONE);
            homeBottomView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            interestLayout.setVisibility(View.GONE);
            intentLayout.setVisibility(View.VISIBLE);
            homeBottomView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads nearby posts for logged-out users: radius 3000 around the session coordinates, page 1
     * of 10, images requested at 640 by 640. The layout is cleared first so reloads do not stack
     * rows.
     */
    private void loadDefaultPosts() {
        defaultPostLayout.removeAllViews();
        HomePostRequestBean req = new HomePostRequestBean();
        req.setLat(UserSession.getInstance().getLatitude());
        req.setLng(UserSession.getInstance().getLongitude());
        req.setRound(3000);
        req.setBaseRequest(new HomePostRequestBean.BaseRequestBean());
        req.getBaseRequest().setImageHeight(640);
        req.getBaseRequest().setImageWidth(640);
        req.getBaseRequest().setPageCount(10);
        req.getBaseRequest().setPageIndex(1);
        // Identity 2 asks for "R" posts and identities 0, 1, 3 and 4 ask for "S"; any other
        // identity leaves the post type unset.
        switch (UserSession.getInstance().getIdentity()) {
            case 0:
                req.getBaseRequest().setPostType("S");
                break;
            case 1:
                req.getBaseRequest().setPostType("S");
                break;
            case 2:
                req.getBaseRequest().setPostType("R");
                break;
            case 3:
                req.getBaseRequest().setPostType("S");
                break;
            case 4:
                req.getBaseRequest().setPostType("S");
                break;
        }
        mCompositeSubscription.add(ApiService.getNearbyPosts(req)
                .subscribe(this::showDefaultHouses, Home2Fragment::logDefaultPostError));
    }

    /**
     * Adds at most ten rows. Sale prices are divided by 10000 and shown in 万, so 3250000 becomes
     * 325 before formatting; rent is shown unchanged as 元/月.
     */
    final void showDefaultHouses(List<HouseBo> datas) {
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size() && i < 10; i++) {
                View v = inflater.inflate(R.layout.home_intent_item, null);
                TextView titleView = (TextView) v.findViewById(R.id.item_title);
                titleView.setText(datas.get(i).getTitle());
                TextView wrapView = (TextView) v.findViewById(R.id.item_wrap);
                wrapView.setText(datas.get(i).getRoomCount() + "室" + datas.get(i).getHallCount() + "厅|"
                        + datas.get(i).getGArea() + "㎡|"
                        + datas.get(i).getDirection());
                if (datas.get(i).getPostType().equalsIgnoreCase("S")) {
                    MyText priceView = (MyText) v.findViewById(R.id.item_price);
                    priceView.setLeftAndRight(CommonUtils.formatDecimal(datas.get(i).getSalePrice() / 10000.0), "万");
                } else {
                    MyText priceView = (MyText) v.findViewById(R.id.item_price);
                    priceView.setLeftAndRight(CommonUtils.formatDecimal(datas.get(i).getRentPrice()), "元/月");
                }
                String imgUrl = datas.get(i).getFullImagePath();
                // An empty image path uses one fixed default image. Otherwise the URL is the path,
                // then "_640x310_c", then the post's image extension.
                String imgUri = TextUtils.isEmpty(imgUrl)
                        ? "http://images.example/shanghai/staticfile/web/post/defaultForAndroid.png" :
                        "https://images.example/ctpostimage/agency/" + imgUrl + "_640x310_c" +
                                datas.get(i).getDefaultImageExt();
                Glide.with(getActivity()).load(imgUri).placeholder(R.drawable
                        .ic_default_est_estate).error(R.drawable
                        .ic_default_est_estate).fitCenter().into
                        ((ImageView) v.findViewById(R.id.item_img));
                // Copied to an effectively final local so the click lambda keeps this row's index.
                int index = i;
                v.setOnClickListener(clicked -> openHouseDetail(datas, index, clicked));
                if (datas.get(i).isVideo()) {
                    v.findViewById(R.id.video_btn).setVisibility(View.VISIBLE);
                } else {
                    v.findViewById(R.id.video_btn).setVisibility(View.GONE);
                }
                defaultPostLayout.addView(v);
            }
        }
    }

    /**
     * 打开房源详情
     *
     * @param datas
     * @param index
     */
    private void openHouseDetail(List<HouseBo> datas, int index, View v) {
        // "R" opens the rental detail (type 1) and "S" the sale detail (type 0), both compared
        // ignoring case. Any other type starts HouseDetail with no extras.
        Intent intent = new Intent(getActivity(), HouseDetail.class);
        if ("R".equalsIgnoreCase(datas.get(index).getPostType())) {
            intent.putExtra("HOUSE_TYPE_KEY", 1);
            intent.putExtra("HOUSE_ID_KEY", datas.get(index).getPostId());
        } else if ("S".equalsIgnoreCase(datas.get(index).getPostType())) {
            intent.putExtra("HOUSE_TYPE_KEY", 0);
            intent.putExtra("HOUSE_ID_KEY", datas.get(index).getPostId());
        }
        startActivity(intent);
    }

    static void logDefaultPostError(Throwable t) {
        t.printStackTrace();
    }

    /**
     * 加载意向方案
     */
    private void resetAndLoadRecommend() {
        // Clears the list flags and the end-of-paging mark, then asks for the first six
        // intentions. The timestamp parameter makes every request differ.
        showStaffInList = false;
        showAdvInList = false;
        noMoreHouses = false;
        mCompositeSubscription.add(ApiService.getIntentions(new HashMap<String, String>() {
            {
                put("FirstIndex", "0");
                put("Count", "6");
                put("timstamp", "" + System.currentTimeMillis());
            }
        }).subscribe(new Subscriber<ApiResponse<List<IntentionBo>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(ApiResponse<List<IntentionBo>> response) {
                // A null or empty result leaves the current list and index untouched. Otherwise
                // the first intention is loaded as a fresh page 1.
                intentionBos = response.getResult();
                if (intentionBos != null && intentionBos.size() > 0) {
                    intentionIndex = 0;
                    loadIntention(intentionIndex, true);
                }
            }
        }));
    }

    /**
     * 获取首页意向列表房源
     *
     * @param index   要加载的方案的index
     * @param refresh
     */
    private void loadIntention(int index, boolean refresh) {
        // A refresh shows the loading footer at once, and onHouseListLoaded switches it later.
        // index must lie within intentionBos.
        if (refresh) {
            setLoadMoreState(false);
        }
        if (intentionBos != null && intentionBos.size() > 0) {
            IntentionBo bo = intentionBos.get(index);
            HouseRequestBean req = new HouseRequestBean();
            // Only ershoufang and zufang set a post type. Any other source sends none and keeps
            // postType from the previous intention.
            if ("ershoufang".equals(bo.getSource())) {
                req.setPostType("s");
                postType = "S";
            } else if ("zufang".equals(bo.getSource())) {
                req.setPostType("r");
                postType = "R";
            }
            // Both tag bars are cleared because addTag writes to both.
            tagsLayout.removeAllViews();
            topTagsLayout.removeAllViews();
            List<String> direction = new ArrayList<>();
            List<String> floor = new ArrayList<>();
            List<HouseRequestBean.ValueIntRange> timeCnt = new ArrayList<>();
            List<HouseRequestBean.ValueIntRange> roomCnt = new ArrayList<>();
            List<HouseRequestBean.ValueIntRange> valueRange = new ArrayList<>();
            List<HouseRequestBean.ValueRange> price = new ArrayList<>();
            String propertyTypes = "";
            List<String> interest = new ArrayList<>();
            List<String> intentFit = new ArrayList<>();
            String feature = "";
            for (SearchParam param : bo.getSearchPara()) {
                // Display tags use getParamKey, while the request fields further down use getKey
                // or getName, so one parameter can feed both.
                if ("RegionId".equalsIgnoreCase(param.getParamKey())
                        || "GScopeId".equalsIgnoreCase(param.getParamKey())) {
                    // 板块名称需查库，放到 io 线程
                    Observable.just(Integer.parseInt(param.getValue()))
                            .map(value -> lookupGScope(param, value))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(scope -> bindScopeTag(param, scope));
                } else if ("RailWayId".equalsIgnoreCase(param.getParamKey())) {
                    // Rail way and rail line names are read on the calling thread. setText stores
                    // the name on the parameter, and a missing row adds no tag.
                    RailWay w = DbUtil.getRailWay(param.getValue());
                    if (w != null) {
                        addTag(tagsLayout, w.getRailWayName());
                        param.setText(w.getRailWayName());
                    }
                } else if ("RailLineId".equalsIgnoreCase(param.getParamKey())) {
                    RailLine l = DbUtil.getRailLine(param.getValue());
                    if (l != null) {
                        addTag(tagsLayout, l.getRailLineName());
                        param.setText(l.getRailLineName());
                    }
                } else {
                    addTag(tagsLayout, param.getText());
                }
                // GScopeId is matched ignoring case; RegionId must match exactly.
                if ("GScopeId".equalsIgnoreCase(param.getKey())) {
                    req.setGScopeId(Integer.parseInt(param.getValue()));
                } else if (param.getKey().equals("RegionId")) {
                    req.setRegionId(Integer.parseInt(param.getValue()));
                }
                if ("RailWayId".equalsIgnoreCase(param.getKey())) {
                    req.setRailWayId(Integer.parseInt(param.getValue()));
                }
                if ("RailLineId".equalsIgnoreCase(param.getKey())) {
                    req.setRailLineId(Integer.parseInt(param.getValue()));
                }
                if ("Direction".equalsIgnoreCase(param.getKey())) {
                    direction.add(param.getValue());
                }
                if ("Floor".equalsIgnoreCase(param.getKey())) {
                    floor.add(param.getValue());
                }
                // Range parameters carry "min,max", and only a value with two parts makes a range:
                // "60,90" gives 60 to 90, and "60" is skipped. Both parts must parse as integers
                // here.
                if ("MinOpdate,MaxOpdate".equalsIgnoreCase(param.getKey())) {
                    HouseRequestBean.ValueIntRange range = new HouseRequestBean.ValueIntRange();
                    String[] temp = param.getValue().split(",");
                    if (temp.length > 1) {
                        range.setMinValue(Integer.parseInt(temp[0]));
                        range.setMaxValue(Integer.parseInt(temp[1]));
                        timeCnt.add(range);
                    }
                }
                if ("MinRoomCnt,MaxRoomCnt".equalsIgnoreCase(param.getKey())) {
                    HouseRequestBean.ValueIntRange range = new HouseRequestBean.ValueIntRange();
                    String[] temp = param.getValue().split(",");
                    if (temp.length > 1) {
                        range.setMinValue(Integer.parseInt(temp[0]));
                        range.setMaxValue(Integer.parseInt(temp[1]));
                        roomCnt.add(range);
                    }
                }
                if ("MinGArea,MaxGArea".equalsIgnoreCase(param.getKey())) {
                    HouseRequestBean.ValueIntRange range = new HouseRequestBean.ValueIntRange();
                    String[] temp = param.getValue().split(",");
                    if (temp.length > 1) {
                        range.setMinValue(Integer.parseInt(temp[0]));
                        range.setMaxValue(Integer.parseInt(temp[1]));
                        valueRange.add(range);
                    }
                }
                // Sale and rent price ranges share one list. After the loop it goes to the sale or
                // rent field according to the request's post type.
                if ("MinSalePrice,MaxSalePrice".equalsIgnoreCase(param.getKey()) ||
                        "MinRentPrice,MaxRentPrice".equalsIgnoreCase(param.getKey())) {
                    HouseRequestBean.ValueRange range = new HouseRequestBean.ValueRange();
                    String[] temp = param.getValue().split(",");
                    if (temp.length > 1) {
                        range.setMinValue(Double.parseDouble(temp[0]));
                        range.setMaxValue(Double.parseDouble(temp[1]));
                        price.add(range);
                    }
                }
                // Property values are joined with a trailing comma, which is cut after the loop:
                // "1" and "2" give "1,2".
                if ("Property".equalsIgnoreCase(param.getKey())) {
                    propertyTypes += param.getValue() + ",";
                }
                if ("InterestsHobby".equalsIgnoreCase(param.getKey())) {
                    interest.add(param.getValue());
                }
                if ("Fitment".equalsIgnoreCase(param.getKey())) {
                    intentFit.add(param.getValue());
                }
                // SellTag ids are joined with underscores and the last one is removed afterwards:
                // ids 3 and 7 give "3_7".
                if ("SellTag".equalsIgnoreCase(param.getName())) {
                    feature += param.getId() + "_";
                }
                if ("schoolid".equalsIgnoreCase(param.getName())) {
                    req.setSchoolId(Integer.parseInt(param.getValue()));
                }
                if ("cestcode".equalsIgnoreCase(param.getName())) {
                    req.setEstateCode(param.getValue());
                }
                if ("key".equalsIgnoreCase(param.getName())) {
                    req.setKeywords(param.getValue());
                }
            }
            if (direction.size() > 0) {
                req.setDirection(direction);
            }
            if (floor.size() > 0) {
                req.setFloorDisplay(floor);
            }
            if (timeCnt.size() > 0) {
                req.setOpdateDate(timeCnt);
            }
            if (roomCnt.size() > 0) {
                req.setRoomCnt(roomCnt);
            }
            if (valueRange.size() > 0) {
                req.setGArea(valueRange);
            }
            if (price.size() > 0) {
                if ("s".equalsIgnoreCase(req.getPostType())) {
                    req.setSalePrice(price);
                } else if ("r".equalsIgnoreCase(req.getPostType())) {
                    req.setRentPrice(price);
                }
            }
            if (!TextUtils.isEmpty(propertyTypes)) {
                req.setPropertyType(propertyTypes.substring(0, propertyTypes.length() - 1));
            }
            if (interest.size() > 0) {
                req.setInterestTag(interest);
            }
            if (intentFit.size() > 0) {
                req.setFitment(intentFit);
            }
            if (!TextUtils.isEmpty(feature)) {
                req.setFeature(feature.substring(0, feature.length() - 1));
            }
            req.setImageWidth(600);
            req.setImageHeight(400);
            // A refresh restarts at page 1; each scroll-triggered load moves on one page.
            if (refresh) {
                housePageIndex = 1;
            } else {
                housePageIndex++;
            }
            req.setPageIndex(housePageIndex);
            // Ten rows per page; onHouseListLoaded treats a page with fewer than ten rows as the
            // last.
            req.setPageCount(10);
            // A school id selects the school search; otherwise a rail way id selects the rail
            // search; otherwise the general search is used. A rail line without a rail way
            // therefore uses the general search.
            Observable<ApiResponse<List<HouseBo>>> call = req.getSchoolId() != null ? ApiService.searchSchoolHouses(req) :
                    req.getRailWayId() != null ? ApiService.searchRailHouses(req) : ApiService.searchHouses(req);
            // refresh is captured so the handler knows whether to replace the rows or append them.
            mCompositeSubscription.add(call.subscribe(response -> onHouseListLoaded(refresh, response),
                    this::onHouseListError));
        }
    }

    /**
     * Runs on the io scheduler and returns the stored scope for the parameter's value, or null
     * when none matches.
     */
    private static GScope lookupGScope(SearchParam param, Integer i) {
        return DbUtil.getGScope(Integer.parseInt(param.getValue()));
    }

    /**
     * Runs on the main thread; a null scope adds no tag.
     */
    private void bindScopeTag(SearchParam param, GScope gScope) {
        if (gScope != null) {
            addTag(tagsLayout, gScope.getGScopeName());
            param.setText(gScope.getGScopeName());
        }
    }

    /**
     * A successful response with rows replaces houseBos on refresh, then flattens each HouseBo
     * into the string map the adapter reads. A successful empty response shows the finished
     * footer. A failed response also loads the staff strip. Last, noMoreHouses is set once
     * houseBos holds at least the total: with 23 houses, pages of 10, 10 and 3 reach it on the
     * third page.
     */
    private void onHouseListLoaded(boolean refresh, ApiResponse<List<HouseBo>> res) {
        if (res.isSuccess()) {
            if (res.getResult() != null && res.getResult().size() > 0) {
                if (refresh) {
                    houseBos.clear();
                }
                houseBos.addAll(res.getResult());
                List<Map<String, String>> newItems = new ArrayList<>();
                for (HouseBo houseBo : res.getResult()) {
                    Map<String, String> item = new HashMap<>();
                    item.put("source", postType);
                    item.put("id", houseBo.getPostId());
                    item.put("name", houseBo.getTitle());
                    // Summary line such as "2室1厅|89㎡|南".
                    item.put("wrap", houseBo.getRoomCount() + "室" + houseBo.getHallCount() + "厅|"
                            + houseBo.getGArea() + "㎡|" + houseBo.getDirection());
                    item.put("tags", houseBo.getKeyWords());
                    if (houseBo.isVideo()) {
                        // An empty VideoNo means no video, and getView then hides the play badge.
                        item.put("VideoNo", houseBo.getVideoNo());
                    } else {
                        item.put("VideoNo", "");
                    }
                    if (houseBo.getPostType().equals("S")) {
                        item.put("price", CommonUtils.formatDecimal(houseBo.getSalePrice() / 10000.0));
                        item.put("unit", "万");
                    } else {
                        item.put("price", CommonUtils.formatDecimal(houseBo.getRentPrice()));
                        item.put("unit", "元/月");
                    }
                    String imgUrl = houseBo.getFullImagePath();
                    String imgUri = TextUtils.isEmpty(imgUrl)
                            ? "http://images.example/shanghai/staticfile/web/post/defaultForAndroid.png" :
                            "https://images.example/ctpostimage/agency/" + imgUrl + "_640x310_c" +
                                    houseBo.getDefaultImageExt();
                    item.put("imgUrl", imgUri);
                    newItems.add(item);
                }
                // A first page under ten rows is final. A later page under ten rows is final when
                // rows already exist. Otherwise the loading footer stays.
                if (refresh) {
                    if (newItems.size() < 10) {
                        setLoadMoreState(true);
                    } else {
                        setLoadMoreState(false);
                    }
                } else if (newItems.size() < 10 && intentAdapter.getCount() > 0) {
                    setLoadMoreState(true);
                } else {
                    setLoadMoreState(false);
                }
                intentAdapter.appendItems(newItems, refresh);
            } else {
                if (refresh) {
                    houseBos.clear();
                }
                intentAdapter.appendItems(new ArrayList<>(), refresh);
                setLoadMoreState(true);
            }
            // The list height is set by hand, so it is recomputed after every change in row count.
            updateIntentListHeight();
        } else {
            if (refresh) {
                houseBos.clear();
            }
            intentAdapter.appendItems(new ArrayList<>(), refresh);
            setLoadMoreState(true);
            updateIntentListHeight();
            loadStaffForIntention();
        }
        if (houseBos.size() >= res.getTotal()) {
            noMoreHouses = true;
        }
    }

    /**
     * 房源列表获取失败处理
     *
     * @param t 异常
     */
    final void onHouseListError(Throwable t) {
        // A failed request ends paging, shows the finished footer and fills the staff strip
        // instead.
        t.printStackTrace();
        noMoreHouses = true;
        loadStaffForIntention();
        setLoadMoreState(true);
    }

    /**
     * 加载更多状态切换
     *
     * @param loadMoreComplete 是否已加载完成
     */
    private void setLoadMoreState(boolean loadMoreComplete) {
        // true shows the finished footer and false the loading footer, so exactly one of them is
        // visible.
        if (loadMoreComplete) {
            homeBottomLoadMoreLayout.setVisibility(View.GONE);
            homeBottomFinishLayout.setVisibility(View.VISIBLE);
        } else {
            homeBottomLoadMoreLayout.setVisibility(View.VISIBLE);
            homeBottomFinishLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 加载首页推荐的经纪人列表
     */
    private void loadStaffForIntention() {
        // Clears the strip before requesting so a new result never adds to old columns. It reads
        // the current intention's id, so intentionBos must already be loaded.
        staffLayout.removeAllViews();
        mCompositeSubscription.add(ApiService.getRecommendStaff(new HashMap<String, String>() {
            {
                put("userId", UserSession.getInstance().getUserId());
                put("postType", postType);
                put("intentionID", "" + intentionBos.get(intentionIndex).getIntentionID());
            }
        }).subscribe(this::showStaffList, Home2Fragment::logStaffError));
    }

    /**
     * 显示推荐经纪人列表
     *
     * @param data 经纪人列表
     */
    final void showStaffList(List<HomeStaffBean> data) {
        // Builds up to three equal-width columns. Each has a 45 dp avatar loaded by staff number,
        // the name, a two-line recommendation reason and a button that starts a chat; tapping the
        // avatar opens the staff detail.
        for (int index = 0; index < 3 && index < data.size(); index++) {
            final HomeStaffBean s = data.get(index);
            LinearLayout parentView = new LinearLayout(getActivity());
            LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            pl.weight = 1;
            pl.gravity = Gravity.CENTER;
            parentView.setOrientation(LinearLayout.VERTICAL);
            staffLayout.addView(parentView, pl);

            CircleImageView img = new CircleImageView(getActivity());
            int width = CommonUtils.dip2px(getActivity(), 45);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(width, width);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ll.gravity = Gravity.CENTER;
            parentView.addView(img, ll);

            GlideHelper.forAvatar(getActivity())
                    .load("https://images.example/shanghai/staticfile/agent/agentphoto/" + s.getStaffNo()
                            + ".jpg")
                    .placeholder(R.drawable.rc_default_portrait)
                    .error(R.drawable.rc_default_portrait)
                    .fitCenter()
                    .into(img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.openStaffDetail(getActivity(), s.getStaffNo(), s.getStaffName());
                }
            });

            TextView name = new TextView(getActivity());
            LinearLayout.LayoutParams sl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int margin = CommonUtils.dip2px(getActivity(), 5);
            sl.setMargins(0, margin, 0, 0);
            name.setTextColor(0xFF333333);
            sl.gravity = Gravity.CENTER;
            name.setText(s.getStaffName());
            parentView.addView(name, sl);

            TextView brief = new TextView(getActivity());
            LinearLayout.LayoutParams bl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            bl.setMargins(0, margin, 0, 0);
            bl.gravity = Gravity.CENTER;
            brief.setTextColor(0xFF999999);
            brief.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            brief.setGravity(Gravity.CENTER);
            brief.setLines(2);
            brief.setText(s.getRecommendReason());
            parentView.addView(brief, bl);

            TextView connect = new TextView(getActivity());
            LinearLayout.LayoutParams cl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    CommonUtils.dip2px(getActivity(), 20));
            int cmm = CommonUtils.dip2px(getActivity(), 8);
            cl.setMargins(cmm, cmm, cmm, 0);
            cl.gravity = Gravity.CENTER;
            connect.setTextColor(0xFFFFFFFF);
            connect.setGravity(Gravity.CENTER);
            connect.setBackground(getResources().getDrawable(R.drawable.home_adviser_connect_bg));
            connect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            connect.setText("请TA找房");
            connect.setOnClickListener(v -> onStaffClick(s, v));
            parentView.addView(connect, cl);
        }
    }

    /**
     * 点击了推荐经纪人
     *
     * @param staff 被点击的经纪人
     * @param v     被点击的卡片
     */
    private void onStaffClick(HomeStaffBean staff, View v) {
        // Starts a chat with the staff number and name; the remaining arguments are a fixed "0"
        // and empty strings.
        CommonUtils.startStaffChat(getActivity(), staff.getStaffNo(),
                staff.getStaffName(), "0", "", "", "", "", "");
    }

    /**
     * 记录经纪人推荐请求失败的原因
     *
     * @param t 异常
     */
    static void logStaffError(Throwable t) {
        t.printStackTrace();
    }

    /**
     * The list sits inside a scroll view, so its height is set to fit every row: 124 dp per row,
     * plus 145 dp when a row holds the more-interest block and 190 dp when one holds the staff
     * strip. Ten rows with both give 1575 dp.
     */
    private void updateIntentListHeight() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) homeIntentList.getLayoutParams();
        lp.height = intentAdapter.getCount() * CommonUtils.dip2px(getActivity(), 124);
        if (showAdvInList) {
            lp.height += CommonUtils.dip2px(getActivity(), 145);
        }
        if (showStaffInList) {
            lp.height += CommonUtils.dip2px(getActivity(), 190);
        }
        homeIntentList.setLayoutParams(lp);
    }

    /**
     * 同时向意向标签栏和顶部悬浮标签栏添加标签，过长时截断
     */
    private void addTag(FlowTag tag, String text) {
        // Each call adds two disabled check boxes: one to the given bar and one always to
        // topTagsLayout, so the floating tag bar matches the inline one. Text of 15 or more
        // characters is cut to its first 14.
        CheckBox box = (CheckBox) LayoutInflater.from(tag.getContext())
                .inflate(R.layout.check_box_2, tag, false);
        CheckBox topBox = (CheckBox) LayoutInflater.from(tag.getContext())
                .inflate(R.layout.check_box_2, topTagsLayout, false);
        box.setEnabled(false);
        topBox.setEnabled(false);
        if (text.length() < 15) {
            box.setText(text);
            topBox.setText(text);
        } else {
            box.setText(text.substring(0, 14));
            topBox.setText(text.substring(0, 14));
        }
        tag.addView(box);
        topTagsLayout.addView(topBox);
    }

    /**
     * 按身份显示首页菜单，最多两行，每行四个
     */
    public void showMenu(HomeMenuBean bean) {
        // Keeps menu entries whose sflabel equals the identity ("0" maps to "4"), sorts them with
        // MenuOrderComparator and shows at most eight, four per row. The card stays hidden when
        // nothing matches.
        menuLayout.removeAllViews();
        if (userIdentity.equals("0")) {
            menuIdentity = "4";
        } else {
            menuIdentity = userIdentity;
        }
        List<HomeMenuBean.DataBean> list = new ArrayList<>();
        if (bean.getData().size() > 0) {
            for (HomeMenuBean.DataBean item : bean.getData()) {
                if (menuIdentity.equals(item.getSflabel())) {
                    list.add(item);
                }
            }
            Collections.sort(list, new MenuOrderComparator());
        }
        int count;
        if (list.size() > 8) {
            count = 8;
        } else {
            count = list.size();
        }
        menuCardView.setVisibility(View.GONE);
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            if (menuCardView.getVisibility() == View.GONE) {
                menuCardView.setVisibility(View.VISIBLE);
            }
            // A new row starts at items 0 and 4.
            if (i % 4 == 0) {
                row = new LinearLayout(getActivity());
                row.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                rowParams.setMargins(0, CommonUtils.dip2px(getActivity(), 10), 0,
                        CommonUtils.dip2px(getActivity(), 5));
                menuLayout.addView(row, rowParams);
            }
            HomeMenuBean.DataBean menuData = list.get(i);
            // The local drawable named by getDefaultimage is looked up by name; getIdentifier
            // returns 0 when no such drawable exists.
            int identifier = getResources().getIdentifier(menuData.getDefaultimage(), "drawable",
                    getActivity().getPackageName());
            HomeMenuItemView itemView = new HomeMenuItemView(getActivity(), identifier);
            String picUrl;
            // The density level selects one of four image sizes; any other level gives a null URL.
            switch (CommonUtils.getDensityLevel(getActivity())) {
                case 0:
                    picUrl = menuData.getPic_s();
                    break;
                case 1:
                    picUrl = menuData.getPic_m();
                    break;
                case 2:
                    picUrl = menuData.getPic_l();
                    break;
                case 3:
                    picUrl = menuData.getPic_xl();
                    break;
                default:
                    picUrl = null;
                    break;
            }
            itemView.setMenuData(getActivity(), picUrl, menuData.getTitle());
            itemView.setOnClickListener(v -> onMenuClick(menuData, v));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1.0F;
            row.addView(itemView, params);
            // 最后一行不足四个时用空白补齐
            if (count % 4 > 0 && i == count - 1) {
                for (int j = 0; j < 4 - count % 4; j++) {
                    row.addView(new View(getContext()), params);
                }
            }
        }
    }

    /**
     * Stored before opening so a permission result or a later type-109 event can reopen the same
     * item.
     */
    private void onMenuClick(HomeMenuBean.DataBean menuData, View view) {
        clickedMenuData = menuData;
        openMenu();
    }

    /**
     * 按菜单的打开方式跳转，需要权限时先申请
     */
    private void openMenu() {
        // openType 0 opens a native page, 1 opens a URL, and 2 switches a main tab, which requires
        // the host activity to be MainTabActivity. needLogin is parsed as an integer and passed
        // through.
        if (clickedMenuData != null) {
            int openType = Integer.parseInt(clickedMenuData.getOpenType());
            List<HomeMenuBean.DataBean.ParamsBean> params = clickedMenuData.getParams();
            switch (openType) {
                case 0: {
                    boolean handled = false;
                    if (params != null) {
                        // Only the first requestPermission parameter counts. Each case's break
                        // leaves only the inner switch; handled is then set, and the outer break
                        // ends the loop. A permission that is not granted is requested with the
                        // menu code, and the page opens later from onRequestPermissionsResult. A
                        // permission value not listed here opens nothing.
                        for (HomeMenuBean.DataBean.ParamsBean param : params) {
                            if ("requestPermission".equalsIgnoreCase(param.getName())) {
                                switch (param.getValue()) {
                                    case "android.permission.CAMERA":
                                        if (ActivityCompat.checkSelfPermission(getActivity(),
                                                "android.permission.CAMERA") != 0) {
                                            requestPermissions(new String[]{"android.permission.CAMERA"},
                                                    MENU_CAMERA_REQUEST_CODE);
                                            break;
                                        }
                                        CommonUtils.openMenuPage(getActivity(), clickedMenuData.getClassPath(),
                                                clickedMenuData.getParams(),
                                                Integer.parseInt(clickedMenuData.getNeedLogin()));
                                        break;
                                    case "android.permission.CALL_PHONE":
                                        if (ActivityCompat.checkSelfPermission(getActivity(),
                                                "android.permission.CALL_PHONE") != 0) {
                                            requestPermissions(new String[]{"android.permission.CALL_PHONE"},
                                                    MENU_CALL_PHONE_REQUEST_CODE);
                                            break;
                                        }
                                        CommonUtils.openMenuPage(getActivity(), clickedMenuData.getClassPath(),
                                                clickedMenuData.getParams(),
                                                Integer.parseInt(clickedMenuData.getNeedLogin()));
                                        break;
                                    case "android.permission.ACCESS_FINE_LOCATION":
                                        if (ActivityCompat.checkSelfPermission(getActivity(),
                                                "android.permission.ACCESS_FINE_LOCATION") != 0) {
                                            requestPermissions(
                                                    new String[]{"android.permission.ACCESS_FINE_LOCATION"},
                                                    MENU_LOCATION_REQUEST_CODE);
                                            break;
                                        }
                                        CommonUtils.openMenuPage(getActivity(), clickedMenuData.getClassPath(),
                                                clickedMenuData.getParams(),
                                                Integer.parseInt(clickedMenuData.getNeedLogin()));
                                        break;
                                    default:
                                        break;
                                }
                                handled = true;
                                break;
                            }
                        }
                    }
                    // Items without a requestPermission parameter open directly.
                    if (!handled) {
                        CommonUtils.openMenuPage(getActivity(), clickedMenuData.getClassPath(),
                                clickedMenuData.getParams(), Integer.parseInt(clickedMenuData.getNeedLogin()));
                    }
                    break;
                }
                case 1:
                    CommonUtils.openMenuUrl(getActivity(), clickedMenuData.getParams(),
                            Integer.parseInt(clickedMenuData.getNeedLogin()));
                    break;
                case 2:
                    CommonUtils.switchMainTab((MainTabActivity) getActivity(), clickedMenuData.getParams(),
                            Integer.parseInt(clickedMenuData.getNeedLogin()));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * List adapter over the string maps built in onHouseListLoaded. Two extra keys, showStaff and
     * showAdv, mark the rows that carry the staff strip and the more-interest block.
     */
    public class HouseIntentAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<Map<String, String>> items;

        /**
         * The adapter keeps this list and appendItems changes it in place.
         */
        public HouseIntentAdapter(Context context,
                                  List<Map<String, String>> items) {
            this.mInflater = LayoutInflater.from(context);
            this.items = items;
        }

        public void appendItems(List<Map<String, String>> items, boolean refresh) {
            if (refresh) {
                this.items.clear();
                // On a refresh, once the intent tab's scroll position is known, the page scrolls
                // to 80 dp above it, so a new intention starts near its tab.
                if (scrollOffsetTarget > 0) {
                    contentScrollView.scrollTo(0, scrollOffsetTarget - CommonUtils.dip2px(getActivity(), 80));
                }
            }
            // The staff flag goes on the first batch added to an empty list: on its last row when
            // the batch has fewer than ten rows, otherwise on row 9.
            if (items.size() > 0 && this.items.size() == 0) {
                if (items.size() < 10) {
                    items.get(items.size() - 1).put("showStaff", "true");
                    showStaffInList = true;
                } else {
                    items.get(9).put("showStaff", "true");
                    showStaffInList = true;
                }
            }
            // The more-interest flag goes on the last row of a first batch under ten rows, or of
            // the batch that arrives when exactly ten rows exist. Pages of 10 and 7 put staff on
            // row 9 and the block on row 16. A single page of 4 puts both on row 3. The flags are
            // written into the caller's maps.
            if (items.size() > 0 &&
                    (this.items.size() == 10 ||
                            (items.size() < 10 && this.items.size() == 0))) {
                items.get(items.size() - 1).put("showAdv", "true");
                showAdvInList = true;
            }
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Recycled rows keep their holder in the view tag, so every part, including visibility and
         * click targets, is rebound on each call.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            if (convertView == null) {
                holder = new ItemHolder();
                convertView = mInflater.inflate(R.layout.home_intent_item, null);
                holder.parentLayout = (LinearLayout) convertView.findViewById(R.id.item_parent);
                holder.item_img = (ImageView) convertView.findViewById(R.id.item_img);
                holder.videoButton = (RelativeLayout) convertView.findViewById(R.id.video_btn);
                holder.item_title = (TextView) convertView.findViewById(R.id.item_title);
                holder.wrapView = (TextView) convertView.findViewById(R.id.item_wrap);
                holder.priceView = (MyText) convertView.findViewById(R.id.item_price);
                holder.staffLayout = (LinearLayout) convertView.findViewById(R.id.staff_ly);
                holder.moreInterestLayout = (RelativeLayout) convertView.findViewById(R.id.more_intrest);
                holder.defButton1 = (TextView) convertView.findViewById(R.id.def_btn_1);
                holder.defButton2 = (TextView) convertView.findViewById(R.id.def_btn_2);
                holder.keysLayout = (LinearLayout) convertView.findViewById(R.id.item_small_keys);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            if (!TextUtils.isEmpty(items.get(position).get("VideoNo"))) {
                holder.videoButton.setVisibility(View.VISIBLE);
            } else {
                holder.videoButton.setVisibility(View.GONE);
            }
            holder.item_title.setText(items.get(position).get("name"));
            holder.wrapView.setText(items.get(position).get("wrap"));
            holder.priceView.setLeftAndRight(items.get(position).get("price"), items.get(position)
                    .get("unit"));
            Glide.with(getActivity()).load(items.get(position).get("imgUrl")).placeholder(R.drawable
                    .ic_default_est_estate).error(R.drawable
                    .ic_default_est_estate).fitCenter().into
                    (holder.item_img);
            // position is captured so the click opens this row's house.
            holder.parentLayout.setOnClickListener(v -> openHouseDetailAt(position, v));
            // Cleared first so a recycled row does not keep the previous row's keywords. At most
            // the first three comma-separated keywords are shown, each with a 20 px right margin.
            holder.keysLayout.removeAllViews();
            if (!TextUtils.isEmpty(items.get(position).get("tags"))) {
                String[] temp = items.get(position).get("tags").split(",");
                int length = temp.length;
                if (temp.length > 3) {
                    length = 3;
                }
                for (int i = 0; i < length; i++) {
                    TextView label = (TextView) inflater.inflate(R.layout.item_key_text,
                            holder.keysLayout, false);
                    label.setText(temp[i]);
                    LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) label.getLayoutParams();
                    ll.setMargins(0, 0, 20, 0);
                    holder.keysLayout.addView(label);
                }
            }
            // The strip stays hidden until the recommended staff for the current intention arrive;
            // bindStaffRow then fills this row's holder.
            if ("true".equals(items.get(position).get("showStaff"))) {
                holder.staffLayout.removeAllViews();
                holder.staffLayout.setVisibility(View.GONE);
                if (holder.staffLayout.getChildCount() <= 0) {
                    final ItemHolder staffHolder = holder;
                    mCompositeSubscription.add(ApiService.getRecommendStaff(new HashMap<String, String>() {
                        {
                            put("userId", UserSession.getInstance().getUserId());
                            put("postType", postType);
                            put("intentionID", "" + intentionBos.get(intentionIndex).getIntentionID());
                        }
                    }).subscribe(
                            data -> bindStaffRow(staffHolder, data), this::logStaffRowError));
                }
            } else {
                holder.staffLayout.removeAllViews();
                holder.staffLayout.setVisibility(View.GONE);
            }
            // Rows without the flag hide the block, so a recycled view does not carry it over.
            if ("true".equals(items.get(position).get("showAdv"))) {
                holder.defButton1.setOnClickListener(this::onMoreHouseClick);
                holder.defButton2.setOnClickListener(this::onIntentSettingsClick);
                holder.moreInterestLayout.setVisibility(View.VISIBLE);
            } else {
                holder.moreInterestLayout.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Uses the "source" stored when the page loaded: "R" gives type 1 and "S" type 0, compared
         * case-sensitively.
         */
        private void openHouseDetailAt(int position, View v) {
            Intent intent = new Intent(getActivity(), HouseDetail.class);
            if ("R".equals(items.get(position).get("source"))) {
                intent.putExtra("HOUSE_TYPE_KEY", 1);
                intent.putExtra("HOUSE_ID_KEY", items.get(position).get("id"));
            } else if ("S".equals(items.get(position).get("source"))) {
                intent.putExtra("HOUSE_TYPE_KEY", 0);
                intent.putExtra("HOUSE_ID_KEY", items.get(position).get("id"));
            }
            startActivity(intent);
        }

        /**
         * Builds the same columns as showStaffList, with wider margins; items are cast from a raw
         * list.
         */
        final void bindStaffRow(ItemHolder holder, List data) {
            holder.staffLayout.setVisibility(View.VISIBLE);
            holder.staffLayout.removeAllViews();
            for (int index = 0; index < 3 && index < data.size(); index++) {
                final HomeStaffBean s = (HomeStaffBean) data.get(index);
                LinearLayout parentView = new LinearLayout(getActivity());
                LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                pl.weight = 1;
                pl.gravity = Gravity.CENTER;
                parentView.setOrientation(LinearLayout.VERTICAL);
                holder.staffLayout.addView(parentView, pl);

                CircleImageView img = new CircleImageView(getActivity());
                int width = CommonUtils.dip2px(getActivity(), 45);
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(width, width);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ll.setMargins(0, CommonUtils.dip2px(getActivity(), 15), 0, 0);
                ll.gravity = Gravity.CENTER;
                parentView.addView(img, ll);

                GlideHelper.forAvatar(getActivity())
                        .load("https://images.example/shanghai/staticfile/agent/agentphoto/" + s
                                .getStaffNo() + ".jpg")
                        .placeholder(R.drawable.rc_default_portrait)
                        .error(R.drawable.rc_default_portrait)
                        .fitCenter()
                        .into(img);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtils.openStaffDetail(getActivity(), s.getStaffNo(), s.getStaffName());
                    }
                });

                TextView name = new TextView(getActivity());
                LinearLayout.LayoutParams sl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                int margin = CommonUtils.dip2px(getActivity(), 5);
                sl.setMargins(0, margin, 0, 0);
                name.setTextColor(0xFF333333);
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                sl.gravity = Gravity.CENTER;
                name.setText(s.getStaffName());
                parentView.addView(name, sl);

                TextView brief = new TextView(getActivity());
                LinearLayout.LayoutParams bl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                bl.setMargins(CommonUtils.dip2px(getActivity(), 8), margin, CommonUtils.dip2px
                        (getActivity(), 8), 0);
                bl.gravity = Gravity.CENTER;
                brief.setTextColor(0xFF999999);
                brief.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                brief.setGravity(Gravity.CENTER);
                brief.setLines(2);
                brief.setText(s.getRecommendReason());
                parentView.addView(brief, bl);

                TextView connect = new TextView(getActivity());
                LinearLayout.LayoutParams cl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        CommonUtils.dip2px(getActivity(), 20));
                int cmm = CommonUtils.dip2px(getActivity(), 15);
                cl.setMargins(cmm, CommonUtils.dip2px(getActivity(), 8), cmm, 0);
                cl.gravity = Gravity.CENTER;
                connect.setTextColor(0xFFFFFFFF);
                connect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                connect.setGravity(Gravity.CENTER);
                connect.setBackground(getResources().getDrawable(R.drawable
                        .home_adviser_connect_bg));
                connect.setText("请TA找房");
                connect.setOnClickListener(v -> onRowStaffClick(s, v));
                parentView.addView(connect, cl);
            }
        }

        final void onRowStaffClick(HomeStaffBean staff, View v) {
            CommonUtils.startStaffChat(getActivity(), staff.getStaffNo(),
                    staff.getStaffName(), "0", "", "", "", "", "");
        }

        final void logStaffRowError(Throwable t) {
            t.printStackTrace();
        }

        final void onMoreHouseClick(View view) {
            Intent intent = new Intent(getActivity(), HouseList.class);
            intent.putExtra("HOUSE_TYPE_KEY", 2);
            startActivity(intent);
        }

        /**
         * Like onSettingsClick, but it also tells the settings screen that it was opened from the
         * home page.
         */
        final void onIntentSettingsClick(View view) {
            if (UserSession.getInstance().isLogin()) {
                Intent intent = new Intent(getActivity(), IntentSettingActivity.class);
                intent.putExtra("justClose", true);
                intent.putExtra("startFromHome", true);
                startActivity(intent);
            } else {
                showToast("请先登录");
                startActivityForResult(new Intent(getActivity(), LoginActivity.class), 105);
                getActivity().overridePendingTransition(R.anim.login_open, 0);
            }
        }

        /**
         * Child views of one row, found once in getView and kept in the view tag.
         */
        public final class ItemHolder {
            public LinearLayout parentLayout;
            public ImageView item_img;
            public TextView item_title;
            public TextView wrapView;
            public MyText priceView;
            public LinearLayout keysLayout;
            public LinearLayout staffLayout;
            public RelativeLayout moreInterestLayout;
            public TextView defButton1;
            public TextView defButton2;
            public RelativeLayout videoButton;
        }
    }

    /**
     * Used as the list's RecyclerListener; recycled rows need no cleanup here.
     */
    private static void onNoopClick(View v) {
    }

    /**
     * Runs once after the first layout; the stored Y is the reference for the toolbar fade.
     */
    private void cacheSearchY(int[] locations) {
        searchTextView.getLocationInWindow(locations);
        searchTextViewY = locations[1];
    }

    private void measureIntentTab(int[] locations) {
        intentTabBar.getLocationInWindow(locations);
    }

    /**
     * Scroll Y, less 2 dp, at which the inline intent tab first reached the status bar; 0 means it
     * has not been reached yet. appendItems scrolls back near it on refresh.
     */
    private int scrollOffsetTarget = 0;

    /**
     * Has three states. When the intent card is visible and its tab has reached the status bar,
     * the floating tab copy replaces the top search bar and the offset is recorded once. When the
     * floating tab shows but the inline tab has moved back down, the search bar returns. Otherwise
     * the top search bar follows the inline search box across the status bar.
     */
    private void updateTopBar(int[] locations, int[] locations2) {
        searchTextView.getLocationInWindow(locations);
        intentTabBar.getLocationInWindow(locations2);
        if (intentLayout.getVisibility() == View.VISIBLE &&
                locations2[1] <= StatusBarUtils.getStatusBarHeight(getActivity())) {
            homeTopIntentTab.setVisibility(View.VISIBLE);
            if (scrollOffsetTarget == 0) {
                scrollOffsetTarget = contentScrollView.getScrollY() -
                        CommonUtils.dip2px(getActivity(), 2);
            }
            topSearchLayout.setVisibility(View.GONE);
        } else if (homeTopIntentTab.getVisibility() == View.VISIBLE) {
            homeTopIntentTab.setVisibility(View.GONE);
            topSearchLayout.setVisibility(View.VISIBLE);
        } else {
            if (locations[1] <= StatusBarUtils.getStatusBarHeight(getActivity()) && !topSearchShown) {
                topSearchLayout.setVisibility(View.VISIBLE);
                topSearchShown = true;
            }
            if (locations[1] > StatusBarUtils.getStatusBarHeight(getActivity()) && topSearchShown) {
                topSearchLayout.setVisibility(View.GONE);
                topSearchShown = false;
            }
            if (topSearchLayout.getVisibility() == View.GONE) {
                // While the search bar is hidden, the toolbar alpha is the box's current Y divided
                // by its first Y: a box first at 600 px and now at 300 px gives 0.5.
                topToolLayout.setAlpha(locations[1] / (searchTextViewY * 1.0F));
            }
        }
        // 滚动到底部时延迟加载下一页
        if (CommonUtils.isViewVisible(bottomFlag, getActivity()) &&
                System.currentTimeMillis() - lastScrollCheckTime > 1000) {
            // The next page waits 500 ms. The check time is updated even when no page is
            // requested, so bottom checks run at most once per second.
            if (!noMoreHouses) {
                mCompositeSubscription.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(this::reloadIntention));
            }
            lastScrollCheckTime = System.currentTimeMillis();
        }
    }

    /**
     * Timer callback that loads the next page of the current intention.
     */
    final void reloadIntention(Long t) {
        loadIntention(intentionIndex, false);
    }

    /**
     * Same count check as addDepute, with the loading view shown first. Logged-out users are sent
     * to login with open_type 115.
     */
    final void onPublishClick(View vew) {
        if (UserSession.getInstance().isLogin()) {
            showLoading();
            mCompositeSubscription.add(ApiService.getEntrustCount(UserSession.getInstance().getUserId())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(this::onDeputeCountForOwner, this::onServerError));
        } else {
            showToast("请先登录");
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("open_type", 115);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.login_open, 0);
        }
    }

    final void onDeputeCountForOwner(Integer integer) {
        // Fewer than five entrusts opens DeputeActivity; five or more shows the limit dialog. The
        // loading view is hidden in both cases.
        if (integer < 5) {
            hideLoading();
            startActivity(new Intent(getActivity(), DeputeActivity.class));
        } else {
            hideLoading();
            CommonUtils.showCustomDialog(getActivity(), R.layout
                    .dialog_alert_single, 250, -1, true, Home2Fragment::bindDeputeFullDialog);
        }
    }

    static void bindDeputeFullDialog(View v, Dialog dlg) {
        TextView titleView = (TextView) v.findViewById(R.id.title);
        titleView.setText("您的委托数量已达上限");
        TextView submitView = (TextView) v.findViewById(R.id.submit);
        submitView.setOnClickListener(view -> closeDialog(dlg, view));
    }

    static void closeDialog(Dialog dlg, View v) {
        dlg.dismiss();
    }

    final void onServerError(Throwable t) {
        t.printStackTrace();
        hideLoading();
        showToast("连接服务器失败，请稍后再试");
    }

    /**
     * 点击语音按钮，播报或停止播报当前走势
     */
    final void onVoiceClick(View view) {
        // A tap speaks voiceText when idle and stops speech when speaking. Either way, a 12 s
        // timer then pauses the animation whether or not speech has ended. An empty voiceText
        // ignores the tap.
        if (!TextUtils.isEmpty(voiceText)) {
            if (TtsHelper.isSpeaking()) {
                TtsHelper.stop();
                homeVoiceBtn.pause();
            } else {
                TtsHelper.speak(voiceText);
                homeVoiceBtn.play();
            }
            mCompositeSubscription.add(Observable.timer(12L, TimeUnit.SECONDS)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(this::onVoiceTimeout));
        }
    }

    /**
     * Only pauses the animation; any speech still running continues.
     */
    final void onVoiceTimeout(Long tick) {
        homeVoiceBtn.pause();
    }

    /**
     * 显示活动悬浮按钮，滚动时移出，停止时移回
     */
    private void showActiveButton(AdvertBo advert) {
        // Requires both the target URL and the image URL. The button is shown and tucked to -40
        // dp. Scroll state 1 then moves it to +20 dp while it is visible, and state 0 moves it
        // back to -40 dp.
        if (advert.getAdvertUrl() != null && advert.getImgUrl() != null) {
            mBtnActive.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(advert.getImgUrl()).into(mBtnActive);
            hideActiveAnimator.setDuration(100).start();
            mBtnActive.setOnClickListener(v -> onActiveButtonClick(advert, v));
            hideActiveAnimator.setDuration(100).start();
            contentScrollView.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(ObservableScrollView view, int scrollState) {
                    if (scrollState == 1 && mBtnActive.getVisibility() == View.VISIBLE) {
                        showActiveAnimator.setDuration(100).start();
                    }
                    if (scrollState == 0) {
                        hideActiveAnimator.setDuration(100).start();
                    }
                }

                @Override
                public void onScroll(ObservableScrollView view, boolean isTouchScroll, int l, int t, int oldl,
                                     int oldt) {
                }
            });
        }
    }

    private void onActiveButtonClick(AdvertBo advert, View view) {
        // Targets containing "zhengcezixun" open the consult form, which needs login. All other
        // targets open in WebActivity with sharing enabled.
        if (advert.getAdvertUrl() != null && advert.getAdvertUrl().contains("zhengcezixun")) {
            if (UserSession.getInstance().isLogin()) {
                Intent intent = new Intent(getActivity(), ConsultFormActivity.class);
                intent.putExtra(ConsultFormActivity.EXTRA_FROM_ADVERT, true);
                getActivity().startActivity(intent);
            } else {
                showToast("请先登录");
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().overridePendingTransition(R.anim.login_open, 0);
            }
        } else {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("target_url", advert.getAdvertUrl());
            intent.putExtra("WEB_TYPE_KEY", 0);
            intent.putExtra("is_active_url", true);
            intent.putExtra("WEB_SHARE_KEY", true);
            startActivity(intent);
        }
    }

    final void onAdvertError(Throwable t) {
        showToast(ApiErrors.getErrorMessage(t));
    }

    /**
     * Acts only on events tagged with this class name and type 1, matching the LocationHelper
     * calls here. It is subscribed only when init found no saved location.
     */
    final void onLocationResult(IdentityChangedEvent event) {
        if (event.getClassName().equals(getClass().getName()) && event.getType() == 1) {
            loadHomeData();
        }
    }

    static void logLocationError(Throwable t) {
        t.printStackTrace();
    }

    /**
     * userIdentity is refreshed first so every branch sees the current identity. Type 109 reopens
     * the stored menu item. Type 111 reloads the menu, activities, baike, viewing schedule and
     * depute card, then the lower list according to login and identity. Type 105 reloads only the
     * depute card. Types 107, 113 and 114 reload recommendations, and 107 may also offer an
     * identity change; other types are ignored.
     */
    private void onHomeRefreshEvent(EventMessage event) {
        userIdentity = "" + UserSession.getInstance().getIdentity();
        if (event.type == 109 && clickedMenuData != null) {
            openMenu();
        } else if (event.type == 111) {
            showMenu(UserSession.getInstance().getHomeMenu(getActivity()));
            loadIdentityActivities();
            loadBaike();
            loadLookAbout();
            refreshDeputeCard();
            if (!UserSession.getInstance().isLogin()) {
                updateLayoutForIdentity(false);
                messageCardLayout.setVisibility(View.GONE);
                deputeMsgLayout.setVisibility(View.GONE);
            } else if (!"3".equals(userIdentity)) {
                resetAndLoadRecommend();
            } else {
                updateLayoutForIdentity(false);
            }
        } else if (event.type != 107 && event.type != 114 && event.type != 113) {
            if (event.type == 105) {
                refreshDeputeCard();
            }
        } else {
            resetAndLoadRecommend();
            if (event.type == 107) {
                promptIdentityChange(event.data);
            }
        }
    }

    /**
     * Sets the session flag that stops promptIdentityChange from asking again, then closes the
     * dialog.
     */
    private void onIdentityPromptCancel(Dialog dialog) {
        UserSession.getInstance().setIdentityFlag(true);
        dialog.dismiss();
    }

    /**
     * 根据浏览的房源类型提示切换身份
     */
    private void promptIdentityChange(String source) {
        // Asks only when a source is given and the session flag is unset. Browsing ershoufang
        // while not identity 1 suggests 1; browsing zufang while not identity 2 suggests 2. With
        // no message, no dialog appears.
        if (!TextUtils.isEmpty(source) && !UserSession.getInstance().isIdentityFlag()) {
            String message = "";
            if (!userIdentity.equals("1") && "ershoufang".equals(source)) {
                message = "是否更改当前身份为“买房”？";
                suggestedIdentity = "1";
            }
            if (!userIdentity.equals("2") && "zufang".equals(source)) {
                message = "是否更改当前身份为“租房”？";
                suggestedIdentity = "2";
            }
            if (!TextUtils.isEmpty(message)) {
                String content = message;
                CommonUtils.showCustomDialog(getActivity(), R.layout.dialog_change_identity, 350, -1, true,
                        (view, dialog) -> bindIdentityDialog(content, view, dialog));
            }
        }
    }

    /**
     * Puts the message into the dialog and binds cancel and submit to their handlers.
     */
    final void bindIdentityDialog(String content, View view, Dialog dialog) {
        ((TextView) view.findViewById(R.id.content)).setText(content);
        ((TextView) view.findViewById(R.id.cancel)).setOnClickListener(v -> onIdentityCancelClick(dialog, v));
        ((TextView) view.findViewById(R.id.submit)).setOnClickListener(v -> onIdentitySubmitClick(dialog, v));
    }

    final void onIdentityCancelClick(Dialog dialog, View view) {
        onIdentityPromptCancel(dialog);
    }

    /**
     * Identity chosen by promptIdentityChange and sent by onIdentitySubmitClick.
     */
    private String suggestedIdentity;

    final void onIdentitySubmitClick(Dialog dialog, View view) {
        Map<String, String> params = new HashMap<>();
        params.put("UserIdentityId", suggestedIdentity);
        mCompositeSubscription.add(ApiService.updateUserIdentity(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(result -> onIdentityChanged(dialog, result), e -> onIdentityChangeError(dialog, e)));
    }

    /**
     * A null Result leaves the dialog open and changes nothing. Otherwise the new identity is
     * stored locally and in the session, and EventMessage 111 triggers the full refresh in
     * onHomeRefreshEvent.
     */
    private void onIdentityChanged(Dialog dialog, BaseSingleResult result) {
        if (result.Result != null) {
            dialog.dismiss();
            userIdentity = "" + ((UserInfoBean) result.Result).UserIdentityId;
            UserSession.getInstance().setIdentity(((UserInfoBean) result.Result).UserIdentityId);
            RxBus.getInstance().post(new EventMessage(111,
                    "" + ((UserInfoBean) result.Result).UserIdentityId));
            showToast("切换身份成功");
        }
    }

    /**
     * Any failure closes the dialog and shows a toast; the identity stays as it was.
     */
    private void onIdentityChangeError(Dialog dialog, Throwable t) {
        hideLoading();
        t.printStackTrace();
        dialog.dismiss();
        showToast("切换身份失败，请稍后再试");
    }

    /**
     * 业主身份显示委托卡片，其余身份显示兴趣卡片
     */
    private void refreshDeputeCard() {
        // Identity "3" shows the make-depute card instead of the interest card and loads online
        // owner posts (IsOnline 1, FirstIndex 1, Count 10). Other identities switch back to the
        // interest card.
        if ("3".equals(userIdentity)) {
            makeDepute.setVisibility(View.VISIBLE);
            interestLayout.setVisibility(View.GONE);
            Map<String, String> params = new HashMap<>();
            params.put("IsOnline", "1");
            params.put("FirstIndex", "1");
            params.put("Count", "10");
            mCompositeSubscription.add(ApiService.getOwnerPosts(params)
                    .subscribe(this::showOwnerPosts, this::onOwnerPostsError));
        } else {
            makeDepute.setVisibility(View.GONE);
            interestLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one card per post, in response order. Each card then starts its own pair of requests,
     * activities and news; mergeActives merges them, and the merged list fills only that card
     * through showPostActives.
     */
    final void showOwnerPosts(ApiResponse<List<OwnerPostBo>> response) {
        if (response.getResult() != null && response.getResult().size() > 0) {
            noDeputeDataLayout.setVisibility(View.GONE);
            deputeDataLayout.setVisibility(View.VISIBLE);
            deputeItemContent.removeAllViews();
            for (OwnerPostBo bo : response.getResult()) {
                View postView = inflater.inflate(R.layout.item_home_owner, null);
                postView.setOnClickListener(v -> onOwnerPostClick(bo, v));
                LinearLayout activesLayout = (LinearLayout) postView.findViewById(R.id.content);
                activesLayout.removeAllViews();
                // The photo loads only when a default image exists. Its URL is the image name,
                // then "_400x300", then the image extension.
                if (!TextUtils.isEmpty(bo.getEntrustBaseData().getDefaultImage())) {
                    ImageView postImg = (ImageView) postView.findViewById(R.id.post_img);
                    GlideHelper.forPostImage(getActivity())
                            .load("https://images.example/ctpostimage/agency/"
                                    + bo.getEntrustBaseData().getDefaultImage() + "_400x300"
                                    + bo.getEntrustBaseData().getImgDestExt())
                            .placeholder(R.drawable.ic_default_est_estate)
                            .error(R.drawable.ic_default_est_estate)
                            .fitCenter()
                            .into(postImg);
                }
                ((TextView) postView.findViewById(R.id.post_title)).setText(bo.getEstateName());
                ((TextView) postView.findViewById(R.id.item_small_house))
                        .setText(bo.getEntrustBaseData().getBuildingName() + " | "
                                + bo.getEntrustBaseData().getDoorNo() + "室 | "
                                + CommonUtils.formatDecimal(Double.valueOf(bo.getEntrustBaseData().getSquare()))
                                + "平");
                TextView moneyView = (TextView) postView.findViewById(R.id.item_small_money);
                TextView unitView = (TextView) postView.findViewById(R.id.unit);
                // "S" posts show prices in 万; every other type shows 元/月.
                if ("S".equals(bo.getEntrustBaseData().getPostType())) {
                    unitView.setText("万");
                } else {
                    unitView.setText("元/月");
                }
                moneyView.setText(bo.getEntrustBaseData().getPriceValue());
                postView.findViewById(R.id.option).setOnClickListener(v -> onOwnerPostOptionClick(bo, v));
                deputeItemContent.addView(postView);
                Map<String, String> activeParams = new HashMap<>();
                activeParams.put("UserID", UserSession.getInstance().getUserId());
                activeParams.put("PropertyId", "" + bo.getPropertyId());
                Map<String, String> newsParams = new HashMap<>();
                newsParams.put("UserID", UserSession.getInstance().getUserId());
                newsParams.put("PropertyId", "" + bo.getPropertyId());
                newsParams.put("NewsType", "1");
                // combineLatest waits until both requests have emitted before it merges them.
                mCompositeSubscription.add(Observable.combineLatest(ApiService.getEntrustActives(activeParams),
                        ApiService.getEntrustNews(newsParams), Home2Fragment::mergeActives)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(list -> showPostActives(postView, bo, activesLayout, list),
                                Home2Fragment::logActiveError));
            }
        } else {
            noDeputeDataLayout.setVisibility(View.VISIBLE);
            deputeDataLayout.setVisibility(View.GONE);
        }
    }

    private void onOwnerPostClick(OwnerPostBo bo, View view) {
        Intent intent = new Intent(getActivity(), EntrustDetailActivity.class);
        intent.putExtra("entrust_post", bo);
        startActivity(intent);
    }

    private void onOwnerPostOptionClick(OwnerPostBo bo, View view) {
        Intent intent = new Intent(getActivity(), EntrustDetailActivity.class);
        intent.putExtra("entrust_post", bo);
        startActivity(intent);
    }

    /**
     * 合并委托动态和消息，按时间倒序
     */
    static List<EntrustPostActiveBo> mergeActives(ApiResponse<List<EntrustPostActiveBo>> actives,
                                                  ApiResponse<List<EntrustPostActiveBo>> news) {
        // If one list is null the other is returned, and two nulls give an empty list. When both
        // exist, the news entries are appended to the activities list itself and the result is
        // sorted newest first.
        List<EntrustPostActiveBo> result;
        if (actives.getResult() == null && news.getResult() != null) {
            result = news.getResult();
        } else if (actives.getResult() != null && news.getResult() == null) {
            result = actives.getResult();
        } else if (actives.getResult() != null && news.getResult() != null) {
            actives.getResult().addAll(news.getResult());
            Collections.sort(actives.getResult(), Home2Fragment::compareActiveTime);
            result = actives.getResult();
        } else {
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * Compares b with a, so later times sort first.
     */
    static int compareActiveTime(EntrustPostActiveBo a, EntrustPostActiveBo b) {
        return Long.compare(DateUtils.parseTime(b.getDateTime(), "yyyy-MM-dd HH:mm:ss"),
                DateUtils.parseTime(a.getDateTime(), "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * 显示委托的最近三条动态
     */
    final void showPostActives(View view, OwnerPostBo bo, LinearLayout layout, List<EntrustPostActiveBo> list) {
        // Looks at the first three merged entries. A LoanApproval entry on a rental ("R") post is
        // skipped, so fewer than three lines can appear. Every other entry adds a line, even for
        // an unknown process, which leaves the line's text empty.
        if (list != null && list.size() > 0) {
            view.findViewById(R.id.option).setVisibility(View.VISIBLE);
            for (int i = 0; i < 3 && i < list.size(); i++) {
                View activeView = inflater.inflate(R.layout.item_home_active, null);
                TextView messageView = (TextView) activeView.findViewById(R.id.message);
                EntrustPostActiveBo active = list.get(i);
                String staffName = "";
                String date = DateUtils.format(active.getDateTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd");
                if (!active.getCurrentProcess().equals("LoanApproval")
                        || !bo.getEntrustBaseData().getPostType().equals("R")) {
                    // The handle staff name is used when that staff has a number, and the entry's
                    // own staff replaces it when that staff has a number. Dates are shortened to
                    // MM-dd, while LookPlan and Look show the full time.
                    if (active.getHandleStaff() != null
                            && !TextUtils.isEmpty(active.getHandleStaff().getStaffNo())) {
                        staffName = active.getHandleStaff().getStaffName() + " ";
                    }
                    if (!TextUtils.isEmpty(active.getStaffNo())) {
                        staffName = active.getStaffName() + " ";
                    }
                    switch (active.getCurrentProcess()) {
                        case "Submit":
                            messageView.setText(new SpannableString(staffName
                                    + "房源委托申请提交成功，等待顾问受理。" + date));
                            break;
                        case "Acceptance":
                            messageView.setText(new SpannableString(staffName + "已受理您的委托。" + date));
                            break;
                        case "UpdateAcceptance":
                            messageView.setText(new SpannableString(staffName + "已变更为您最新委托顾问。" + date));
                            break;
                        case "EntrustSuccess":
                            // Every combination of 0 and 1 for the two flags gives the same
                            // message; other values leave the text empty.
                            if (bo.getEntrustBaseData().getHasAuthentication() == 1
                                    && bo.getEntrustBaseData().getHasPhotograph() == 1) {
                                messageView.setText(new SpannableString(staffName + "恭喜您，房源已委托成功！" + date));
                                break;
                            }
                            if (bo.getEntrustBaseData().getHasAuthentication() == 0
                                    && bo.getEntrustBaseData().getHasPhotograph() == 0) {
                                messageView.setText(new SpannableString(staffName + "恭喜您，房源已委托成功！" + date));
                                break;
                            }
                            if (bo.getEntrustBaseData().getHasAuthentication() == 1
                                    && bo.getEntrustBaseData().getHasPhotograph() == 0) {
                                messageView.setText(new SpannableString(staffName + "恭喜您，房源已委托成功！" + date));
                                break;
                            }
                            if (bo.getEntrustBaseData().getHasAuthentication() == 0
                                    && bo.getEntrustBaseData().getHasPhotograph() == 1) {
                                messageView.setText(new SpannableString(staffName + "恭喜您，房源已委托成功！" + date));
                            }
                            break;
                        case "ExplAdd":
                            messageView.setText(new SpannableString(staffName + "更新了房源图片。" + date));
                            break;
                        case "ExplChange":
                            messageView.setText(new SpannableString(staffName + "更新了房源图片。" + date));
                            break;
                        case "SoleSign":
                            messageView.setText(new SpannableString(staffName + "为您办理了《房地产独家委托合同》" + date));
                            break;
                        case "NormalSign":
                            messageView.setText(new SpannableString(staffName + "为您办理了《房地产委托合同》" + date));
                            break;
                        case "Online":
                            messageView.setText(new SpannableString("您的房源已上架。" + date));
                            break;
                        case "Offline":
                            messageView.setText(new SpannableString("您的房源已临时下架。" + date));
                            break;
                        case "LookPlan":
                            messageView.setText(new SpannableString(staffName + "预约 " + active.getDateTime()
                                    + " 上门看房。"));
                            break;
                        case "Look":
                            messageView.setText(new SpannableString(staffName + "于 " + active.getDateTime()
                                    + " 带客户上门看房。"));
                            break;
                        default:
                            break;
                    }
                    layout.addView(activeView);
                }
            }
        } else {
            view.findViewById(R.id.option).setVisibility(View.GONE);
        }
    }

    static void logActiveError(Throwable t) {
        t.printStackTrace();
    }

    /**
     * A failure shows the empty entrust layout.
     */
    final void onOwnerPostsError(Throwable t) {
        t.printStackTrace();
        noDeputeDataLayout.setVisibility(View.VISIBLE);
        deputeDataLayout.setVisibility(View.GONE);
    }

    /**
     * 首页走势数据，正确显示
     *
     * @param dealData 走势数据
     */
    private void showDealChart(HomeDealDataBean dealData) {
        // Resets the voice texts, takes the response's ids as the current location and builds a
        // six-month window. It then fills titles, voice texts, values, rates, arrows and both
        // series, and reloads the chart pages.
        voiceText = "";
        lineVoiceText = "";
        barVoiceText = "";
        if (dealData.getNetDealDetil() != null && dealData.getNetDealDetil().size() > 0) {
            gScopeId = "" + dealData.getGscopeID();
            regionId = "" + dealData.getRegionID();
            List<HomeDealDataBean.NetDealDetilBean> lastYearDeals = new ArrayList<>();
            // Calendar.MONTH counts from zero, so this gives the previous month as 1 to 12: in
            // March (2) it gives 2, and in January (0) it gives 12.
            int month = (Calendar.getInstance().get(Calendar.MONTH) + 11) % 12 + 1;
            int year = Calendar.getInstance().get(Calendar.YEAR);
            // 补齐近六个月的数据，缺失月份按 0 计
            for (int i = 0; i < 6; i++) {
                // The server list is consumed from its head, newest month first. A head that does
                // not match the expected month counts as a gap, and a zero entry is inserted. Its
                // year comes from the head, or from the last entry added, one year lower when that
                // entry was month 1.
                if (dealData.getNetDealDetil().size() > 0 &&
                        dealData.getNetDealDetil().get(0).getItemMonth() == month) {
                    lastYearDeals.add(dealData.getNetDealDetil().get(0));
                    dealData.getNetDealDetil().remove(0);
                } else {
                    HomeDealDataBean.NetDealDetilBean zero = new HomeDealDataBean.NetDealDetilBean();
                    if (dealData.getNetDealDetil().size() > 0) {
                        zero.setItemYear(dealData.getNetDealDetil().get(0).getItemYear());
                    } else if (lastYearDeals.get(lastYearDeals.size() - 1).getItemMonth() > 1) {
                        zero.setItemYear(lastYearDeals.get(lastYearDeals.size() - 1).getItemYear());
                    } else {
                        zero.setItemYear(lastYearDeals.get(lastYearDeals.size() - 1).getItemYear() - 1);
                    }
                    zero.setItemMonth(month == 0 ? 12 : month);
                    zero.setItemDealCount(0);
                    zero.setItemDealPrice("0");
                    lastYearDeals.add(zero);
                }
                // Steps back one month, wrapping from 1 to 12: starting at 2, the window is 2, 1,
                // 12, 11, 10, 9.
                month = (month - 1) % 12;
                if (month == 0) {
                    month = 12;
                }
            }
            lineChartData = "";
            barChartData = "";
            String regionName;
            if (dealData.getGscopeName() == null) {
                regionName = dealData.getRegionName() == null ? "上海" : dealData.getRegionName();
            } else {
                regionName = dealData.getGscopeName();
            }
            homeScopeName.setText(regionName);
            scopeName = regionName;
            // htmlEncode keeps characters in the region name from being read as markup by
            // Html.fromHtml. FROM_HTML_MODE_COMPACT requires API 24.
            String regionInBold = "<font color='#666666'><b>" + TextUtils.htmlEncode(regionName) + "</b></font>";
            if (Build.VERSION.SDK_INT >= 24) {
                lineChartTitle = Html.fromHtml(dealData.getDealMonth() + "月 " + regionInBold + " 二手房成交均价", Html
                        .FROM_HTML_MODE_COMPACT);
                barChartTitle = Html.fromHtml(dealData.getDealMonth() + "月 " + regionInBold + " 二手房成交量", Html
                        .FROM_HTML_MODE_COMPACT);
            } else {
                lineChartTitle = Html.fromHtml(dealData.getDealMonth() + "月 " + regionInBold + " 二手房成交均价");
                barChartTitle = Html.fromHtml(dealData.getDealMonth() + "月 " + regionInBold + " 二手房成交量");
            }
            if (chartPager.getCurrentItem() == 0) {
                chartTitle.setText(lineChartTitle);
            } else {
                chartTitle.setText(barChartTitle);
            }
            // The spoken price is cut to whole yuan, so "52345.67" is read as 52345; a missing
            // price is read as "--".
            lineVoiceText += dealData.getDealMonth() + "月" + regionName + "二手房成交均价" + (dealData.getDealPrice() == null ? "--" : (int) Double
                    .parseDouble(dealData.getDealPrice())) + "元/平方米";
            barVoiceText += dealData.getDealMonth() + "月" + regionName + "二手房成交量" + lastYearDeals.get(0)
                    .getItemDealCount() + "套";
            if (chartPager.getCurrentItem() == 0) {
                voiceText = lineVoiceText;
            } else {
                voiceText = barVoiceText;
            }
            if (dealData.getDealPrice() == null) {
                lineChartValue = "--";
            } else {
                lineChartValue = CommonUtils.formatNumber(CommonUtils.toNumber(dealData.getDealPrice()));
            }
            barChartValue = dealData.getDealCount() + "";
            double lastPrice = 0;
            // -101 means no rate. A real change cannot fall below -100 percent, so any value under
            // -100 hides the figure.
            double rate, lastRate = -101;
            double deal = 0, lastDeal = 0;
            double dealPrice = dealData.getDealPrice() == null ? 0 : Double.parseDouble(dealData.getDealPrice());
            deal = dealData.getDealCount();
            if (lastYearDeals.size() >= 2) {
                // 取上个月的数据计算环比
                for (HomeDealDataBean.NetDealDetilBean b : lastYearDeals) {
                    // The prior month is the one whose number plus one equals the deal month, or
                    // 12 when the deal month is 1.
                    if (b.getItemMonth() + 1 == dealData.getDealMonth() || (dealData.getDealMonth() == 1 &&
                            b.getItemMonth() == 12)) {
                        lastPrice = Double.parseDouble(b.getItemDealPrice());
                        lastDeal = b.getItemDealCount();
                        break;
                    }
                }
                if (lastPrice == 0 || dealData.getDealPrice() == null) {
                    rate = -101;
                } else {
                    // 52000 now against 50000 before gives 4.0 after rounding; likewise 120 deals
                    // against 100 give 20.0. A zero previous price or count yields no rate.
                    rate = CommonUtils.roundDecimal((dealPrice - lastPrice) / lastPrice * 100);
                }
                if (lastDeal == 0) {
                    lastRate = -101;
                } else {
                    lastRate = CommonUtils.roundDecimal((deal - lastDeal) / lastDeal * 100);
                }
            } else {
                rate = -101;
                lastRate = -101;
            }
            if (rate < -100) {
                lineChartRate = "";
                homeProcess.setVisibility(View.GONE);
            } else {
                lineChartRate = rate + "%";
                homeProcess.setVisibility(View.VISIBLE);
                // A zero change shows the up arrow.
                if (rate >= 0) {
                    lineProcessIcon = R.drawable.ic_home_process_up;
                } else {
                    lineProcessIcon = R.drawable.ic_home_process_down;
                }
            }
            if (lastRate < -100) {
                barChartRate = "";
                // The shared arrow view follows the bar rate only while the bar page is current.
                if (chartPager.getCurrentItem() != 0) {
                    homeProcess.setVisibility(View.GONE);
                }
            } else {
                barChartRate = lastRate + "%";
                if (chartPager.getCurrentItem() != 0) {
                    homeProcess.setVisibility(View.VISIBLE);
                }
                if (lastRate >= 0) {
                    barProcessIcon = R.drawable.ic_home_process_up;
                } else {
                    barProcessIcon = R.drawable.ic_home_process_down;
                }
            }
            if (chartPager.getCurrentItem() == 0) {
                homeNum1.setText(lineChartValue);
                homeNum2.setText(lineChartRate);
                unitText.setText(priceUnit);
                homeProcess.setImageResource(lineProcessIcon);
            } else {
                homeNum1.setText(barChartValue);
                homeNum2.setText(barChartRate);
                unitText.setText(countUnit);
                homeProcess.setImageResource(barProcessIcon);
            }
            // Entries are prepended, so the newest-first window becomes an oldest-first series
            // such as "9,p|10,p|11,p|12,p|1,p|2,p" once the trailing "|" is cut.
            for (HomeDealDataBean.NetDealDetilBean b : lastYearDeals) {
                lineChartData = b.getItemMonth() + "," + b.getItemDealPrice() + "|" + lineChartData;
                barChartData = b.getItemMonth() + "," + b.getItemDealCount() + "|" + barChartData;
            }
            if (!TextUtils.isEmpty(lineChartData)) {
                lineChartData = lineChartData.substring(0, lineChartData.length() - 1);
            }
            if (!TextUtils.isEmpty(barChartData)) {
                barChartData = barChartData.substring(0, barChartData.length() - 1);
            }
            // Both pages reload every time, and their onPageFinished handlers push the new series.
            barChartView.loadUrl("file:///android_asset/charts/home_chart.html?type=bar");
            lineChartView.loadUrl("file:///android_asset/charts/home_chart.html?type=line");
        }
    }

    /**
     * Maps the identity text to the IdentityType name: "0" and "4" to Default, "1" to Sale, "2" to
     * Rent and "3" to Entrust. Any other value sends an empty name.
     */
    private String identityTypeName() {
        String identityName = "";
        switch (userIdentity) {
            case "0":
                identityName = "Default";
                break;
            case "1":
                identityName = "Sale";
                break;
            case "2":
                identityName = "Rent";
                break;
            case "3":
                identityName = "Entrust";
                break;
            case "4":
                identityName = "Default";
                break;
        }
        return identityName;
    }

    private void loadIdentityActivities() {
        Map<String, String> params = new HashMap<>();
        params.put("IdentityType", identityTypeName());
        mCompositeSubscription.add(ApiService.getIdentityActivities(params)
                .subscribe(this::showActivities, this::onActivityError));
    }

    /**
     * Items are sorted by position index, highest first. The layout is cleared before rebuilding
     * so reloads do not stack, and the card hides when there are no items.
     */
    private void showActivities(HomeBuyHouseBean bean) {
        List<HomeBuyHouseBean.IdentityValueBean> beans = bean.getIdentityValue();
        activeItemLayout.removeAllViews();
        if (bean != null && beans != null && beans.size() > 0) {
            Collections.sort(bean.getIdentityValue(), Home2Fragment::compareActivityPosition);
            activeTitle.setText(bean.getIdentityTitle());
            activeLayout.setVisibility(View.VISIBLE);
            activeMore.setOnClickListener(view -> onActivityMoreClick(bean, view));
            for (final HomeBuyHouseBean.IdentityValueBean v : beans) {
                View activeView = inflater.inflate(R.layout.home_active_item, null);
                PorterShapeImageView img = (PorterShapeImageView) activeView.findViewById(R.id.item);
                activeItemLayout.addView(activeView);
                activeView.setOnClickListener(view -> onActivityItemClick(v, view));
                Glide.with(this).load(v.getImageURL()).into(new GlideDrawableImageViewTarget(img) {
                    @Override
                    public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super
                            GlideDrawable> glideAnimation) {
                        super.onResourceReady(drawable, glideAnimation);
                    }
                });
            }
        } else {
            activeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * b minus a puts higher indexes first: 1, 3, 2 become 3, 2, 1.
     */
    private static int compareActivityPosition(HomeBuyHouseBean.IdentityValueBean a,
                                               HomeBuyHouseBean.IdentityValueBean b) {
        return b.getPositionIndex() - a.getPositionIndex();
    }

    private void onActivityMoreClick(HomeBuyHouseBean bean, View view) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("target_url", bean.getIdentityLinkURL());
        intent.putExtra("WEB_TYPE_KEY", 1);
        intent.putExtra("WEB_SHARE_KEY", true);
        startActivity(intent);
    }

    private void onActivityItemClick(HomeBuyHouseBean.IdentityValueBean itemBean, View view) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("target_url", itemBean.getLinkURL());
        intent.putExtra("WEB_TYPE_KEY", 1);
        intent.putExtra("WEB_SHARE_KEY", true);
        startActivity(intent);
    }

    final void onActivityError(Throwable t) {
        t.printStackTrace();
        activeLayout.setVisibility(View.GONE);
    }

    /**
     * 加载百科数据
     */
    private void loadBaike() {
        // The card is hidden and emptied before the request, so a failure or an empty answer
        // leaves it hidden.
        Map<String, String> params = new HashMap<>();
        params.put("IdentityType", identityTypeName());
        baikeLayout.setVisibility(View.GONE);
        baikeItemLayout.removeAllViews();
        mCompositeSubscription.add(ApiService.getBuyHouseBaike(params)
                .subscribe(this::showBaike, Home2Fragment::logBaikeError));
    }

    /**
     * 显示百科数据
     *
     * @param baikeBean 百科数据
     */
    private void showBaike(HomeBuyHouseBean baikeBean) {
        // Sorted with the highest position index first. Each row shows its image, title, tag and
        // subtitle and opens its own link; the more button opens the section link.
        if (baikeBean != null && baikeBean.getIdentityValue().size() > 0) {
            baikeLayout.setVisibility(View.VISIBLE);
            baikeTitle.setText(baikeBean.getIdentityTitle());
            Collections.sort(baikeBean.getIdentityValue(), Home2Fragment::compareBaikePosition);
            baikeMore.setOnClickListener(view -> onBaikeMoreClick(baikeBean, view));
            for (final HomeBuyHouseBean.IdentityValueBean v : baikeBean.getIdentityValue()) {
                View baikeView = inflater.inflate(R.layout.home_baike_item, null);
                ImageView img = (ImageView) baikeView.findViewById(R.id.item_img);
                Glide.with(this).load(v.getImageURL()).placeholder(R.drawable.ic_default_est_estate).error
                        (R.drawable.ic_default_est_estate).into
                        (img);
                TextView titleView = (TextView) baikeView.findViewById(R.id.title);
                titleView.setText(v.getTitles());
                TextView tagView = (TextView) baikeView.findViewById(R.id.tag);
                tagView.setText(v.getTag());
                TextView timeView = (TextView) baikeView.findViewById(R.id.time);
                timeView.setText(v.getSubTitle());
                baikeView.setOnClickListener(view -> onBaikeItemClick(v, view));
                baikeItemLayout.addView(baikeView);
            }
        }
    }

    private static int compareBaikePosition(HomeBuyHouseBean.IdentityValueBean a,
                                            HomeBuyHouseBean.IdentityValueBean b) {
        return b.getPositionIndex() - a.getPositionIndex();
    }

    private void onBaikeMoreClick(HomeBuyHouseBean baikeBean, View view) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("target_url", baikeBean.getIdentityLinkURL());
        intent.putExtra("WEB_TYPE_KEY", 1);
        intent.putExtra("WEB_SHARE_KEY", true);
        startActivity(intent);
    }

    private void onBaikeItemClick(HomeBuyHouseBean.IdentityValueBean itemBean, View view) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("target_url", itemBean.getLinkURL());
        intent.putExtra("WEB_TYPE_KEY", 1);
        intent.putExtra("WEB_SHARE_KEY", true);
        startActivity(intent);
    }

    static void logBaikeError(Throwable t) {
        t.printStackTrace();
    }

    /**
     * 没数据时 走势图 显示
     *
     * @param dealData 走势数据
     */
    private void showEmptyDealData(HomeDealDataBean dealData) {
        // Shows "--" values, "--%" rates and a "-月" title on both pages. The voice texts still use
        // the response's month and price, with a count of 0 for the bar page.
        voiceText = "";
        lineVoiceText = "";
        barVoiceText = "";
        String regionName = "";
        chart_pager_title.setText("该区域，近六个月暂无成交记录");
        if (dealData.getGscopeName() == null) {
            regionName = dealData.getRegionName() == null ? "上海" : dealData.getRegionName();
        } else {
            regionName = dealData.getGscopeName();
        }
        homeScopeName.setText(regionName);
        homeNum1.setText("--");
        homeProcess.setVisibility(View.GONE);
        homeNum2.setVisibility(View.VISIBLE);
        if (chartPager.getCurrentItem() == 0) {
            homeNum2.setText("--%");
        } else {
            homeNum2.setText("--%");
        }
        String regionInBold = "<font color='#666666'><b>" + TextUtils.htmlEncode(regionName) + "</b></font>";
        if (Build.VERSION.SDK_INT >= 24) {
            lineChartTitle = Html.fromHtml("-月 " + regionInBold + " 二手房成交均价", Html.FROM_HTML_MODE_COMPACT);
            barChartTitle = Html.fromHtml("-月 " + regionInBold + " 二手房成交量", Html.FROM_HTML_MODE_COMPACT);
        } else {
            lineChartTitle = Html.fromHtml("-月 " + regionInBold + " 二手房成交均价");
            barChartTitle = Html.fromHtml("-月 " + regionInBold + " 二手房成交量");
        }
        if (chartPager.getCurrentItem() == 0) {
            chartTitle.setText(lineChartTitle);
        } else {
            chartTitle.setText(barChartTitle);
        }
        lineVoiceText += dealData.getDealMonth() + "月" + regionName + "二手房成交均价" + (int) Double
                .parseDouble(dealData.getDealPrice()) + "元/平方米";
        barVoiceText += dealData.getDealMonth() + "月" + regionName + "二手房成交量" + 0 + "套";
        if (chartPager.getCurrentItem() == 0) {
            voiceText = lineVoiceText;
        } else {
            voiceText = barVoiceText;
        }
    }

    /**
     * Clears the old rows first. Identity "3" shows the owner's calendar of planned viewings.
     * Other logged-in identities show their own viewing trips, sorted by sortLookAbout. Logged-out
     * users get the card hidden.
     */
    private void loadLookAbout() {
        lookAboutLayout.removeAllViews();
        if (!UserSession.getInstance().isLogin()) {
            deputeMsgLayout.setVisibility(View.GONE);
        } else if (userIdentity.equals("3")) {
            deputeTitle.setText("客户约看日历");
            deputeMoreBtn.setOnClickListener(this::onOwnerCenterClick);
            mCompositeSubscription.add(ApiService.getWaitLookPlans(UserSession.getInstance().getUserId())
                    .subscribe(this::showWaitLookPlans, this::onLookPlanError));
        } else {
            deputeTitle.setText("看房行程");
            deputeMoreBtn.setOnClickListener(this::onDeputeLookMore);
            mCompositeSubscription.add(ApiService.getLookAbouts(UserSession.getInstance().getUserId(), 1, 1, 1000)
                    .flatMap(Home2Fragment::sortLookAbout)
                    .subscribe(this::showLookAbout, this::onLookAboutError));
        }
    }

    final void onOwnerCenterClick(View view) {
        startActivity(new Intent(getActivity(), OwnerCenterActivity.class));
    }

    /**
     * 显示待看房计划
     *
     * @param waitLookPlanBos 待看房计划
     */
    final void showWaitLookPlans(List<WaitLookPlanBo> waitLookPlanBos) {
        // Bubble-sorts the plans in ascending order by the number in characters 6 to 18 of
        // getNewsDate, so the earliest plan comes first. The same number is then formatted as the
        // displayed time.
        if (waitLookPlanBos != null && waitLookPlanBos.size() > 0) {
            deputeMsgLayout.setVisibility(View.VISIBLE);
            for (int i = waitLookPlanBos.size() - 1; i > 0; i--) {
                for (int j = 0; j < i; j++) {
                    if (Long.parseLong(waitLookPlanBos.get(j).getNewsDate().substring(6, 19)) > Long
                            .parseLong(waitLookPlanBos.get(j + 1).getNewsDate().substring(6, 19))) {
                        WaitLookPlanBo temp = waitLookPlanBos.get(j);
                        waitLookPlanBos.set(j, waitLookPlanBos.get(j + 1));
                        waitLookPlanBos.set((j + 1), temp);
                    }
                }
            }
            for (final WaitLookPlanBo waitLookPlanBo : waitLookPlanBos) {
                View lookAboutView = inflater.inflate(R.layout.home_look_about_item, null);
                TextView timeView = (TextView) lookAboutView.findViewById(R.id.lookabout_item_time);
                timeView.setText(DateUtils.format(Long.parseLong(waitLookPlanBo.getNewsDate
                        ().substring(6, 19)), "MM月dd日 HH:mm:ss"));
                TextView titleView = (TextView) lookAboutView.findViewById(R.id.lookabout_item_title);
                titleView.setText(waitLookPlanBo.getEstateName());
                CircleImageView lookAboutImage = (CircleImageView) lookAboutView.findViewById(R.id.lookabout_img);
                GlideHelper.forAvatar(getActivity())
                        .load("https://images.example/shanghai/staticfile/agent/agentphoto/" +
                                waitLookPlanBo.getStaffNo() + ".jpg")
                        .placeholder(R.drawable.rc_default_portrait)
                        .error(R.drawable.rc_default_portrait)
                        .fitCenter()
                        .into(lookAboutImage);
                lookAboutImage.setOnClickListener(v -> onLookStaffClick(waitLookPlanBo, v));
                lookAboutView.setOnClickListener(v -> onLookPlanClick(waitLookPlanBo, v));
                lookAboutLayout.addView(lookAboutView);
                deputeMsgLayout.setVisibility(View.VISIBLE);
            }
        } else {
            deputeMsgLayout.setVisibility(View.GONE);
        }
    }

    private void onLookStaffClick(WaitLookPlanBo data, View view) {
        CommonUtils.openStaffDetail(getActivity(), data.getStaffNo(), data.getStaffName());
    }

    /**
     * Loads the entrust post for the plan's property, then opens its detail on bottom tab 2, or
     * shows a toast when none exists.
     */
    private void onLookPlanClick(WaitLookPlanBo data, View view) {
        Map<String, String> params = new HashMap<>();
        params.put("UserID", UserSession.getInstance().getUserId());
        params.put("PropertyId", "" + data.getPropertyId());
        mCompositeSubscription.add(ApiService.getEntrustPost(params).subscribe(this::onEntrustDetailLoaded,
                this::onRequestError));
    }

    final void onEntrustDetailLoaded(ApiResponse<OwnerPostBo> entrustPost) {
        if (entrustPost.getResult() != null) {
            Intent intent = new Intent(getActivity(), EntrustDetailActivity.class);
            intent.putExtra("entrust_post", (Serializable) entrustPost.getResult());
            intent.putExtra("bottom_tab", 2);
            startActivity(intent);
        } else {
            showToast("委托不存在");
        }
    }

    final void onRequestError(Throwable t) {
        t.printStackTrace();
        showToast("请求异常，请稍后再试");
    }

    final void onLookPlanError(Throwable t) {
        deputeMsgLayout.setVisibility(View.GONE);
        t.printStackTrace();
    }

    final void onDeputeLookMore(View view) {
        Intent intent = new Intent(getActivity(), LookAboutAcitivity.class);
        intent.putExtra("FRAGMENT_TYPE", 1);
        startActivity(intent);
    }

    /**
     * Drops entries without a look time. An empty result emits null, which showLookAbout treats as
     * nothing to show; otherwise the entries are sorted earliest first.
     */
    static Observable<List<LookAboutBean>> sortLookAbout(ApiResponse<List<LookAboutBean>> res) {
        List<LookAboutBean> data = new ArrayList<>();
        if (res.getResult() != null && res.getResult().size() > 0) {
            for (LookAboutBean b : res.getResult()) {
                if (!TextUtils.isEmpty(b.getLookTime())) {
                    data.add(b);
                }
            }
        }
        if (data.size() <= 0) {
            return Observable.just(null);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Collections.sort(data, (a, b) -> compareLookTime(sdf, a, b));
        return Observable.just(data);
    }

    private static int compareLookTime(SimpleDateFormat sdf, LookAboutBean a, LookAboutBean b) {
        // Equal times, and a time that fails to parse, compare as 0. "/" is read as
        // "-", so both date separators parse.
        int ret = 0;
        try {
            Date before = sdf.parse(a.getLookTime().replace("/", "-"));
            Date after = sdf.parse(b.getLookTime().replace("/", "-"));
            if (before.getTime() - after.getTime() < 0) {
                ret = -1;
            } else if (before.getTime() > after.getTime()) {
                ret = 1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Keeps only viewings at or after the current time and skips entries whose time fails to
     * parse. Date.getMonth counts from zero, hence the +1; hours, minutes and seconds are
     * zero-padded to two digits.
     */
    final void showLookAbout(List<LookAboutBean> data) {
        if (data != null && data.size() > 0) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date now = new Date();
            List<LookAboutBean> laterBs = new ArrayList<>();
            for (LookAboutBean lookAboutBean : data) {
                try {
                    Date date = df.parse(lookAboutBean.getLookTime().replace("/", "-"));
                    if (date.getTime() >= now.getTime()) {
                        String lookTime = date.getMonth() + 1 + "月" + date.getDate() + "日" +
                                "   " + String.format("%02d", date.getHours()) + ":" + String
                                .format("%02d", date.getMinutes()) + ":" + String.format("%02d",
                                date.getSeconds());
                        lookAboutBean.setLookTime(lookTime);
                        laterBs.add(lookAboutBean);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (laterBs.size() == 0) {
                deputeMsgLayout.setVisibility(View.GONE);
            } else {
                for (final LookAboutBean lookAbout : laterBs) {
                    View lookAboutView = inflater.inflate(R.layout.home_look_about_item, null);
                    TextView timeView = (TextView) lookAboutView.findViewById(R.id.lookabout_item_time);
                    timeView.setText(lookAbout.getLookTime());
                    TextView titleView = (TextView) lookAboutView.findViewById(R.id.lookabout_item_title);
                    titleView.setText(lookAbout.getEstateName());
                    CircleImageView lookAboutImage = (CircleImageView) lookAboutView.findViewById(R.id.lookabout_img);
                    GlideHelper.forAvatar(getActivity())
                            .load("https://images.example/shanghai/staticfile/agent/agentphoto/" +
                                    lookAbout.getLookStaff() + ".jpg")
                            .placeholder(R.drawable.rc_default_portrait)
                            .error(R.drawable.rc_default_portrait)
                            .fitCenter()
                            .into(lookAboutImage);
                    lookAboutImage.setOnClickListener(v -> onLookAboutStaffClick(lookAbout, v));
                    // Tapping a row opens the itinerary list; tapping the avatar opens the staff
                    // detail.
                    lookAboutView.setOnClickListener(this::onLookAboutMore);
                    lookAboutLayout.addView(lookAboutView);
                    deputeMsgLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            deputeMsgLayout.setVisibility(View.GONE);
        }
    }

    private void onLookAboutStaffClick(LookAboutBean data, View view) {
        CommonUtils.openStaffDetail(getActivity(), data.getLookStaff(), data.getStaffName());
    }

    final void onLookAboutMore(View view) {
        Intent intent = new Intent(getActivity(), LookAboutAcitivity.class);
        intent.putExtra("FRAGMENT_TYPE", 1);
        startActivity(intent);
    }

    final void onLookAboutError(Throwable t) {
        t.printStackTrace();
        deputeMsgLayout.setVisibility(View.GONE);
    }

    /**
     * Requests the latest six messages from index 0, sorted newest first before display.
     */
    private void loadMessages() {
        SystemMessageRequestBean messageRequestBean = new SystemMessageRequestBean();
        messageRequestBean.setUserId(UserSession.getInstance().getUserId());
        messageRequestBean.setCount(6);
        messageRequestBean.setFirstIndex(0);
        mCompositeSubscription.add(ApiService.getSystemMessages(messageRequestBean)
                .map(Home2Fragment::sortMessagesByTime)
                .subscribe(this::showMessageBanner, this::onMessageError));
    }

    /**
     * Bubble-sorts the list in place, in descending order, by the number in characters 6 to 18 of
     * getUpdateTime.
     */
    static List<SystemMessageBean> sortMessagesByTime(List<SystemMessageBean> comeback) {
        for (int i = comeback.size() - 1; i > 0; i--) {
            for (int j = 0; j < i; j++) {
                if (Long.parseLong(comeback.get(j).getUpdateTime().substring(6, 19)) <
                        Long.parseLong(comeback.get(j + 1).getUpdateTime().substring(6, 19))) {
                    SystemMessageBean temp = comeback.get(j);
                    comeback.set(j, comeback.get(j + 1));
                    comeback.set(j + 1, temp);
                }
            }
        }
        return comeback;
    }

    /**
     * Pairs messages into banner items, so 6 messages make 3 items, and 5 make 3 with the last
     * holding one line. Titles over 20 characters become their first 19 plus "...". The unread dot
     * shows when any message is unread, and an empty list hides the card.
     */
    final void showMessageBanner(List<SystemMessageBean> messages) {
        if (messages.size() > 0) {
            messageCardLayout.setVisibility(View.VISIBLE);
            messageCardLayout.setOnClickListener(this::onNewsClick);
            List<MessageBannerItem> items = new ArrayList<>();
            boolean hasUnread = false;
            // 每个轮播项显示两条消息
            for (int i = 0; i < messages.size(); i += 2) {
                MessageBannerItem item = new MessageBannerItem();
                long time = Long.parseLong(messages.get(i).getUpdateTime().substring(6, 19));
                String title = messages.get(i).getTitle();
                if (title.length() > 20) {
                    title = title.substring(0, 19) + "...";
                }
                item.setFirstText(title + "\t\t\t" + DateUtils.format(time, "MM月dd日"));
                if (!messages.get(i).isIsRead()) {
                    hasUnread = true;
                }
                if (i + 1 < messages.size()) {
                    long time2 = Long.parseLong(messages.get(i + 1).getUpdateTime().substring(6, 19));
                    String title2 = messages.get(i + 1).getTitle();
                    if (title2.length() > 20) {
                        title2 = title2.substring(0, 19) + "...";
                    }
                    item.setSecondText(title2 + "\t\t\t" + DateUtils.format(time2, "MM月dd日"));
                    if (!messages.get(i + 1).isIsRead()) {
                        hasUnread = true;
                    }
                }
                items.add(item);
            }
            MessageBannerAdapter adapter = new MessageBannerAdapter(items);
            banner.setAdapter(adapter);
            banner.start();
            if (hasUnread) {
                hasNewMsgView.setVisibility(View.VISIBLE);
            } else {
                hasNewMsgView.setVisibility(View.GONE);
            }
        } else {
            messageCardLayout.setVisibility(View.GONE);
        }
    }

    final void onNewsClick(View view) {
        startActivity(new Intent(getActivity(), NewsActivity.class));
    }

    final void onMessageError(Throwable t) {
        t.printStackTrace();
        messageCardLayout.setVisibility(View.GONE);
    }
}
