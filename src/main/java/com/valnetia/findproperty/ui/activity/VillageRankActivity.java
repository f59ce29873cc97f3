/*
 * Shows a ranked list of up to 100 estates for the previous calendar month. The list can be
 * filtered by either an area tab or a rail tab. init builds queryParams from the intent extras and
 * the current date. It fills both drop-downs from DbUtil and wires the list. Each pull-down
 * refresh sends queryParams to VillageRankPresenter. Drop selections rewrite queryParams and
 * restart the refresh. Tapping an estate's collect toggle runs collectEstate, which may first
 * require login. The presenter then reports back through the View2 callbacks at the bottom, and
 * these update the adapter's collection marks and post a CollectionEvent on RxBus.
 */
package com.valnetia.findproperty.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.EstateBo;
import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.callback.ListEventListener;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.contract.VillageCollectionContract;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.presenter2.VillageRankPresenter;
import com.valnetia.findproperty.db.entity.DropBo;
import com.valnetia.findproperty.db.entity.GScope;
import com.valnetia.findproperty.db.entity.RailLine;
import com.valnetia.findproperty.db.entity.RailWay;
import com.valnetia.findproperty.entity.misc.CollectionEvent;
import com.valnetia.findproperty.entity.misc.LoginStateEvent;
import com.valnetia.findproperty.entity.bean.CollectionBean;
import com.valnetia.findproperty.ui.adapter.EstateAdapter;
import com.valnetia.findproperty.utils.DbUtil;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.widgets.MRecyclerView;
import com.valnetia.findproperty.widgets.dropdown.DropCompleteListener;
import com.valnetia.findproperty.widgets.dropdown.DropDownTwoView;
import com.valnetia.findproperty.widgets.dropdown.TwoColumnDrop;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 上海小区热搜榜
 */

public class VillageRankActivity extends BaseActivity implements VillageCollectionContract.View2 {
    /**
     * Intent extra keys. A non-empty gscope code takes precedence over the region name when init
     * picks the first tab's label.
     */
    public static final String GSCOPE_CODE_KEY = "gscope_code";
    public static final String REGION_CODE_KEY = "region_code";
    public static final String GSCOPE_NAME_KEY = "GSCOPE_NAME";
    public static final String REGION_NAME_KEY = "region_name";

    /**
     * Filled in init and registered in this order, so gScopeDrop is tab 0 and railDrop is tab 1,
     * the indexes used by setTab and applyDropSelection.
     */
    private TwoColumnDrop gScopeDrop;
    private TwoColumnDrop railDrop;
    /**
     * Shared filter map. init seeds it, applyDropSelection edits it, and every downRefresh sends
     * the whole map, so any key left in it keeps filtering.
     */
    private Map<String, String> queryParams;
    private EstateAdapter estateAdapter;
    @BindView(R.id.drop_menu)
    public DropDownTwoView dropDownTwoView;
    @BindView(R.id.list)
    public MRecyclerView list;

    /**
     * Pending collect request set by collectEstate and read by submitCollect and the two collect
     * callbacks, which reset collectId to -1 and estateCode to null when done.
     */
    private long collectId;
    private Subscription loginStateSubscription;
    private String estateCode;
    private View collectView;

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * The first-display flag and position are dropped, so every completed drop is handled the same
     * way.
     */
    private DropCompleteListener dropCompleteListener = (tab, isFromFirstDisplay, position, selections) ->
            onDropComplete(tab, isFromFirstDisplay, position, selections);

    private void onDropComplete(int tab, boolean isFromFirstDisplay, int position, DropBo... selections) {
        applyDropSelection(tab, selections);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_village_rank;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        String gscodeCode = getIntent().getStringExtra(GSCOPE_CODE_KEY);
        String regionCode = getIntent().getStringExtra(REGION_CODE_KEY);
        Log.d("TAG", "init: gscopeCode:"+gscodeCode);
        Log.d("TAG", "init: regionCode:"+regionCode);

        queryParams = new HashMap<>();

        // Empty or missing codes add no key, leaving that filter off instead of sending an empty
        // value.
        if(!TextUtils.isEmpty(gscodeCode)){
            queryParams.put("GScopeID", gscodeCode);
        }
        if(!TextUtils.isEmpty(regionCode)){
            queryParams.put("RegionID", regionCode);
        }

        // Calendar.MONTH is zero-based, so the value asks for the previous month. In March MONTH
        // is 2, giving DataMonth "2" in the current year. In January MONTH is 0, giving DataMonth
        // "12" and a DataYear one less than the current year.
        Calendar now = Calendar.getInstance();
        int dataMonth = now.get(Calendar.MONTH);
        queryParams.put("DataYear",(now.get(Calendar.YEAR)-(dataMonth==0?1:0))+"");
        queryParams.put("TopCount","100");
        queryParams.put("DataMonth",(dataMonth==0?12:dataMonth)+"");


        dropDownTwoView.setDropCompleteListener(dropCompleteListener);

        gScopeDrop = new TwoColumnDrop(dropDownTwoView, this);
        railDrop = new TwoColumnDrop(dropDownTwoView, this);
        // Registration order fixes the tab indexes: 0 is the area drop and 1 is the rail drop.
        dropDownTwoView.addDrops(gScopeDrop, railDrop);

        // Only the first tab's label is changed. When a gscope code is present, its name is used
        // even if a region code was also given.
        if (!TextUtils.isEmpty(gscodeCode)){
            String gScopeName = getIntent().getStringExtra(GSCOPE_NAME_KEY);
            if (!TextUtils.isEmpty(gScopeName)){
                dropDownTwoView.setTab(0, gScopeName, false);
            }
        }else {
            String regionName = getIntent().getStringExtra(REGION_NAME_KEY);
            if (!TextUtils.isEmpty(regionName)) {
                dropDownTwoView.setTab(0, regionName, false);
            }
        }


        // The first column lists the children of parent 21 from the local database, after a
        // leading "不限" entry with value "0".
        List<DropBo> gScopes = new ArrayList<>();
        List<GScope> buzzs = DbUtil.findGScopesByParent(21);
        gScopes.add(new DropBo("不限", "0", 1));
        for (GScope buzz : buzzs) {
            gScopes.add(new DropBo(buzz.getGScopeName(), buzz.getGScopeId() + "", 0));
        }
        gScopeDrop.init(gScopes);
        // The second column is built on demand from the id of the first-column item picked.
        gScopeDrop.setOnSubListDataLoader((gScopeId) -> buildGScopeItems(gScopeId));
        // Preselects the menu entries matching the codes the activity was opened with. Either code
        // may be null.
        gScopeDrop.setSelectedMenu(gscodeCode,regionCode);

        // The rail tab lists every rail line, after the same leading "不限" entry with value "0".
        List<DropBo> railWays = new ArrayList<>();
        List<RailLine> railLines = DbUtil.loadAllRailLines();
        railWays.add(new DropBo("不限", "0", 1));
        for (RailLine railLine : railLines) {
            railWays.add(new DropBo(railLine.getRailLineName(), railLine.getRailLineID() + "", 0));
        }
        railDrop.init(railWays);
        railDrop.setOnSubListDataLoader(railLineId -> buildRailWayItems(railLineId));



        list.setDefaultText("该条件下暂无小区");
        list.setDefaultLogo(R.drawable.ic_no_house);
        // Only item clicks and pull-down refresh do work here; the other list events are ignored.
        list.setIRecycleViewListener(new ListEventListener() {
            @Override
            public void loadDataAgain() {
            }

            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(VillageRankActivity.this, VillageDetail.class);
                // The position indexes the adapter's current data, which showEstateCollections
                // replaces on each load.
                intent.putExtra("ESTATE_CODE_KEY", estateAdapter.getDatas().get(position).getEstateCode());
                startActivity(intent);

            }

            // Sends the current queryParams, including any drop changes made so far, to the
            // presenter.
            @Override
            public void downRefresh() {
                ((VillageRankPresenter) mPresenter).loadHouseCollection(queryParams);
            }

            @Override
            public void upRefresh() {
            }

            @Override
            public void onScroll() {
            }
        });

        estateAdapter = new EstateAdapter(this, R.layout.item_estate_small, new ArrayList<>(), true);
        // Collect toggles on estate rows are routed to collectEstate with the tapped view, that
        // row's collect id and the estate.
        estateAdapter.setCollectionListener((view, collectId, estate) -> collectEstate(view, collectId, estate));
        list.setAdapter(estateAdapter, "已显示全部小区");
        list.startRefresh();
        // Keeps the collection marks in step with login state. The subscription is released in
        // onDestroy.
        loginStateSubscription = RxBus.getInstance().toObservable(LoginStateEvent.class)
                .subscribe(loginStateEvent -> handleLoginStateEvent(loginStateEvent));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes before teardown so that login events no longer reach this destroyed
        // activity or its adapter.
        if (loginStateSubscription != null && !loginStateSubscription.isUnsubscribed()) {
            loginStateSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Second-column items for the area tab. For "0" (the leading "不限" entry), it returns just "不限"
     * without a database lookup. Any other id is parsed with Integer.parseInt, so a non-numeric id
     * throws NumberFormatException.
     */
    private static List<DropBo> buildGScopeItems(String gScopeId) {
        List<DropBo> list = new ArrayList<>();
        list.add(new DropBo("不限", "0", 1));
        if ("0".equalsIgnoreCase(gScopeId))
            return list;
        List<GScope> buzzs = DbUtil.findGScopesByParent(Integer.parseInt(gScopeId));
        for (GScope buzz : buzzs) {
            list.add(new DropBo(buzz.getGScopeName(), buzz.getGScopeId() + "", 0));
        }
        return list;
    }

    /**
     * Second-column items for the rail tab. Unlike buildGScopeItems there is no "0" shortcut: the
     * id goes straight to DbUtil.findRailWaysByLine, and "不限" is always added first.
     */
    private static List<DropBo> buildRailWayItems(String linId) {
        List<DropBo> list = new ArrayList<>();
        List<RailWay> railWays = DbUtil.findRailWaysByLine(linId);
        list.add(new DropBo("不限", "0", 1));
        for (RailWay railWay : railWays) {
            list.add(new DropBo(railWay.getRailWayName(), railWay.getRailWayID() + "", 0));
        }
        return list;
    }

    /**
     * Records the pending request and shows the loading dialog. It submits at once when logged in;
     * otherwise it asks the presenter for login and submits only on success. A failed login shows
     * a toast and closes the dialog.
     */
    private void collectEstate(View view, long collectId, final EstateBo estate) {
        collectView = view;
        this.collectId = collectId;
        estateCode = estate.getEstateCode();
        showLoadingDialog();
        if (UserSession.getInstance().isLoggedIn()) {
            submitCollect();
        } else {
            ((VillageRankPresenter) mPresenter).requireLogin(VillageRankActivity.this, null,
                    new BasePresenter.LoginCallback2() {
                        @Override
                        public void onLoginStart() {
                        }

                        @Override
                        public void onLoginSuccess() {
                            submitCollect();
                        }

                        @Override
                        public void onLoginFailed() {
                            VillageRankActivity.this.toast("登录失败");
                            VillageRankActivity.this.cancelLoadingDialog();
                        }
                    },
                    1026,
                    true);
        }
    }

    /**
     * On login it reloads up to 5000 of the user's estate collections, starting at index 1, so
     * that the rows can show their collected state. On logout it clears all marks from the
     * adapter.
     */
    private void handleLoginStateEvent(LoginStateEvent event) {
        if (event.loggedIn) {
            Map<String, String> params = new HashMap<>();
            params.put("Source", "xiaoqu");
            params.put("UserId", UserSession.getInstance().getUserId());
            params.put("FirstIndex", "1");
            params.put("Count", "5000");
            ((VillageRankPresenter) mPresenter).loadEstateCollection(params);
        } else {
            estateAdapter.setCollections(null);
            estateAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A collectId of 0 or more is treated as already collected and is deleted by id. A negative
     * collectId adds a collection for estateCode. If estateCode is empty, no request is sent.
     */
    private void submitCollect() {
        if (collectId >= 0) {
            //已收藏
            ((VillageRankPresenter) mPresenter).deleteCollection(collectId);
        } else {
            //未收藏
            if (!TextUtils.isEmpty(estateCode)) {
                Map<String, String> params = new HashMap<>();
                params.put("CollectValue", estateCode);
                params.put("UserId", UserSession.getInstance().getUserId());
                params.put("CityCode", "021");
                params.put("Source", "xiaoqu");
                params.put("AppName", "APP_ANDROID_APUSH");
                params.put("CollectUrl", "");
                ((VillageRankPresenter) mPresenter).loadVillageList(params);
            }
        }
    }

    /**
     * 根据筛选结果设置bar文字
     *
     * @param tab
     * @param selections
     */
    private void applyDropSelection(int tab, DropBo... selections) {
        // For tab 0 with two selections, RegionID and GScopeID take their values and the tab shows
        // the second item's text. With one selection, GScopeID is removed and the tab shows the
        // region's text. With none, RegionID is set to "" and the label becomes "不限". Tab 1 works
        // the same way for RailLineID and RailWayID, except that with no selection RailLineID is
        // removed. Either tab clears the other tab's keys and resets its label.
        if(selections != null){
            switch (tab) {
                case 0:
                    queryParams.remove("RailLineID");
                    queryParams.remove("RailWayID");
                    dropDownTwoView.setTab(1, "地铁", false);
                    if (selections.length > 0) {
                        queryParams.put("RegionID", selections[0].getValue());
                    }else {
                        queryParams.put("RegionID", "");
                    }
                    if (selections.length > 1) {
                        queryParams.put("GScopeID", selections[1].getValue());
                        dropDownTwoView.setTab(0, selections[1].getText());
                    }else {
                        queryParams.remove("GScopeID");
                        if (selections.length > 0){
                            dropDownTwoView.setTab(0, selections[0].getText());
                        }else {
                            dropDownTwoView.setTab(0, "不限");
                        }
                    }
                    break;
                case 1:
                    queryParams.remove("RegionID");
                    queryParams.remove("GScopeID");
                    dropDownTwoView.setTab(0, "区域", false);
                    if (selections.length > 0) {
                        queryParams.put("RailLineID", selections[0].getValue());
                    }else {
                        queryParams.remove("RailLineID");
                    }
                    if (selections.length > 1) {
                        queryParams.put("RailWayID", selections[1].getValue());
                        dropDownTwoView.setTab(1, selections[1].getText());
                    }else {
                        queryParams.remove("RailWayID");
                        if (selections.length > 0){
                            dropDownTwoView.setTab(1, selections[0].getText());
                        }else {
                            dropDownTwoView.setTab(1, "不限");
                        }
                    }
                    break;
            }

        }else {
            // A null selection clears both keys of that tab and restores its default label.
            switch (tab){
                case 0:
                    queryParams.remove("RegionID");
                    queryParams.remove("GScopeID");
                    dropDownTwoView.setTab(0, "区域", false);
                    break;
                case 1:
                    queryParams.remove("RailLineID");
                    queryParams.remove("RailWayID");
                    dropDownTwoView.setTab(1, "地铁", false);
                    break;
            }
        }
        // Every selection change restarts the list refresh with the updated queryParams.
        list.startRefresh();


    }

    protected VillageRankPresenter newPresenter() {
        return new VillageRankPresenter();
    }

    /**
     * The click is passed to VdsAgent before going back.
     */
    private void onBackClick(View v) {
        VdsAgent.lambdaOnClick(v);
        this.onBackPressed();
    }

    @Override
    protected void initToolbar() {
        toolbar.setNavigationOnClickListener(v -> onBackClick(v));
        center_title.setText("上海小区热搜榜");
        center_title.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(center_title, View.VISIBLE);
        toolbar.setTitle("");
    }

    @Override
    public void showHouseList(List<HouseBo> houseList, int currentPage, boolean isSuccess) {

    }

    /**
     * Replaces the adapter's collection marks and data. A null estate list leaves the list empty.
     * It then ends the refresh and scrolls back to the top.
     */
    @Override
    public void showEstateCollections(List<EstateBo> estateBos, List<CollectionBean> collectionBeans) {
        estateAdapter.setCollections(collectionBeans);
        estateAdapter.getDatas().clear();
        if (estateBos != null) {
            estateAdapter.getDatas().addAll(estateBos);
        }
        list.stopRefresh(false);
        list.toTopPosition(true);
    }


    /**
     * Removes the mark for collectId, posts a type-0 CollectionEvent for it and unselects the
     * toggle. It relies on collectEstate having set collectView and collectId.
     */
    @Override
    public void showCollectCount(int count) {
        estateAdapter.removeCollection(collectId);
        RxBus.getInstance().post(new CollectionEvent(0, new CollectionBean(collectId, ""), VillageRankActivity.class.getName()));
        collectView.setSelected(false);
        collectId = -1L;
        estateCode = null;
    }

    /**
     * Adds a mark for the returned id and estateCode, posts a type-1 CollectionEvent and selects
     * the toggle. estateCode is read here before it is reset, so the reset must stay last.
     */
    @Override
    public void onCollectDeleted(long collecId) {
        CollectionBean bean = new CollectionBean();
        bean.setCollectID(collecId);
        RxBus.getInstance().post(new CollectionEvent(1, new CollectionBean(collecId, estateCode), VillageRankActivity.class.getName()));
        bean.setCollectValue(estateCode);
        estateAdapter.addCollection(bean);
        collectView.setSelected(true);
        collectId = -1L;
        estateCode = null;

    }

    /**
     * Replaces the collection marks with the list loaded after login and redraws the rows.
     */
    @Override
    public void showCollections(List<CollectionBean> collectionBeans) {
        estateAdapter.setCollections(collectionBeans);
        estateAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDeleteResult(String houseCode) {

    }

    /**
     * Presenter errors are shown as a toast.
     */
    @Override
    public void showError(String msg) {
        toast(msg);
    }
}
