/*
 * Shows a paged list of homes for one listing type: either new-build projects, or second-hand sale
 * and rental posts. The screen also has an area/metro drop menu and a go-to-top button, and in
 * search-intent mode a guide pager and a tag strip. init builds the drop menus, the request and
 * one of two adapters, then starts a refresh. Refresh and load-more events go to loadHouses, which
 * first fetches the search intentions when needed, then pages through the house APIs into nhItems
 * or houseItems, the lists the adapters read. Drop-menu choices rewrite houseRequest and reload
 * from page one. Every request subscription is kept in one CompositeSubscription that onDestroy
 * cancels.
 */
package com.valnetia.findproperty.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alexvasilkov.gestures.commons.DepthPageTransformer;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.api.bean.HouseRequestBean;
import com.valnetia.findproperty.api.bean.IntentionBo;
import com.valnetia.findproperty.api.bean.NHListItemBean;
import com.valnetia.findproperty.api.bean.NHListRequest;
import com.valnetia.findproperty.api.bean.NHObjectResponse;
import com.valnetia.findproperty.api.bean.NHlpListBean;
import com.valnetia.findproperty.api.bean.SearchParam;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.callback.ListEventListener;
import com.valnetia.findproperty.db.entity.DropBo;
import com.valnetia.findproperty.db.entity.GScope;
import com.valnetia.findproperty.db.entity.RailLine;
import com.valnetia.findproperty.db.entity.RailWay;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.activity.HouseDetail;
import com.valnetia.findproperty.ui.activity.HouseList;
import com.valnetia.findproperty.ui.activity.IntentSettingActivity;
import com.valnetia.findproperty.ui.activity.NewHouseDetailActivity;
import com.valnetia.findproperty.ui.activity.NewHouseListActivity;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.DbUtil;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.valnetia.findproperty.widgets.FlowTag;
import com.valnetia.findproperty.widgets.IndicatorView;
import com.valnetia.findproperty.widgets.MRecyclerView;
import com.valnetia.findproperty.widgets.dropdown.DropCompleteListener;
import com.valnetia.findproperty.widgets.dropdown.DropDownTwoView;
import com.valnetia.findproperty.widgets.dropdown.TwoColumnDrop;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragment whose annotated view fields are filled by the generated view binder. houseType, read
 * once in init, fixes which adapter and which API path the fragment uses for its whole life.
 */
@NBSInstrumented
public class HomeHouseListFragmentGoodHouse extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.frag_home_house_list_goodhouse;
    }

    @Override
    protected boolean isOptionEnabled() {
        return true;
    }

    /**
     * No presenter is used; every request goes straight to ApiService from this class.
     */
    @Override
    protected Presenter createPresenter() {
        return null;
    }

    /**
     * Bundle keys written by newInstance and read back in init.
     */
    public static final String houseTypeKey = "HOUSE_TYPE";
    public static final String searchIntentKey = "SEARCH_INTENT";

    /**
     * Values of houseType. Comparisons use equalsIgnoreCase, so "S" also matches SECOND. Any value
     * other than NEW takes the house-post adapter and API path.
     */
    public static final String SECOND = "s";
    public static final String NEW = "n";
    public static final String rentType = "r";

    /**
     * Set once in init: a CommonAdapter<NHListItemBean> over nhItems for NEW, otherwise a
     * CommonAdapter<HouseBo> over houseItems.
     */
    private CommonAdapter adapter;
    @BindView(R.id.list)
    MRecyclerView list;
    @BindView(R.id.tags)
    FlowTag tags;
    @BindView(R.id.no_subscribe)
    LinearLayout no_subscribe;
    @BindView(R.id.guide_vp)
    ViewPager guide_vp;
    @BindView(R.id.guide_iv)
    IndicatorView guide_iv;
    @BindView(R.id.guide_enter)
    AppCompatTextView guide_enter;
    @BindView(R.id.gotop)
    ImageView gotop;
    /**
     * Raw lists shared with the adapters. Responses append to them in place, so the adapter sees
     * new rows without being handed a new list.
     */
    private ArrayList nhItems = new ArrayList();
    /**
     * Queue of new-build projects to mix into the house list; onHouseListResponse takes at most
     * one per page, from the front.
     */
    private ArrayList<NHListItemBean> nhPromotions = null;
    private ArrayList houseItems = new ArrayList();
    /**
     * nhListRequest is made on first use in requestListPage. houseRequest is made in init unless
     * searchIntent is set; in that case it stays null until handleSearchIntent builds it from the
     * first intention.
     */
    private NHListRequest nhListRequest;
    private HouseRequestBean houseRequest;
    /**
     * Set when the list reaches its total or 100 rows, and cleared by each refresh. On the house
     * path it stops requestListPage from sending further pages.
     */
    private boolean noMoreData;
    private boolean useLocation;
    private String houseType;
    private boolean searchIntent;
    private CompositeSubscription mCompositeSubscription;
    /**
     * One Glide request builder, made in init and reused for every row image in both adapters.
     */
    private DrawableRequestBuilder<GlideUrl> requestBuilder;
    /**
     * Guide pages in display order. GuidePagerAdapter takes both its page count and the layout for
     * each position from this array.
     */
    private static final int[] pagerLayouts = new int[]{
            R.layout.subscribe_pager_item_1,
            R.layout.subscribe_pager_item_2,
            R.layout.subscribe_pager_item_3
    };

    @BindView(R.id.xq_drop_menu_good)
    DropDownTwoView xq_dropDownTwoView_good;
    @BindView(R.id.line_good)
    View line_good;
    /**
     * Two drop columns share one DropDownTwoView. areaDrop is menu 0 and railDrop is menu 1, which
     * are the indexes that applyDropSelection switches on.
     */
    private TwoColumnDrop areaDrop;
    private TwoColumnDrop railDrop;
    private String gscopeCode;
    private String regionCode;

    /**
     * Only the menu index and the chosen items are passed on; the isManual flag and the item index
     * are ignored.
     */
    private DropCompleteListener dropCompleteListener = (menu, isManual, index, dropBos) -> {
        applyDropSelection(menu, dropBos);
    };

    /**
     * Key under which newInstance stores the useLocation argument.
     */
    public static final String searchNearbyKey = "SEARCH_NEARBY";
    /**
     * Texts for the header tiles, one entry per tile. Each array needs at least three entries,
     * because the header loops i from 0 to 2 over them.
     */
    private String[] nhTitles = new String[]{"最近开盘", "优惠楼盘", "精选楼盘"};
    private String[] nhSubtitles = new String[]{"楼盘上新早知道", "特价活动等你来", "品质好盘在这里"};
    private String[] sellTitles = new String[]{"热搜房源", "近地铁", "新上好房"};
    private String[] sellSubtitles = new String[]{"人气两房首选", "出行好方便", "好房抢先看"};
    private String[] rentTitles = new String[]{"随时看房", "低租金", "通勤租房"};
    private String[] rentSubtitles = new String[]{"线下看房便捷", "抢手房推荐", "上班族首选"};
    /**
     * Starts true so that the first onScroll is swallowed rather than passed to scrollListener.
     */
    private boolean ignoreNextScroll = true;

    /**
     * Packs the flags into the arguments bundle. init reads back the house type, the search-intent
     * flag and isBKHF from it.
     */
    public static HomeHouseListFragmentGoodHouse newInstance(String postType, boolean useLocation, boolean searchIntent, boolean needGoBack) {
        HomeHouseListFragmentGoodHouse fragment = new HomeHouseListFragmentGoodHouse();
        Bundle args = new Bundle();
        args.putString(houseTypeKey, postType);
        args.putBoolean(searchNearbyKey, useLocation);
        args.putBoolean(searchIntentKey, searchIntent);
        // needGoBack is stored under the literal key "isBKHF", which init reads into fromBkhf.
        args.putBoolean("isBKHF", needGoBack);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Serves the three static guide pages. Each page is inflated when the pager asks for its
     * position and removed again when the pager destroys it.
     */
    class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pagerLayouts.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // The page is inflated without a parent and then added by hand, because
            // instantiateItem must add its own page to the container.
            View view = inflater.inflate(pagerLayouts[position], null);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so plain identity is the
            // right match test.
            return view == object;
        }
    }

    /**
     * Called from init only when searchIntent is set. The indicator is linked to guide_vp after
     * the adapter is set, and the enter button opens the intent-setting screen.
     */
    private void initGuidePager() {
        guide_vp.setPageTransformer(true, new DepthPageTransformer());
        guide_vp.setAdapter(new GuidePagerAdapter());
        guide_iv.setViewPager(guide_vp);
        guide_enter.setOnClickListener(this::openIntentSetting);
    }

    /**
     * Identity 2 maps to HOUSE_TYPE_KEY 1 and every other identity maps to 0. The same identity
     * value selects the "zufang" source in loadHouses.
     */
    private void openIntentSetting(View view) {
        Intent intent = new Intent(getActivity(), IntentSettingActivity.class);
        int uType = UserSession.getInstance().getIdentity();
        if (uType != 2) {
            intent.putExtra("HOUSE_TYPE_KEY", 0);
        } else {
            intent.putExtra("HOUSE_TYPE_KEY", 1);
        }
        intent.putExtra("justClose", true);
        getActivity().startActivity(intent);

    }

    /**
     * Read from the isBKHF argument. When it is set, the header tiles are hidden and second-hand
     * rows show their recommendation reason.
     */
    private boolean fromBkhf;

    /**
     * Sets up, in order, the request or guide pager, the drop menus, the list listener and the
     * adapter, then starts the first refresh.
     */
    @Override
    protected void init() {
        requestBuilder = GlideHelper.createRequestBuilder(this);
        useLocation = false;
        searchIntent = getArguments().getBoolean(searchIntentKey);
        fromBkhf = getArguments().getBoolean("isBKHF");
        // houseType falls back to SECOND when the argument is absent.
        houseType = getArguments().getString(houseTypeKey, SECOND);
        // Outside search-intent mode the request is ready at once: page 1, 20 per page, 600x400
        // images and feature "1". In search-intent mode it stays null so that loadHouses fetches
        // the intention first, and the guide pager is set up instead.
        if (!searchIntent) {
            Log.d("TAG", "coreSearchData: new 1");
            houseRequest = new HouseRequestBean();
            houseRequest.setPageIndex(1);
            houseRequest.setPostType(houseType);
            houseRequest.setPageCount(20);
            houseRequest.setImageWidth(600);
            houseRequest.setImageHeight(400);
            houseRequest.setFeature("1");
            if (useLocation) {
                houseRequest.setLat(UserSession.getInstance().getLatitude());
                houseRequest.setLng(UserSession.getInstance().getLongitude());
                houseRequest.setRound(3000);
            }
        } else {
            initGuidePager();
        }
        // Created here, before the first refresh can add a subscription to it.
        mCompositeSubscription = new CompositeSubscription();
        //xq_drop_menu
        Log.d("TAG", "init: gscopeCode:" + gscopeCode);
        xq_dropDownTwoView_good.setDropCompleteListener(dropCompleteListener);
        areaDrop = new TwoColumnDrop(xq_dropDownTwoView_good, getActivity());
        railDrop = new TwoColumnDrop(xq_dropDownTwoView_good, getActivity());
        // The order of addDrops fixes the menu indexes: areaDrop becomes 0 and railDrop becomes 1.
        xq_dropDownTwoView_good.addDrops(areaDrop, railDrop);
        // Tab 0 is labelled from the host activity's intent. It uses the scope name when a gscope
        // code is set and the region name otherwise, and stays unchanged when that name is empty.
        if (!TextUtils.isEmpty(gscopeCode)) {
            String str = getActivity().getIntent().getStringExtra("GSCOPE_NAME");
            if (!TextUtils.isEmpty(str)) {
                xq_dropDownTwoView_good.setTab(0, str, false);
            }
        } else {
            String str = getActivity().getIntent().getStringExtra("region_name");
            if (!TextUtils.isEmpty(str)) {
                xq_dropDownTwoView_good.setTab(0, str, false);
            }
        }
        //area
        // 区域
        List<DropBo> areaData = new ArrayList<>();
        // The top-level area options are the children of parent id 21. They are preceded by a "不限"
        // entry with value "0".
        List<GScope> gscopes = DbUtil.findGScopesByParent(21);
        areaData.add(new DropBo("不限", "" + 0, 1));
        for (GScope s : gscopes) {
            areaData.add(new DropBo(s.getGScopeName(), "" + s.getGScopeId(), 0));
        }
        areaDrop.init(areaData);

        // Picking an area fills its sub-list through loadGScopeOptions.
        areaDrop.setOnSubListDataLoader(HomeHouseListFragmentGoodHouse::loadGScopeOptions);

        areaDrop.setSelectedMenu(gscopeCode, regionCode);

        // 地铁
        List<DropBo> railData = new ArrayList<>();
        // The metro root list holds every rail line after the same "不限" entry with value "0".
        // Picking a line loads its stations through loadRailWayOptions.
        List<RailLine> rls = DbUtil.loadAllRailLines();
        railData.add(new DropBo("不限", "" + 0, 1));
        for (RailLine s : rls) {
            railData.add(new DropBo(s.getRailLineName(), "" + s.getRailLineID(), 0));
        }
        railDrop.init(railData);

        railDrop.setOnSubListDataLoader(HomeHouseListFragmentGoodHouse::loadRailWayOptions);


        //recycler
        list.setIRecycleViewListener(new ListEventListener() {
            @Override
            public void downRefresh() {
                // A pull-down refresh reloads from page one, and upRefresh continues from the
                // current page.
                loadHouses(true);
            }

            @Override
            public void upRefresh() {
                loadHouses(false);
            }

            @Override
            public void onItemClick(int position) {
                // Position 0 is the header row, and data rows sit one ahead of their list index,
                // so position 3 opens item 2.
                if (position <= 0) return;
                Intent intent;
                // In NEW mode a click always opens the project detail. In the house list, a row
                // flagged fromNewList also opens the project detail, using its postId. Other rows
                // open HouseDetail with type 0 for SECOND and 1 otherwise.
                if (NEW.equalsIgnoreCase(houseType)) {
                    intent = new Intent(getActivity(), NewHouseDetailActivity.class);
                    intent.putExtra("nh_id", "" + ((NHListItemBean) adapter.getDatas().get(position - 1)).getPkid());
                } else {
                    HouseBo bo = (HouseBo) adapter.getDatas().get(position - 1);
                    if (bo.isFromNewList()) {
                        intent = new Intent(getActivity(), NewHouseDetailActivity.class);
                        intent.putExtra("nh_id", bo.getPostId());
                    } else {
                        intent = new Intent(getActivity(), HouseDetail.class);
                        if (SECOND.equalsIgnoreCase(houseType))
                            intent.putExtra("HOUSE_TYPE_KEY", 0);
                        else
                            intent.putExtra("HOUSE_TYPE_KEY", 1);
                        intent.putExtra("HOUSE_ID_KEY", bo.getPostId());
                    }
                }
                getActivity().startActivity(intent);
            }

            @Override
            public void onScroll() {
                LinearLayoutManager manager = (LinearLayoutManager) list.getRecyclerView().getLayoutManager();
                if (manager.findFirstVisibleItemPosition() <= 8) {
                    gotop.setVisibility(View.GONE);
                } else {
                    gotop.setVisibility(View.VISIBLE);
                }
                // The first onScroll after creation is swallowed whether or not a listener is set,
                // and every later one is forwarded. The top button is hidden whenever the first
                // visible row is 8 or less and shown further down.
                if (scrollListener != null && !ignoreNextScroll)
                    scrollListener.onScroll();
                else
                    ignoreNextScroll = false;
            }

            // Left empty; retries after a failed load come through setOnLoadFaildListener below.
            @Override
            public void loadDataAgain() {
            }
        });
        list.setDefaultText("暂无房源");
        // A failed load is retried as a full refresh from page one.
        list.setOnLoadFaildListener(v -> loadHouses(true));
        list.setDefaultLogo(R.drawable.ic_no_house);
        // small is 4dp and spaces tags and pads the badge. top is 20dp and sets the left and top
        // margins of the "新房" badge through tv_params.
        int small = CommonUtils.dip2px(getActivity(), 4);
        int top = CommonUtils.dip2px(getActivity(), 20);
        final FrameLayout.LayoutParams tv_params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_params.setMargins(top, top, 0, 0);

        // Header tile backgrounds, indexed by tile. newIcons serve the new-build header, and
        // postIcons serve both the sale and the rental headers.
        final int[] newIcons = new int[]{R.drawable.ic_main_list_new_1, R.drawable.ic_main_list_new_2, R.drawable.ic_main_list_new_3};
        final int[] postIcons = new int[]{R.drawable.ic_main_list_post_1, R.drawable.ic_main_list_post_2, R.drawable.ic_main_list_post_3};
        if (NEW.equalsIgnoreCase(houseType)) {
            adapter = new CommonAdapter<NHListItemBean>(getActivity(), R.layout.item_nh_house, nhItems) {
                @Override
                protected void convert(ViewHolder holder, NHListItemBean bean, int position) {
                    bindItem(holder, bean, position);
                }

                protected void bindItem(ViewHolder holder, final NHListItemBean bean, final int position) {
                    // With the header delegate registered, position 0 is filled as the three-tile
                    // header. Any other position binds nhItems.get(position - 1).
                    if (mItemViewDelegateManager.getItemViewDelegateCount() > 1 && position == 0) {
                        LinearLayout[] opts = new LinearLayout[]{(LinearLayout) holder.getView(R.id.list_opt_1), (LinearLayout) holder.getView(R.id.list_opt_2), (LinearLayout) holder.getView(R.id.list_opt_3)};
                        TextView[] opt_titles = new TextView[]{(TextView) holder.getView(R.id.list_opt_title_1), (TextView) holder.getView(R.id.list_opt_title_2), (TextView) holder.getView(R.id.list_opt_title_3)};
                        TextView[] opt_subtitles = new TextView[]{(TextView) holder.getView(R.id.list_opt_sb_title_1), (TextView) holder.getView(R.id.list_opt_sb_title_2), (TextView) holder.getView(R.id.list_opt_sb_title_3)};

                        // Tile visibility is set in both directions on each bind, so a rebound
                        // header always matches fromBkhf.
                        if (fromBkhf){
                            opts[0].setVisibility(View.GONE);
                            opts[1].setVisibility(View.GONE);
                            opts[2].setVisibility(View.GONE);
                        }else {
                            opts[0].setVisibility(View.VISIBLE);
                            opts[1].setVisibility(View.VISIBLE);
                            opts[2].setVisibility(View.VISIBLE);
                        }
                        // Tile i gets newIcons[i], nhTitles[i] and nhSubtitles[i].
                        for (int i = 0; i < 3; i++) {
                            opts[i].setBackground(getResources().getDrawable(newIcons[i]));
                            opt_titles[i].setText(nhTitles[i]);
                            opt_subtitles[i].setText(nhSubtitles[i]);
                        }

                        // These handlers are methods of the anonymous adapter, so the method
                        // references are taken on the adapter, not on the fragment.
                        opts[0].setOnClickListener(this::openLastMonthList);
                        opts[1].setOnClickListener(this::openDiscountList);
                        opts[2].setOnClickListener(this::openRecommendList);


                    } else {
                        // nh_item
                        NHListItemBean bean1 = (NHListItemBean) nhItems.get(position - 1);
                        // The activity strip shows only when both the type and the title are
                        // non-empty. Otherwise it is hidden, so a reused row does not keep the
                        // previous project's activity.
                        if (!TextUtils.isEmpty(bean1.getActivityType()) && !TextUtils.isEmpty(bean1.getActivityTitle())) {
                            View active_ly = holder.getView(R.id.active_ly);
                            active_ly.setVisibility(View.VISIBLE);
                            TextView active_type = (TextView) holder.getView(R.id.active_type);
                            int idx = -1;
                            String str;
                            // An unknown activity type leaves idx at -1, so the type text and
                            // the icon are cleared. 特价折扣 is shown as 特价活动, and 到访礼 and 成交礼
                            // share one icon.
                            switch (bean1.getActivityType()) {
                                case "节日活动":
                                    idx = 0;
                                    break;
                                case "特价折扣":
                                    idx = 1;
                                    break;
                                case "到访礼":
                                    idx = 2;
                                    break;
                                case "成交礼":
                                    idx = 3;
                                    break;
                                case "公益活动":
                                    idx = 4;
                                    break;
                            }
                            Drawable drawable = null;
                            holder.setText(R.id.active_type, "");
                            switch (idx) {
                                case 0:
                                    str = "节日活动";
                                    holder.setText(R.id.active_type, str);
                                    drawable = mContext.getResources().getDrawable(R.drawable.ic_new_act_act);
                                    // Bounds have to be set by hand, because setCompoundDrawables
                                    // draws nothing for a drawable that has no bounds.
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    break;
                                case 1:
                                    str = "特价活动";
                                    holder.setText(R.id.active_type, str);
                                    drawable = mContext.getResources().getDrawable(R.drawable.ic_new_act_huo);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    break;
                                case 2:
                                    str = "到访礼";
                                    holder.setText(R.id.active_type, str);
                                    drawable = mContext.getResources().getDrawable(R.drawable.ic_new_act_good);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    break;
                                case 3:
                                    str = "成交礼";
                                    holder.setText(R.id.active_type, str);
                                    drawable = mContext.getResources().getDrawable(R.drawable.ic_new_act_good);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    break;
                                case 4:
                                    str = "公益活动";
                                    holder.setText(R.id.active_type, str);
                                    drawable = mContext.getResources().getDrawable(R.drawable.ic_new_act_love);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    break;
                            }
                            active_type.setCompoundDrawables(drawable, null, null, null);
                            holder.setText(R.id.active_content, bean1.getActivityTitle());
                        } else {
                            View active_ly = holder.getView(R.id.active_ly);
                            active_ly.setVisibility(View.GONE);
                        }
                        //item_tags item_vr_tag
                        LinearLayout tagsLy = holder.getView(R.id.item_tags);
                        // Tags are rebuilt on each bind: the old ones are removed, then at most
                        // four labels are added. The first sits flush left and the rest get a 4dp
                        // left margin.
                        if (tagsLy != null) {
                            tagsLy.removeAllViews();
                            for (int i = 0; i < bean1.getProjectLabels().size(); i++) {
                                if (i >= 4) break;
                                TextView tv = new TextView(mContext);
                                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                                tv.setClickable(true);
                                tv.setTextColor(mContext.getResources().getColorStateList(R.color.nh_item_tag_txt_color));
                                tv.setBackgroundResource(R.drawable.nh_item_tag_txt_bg);
                                tv.setText(bean1.getProjectLabels().get(i).getLabel());
                                String label = bean1.getProjectLabels().get(i).getLabel();
                                // The labels "近期开盘", "优惠楼盘" and "VR 看房" are put in the selected
                                // state of the tag colour and background; every other label is
                                // unselected.
                                if ("近期开盘".equalsIgnoreCase(bean1.getProjectLabels().get(i).getLabel()) ||
                                        "优惠楼盘".equalsIgnoreCase(bean1.getProjectLabels().get(i).getLabel()) ||
                                        "VR 看房".equalsIgnoreCase(label)
                                        ) {
                                    tv.setSelected(true);
                                } else {
                                    tv.setSelected(false);
                                }
                                if (i == 0) tagsLy.addView(tv);
                                else {
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    params.setMargins(small, 0, 0, 0);
                                    tagsLy.addView(tv, params);
                                }
                            }
                        }
                        // The VR marker shows only when isVR is exactly 1.
                        if (bean1.getIsVR() == 1) {
                            View vr_btn = holder.getView(R.id.item_vr_tag);
                            vr_btn.setVisibility(View.VISIBLE);
                        } else {
                            View vr_btn = holder.getView(R.id.item_vr_tag);
                            vr_btn.setVisibility(View.GONE);
                        }
                        GlideHelper.load(new GlideHelper.GlideRequest(requestBuilder, "http://" + bean1.getProjectCover()).into(holder.getView(R.id.item_img)));
                        ((TextView) holder.getView(R.id.item_title)).setText(bean1.getProjectName());
                        TextView status = holder.getView(R.id.item_status);
                        status.setText(bean1.getStatus());
                        // Status "在售" is drawn unselected; any other status, including an empty
                        // one, is drawn selected.
                        if ("在售".equalsIgnoreCase(bean1.getStatus())) {
                            status.setSelected(false);
                        } else {
                            status.setSelected(true);
                        }
                        ((TextView) holder.getView(R.id.item_area)).setText("建面：" + CommonUtils.formatNumber(bean1.getBuildArea().getMinArea()) + "-" + CommonUtils.formatNumber(bean1.getBuildArea().getMaxArea()) + "㎡");
                        ((TextView) holder.getView(R.id.item_loc)).setText(bean1.getProductType() + (TextUtils.isEmpty(bean1.getDistrictName()) ? "" : " | " + bean1.getDistrictName() + (TextUtils.isEmpty(bean1.getScopeName()) ? "" : " | " + bean1.getScopeName())));
                        ((TextView) holder.getView(R.id.item_price)).setText(CommonUtils.formatNumber(bean1.getUnitAvgPrice()) + "元/平");
                    }
                }

                // Opens the new-build list with its app bar, preset to one opDate drop with value
                // "5".
                private void openLastMonthList(View v) {
                    Intent intent = new Intent(getActivity(), NewHouseListActivity.class);
                    intent.putExtra(NewHouseListActivity.showAppBarKey, true);
                    intent.putExtra(NewHouseListActivity.searchDropsKey, new ArrayList() {{
                        add(new DropBo("过去一个月", "5", "opDate", 0));
                    }});
                    startActivity(intent);
                }

                // Opens the new-build list preset to the value "projectDiscountProperty". Unlike
                // opDate above, the "labels" key is set separately after construction.
                private void openDiscountList(View v) {
                    Intent intent = new Intent(getActivity(), NewHouseListActivity.class);
                    intent.putExtra(NewHouseListActivity.showAppBarKey, true);

                    DropBo dropBo = new DropBo("优惠楼盘", "projectDiscountProperty", 1);
                    dropBo.setKey("labels");
                    intent.putExtra(NewHouseListActivity.searchDropsKey, new ArrayList() {{
                        add(dropBo);
                    }});
                    startActivity(intent);
                }

                // Same as the discount list, but preset to the value "projectRecommendProperty"
                // under the "labels" key.
                private void openRecommendList(View v) {
                    Intent intent = new Intent(getActivity(), NewHouseListActivity.class);
                    intent.putExtra(NewHouseListActivity.showAppBarKey, true);

                    DropBo dropBo = new DropBo("品牌精选", "projectRecommendProperty", 1);
                    dropBo.setKey("labels");
                    intent.putExtra(NewHouseListActivity.searchDropsKey, new ArrayList() {{
                        add(dropBo);
                    }});
                    startActivity(intent);
                }
            };
            // Header delegate: it claims position 0 and supplies the header layout. Its own bind
            // only logs; the tile content is set in bindItem's position-0 branch.
            adapter.addItemViewDelegate(new ItemViewDelegate<NHListItemBean>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_homelist_header;
                }

                @Override
                public boolean isForViewType(NHListItemBean item, int position) {
                    return isHeaderItem(item, position);
                }

                @Override
                public void convert(ViewHolder holder, NHListItemBean bean, int position) {
                    bindHeader(holder, bean, position);
                }

                public void bindHeader(ViewHolder holder, final NHListItemBean bean, final int position) {
                    Logger.i("");
                }

                public boolean isHeaderItem(NHListItemBean bean, int position) {
                    return position == 0;
                }
            });
        } else {
            // Sale and rental adapter. Each data row is either a second-hand post or a new-build
            // project folded into a HouseBo.
            adapter = new CommonAdapter<HouseBo>(getActivity(), R.layout.item_house_home, houseItems) {
                @Override
                protected void convert(ViewHolder holder, HouseBo bean, int position) {
                    bindItem(holder, bean, position);
                }

                protected void bindItem(ViewHolder holder, final HouseBo bean, final int position) {
                    // Holders are marked non-recyclable, so the changes each row makes below
                    // (added children, visibility) are not handed on to other rows.
                    holder.setIsRecyclable(false);
                    if (mItemViewDelegateManager.getItemViewDelegateCount() > 1 && position == 0) {
                        LinearLayout[] opts = new LinearLayout[]{(LinearLayout) holder.getView(R.id.list_opt_1), (LinearLayout) holder.getView(R.id.list_opt_2), (LinearLayout) holder.getView(R.id.list_opt_3)};
                        TextView[] opt_titles = new TextView[]{(TextView) holder.getView(R.id.list_opt_title_1), (TextView) holder.getView(R.id.list_opt_title_2), (TextView) holder.getView(R.id.list_opt_title_3)};
                        TextView[] opt_subtitles = new TextView[]{(TextView) holder.getView(R.id.list_opt_sb_title_1), (TextView) holder.getView(R.id.list_opt_sb_title_2), (TextView) holder.getView(R.id.list_opt_sb_title_3)};
                        if (fromBkhf){
                            opts[0].setVisibility(View.GONE);
                            opts[1].setVisibility(View.GONE);
                            opts[2].setVisibility(View.GONE);
                        }else {
                            opts[0].setVisibility(View.VISIBLE);
                            opts[1].setVisibility(View.VISIBLE);
                            opts[2].setVisibility(View.VISIBLE);
                        }
                        // Sale headers use sellTitles and rental headers use rentTitles; both use
                        // postIcons.
                        if (SECOND.equalsIgnoreCase(houseType)) {
                            for (int i = 0; i < 3; i++) {
                                opts[i].setBackground(getResources().getDrawable(postIcons[i]));
                                opt_titles[i].setText(sellTitles[i]);
                                opt_subtitles[i].setText(sellSubtitles[i]);
                            }
                        } else {
                            for (int i = 0; i < 3; i++) {
                                opts[i].setBackground(getResources().getDrawable(postIcons[i]));
                                opt_titles[i].setText(rentTitles[i]);
                                opt_subtitles[i].setText(rentSubtitles[i]);
                            }
                        }

                        // Each tile opens HouseList with a preset filter; what the filter holds
                        // depends on sale or rental.
                        opts[0].setOnClickListener(this::openPriceDropList);
                        opts[1].setOnClickListener(this::openSubwayList);
                        opts[2].setOnClickListener(this::openNewListingList);

                    } else {
                        HouseBo bean1 = (HouseBo) houseItems.get(position - 1);
                        ((ViewGroup) holder.getView(R.id.new_content_ly)).removeAllViews();
                        // A fromNewList row hides the post layout and rebuilds new_content_ly: an
                        // inflated project row with a "新房" badge on top, placed by tv_params.
                        if (bean1.isFromNewList()) {
                            FrameLayout new_ly = (FrameLayout) holder.getView(R.id.new_content_ly);
                            new_ly.setVisibility(View.VISIBLE);
                            new_ly.removeAllViews();
                            holder.getView(R.id.content_ly).setVisibility(View.GONE);
                            // The project ids looked up below (item_tags, item_img, item_title and
                            // the rest) belong to this inflated layout.
                            new_ly.addView(getLayoutInflater().inflate(R.layout.item_nh_house, null));
                            new_ly.setBackgroundColor(Color.parseColor("#F7F9FA"));
                            TextView tv = new TextView(getActivity());
                            tv.setText("新房");
                            tv.setGravity(Gravity.CENTER);
                            tv.setPadding(small, small, small, small);
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                            tv.setTextColor(Color.parseColor("#ffffff"));
                            tv.setBackground(getResources().getDrawable(R.drawable.home_newhouse_tag));
                            // The badge is added last, so the FrameLayout draws it over the
                            // project row at the 20dp offset.
                            new_ly.addView(tv, tv_params);
                            // item_tags
                            LinearLayout tagsLy = holder.getView(R.id.item_tags);
                            // Up to three labels are shown, and only the first is selected. The
                            // new-build adapter instead selects by label text and shows up to
                            // four.
                            if (tagsLy != null) {
                                tagsLy.removeAllViews();
                                for (int i = 0; i < bean1.getProjectLabels().size(); i++) {
                                    if (i >= 3) break;
                                    TextView tv1 = new TextView(mContext);
                                    tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                                    tv1.setClickable(true);
                                    tv1.setTextColor(mContext.getResources().getColorStateList(R.color.nh_item_tag_txt_color));
                                    tv1.setBackgroundResource(R.drawable.nh_item_tag_txt_bg);
                                    tv1.setText(bean1.getProjectLabels().get(i).getLabel());
                                    if (i == 0) {
                                        tv1.setSelected(true);
                                        tagsLy.addView(tv1);
                                    } else {
                                        tv1.setSelected(false);
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        params.setMargins(small, 0, 0, 0);
                                        tagsLy.addView(tv1, params);
                                    }
                                }
                            }
                            // isVr was set by onHouseListResponse from the project's isVR == 1.
                            if (bean1.isVr()) {
                                View vr_btn = holder.getView(R.id.item_vr_tag);
                                vr_btn.setVisibility(View.VISIBLE);
                            } else {
                                View vr_btn = holder.getView(R.id.item_vr_tag);
                                vr_btn.setVisibility(View.GONE);
                            }
                            // getDefaultImage already carries the scheme added in
                            // onHouseListResponse, so it is loaded as is.
                            GlideHelper.load(new GlideHelper.GlideRequest(requestBuilder, bean1.getDefaultImage()).into(holder.getView(R.id.item_img)));
                            ((TextView) holder.getView(R.id.item_title)).setText(bean1.getTitle());
                            TextView status = holder.getView(R.id.item_status);
                            status.setText(bean1.getStatus());
                            if ("在售".equalsIgnoreCase(bean1.getStatus())) {
                                status.setSelected(false);
                            } else {
                                status.setSelected(true);
                            }
                            ((TextView) holder.getView(R.id.item_area)).setText("建面：" + bean1.getArea());
                            ((TextView) holder.getView(R.id.item_loc)).setText(bean1.getScopeName());
                            ((TextView) holder.getView(R.id.item_price)).setText(CommonUtils.formatNumber(bean1.getUnitSalePrice()) + "元/平");

                        } else {
                            // An ordinary post row shows content_ly and hides the project
                            // container; the video and VR markers follow the post's flags.
                            holder.getView(R.id.content_ly).setVisibility(View.VISIBLE);
                            holder.getView(R.id.new_content_ly).setVisibility(View.GONE);
                            if (bean1.isVideo()) {
                                holder.getView(R.id.video_btn).setVisibility(View.VISIBLE);
                            } else {
                                holder.getView(R.id.video_btn).setVisibility(View.GONE);
                            }

                            if (bean1.isVr()) {
                                holder.getView(R.id.vr_btn).setVisibility(View.VISIBLE);
                            } else {
                                holder.getView(R.id.vr_btn).setVisibility(View.GONE);
                            }

                            // The reason shows only in isBKHF mode and only when remarkNo is
                            // non-empty, as "推荐理由 : " followed by the text.
                            if (fromBkhf) {
                                Log.d("TAG", "convert: bean.getRemarkNo():" + bean1.getRemarkNo());
                                TextView tv_reason = (TextView) holder.getView(R.id.tv_reason);
                                tv_reason.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(bean1.getRemarkNo())) {
                                    tv_reason.setText("推荐理由 : " + bean1.getRemarkNo());
                                } else {
                                    tv_reason.setVisibility(View.GONE);
                                }
                            } else {
                                TextView tv_reason = (TextView) holder.getView(R.id.tv_reason);
                                tv_reason.setVisibility(View.GONE);
                            }

                            // The hot marker is always hidden in this list.
                            holder.getView(R.id.is_post_hot).setVisibility(View.GONE);
                            // Image choice: a VR post with a VR image uses that image. Otherwise
                            // an empty path falls back to a fixed default image. Any other path
                            // becomes an agency image URL ending in path + "_640x310_c" + ext, so
                            // path "a/b" with ext ".jpg" ends in "a/b_640x310_c.jpg".
                            String path = bean1.getFullImagePath();
                            String ext = bean1.getDefaultImageExt();
                            boolean isVr = bean1.isVr();
                            String vrField = bean1.getVrDefaultImage();
                            if (isVr && !TextUtils.isEmpty(vrField)) {
                                path = vrField;
                            } else if (TextUtils.isEmpty(path)) {
                                path = "http://img.example/shanghai/staticfile/web/post/defaultForAndroid.png";
                            } else {
                                path = "https://img.example/ctpostimage/agency/" + path + "_640x310_c" + ext;
                            }
                            GlideHelper.load(new GlideHelper.GlideRequest(requestBuilder, path).into(holder.getView(R.id.item_small_img)));
                            ((TextView) holder.getView(R.id.item_small_title)).setText(bean1.getTitle());
                            ((TextView) holder.getView(R.id.item_small_house)).setText(bean1.getRoomCount() + "室" + bean1.getHallCount() + "厅 | " + CommonUtils.formatArea(bean1.getGArea()) + "㎡ | " + bean1.getDirection() + " | " + bean1.getEstateName());
                            // Post type "S" shows the sale price in units of ten thousand with "万"
                            // (3,500,000 shows as 350万) and reveals the unit price. Any other type
                            // shows the monthly rent.
                            if ("S".equalsIgnoreCase(bean1.getPostType())) {
                                holder.setText(R.id.item_small_money, CommonUtils.formatNumber(bean1.getSalePrice() / 10000.0) + "万");
                                float avg = (float) bean1.getUnitSalePrice();
                                TextView avg_price = (TextView) holder.getView(R.id.item_avg_price);
                                avg_price.setText(CommonUtils.formatFloat(avg) + "元/平");
                                avg_price.setVisibility(View.VISIBLE);
                            } else {
                                holder.setText(R.id.item_small_money, CommonUtils.formatNumber(bean1.getRentPrice()) + "元/月");
                            }
                            // Keyword tags: the comma-separated list is cut to its first three
                            // entries, so "a,b,c,d" shows a, b and c, each with a 20px right
                            // margin.
                            ViewGroup keyContent = holder.getView(R.id.item_small_keys);
                            keyContent.removeAllViews();
                            if (bean1.getKeyWords() != null && !TextUtils.isEmpty(bean1.getKeyWords())) {
                                String[] keys = bean1.getKeyWords().split(",");
                                int len = keys.length > 3 ? 3 : keys.length;
                                for (int i = 0; i < len; i++) {
                                    // Inflating against item_small_keys without attaching gives
                                    // the view LinearLayout params, so its margin can be set
                                    // before it is added.
                                    TextView v = (TextView) inflater.inflate(R.layout.item_key_text, holder.getView(R.id.item_small_keys), false);
                                    v.setText(keys[i]);
                                    ((LinearLayout.LayoutParams) v.getLayoutParams()).setMargins(0, 0, 20, 0);
                                    CommonUtils.styleKeyTag(v, keys[i]);
                                    ((ViewGroup) holder.getView(R.id.item_small_keys)).addView(v);
                                }
                            }
                        }
                    }
                }

                // Tile 0 target: HouseList without a header, filtered by SearchParams keyed by
                // their own keys. Sale uses SellTag 7 together with the two-room Room filter;
                // rental uses SellTag 5.
                private void openPriceDropList(View view) {
                    Intent i = new Intent(getActivity(), HouseList.class);
                    i.putExtra("hide_header", true);
                    if (SECOND.equalsIgnoreCase(houseType)) {
                        i.putExtra("HOUSE_TYPE_KEY", 0);
                        //SEARCH_PARAM_KEY
                        HashMap<String, SearchParam> hashMap = new HashMap<>();
                        SearchParam searchParam = new SearchParam();
                        searchParam.setId(7);
                        searchParam.setText("降价");
                        searchParam.setValue("7");
                        searchParam.setTitle("SellTag");
                        searchParam.setPara(null);
                        searchParam.setName("SellTag");
                        searchParam.setKey("Feature7");
                        searchParam.setParamKey("Feature");
                        searchParam.setMutiIndex(0);
                        // The map key is the param's own key, "Feature7" here and "Room" below, so
                        // two params with the same key would overwrite each other.
                        hashMap.put(searchParam.getKey(), searchParam);
                        SearchParam searchParam2 = new SearchParam();
                        searchParam2.setId(2);
                        searchParam2.setText("两室");
                        searchParam2.setValue("2,2");
                        searchParam2.setTitle("两室");
                        searchParam2.setPara("h2");
                        searchParam2.setName("Room");
                        searchParam2.setKey("Room");
                        hashMap.put(searchParam2.getKey(), searchParam2);
                        i.putExtra("SEARCH_PARAM_KEY", hashMap);
                    } else {
                        i.putExtra("HOUSE_TYPE_KEY", 1);
                        HashMap<String, SearchParam> hashMap = new HashMap<>();
                        SearchParam searchParam = new SearchParam();
                        searchParam.setId(5);
                        searchParam.setText("随时可看");
                        searchParam.setValue("5");
                        searchParam.setTitle("SellTag");
                        searchParam.setPara(null);
                        searchParam.setName("SellTag");
                        searchParam.setKey("Feature5");
                        searchParam.setParamKey("Feature");
                        searchParam.setMutiIndex(0);
                        hashMap.put(searchParam.getKey(), searchParam);
                        i.putExtra("SEARCH_PARAM_KEY", hashMap);
                    }
                    startActivity(i);
                }

                // Tile 1 target: sale filters on SellTag 3. Rental filters on two rent bands,
                // "0,2000" and "2000,3000", keyed "Rent1" and "Rent2".
                private void openSubwayList(View view) {
                    Intent i = new Intent(getActivity(), HouseList.class);
                    i.putExtra("hide_header", true);
                    if (SECOND.equalsIgnoreCase(houseType)) {
                        i.putExtra("HOUSE_TYPE_KEY", 0);
                        HashMap<String, SearchParam> hashMap = new HashMap<>();
                        SearchParam searchParam = new SearchParam();
                        searchParam.setId(3);
                        searchParam.setText("地铁");
                        searchParam.setValue("3");
                        searchParam.setTitle("SellTag");
                        searchParam.setPara(null);
                        searchParam.setName("SellTag");
                        searchParam.setKey("Feature3");
                        searchParam.setParamKey("Feature");
                        searchParam.setMutiIndex(0);
                        hashMap.put(searchParam.getKey(), searchParam);
                        i.putExtra("SEARCH_PARAM_KEY", hashMap);
                    } else {
                        i.putExtra("HOUSE_TYPE_KEY", 1);
                        HashMap<String, SearchParam> hashMap = new HashMap<>();
                        SearchParam searchParam1 = new SearchParam();
                        searchParam1.setId(1);
                        searchParam1.setText("2000元以下");
                        searchParam1.setValue("0,2000");
                        searchParam1.setTitle("2000元以下");
                        searchParam1.setPara("p1");
                        searchParam1.setName("Rent");
                        searchParam1.setKey("Rent1");
                        hashMap.put(searchParam1.getKey(), searchParam1);
                        SearchParam searchParam2 = new SearchParam();
                        searchParam2.setId(2);
                        searchParam2.setText("2000-3000元");
                        searchParam2.setValue("2000,3000");
                        searchParam2.setTitle("2000-3000元");
                        searchParam2.setPara("p2");
                        searchParam2.setName("Rent");
                        searchParam2.setKey("Rent2");
                        hashMap.put(searchParam2.getKey(), searchParam2);
                        i.putExtra("SEARCH_PARAM_KEY", hashMap);
                    }
                    startActivity(i);
                }

                // Tile 2 target: sale filters on SellTag 16. Rental filters on SellTag 3, the same
                // filter that sale uses on tile 1.
                private void openNewListingList(View view) {
                    Intent i = new Intent(getActivity(), HouseList.class);
                    i.putExtra("hide_header", true);
                    if (SECOND.equalsIgnoreCase(houseType)) {
                        i.putExtra("HOUSE_TYPE_KEY", 0);
                        HashMap<String, SearchParam> hashMap = new HashMap<>();
                        SearchParam searchParam = new SearchParam();
                        searchParam.setId(16);
                        searchParam.setText("新上房源");
                        searchParam.setValue("16");
                        searchParam.setTitle("SellTag");
                        searchParam.setPara(null);
                        searchParam.setName("SellTag");
                        searchParam.setKey("Feature16");
                        searchParam.setParamKey("Feature");
                        searchParam.setMutiIndex(0);
                        hashMap.put(searchParam.getKey(), searchParam);
                        i.putExtra("SEARCH_PARAM_KEY", hashMap);
                    } else {
                        i.putExtra("HOUSE_TYPE_KEY", 1);
                        HashMap<String, SearchParam> hashMap = new HashMap<>();
                        SearchParam searchParam = new SearchParam();
                        searchParam.setId(3);
                        searchParam.setText("地铁");
                        searchParam.setValue("3");
                        searchParam.setTitle("SellTag");
                        searchParam.setPara(null);
                        searchParam.setName("SellTag");
                        searchParam.setKey("Feature3");
                        searchParam.setParamKey("Feature");
                        searchParam.setMutiIndex(0);
                        hashMap.put(searchParam.getKey(), searchParam);
                        i.putExtra("SEARCH_PARAM_KEY", hashMap);
                    }
                    startActivity(i);
                }


            };
            // The same header delegate as in the new-build branch, typed for HouseBo.
            adapter.addItemViewDelegate(new ItemViewDelegate<HouseBo>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_homelist_header;
                }

                @Override
                public boolean isForViewType(HouseBo item, int position) {
                    return isHeaderItem(item, position);
                }

                @Override
                public void convert(ViewHolder holder, HouseBo bean, int position) {
                    bindHeader(holder, bean, position);
                }

                public void bindHeader(ViewHolder holder, final HouseBo bean, final int position) {
                    Logger.i("");
                }

                public boolean isHeaderItem(HouseBo item, int position) {
                    return position == 0;
                }
            });
        }
        list.setAdapter(adapter, "已显示全部房源");
        list.startRefresh();

        gotop.setOnClickListener(this::scrollToTop);
    }

    /**
     * Sub-list for an area, with "不限" first. Key "0" returns only that entry. Any other key is
     * parsed as a parent id, so a non-numeric key throws NumberFormatException.
     */
    private static List<DropBo> loadGScopeOptions(String key) {
        List<DropBo> items = new ArrayList<>();
        items.add(new DropBo("不限", "" + 0, 1));
        if ("0".equalsIgnoreCase(key)) return items;
        List<GScope> gscopes = DbUtil.findGScopesByParent(Integer.parseInt(key));
        for (GScope s : gscopes) {
            items.add(new DropBo(s.getGScopeName(), "" + s.getGScopeId(), 0));
        }
        return items;
    }

    /**
     * Stations on the rail line with this id, after a "不限" entry with value "0". The key is passed
     * on as a string, "0" included.
     */
    private static List<DropBo> loadRailWayOptions(String key) {
        List<DropBo> items = new ArrayList<>();
        List<RailWay> ways = DbUtil.findRailWaysByLine(key);
        items.add(new DropBo("不限", "" + 0, 1));
        for (RailWay s : ways) {
            items.add(new DropBo(s.getRailWayName(), "" + s.getRailWayID(), 0));
        }
        return items;
    }

    /**
     * Jumps straight to row 0 and hides the button at once, without waiting for onScroll.
     */
    private void scrollToTop(View view) {
        list.scrollToPosition(0);
        gotop.setVisibility(View.GONE);
    }

    /**
     * A refresh empties both backing lists before any request is made. In search-intent mode,
     * while houseRequest is null, this first fetches the intentions: index 0, count 100, source
     * "zufang" for identity 2 and "ershoufang" otherwise, plus a timestamp. Once houseRequest
     * exists, every call goes straight to requestListPage.
     */
    private void loadHouses(boolean isRefresh) {
        if (isRefresh) {
            Log.d("TAG", "coreSearchData: null");
            nhItems.clear();
            houseItems.clear();
        }
        if (searchIntent && houseRequest == null) {
            Map<String, String> okhttp_params = new HashMap<>();
            okhttp_params.put("FirstIndex", "0");
            int uType = UserSession.getInstance().getIdentity();
            okhttp_params.put("Count", "100");
            okhttp_params.put("Source", "2".equals(uType + "") ? "zufang" : "ershoufang");
            okhttp_params.put("timstamp", System.currentTimeMillis() + "");
            // The intention call is added to the shared subscription, so onDestroy cancels it as
            // well.
            mCompositeSubscription.add(ApiService.getSearchIntentions(okhttp_params)
                    .subscribe(s -> {
                        handleSearchIntent(isRefresh, s);
                    }, this::onSearchIntentError));
        } else {
            requestListPage(isRefresh);
        }
    }

    /**
     * Only the first intention is used. Its source sets post type "s" or "r", and any other source
     * leaves the type unset. Each search parameter adds a tag to the strip and, by its key or
     * name, fills a request field. List-valued fields are gathered during the loop and set
     * afterwards.
     */
    private void handleSearchIntent(boolean isRefresh, ApiResponse s) {
        // A null response, a null result and an empty list all take the no-intention branch at the
        // end.
        if (s != null && s.getResult() != null && ((List<IntentionBo>) s.getResult()).size() > 0) {
            tags.setVisibility(View.VISIBLE);
            IntentionBo bo = ((List<IntentionBo>) s.getResult()).get(0);
            Log.d("TAG", "coreSearchData: new 2");
            houseRequest = new HouseRequestBean();
            if ("ershoufang".equals(bo.getSource())) {
                houseRequest.setPostType("s");
            } else if ("zufang".equals(bo.getSource())) {
                houseRequest.setPostType("r");
            }
            List<String> direct = new ArrayList<>();
            List<String> floor = new ArrayList<>();
            List<HouseRequestBean.ValueIntRange> opDate = new ArrayList<>();
            List<HouseRequestBean.ValueIntRange> roomCnt = new ArrayList<>();
            List<HouseRequestBean.ValueIntRange> gArea = new ArrayList<>();
            List<HouseRequestBean.ValueRange> priceRange = new ArrayList<>();
            String prop = "";
            List<String> interest = new ArrayList<>();
            List<String> fitment = new ArrayList<>();
            String feature = "";
            for (SearchParam searchPara : bo.getSearchPara()) {
                // Region and scope names are looked up on the io scheduler, and their tag is added
                // later on the main thread, so it can appear after tags added in this loop. Rail
                // names are looked up synchronously. These tag branches match on getParamKey.
                if ("RegionId".equalsIgnoreCase(searchPara.getParamKey()) || "GScopeId".equalsIgnoreCase(searchPara.getParamKey())) {
                    Observable.just(Integer.parseInt(searchPara.getValue()))
                            .map(gid -> DbUtil.findGScopeById(Integer.parseInt(searchPara.getValue())))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(gScope -> {
                                if (gScope != null) {
                                    addTag(tags, gScope.getGScopeName());
                                    searchPara.setText(gScope.getGScopeName());
                                }
                            });
                } else if ("RailWayId".equalsIgnoreCase(searchPara.getParamKey())) {
                    RailWay rw = DbUtil.findRailWayById(searchPara.getValue());
                    if (rw != null) {
                        addTag(tags, rw.getRailWayName());
                        searchPara.setText(rw.getRailWayName());
                    }
                } else if ("RailLineId".equalsIgnoreCase(searchPara.getParamKey())) {
                    RailLine rl = DbUtil.findRailLineById(searchPara.getValue());
                    if (rl != null) {
                        addTag(tags, rl.getRailLineName());
                        searchPara.setText(rl.getRailLineName());
                    }
                } else {
                    addTag(tags, searchPara.getText());
                }
                // The request fields match on getKey, not on the getParamKey used for the tags
                // above. GScopeId is compared ignoring case, but RegionId is compared exactly.
                if ("GScopeId".equalsIgnoreCase(searchPara.getKey())) {
                    houseRequest.setGScopeId(Integer.parseInt(searchPara.getValue()));
                } else if (searchPara.getKey().equals("RegionId")) {
                    houseRequest.setRegionId(Integer.parseInt(searchPara.getValue()));
                }

                if ("RailWayId".equalsIgnoreCase(searchPara.getKey())) {
                    houseRequest.setRailWayId(Integer.parseInt(searchPara.getValue()));
                }

                if ("RailLineId".equalsIgnoreCase(searchPara.getKey())) {
                    houseRequest.setRailLineId(Integer.parseInt(searchPara.getValue()));
                }
                if ("CommunityId".equalsIgnoreCase(searchPara.getKey())) {
                    houseRequest.setCommunity(searchPara.getValue());
                }
                if ("Direction".equalsIgnoreCase(searchPara.getKey())) {
                    direct.add(searchPara.getValue());
                }
                if ("Floor".equalsIgnoreCase(searchPara.getKey())) {
                    floor.add(searchPara.getValue());
                }
                // Range values have the form "min,max": "2,3" gives min 2 and max 3, and a value
                // without a comma is skipped.
                if ("MinOpdate,MaxOpdate".equalsIgnoreCase(searchPara.getKey())) {
                    HouseRequestBean.ValueIntRange valueIntRange = new HouseRequestBean.ValueIntRange();
                    String[] minMax = searchPara.getValue().split(",");
                    if (minMax.length > 1) {
                        valueIntRange.setMinValue(Integer.parseInt(minMax[0]));
                        valueIntRange.setMaxValue(Integer.parseInt(minMax[1]));
                        opDate.add(valueIntRange);
                    }
                }
                if ("MinRoomCnt,MaxRoomCnt".equalsIgnoreCase(searchPara.getKey())) {
                    HouseRequestBean.ValueIntRange valueIntRange = new HouseRequestBean.ValueIntRange();
                    String[] minMax = searchPara.getValue().split(",");
                    if (minMax.length > 1) {
                        valueIntRange.setMinValue(Integer.parseInt(minMax[0]));
                        valueIntRange.setMaxValue(Integer.parseInt(minMax[1]));
                        roomCnt.add(valueIntRange);
                    }
                }
                if ("MinGArea,MaxGArea".equalsIgnoreCase(searchPara.getKey())) {
                    HouseRequestBean.ValueIntRange valueIntRange = new HouseRequestBean.ValueIntRange();
                    String[] minMax = searchPara.getValue().split(",");
                    if (minMax.length > 1) {
                        valueIntRange.setMinValue(Integer.parseInt(minMax[0]));
                        valueIntRange.setMaxValue(Integer.parseInt(minMax[1]));
                        gArea.add(valueIntRange);
                    }
                }
                // Sale and rent ranges share one list. After the loop the list goes to the sale or
                // the rent price according to the post type.
                if ("MinSalePrice,MaxSalePrice".equalsIgnoreCase(searchPara.getKey()) || "MinRentPrice,MaxRentPrice".equalsIgnoreCase(searchPara.getKey())) {
                    HouseRequestBean.ValueRange valueRange = new HouseRequestBean.ValueRange();
                    String[] minMax = searchPara.getValue().split(",");
                    if (minMax.length > 1) {
                        valueRange.setMinValue(Double.parseDouble(minMax[0]));
                        valueRange.setMaxValue(Double.parseDouble(minMax[1]));
                        priceRange.add(valueRange);
                    }
                }
                // Property values are joined with trailing commas, and the last comma is cut after
                // the loop: values "1" and "3" give "1,3".
                if ("Property".equalsIgnoreCase(searchPara.getKey())) {
                    //产权
                    prop += searchPara.getValue() + ",";
                }
                if ("InterestsHobby".equalsIgnoreCase(searchPara.getKey())) {
                    interest.add(searchPara.getValue());
                }
                if ("Fitment".equalsIgnoreCase(searchPara.getKey())) {
                    fitment.add(searchPara.getValue());
                }
                // SellTag ids, matched by name, are joined with "_", and the last one is cut after
                // the loop: ids 3 and 7 give feature "3_7".
                if ("SellTag".equalsIgnoreCase(searchPara.getName())) {
                    feature += searchPara.getId() + "_";
                }
                if ("schoolid".equalsIgnoreCase(searchPara.getName())) {
                    houseRequest.setSchoolId(Integer.parseInt(searchPara.getValue()));
                }
                if ("cestcode".equalsIgnoreCase(searchPara.getName())) {
                    houseRequest.setEstateCode(searchPara.getValue());
                }
                if ("key".equalsIgnoreCase(searchPara.getName())) {
                    houseRequest.setKeywords(searchPara.getValue());
                }
            }
            // Each gathered list is set only when it is non-empty; fields with nothing gathered
            // are left untouched.
            if (direct.size() > 0) houseRequest.setDirection(direct);
            if (floor.size() > 0) houseRequest.setFloorDisplay(floor);
            if (opDate.size() > 0) houseRequest.setOpdateDate(opDate);
            if (roomCnt.size() > 0) houseRequest.setRoomCnt(roomCnt);
            if (gArea.size() > 0) houseRequest.setGArea(gArea);
            // A post type other than "s" or "r" drops the price ranges.
            if (priceRange.size() > 0) {
                if ("s".equalsIgnoreCase(houseRequest.getPostType())) {
                    houseRequest.setSalePrice(priceRange);
                } else if ("r".equalsIgnoreCase(houseRequest.getPostType())) {
                    houseRequest.setRentPrice(priceRange);
                }
            }
            if (!TextUtils.isEmpty(prop)) {
                houseRequest.setPropertyType(prop.substring(0, prop.length() - 1));
            }
            if (interest.size() > 0) houseRequest.setInterestTag(interest);
            if (fitment.size() > 0) houseRequest.setFitment(fitment);
            if (!TextUtils.isEmpty(feature)) {
                houseRequest.setFeature(feature.substring(0, feature.length() - 1));
            }
            // houseRequest is now non-null, so on a refresh requestListPage resets it to page 1.
            requestListPage(isRefresh);
        } else {
            // With no intention, the tag strip and the list are hidden and the no_subscribe prompt
            // is shown instead.
            tags.setVisibility(View.GONE);
            list.setVisibility(View.GONE);
            no_subscribe.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends the refresh as failed and hides the tags. houseRequest stays null, so the next load
     * asks for the intentions again.
     */
    private void onSearchIntentError(Throwable e) {
        list.stopRefresh(false);
        e.printStackTrace();
        tags.setVisibility(View.GONE);
        Logger.e(ApiErrors.getErrorMessage(e));
    }

    /**
     * Adds a disabled check box as a read-only tag. Text of 15 or more characters is cut to its
     * first 14, so a 20-character name shows 14.
     */
    private void addTag(FlowTag flowTag, String content) {
        CheckBox checkBox = (CheckBox) LayoutInflater.from(flowTag.getContext()).inflate(R.layout.check_box_2, flowTag, false);
        checkBox.setEnabled(false);
        if (content.length() < 15)
            checkBox.setText(content);
        else {
            checkBox.setText(content.substring(0, 14));
        }
        flowTag.addView(checkBox);
    }

    /**
     * New-build requests advance the page before they are sent; the house path advances it after a
     * response. A refresh resets the page to 1 and clears noMoreData.
     */
    private void requestListPage(boolean isRefresh) {
        if (NEW.equalsIgnoreCase(houseType)) {
            // Made on first use with page 1 and 20 per page.
            if (nhListRequest == null) {
                nhListRequest = new NHListRequest();
                nhListRequest.setPageIndex(1);
                nhListRequest.setPageSize(20);
            }
            if (isRefresh) {
                noMoreData = false;
                nhListRequest.setPageIndex(1);
            } else {
                nhListRequest.setPageIndex(nhListRequest.getPageIndex() + 1);
            }

            mCompositeSubscription.add(ApiService.getNewHouseList(nhListRequest)
                    .subscribe(s -> {
                        onNhListResponse(isRefresh, s);
                    }, this::onNhListError));

        } else {
            if (houseRequest == null) {
                Log.d("TAG", "coreSearchData: new 3");
                houseRequest.setPostType(houseType);
                houseRequest.setPageIndex(1);
                houseRequest.setPageCount(9);
                houseRequest.setImageWidth(600);
                houseRequest.setImageHeight(400);
                houseRequest.setFeature("1");
                if (useLocation) {
                    houseRequest.setLat(UserSession.getInstance().getLatitude());
                    houseRequest.setLng(UserSession.getInstance().getLongitude());
                    houseRequest.setRound(3000);
                }
            } else if (isRefresh) {
                // A refresh goes back to page 1. A load-more keeps the page already advanced by
                // the last successful response.
                houseRequest.setPageIndex(1);
                noMoreData = false;
            }
            // Once noMoreData is set, a load-more sends nothing.
            if (noMoreData) return;
            Observable<ApiResponse<List<HouseBo>>> request;
            // searchMode, set by the last drop-menu choice, picks the area or the rail search
            // endpoint for the same request.
            if (searchMode == 0) {
                Log.d("TAG", "coreSearchData:11111111 " + new Gson().toJson(houseRequest));
                request = ApiService.searchHouses(houseRequest);
                Log.d("TAG", "coreSearchData:22222222 " + new Gson().toJson(request));
            } else {
                Log.d("TAG", "coreSearchData:11111111 " + new Gson().toJson(houseRequest));
                request = ApiService.searchHousesByRail(houseRequest);
                Log.d("TAG", "coreSearchData:22222222 " + new Gson().toJson(request));
            }
            subscribeList(isRefresh, request);
        }
    }

    /**
     * On success the page is appended, after a clear on refresh. Loading ends when the count
     * reaches totalRow or 100 rows, so at 20 per page it stops after the fifth page even when
     * totalRow is 300.
     */
    private void onNhListResponse(boolean isRefresh, NHObjectResponse s) {
        if (s.isSuccess()) {
            if (isRefresh) {
                // Cleared again when the response arrives, so after a refresh the list holds only
                // this page.
                nhItems.clear();
            }
            nhItems.addAll(((NHlpListBean) s.getContent()).getData());
        }
        list.stopRefresh(true);
        if (nhItems.size() >= ((NHlpListBean) s.getContent()).getTotalRow() || nhItems.size() >= 100) {
            noMoreData = true;
            list.stopRefresh(false);
        }
    }

    /**
     * Ends the refresh as failed; nothing else is reset.
     */
    private void onNhListError(Throwable e) {
        list.stopRefresh(false);
        e.printStackTrace();
    }

    /**
     * The request is added to the shared subscription so that onDestroy can cancel it.
     */
    private void subscribeList(boolean isRefresh, Observable<ApiResponse<List<HouseBo>>> request) {
        mCompositeSubscription.add(request
                .subscribe(s -> {
                    onHouseListResponse(isRefresh, s);
                }, this::onHouseListError));
    }

    /**
     * On success: logs the response and its first result, appends the page and advances the page
     * index. The end check at the bottom runs whether or not the response succeeded.
     */
    private void onHouseListResponse(boolean isRefresh, ApiResponse s) {
        if (s.isSuccess() && s.getResult() != null) {
            String response = new Gson().toJson(s);
            // Long JSON is logged in 4000-character slices: 9000 characters log as 0–4000,
            // 4000–8000 and 8000–9000.
            if (response.length() > 4000) {
                for (int i = 0; i < response.length(); i = i + 4000) {
                    if (i + 4000 < response.length())
                        Log.d("TAG", "response: ----" + i + "----:" + response.substring(i, i + 4000));
                    else Log.d("TAG", "response: ----" + i + "----:" + response.substring(i, response.length()));
                }
            } else {
                Log.d("TAG", "response: " + response);
            }
            if (isRefresh) {
                houseItems.clear();
            }
            // Logs the first result in slices the same way; an empty result logs "null".
            String str = new Gson().toJson(((List<HouseBo>) s.getResult()).isEmpty() ? null : ((List<HouseBo>) s.getResult()).get(0));
            System.out.println("requestPostList: System----" + str.length());
            if (str.length() > 4000) {
                for (int i = 0; i < str.length(); i = i + 4000) {
                    if (i + 4000 < str.length())
                        Log.d("TAG", "requestPostList: ----" + i + "----:" + str.substring(i, i + 4000));
                    else Log.d("TAG", "requestPostList: ----" + i + "----:" + str.substring(i, str.length()));
                }
            } else {
                Log.d("TAG", "requestPostList: " + str);
            }
            // A blank HouseBo is appended after page 1 and removed when page 2 arrives. Data rows
            // read houseItems.get(position - 1), so while page 1 is showing, the blank gives the
            // last real result its own row below the header.
            if (houseRequest.getPageIndex() == 2) {
                houseItems.remove(houseItems.size() - 1);
            }
            houseItems.addAll((Collection) s.getResult());
            if (houseRequest.getPageIndex() == 1) {
                houseItems.add(new HouseBo());
            }
            // The index moves forward only after a successful response, so a failed page is
            // requested again on the next load-more.
            houseRequest.setPageIndex(houseRequest.getPageIndex() + 1);

            // Each page folds at most one queued project into a HouseBo flagged fromNewList. Its
            // name, unit price, labels, area, scope, status, VR flag and cover are copied, and the
            // project is then removed from the queue.
            if (nhPromotions != null && nhPromotions.size() > 0) {
                HouseBo bo = new HouseBo();
                bo.setFromNewList(true);
                bo.setAddress(nhPromotions.get(0).getAddress());
                bo.setTitle(nhPromotions.get(0).getProjectName());
                bo.setUnitSalePrice(nhPromotions.get(0).getUnitAvgPrice());
                bo.setPostId(nhPromotions.get(0).getPkid() + "");
                bo.setIsOnline(true);
                bo.setProjectLabels(nhPromotions.get(0).getProjectLabels());
                if (nhPromotions.get(0).getBuildArea() != null) {
                    // The area text stays unset when the project has no build area.
                    bo.setArea(nhPromotions.get(0).getBuildArea().getMinArea() + "-" + nhPromotions.get(0).getBuildArea().getMaxArea() + "㎡");
                }
                bo.setScopeName(nhPromotions.get(0).getProductType() + " | " + nhPromotions.get(0).getDistrictName());
                bo.setStatus(nhPromotions.get(0).getStatus());
                bo.setVr(nhPromotions.get(0).getIsVR() == 1);
                bo.setDefaultImage("http://" + nhPromotions.get(0).getProjectCover());
                houseItems.add(bo);
                nhPromotions.remove(0);
            }
        }
        list.stopRefresh(true);
        // The end test also counts the blank and promotion entries, and caps the list at 100 rows.
        if (houseItems.size() >= s.getTotal() || houseItems.size() >= 100) {
            noMoreData = true;
            list.stopRefresh(false);
        }
    }

    /**
     * Ends the refresh as failed. The page index is not advanced, so the same page is requested
     * next time.
     */
    private void onHouseListError(Throwable e) {
        list.stopRefresh(false);
        e.printStackTrace();
    }

    /**
     * Receives list scroll events after the first one. When it is null, only the go-to-top button
     * reacts to scrolling.
     */
    private ScrollCallback scrollListener;

    public void setScrollListener(ScrollCallback scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Cancels pending requests before the fragment is torn down, so their callbacks no longer
     * reach its views; it only unsubscribes when a subscription is present.
     */
    @Override
    public void onDestroy() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Set in applyDropSelection and read by requestListPage to pick the endpoint.
     */
    private int searchMode = 0; //0 area 1 rail

    /**
     * Receives the menu index (0 area, 1 metro) and the chosen items, parent first. A choice in
     * one menu clears the other menu's ids and resets its tab label, so area and metro never
     * filter together. The tab shows the deepest choice: area [region 5, scope 12] sets regionId 5
     * and gscopeId 12 and labels tab 0 with the scope's text. Null items clear that menu's ids and
     * label.
     */
    private void applyDropSelection(int index, DropBo... dropBos) {
        Log.d("TAG", "dropMenuClose: dropBos.length:" + dropBos.length);
        // Before the search-intent request exists there is nothing to update, so the choice is
        // ignored.
        if (houseRequest == null) return;
        if (dropBos != null) {
            switch (index) {
                case 0:
                    searchMode = 0;
                    houseRequest.setRailLineId(null);
                    houseRequest.setRailWayId(null);
                    xq_dropDownTwoView_good.setTab(1, "地铁", false);
                    if (dropBos.length > 0) {
                        // Values are parsed as ints, so every item value must be numeric; the "不限"
                        // entries carry "0".
                        houseRequest.setRegionId(Integer.parseInt(dropBos[0].getValue()));
                    } else {
                        houseRequest.setRegionId(null);
                    }
                    if (dropBos.length > 1) {
                        houseRequest.setGScopeId(Integer.parseInt(dropBos[1].getValue()));
                        xq_dropDownTwoView_good.setTab(index, dropBos[1].getText());
                    } else {
                        houseRequest.setGScopeId(null);
                        if (dropBos.length > 0) {
                            xq_dropDownTwoView_good.setTab(index, dropBos[0].getText());
                        } else {
                            xq_dropDownTwoView_good.setTab(index, "不限");
                        }
                    }
                    break;
                case 1:
                    searchMode = 1;
                    houseRequest.setRegionId(null);
                    houseRequest.setGScopeId(null);
                    xq_dropDownTwoView_good.setTab(0, "区域", false);
                    if (dropBos.length > 0) {
                        houseRequest.setRailLineId(Integer.parseInt(dropBos[0].getValue()));
                    } else {
                        houseRequest.setRailLineId(null);
                    }
                    if (dropBos.length > 1) {
                        houseRequest.setRailWayId(Integer.parseInt(dropBos[1].getValue()));
                        xq_dropDownTwoView_good.setTab(index, dropBos[1].getText());
                    } else {
                        houseRequest.setRailWayId(null);
                        if (dropBos.length > 0) {
                            xq_dropDownTwoView_good.setTab(index, dropBos[0].getText());
                        } else {
                            xq_dropDownTwoView_good.setTab(index, "不限");
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            // A cleared selection always returns to area search, even when it was the metro menu
            // that was cleared.
            searchMode = 0;
            switch (index) {
                case 0:
                    houseRequest.setRegionId(null);
                    houseRequest.setGScopeId(null);
                    xq_dropDownTwoView_good.setTab(0, "区域", false);
                    break;
                case 1:
                    houseRequest.setRailLineId(null);
                    houseRequest.setRailWayId(null);
                    xq_dropDownTwoView_good.setTab(1, "地铁", false);
                    break;
            }
        }
        Log.d("TAG", "coreSearchData   set" + new Gson().toJson(houseRequest));
        // Each handled choice reloads from page 1, which also clears noMoreData.
        loadHouses(true);
    }

    /**
     * Implemented by the host to hear list scrolls; it is set through setScrollListener.
     */
    public interface ScrollCallback {
        void onScroll();
    }

}
