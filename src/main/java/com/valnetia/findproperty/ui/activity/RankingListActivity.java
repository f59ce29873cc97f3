/*
 * Shows five housing ranking lists in a pager, with a tab bar above it and a two-column drop-down
 * filter by area or rail line. init reads the region, scope and start page from the intent, fills
 * both filter columns from the local database, builds the five fragments and wires the tab bar and
 * pager so each follows the other. The shared HouseRequestBean and requestType carry the current
 * filter and sort order. Filter picks go through applyDropSelection to the current page's
 * fragment, and page changes hand the bean to the newly shown fragment. buildRequest gives
 * fragments a paged copy of that bean, and the share menu builds its title and link from the
 * current orderText and orderKey.
 */
package com.valnetia.findproperty.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.HouseRequestBean;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.ui.TabEntity;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.presenter2.VillageRankPresenter;
import com.valnetia.findproperty.db.entity.DropBo;
import com.valnetia.findproperty.db.entity.GScope;
import com.valnetia.findproperty.db.entity.RailLine;
import com.valnetia.findproperty.db.entity.RailWay;
import com.valnetia.findproperty.ui.adapter.ViewPagerSimpleRankingAdapter;
import com.valnetia.findproperty.ui.fragment.JLRankingFragment;
import com.valnetia.findproperty.ui.fragment.XqrsRankingFragment;
import com.valnetia.findproperty.utils.DbUtil;
import com.valnetia.findproperty.widgets.CProgressDialog;
import com.valnetia.findproperty.widgets.CustomViewPager;
import com.valnetia.findproperty.widgets.dropdown.DropCompleteListener;
import com.valnetia.findproperty.widgets.dropdown.DropDownTwoView;
import com.valnetia.findproperty.widgets.dropdown.TwoColumnDrop;
import com.valnetia.findproperty.widgets.sharedialog.ShareDialog;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.valnetia.findproperty.widgets.tablayout.listener.CustomTabEntity;
import com.valnetia.findproperty.widgets.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 排行榜
 */
@SuppressLint("NonConstantResourceId")
@NBSInstrumented
public class RankingListActivity extends BaseActivity {
    /**
     * Intent extra keys read in init. The region pair only labels the area tab when no gscope code
     * is given, and showPageNum picks the starting page, which must be 0 to 4.
     */
    public static final String EXTRA_REGION_CODE = "region_code";
    public static final String EXTRA_REGION_NAME = "region_name";
    public static final String EXTRA_GSCOPE_CODE = "gscope_code";
    public static final String EXTRA_GSCOPE_NAME = "GSCOPE_NAME";
    public static final String EXTRA_SHOW_PAGE_NUM = "showPageNum";
    @BindView(R.id.tab_bar)
    public CommonTabLayout tab_bar;
    @BindView(R.id.tv_ranking_name)
    public TextView tv_ranking_name;
    @BindView(R.id.tv_ranking_update_time)
    public TextView tv_ranking_update_time;
    @BindView(R.id.rank_list_vp)
    public CustomViewPager rank_list_vp;
    @BindView(R.id.xq_drop_menu)
    public DropDownTwoView xq_dropDownTwoView;
    /**
     * Filter columns, added to the drop-down in this order; applyDropSelection treats column 0 as
     * area and column 1 as rail.
     */
    private TwoColumnDrop regionDrop;
    private TwoColumnDrop railDrop;
    private ArrayList<CustomTabEntity> tabEntities;
    /**
     * Shared filter and sort state. applyDropSelection may replace it with the current fragment's
     * own bean.
     */
    private HouseRequestBean requestBean;
    /**
     * 0 after a filter column is cleared, 1 after an area pick, 2 after a rail pick; it is passed
     * with the bean to the fragments.
     */
    private int requestType;

    ShareDialog shareDialog;
    /**
     * Sort key and label of the visible list, read by the share menu. Both start with the first
     * tab's values in init.
     */
    String orderKey;
    String orderText;
    /**
     * Index into fragments of the visible page, kept in step by the page and tab listeners;
     * getCurrentFragment depends on it, and it starts at 0.
     */
    int currentTabIndex;
    private JLRankingFragment pickLeakFragment;
    private JLRankingFragment lowPriceFragment;
    private JLRankingFragment newPublishFragment;
    private JLRankingFragment hotSearchFragment;
    private XqrsRankingFragment communityRankingFragment;
    /**
     * Pages in pager order; indexes 0 to 4 match the tab titles and the switch cases in both
     * listeners.
     */
    ArrayList<JLRankingFragment> fragments;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_ranking_list;
    }

    /**
     * Subclass hook; createPresenter returns whatever this gives, which here is null.
     */
    protected VillageRankPresenter providePresenter() {
        return null;
    }

    @Override
    protected Presenter createPresenter() {
        return providePresenter();
    }

    @Override
    protected boolean loadingCancelable() {
        return true;
    }

    /**
     * Passes only the column and the chosen items on to applyDropSelection; the sub flag and
     * selected index stop at onDropComplete.
     */
    private DropCompleteListener dropCompleteListener = (column, isSub, selectedIndex, drops) -> onDropComplete(column, isSub, selectedIndex, drops);

    private void onDropComplete(int column, boolean isSub, int selectedIndex, DropBo[] drops) {
        applyDropSelection(column, drops);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        String reginonCode = getIntent().getStringExtra(EXTRA_REGION_CODE);
        String gscopeCode = getIntent().getStringExtra(EXTRA_GSCOPE_CODE);
        // A missing showPageNum extra falls back to page 0.
        int showPageNum = getIntent().getIntExtra(EXTRA_SHOW_PAGE_NUM, 0);


        Log.d("TAG", "init: gscopeCode:" + gscopeCode);
        Log.d("TAG", "init: regionCode:" + reginonCode);

        orderKey = "pickleak";
        orderText = "捡漏";

        // The update-date label shows today's device date as yyyy-MM-dd, not a date from any
        // request.
        Date date = new Date();
        requestBean = new HouseRequestBean();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        tv_ranking_update_time.setText("最近更新日期:" + dateFormat.format(date));
        xq_dropDownTwoView.setDropCompleteListener(dropCompleteListener);
        regionDrop = new TwoColumnDrop(xq_dropDownTwoView, this);
        railDrop = new TwoColumnDrop(xq_dropDownTwoView, this);
        xq_dropDownTwoView.addDrops(regionDrop, railDrop);
        // Area tab label: the gscope name wins when a gscope code was passed, otherwise the region
        // name is used. An empty name leaves the tab as it is.
        if (!TextUtils.isEmpty(gscopeCode)) {
            String name = getIntent().getStringExtra(EXTRA_GSCOPE_NAME);
            if (!TextUtils.isEmpty(name))
                xq_dropDownTwoView.setTab(0, name, false);

        } else {
            String regionName = getIntent().getStringExtra(EXTRA_REGION_NAME);
            if (!TextUtils.isEmpty(regionName)) {
                xq_dropDownTwoView.setTab(0, regionName, false);
            }
        }
        // Top-level area list: a leading unrestricted entry with value "0", then each scope under
        // parent id 21 from the database, with its id as the value string.
        List<DropBo> dropBos = new ArrayList<>();
        List<GScope> gscopes = DbUtil.findGScopesByParent(21);
        dropBos.add(new DropBo("不限", "0", 1));
        for (GScope gs : gscopes) {
            DropBo dropBo = new DropBo(gs.getGScopeName(), gs.getGScopeId() + "", 0);
            dropBos.add(dropBo);
        }
        regionDrop.init(dropBos);
        // The sub-list for a picked first-level entry comes from loadRegionDrops, called with that
        // entry's value.
        regionDrop.setOnSubListDataLoader(regionId -> loadRegionDrops(regionId));
        // Preselects entries from the intent codes, either of which may be null.
        regionDrop.setSelectedMenu(gscopeCode, reginonCode);
        // The rail column is built the same way from every rail line, with no preselection from
        // the intent.
        List<DropBo> railLines = new ArrayList<>();
        List<RailLine> lines = DbUtil.loadAllRailLines();
        railLines.add(new DropBo("不限", "0", 1));
        for (RailLine line : lines) {
            DropBo dropBo = new DropBo(line.getRailLineName(), line.getRailLineID() + "", 0);
            railLines.add(dropBo);
        }
        railDrop.init(railLines);
        railDrop.setOnSubListDataLoader(lineId -> loadRailWayDrops(lineId));

        // The four house lists share JLRankingFragment and differ only in the criterion string;
        // the fifth page is the community list.
        pickLeakFragment = new JLRankingFragment(this, "", "", "PickLeak");
        lowPriceFragment = new JLRankingFragment(this, "", "", "LowPrice");
        newPublishFragment = new JLRankingFragment(this, "", "", "NewPublish");
        hotSearchFragment = new JLRankingFragment(this, "", "", "HotSearch");
        communityRankingFragment = XqrsRankingFragment.newInstance("","");
        fragments = new ArrayList<>();
        fragments.add(pickLeakFragment);
        fragments.add(lowPriceFragment);
        fragments.add(newPublishFragment);
        fragments.add(hotSearchFragment);
        fragments.add(communityRankingFragment);
        rank_list_vp.setAdapter(new ViewPagerSimpleRankingAdapter(this, getSupportFragmentManager(), fragments, true));
        rank_list_vp.setScanScroll(false);
        rank_list_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page-change work sits between the instrumentation enter and exit calls.
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                Log.d("TAG", "getHouse二手房列表请求----onPageSelected: position:" + position);
                Log.d("TAG", "getHouse二手房列表请求----onPageSelected: :" + NBSGsonInstrumentation.toJson(new Gson(), requestBean));
                // Keeps the tab bar in step when the page changes, including changes started by
                // onTabSelect through setCurrentItem.
                tab_bar.setCurrentTab(position);
                // The new page receives the shared bean and requestType before the switch below
                // sets the sort criterion for this position.
                fragments.get(position).applyRequest(requestBean,requestType);
                switch (position) {
                    case 0:
                        orderKey = "pickleak";
                        orderText = "捡漏";
                        currentTabIndex=0;
                        requestBean.setOrderByCriteria("PickLeak");
                        break;
                    case 1:
                        orderKey = "lowprice";
                        orderText = "低价";
                        currentTabIndex=1;
                        requestBean.setOrderByCriteria("LowPrice");
                        break;
                    case 2:
                        orderKey = "newpublish";
                        orderText = "新上";
                        currentTabIndex=2;
                        requestBean.setOrderByCriteria("NewPublish");
                        break;
                    case 3:
                        orderKey = "hotsearch";
                        orderText = "热搜";
                        currentTabIndex=3;
                        requestBean.setOrderByCriteria("HotSearch");
                        break;
                    // Page 4 sets only the key, label and index and leaves the bean's sort
                    // criterion at its previous value.
                    case 4:
                        currentTabIndex=4;
                        orderKey = "hot";
                        orderText = "小区";
                        break;
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity("捡漏房源榜"));
        tabEntities.add(new TabEntity("低价房源榜"));
        tabEntities.add(new TabEntity("新上房源榜"));
        tabEntities.add(new TabEntity("热搜房源榜"));
        tabEntities.add(new TabEntity("小区热搜榜"));
        tab_bar.setTabData(tabEntities);

        // showPageNum must be 0 to 4 here, otherwise get throws IndexOutOfBoundsException before
        // the pager is positioned.
        tv_ranking_name.setText(tabEntities.get(showPageNum).getTabTitle());
        // A tap updates the title and then moves the pager. When the page actually changes,
        // onPageSelected runs and repeats the key, label and criterion updates. The title is only
        // set here and in init, not on page change.
        tab_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Log.d("TAG", "onTabSelect: position:" + position);
                tv_ranking_name.setText(tabEntities.get(position).getTabTitle());
                rank_list_vp.setCurrentItem(position);
                switch (position) {
                    case 0:
                        orderKey = "pickleak";
                        orderText = "捡漏";
                        currentTabIndex=0;
                        requestBean.setOrderByCriteria("PickLeak");
                        break;
                    case 1:
                        orderKey = "lowprice";
                        orderText = "低价";
                        currentTabIndex=1;
                        requestBean.setOrderByCriteria("LowPrice");
                        break;
                    case 2:
                        orderKey = "newpublish";
                        orderText = "新上";
                        currentTabIndex=2;
                        requestBean.setOrderByCriteria("NewPublish");
                        break;
                    case 3:
                        orderKey = "hotsearch";
                        orderText = "热搜";
                        currentTabIndex=3;
                        requestBean.setOrderByCriteria("HotSearch");
                        break;
                    case 4:
                        currentTabIndex=4;
                        orderKey = "hot";
                        orderText = "小区";
                        break;
                }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Keeps two pages on each side of the current one alive, so nearby fragments are not
        // rebuilt on every switch.
        rank_list_vp.setOffscreenPageLimit(2);
        Log.d("TAG", "init: shouwPageNum" + showPageNum);
        // Runs last so both listeners are already registered when the starting page is chosen.
        setCurrentPage(showPageNum);
    }

    /**
     * Sub-list for an area entry. It always starts with the unrestricted entry, and the value "0"
     * stops there without a database query. Any other value must be numeric or parseInt throws
     * NumberFormatException. Example: "5" gives the unrestricted entry followed by every scope
     * whose parent is 5.
     */
    private static List loadRegionDrops(String regionId) {
        List cities = new ArrayList<String>();
        cities.add(new DropBo("不限", "0", 1));
        if (!"0".equalsIgnoreCase(regionId)) {
            List<GScope> gs = DbUtil.findGScopesByParent(Integer.parseInt(regionId));
            for (GScope region : gs) {
                cities.add(new DropBo(region.getGScopeName(), region.getGScopeId() + "", 0));
            }
        }
        return cities;
    }

    /**
     * Stations of a line, after the unrestricted entry. Unlike loadRegionDrops, the database is
     * queried even when the id is "0".
     */
    private static List loadRailWayDrops(String lineId) {
        List railWays = new ArrayList<String>();
        List<RailWay> ways = DbUtil.findRailWaysByLine(lineId);
        railWays.add(new DropBo("不限", "0", 1));
        for (RailWay way : ways) {
            railWays.add(new DropBo(way.getRailWayName(), way.getRailWayID() + "", 0));
        }
        return railWays;
    }


    /**
     * 设置当前位置
     */
    private void setCurrentPage(int index) {
        // Moves pager and tab bar together; the title label is not changed here.
        rank_list_vp.setCurrentItem(index);
        tab_bar.setCurrentTab(index);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.adviser_detail_menu, menu);
        // Inflates the menu whose share item is handled in onOptionsItemSelected.
        return true;
    }

    @Override
    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
    }

    @Override
    protected void initToolbar() {
        // The toolbar's navigation arrow acts like the system back button.
        toolbar.setNavigationOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            onBackPressed();
        });
        // A blank toolbar title leaves only the centered title visible.
        toolbar.setTitle(" ");
        center_title.setText("安居排行榜");
        center_title.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) center_title, View.VISIBLE);
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled by the final return true, not only the share item.
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        VdsAgent.onOptionsItemSelected(this, item);
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.adviser_share) {
            Map<String, String> shareMap = new HashMap<>();
            Log.d("TAG", "share: 分享功能");
            // Title and link follow the sort label and key of the current tab, set by the page and
            // tab listeners, or the first tab's values from init.
            shareMap.put("title", "上海" + orderText + "房源榜");
            shareMap.put("summary", "一起来看吧");
            shareMap.put("imageResId", "2131558402");
            shareMap.put("imageWidth", "100");
            shareMap.put("imageHeight", "100");
            shareMap.put("url", "https://m.houses.example/ershoufang-ranking/" + orderKey);
            shareMap.put("appId", "YOUR_WECHAT_APP_ID");

            shareDialog = new ShareDialog(this, shareMap);
            shareDialog.show();

        }

        VdsAgent.handleClickResult(new Boolean(true));
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return true;
    }

    private Fragment getCurrentFragment() {
        return fragments.get(currentTabIndex);
    }

    /**
     * Applies a filter pick from column 0 (area) or 1 (rail) to the current page. When that page
     * is a JLRankingFragment, its own bean replaces the shared one, so the edits land there and
     * are pushed back through applyRequest at the end. A null array clears that column's ids,
     * resets its tab label and sets requestType to 0.
     */
    private void applyDropSelection(int column, DropBo... bos) {
        Fragment fragment = getCurrentFragment();
        boolean isRanking = fragment instanceof JLRankingFragment;
        if (isRanking) {
            requestBean = ((JLRankingFragment)fragment).getRequestBean();
        }
        if (bos == null) {
            requestType = 0;
            switch (column) {
                case 0:
                    requestBean.setRegionId(null);
                    requestBean.setGScopeId(null);
                    xq_dropDownTwoView.setTab(0, "区域", false);
                    break;
                case 1:
                    requestBean.setRailLineId(null);
                    requestBean.setRailWayId(null);
                    xq_dropDownTwoView.setTab(1, "地铁", false);
                    break;
            }
        } else {
            // Area and rail filters exclude each other: a pick in one column clears the other
            // column's ids and resets its label. One item sets only the first-level id and shows
            // its text; two items set both ids and show the second item's text. Example: area
            // items with values "5" and "12" give regionId 5, gScopeId 12 and requestType 1.
            // Values must be numeric or parseInt throws.
            switch (column) {
                case 0:
                    requestType = 1;
                    requestBean.setRailLineId(null);
                    requestBean.setRailWayId(null);
                    xq_dropDownTwoView.setTab(1, "地铁", false);
                    if (bos.length > 0)
                        requestBean.setRegionId(Integer.parseInt(bos[0].getValue()));
                    else
                        requestBean.setRegionId(null);
                    if (bos.length > 1) {
                        requestBean.setGScopeId(Integer.parseInt(bos[1].getValue()));
                        xq_dropDownTwoView.setTab(0, bos[1].getText());
                    } else {
                        requestBean.setGScopeId(null);
                        if (bos.length > 0)
                            xq_dropDownTwoView.setTab(0, bos[0].getText());
                        else
                            xq_dropDownTwoView.setTab(0, "不限");
                    }
                    break;
                case 1:
                    requestType = 2;
                    requestBean.setRegionId(null);
                    requestBean.setGScopeId(null);
                    xq_dropDownTwoView.setTab(0, "区域", false);
                    if (bos.length > 0)
                        requestBean.setRailLineId(Integer.parseInt(bos[0].getValue()));
                    else
                        requestBean.setRailLineId(null);
                    if (bos.length > 1) {
                        requestBean.setRailWayId(Integer.parseInt(bos[1].getValue()));
                        xq_dropDownTwoView.setTab(1, bos[1].getText());
                    } else {
                        requestBean.setRailWayId(null);
                        if (bos.length > 0)
                            xq_dropDownTwoView.setTab(1, bos[0].getText());
                        else
                            xq_dropDownTwoView.setTab(1, "不限");
                    }
                    break;
            }
        }

        // Hands the edited bean and the new requestType to the page.
        if (isRanking) {
            ((JLRankingFragment)fragment).applyRequest(requestBean, requestType);
        }
    }


    /**
     * Writes paging and fixed fields onto the shared bean, creating it first if needed, then
     * returns a Gson round-trip copy. The page size is fixed at 20 and images at 600 by 400, and
     * the shared bean keeps the last pageIndex written.
     */
    public HouseRequestBean buildRequest(int pageIndex) {
        if (requestBean == null)
            requestBean = new HouseRequestBean();

        requestBean.setPageIndex(pageIndex);
        requestBean.setPageCount(20);
        requestBean.setImageHeight(400);
        requestBean.setImageWidth(600);
        requestBean.setIsHasPaNo(false);
        requestBean.setPostType("s");
        //这里是复制，后续修改请求对象才不影响原对象
        HouseRequestBean newObj = (HouseRequestBean) NBSGsonInstrumentation.fromJson(new Gson(), NBSGsonInstrumentation.toJson(new Gson(), requestBean), HouseRequestBean.class);
        return newObj;
    }

    @Override
    public void showLoading() {
        // A new dialog is created only when none is showing, so repeated calls do not stack
        // dialogs; its cancelable flag comes from loadingCancelable, which returns true.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new CProgressDialog(this, loadingCancelable());
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        // Does nothing when no dialog exists yet or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
