/*
 * Keeps the current search as an ordered map of SearchParam and rebuilds the list from it. Each
 * drop tab, quick menu, chip removal or sort change edits searchParams or orderBy, then
 * refreshList redraws the chips and asks the HouseListFragment to reload. getQueryParams flattens
 * the same state into request keys, and TAB_KEYS ties each drop tab to the keys it owns so a new
 * choice replaces only those. Badges refresh on resume and on a compare event from RxBus. The
 * stored business-circle staff feeds both the floating card and the row header.
 */
package com.valnetia.findproperty.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.api.bean.InsertIntentionsRequest;
import com.valnetia.findproperty.api.bean.SearchParam;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.callback.StaffLoadListener;
import com.valnetia.findproperty.db.entity.DropBo;
import com.valnetia.findproperty.db.entity.GScope;
import com.valnetia.findproperty.entity.bean.BusiwzStaff;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.fragment.HouseListFragment;
import com.valnetia.findproperty.utils.AssetJsonLoader;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.DbUtil;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.UserPrefs;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.valnetia.findproperty.widgets.CircleImageView;
import com.valnetia.findproperty.widgets.FlowTag;
import com.valnetia.findproperty.widgets.MRecyclerView;
import com.valnetia.findproperty.widgets.dropdown.DropDownSortView;
import com.valnetia.findproperty.widgets.dropdown.DropListener;
import com.valnetia.findproperty.widgets.dropdown.ListDrop;
import com.valnetia.findproperty.widgets.dropdown.TwoColumnDrop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * Second-hand (HOUSE_TYPE_KEY 0) and rental (1) house list with its filters: the drop-down tabs
 * (area, price, rooms, size), a sort menu, quick menus, the chips of the search it was opened with
 * (SEARCH_PARAM_KEY, a map of SearchParam by key), saving that search, the compare badge, the
 * message badge and the business-circle staff card. The list itself is a HouseListFragment in
 * fragment_container; type 2 (new houses) goes to NewHouseListActivity.
 * <p>
 * Extras: HOUSE_TYPE_KEY (int), SEARCH_PARAM_KEY (Map&lt;String, SearchParam&gt;), hide_header
 * (boolean, no staff header on the first row), OrderByCriteria (String).
 */
public class HouseList extends BaseActivity<Presenter> implements StaffLoadListener {

    public static final String HOUSE_TYPE_KEY = "HOUSE_TYPE_KEY";
    public static final String SEARCH_PARAM_KEY = "SEARCH_PARAM_KEY";
    public static final String HIDE_HEADER_KEY = "hide_header";
    public static final String ORDER_BY_KEY = "OrderByCriteria";

    /** City-level GScope parent of the districts. */
    private static final int CITY_SCOPE_ID = 21;

    /** Keys each drop tab writes into the search; a new choice on a tab replaces its keys. */
    private static final String[][] TAB_KEYS = {
            {"RegionId", "GScopeId"},
            {"MinSalePrice_0", "MaxSalePrice_0", "MinRentPrice_0", "MaxRentPrice_0"},
            {"MinRoomCnt_0", "MaxRoomCnt_0"},
            {"MinGArea_0", "MaxGArea_0"}
    };

    Toolbar tool_bar_ly;
    View back;
    ImageView back_img;
    LinearLayout ll_title_bar;
    LinearLayout ll_title_bar2;
    TextView tv_phb;
    TextView tv_pzhf;
    TextView tv_tjxf;
    TextView tv_bwzf;
    TextView tv_jxxq;
    DropDownSortView house_drop_menu;
    LinearLayout list_menu;
    LinearLayout house_search_view;
    FlowTag house_search_tag;
    View house_search_save;
    AppBarLayout appBarLayout;
    View hMenu3;
    View hMenu4;
    FrameLayout fragment_container;
    LinearLayout s_top_bar;
    FrameLayout top_bar;
    TextView compare_show_num;
    TextView s_compare_show_num;
    View compare_show_ly;
    View msg_show_ly;
    TextView msg_show_num;
    TextView s_msg_show_num;
    ImageView compare_show;
    ImageView tlk_show;
    LinearLayout float_staff_store;
    CircleImageView float_staff_list_head;
    TextView float_staff_name;
    TextView float_staff_content;
    ImageView float_staff_phone;
    ImageView float_staff_talk;
    LinearLayout normal_no_search_result_ly;
    MRecyclerView report_house_list;
    MRecyclerView report_house_list_1;
    View houst_list_switch;
    /**
     * Quick menu views in display order; a view's index here is what onFastMenuClick and
     * syncFastMenus switch on.
     */
    View[] fast_ms;

    /**
     * Holds 0 (sale) or 1 (rental) once init gets past the redirect; type 2 never stays here.
     */
    private int houseType;
    private boolean hideHeader;
    /**
     * Sort value from the intent or the sort drop; kept outside searchParams, so it gets no chip
     * and is not saved with the search.
     */
    private String orderBy;
    /** The search, by SearchParam key (a key may hold several request keys joined by ","). */
    private final LinkedHashMap<String, SearchParam> searchParams = new LinkedHashMap<>();
    private HouseListFragment listFragment;
    /**
     * The row whose agent card the next shade shows.
     */
    private HouseBo shadeHouse;
    /**
     * Loaded once in init from preferences; both the floating card and the list header read it.
     */
    private BusiwzStaff floatStaff;
    private ListDrop sortDrop;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_house_list;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initToolbar() {
        tool_bar_ly.setTitle("");
    }

    @Override
    protected boolean hasShade() {
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        houseType = intent.getIntExtra(HOUSE_TYPE_KEY, 0);
        // Returns before any view setup, so none of the list state is built for new houses.
        if (houseType == 2) {
            startActivity(new Intent(this, NewHouseListActivity.class));
            finish();
            return;
        }
        hideHeader = intent.getBooleanExtra(HIDE_HEADER_KEY, false);
        orderBy = intent.getStringExtra(ORDER_BY_KEY);
        Serializable params = intent.getSerializableExtra(SEARCH_PARAM_KEY);
        // Entries with null values are dropped. The given map's iteration order is kept, which
        // sets the order of the chips and of the saved title.
        if (params instanceof Map) {
            for (Map.Entry<String, SearchParam> e : ((Map<String, SearchParam>) params).entrySet()) {
                if (e.getValue() != null) {
                    searchParams.put(e.getKey(), e.getValue());
                }
            }
        }

        // Quick menus are for sale lists only.
        ll_title_bar2.setVisibility(houseType == 0 ? View.VISIBLE : View.GONE);
        normal_no_search_result_ly.setVisibility(View.GONE);
        s_top_bar.setVisibility(View.GONE);
        appBarLayout.addOnOffsetChangedListener((bar, offset) -> {
            // Collapsed means scrolled by the whole range. The range > 0 test keeps a bar that
            // cannot scroll (range 0, offset 0) from counting as collapsed.
            boolean collapsed = bar.getTotalScrollRange() > 0
                    && Math.abs(offset) >= bar.getTotalScrollRange();
            s_top_bar.setVisibility(collapsed ? View.VISIBLE : View.GONE);
            // INVISIBLE rather than GONE, so the top bar keeps its space while the compact bar is
            // shown.
            top_bar.setVisibility(collapsed ? View.INVISIBLE : View.VISIBLE);
        });
        ((CompoundButton) houst_list_switch).setChecked(false);

        // Drops are set up first, then chips from the starting search, then the staff card.
        initDrops();
        initSearchTags();
        initFloatStaff();

        report_house_list.setVisibility(View.GONE);
        report_house_list_1.setVisibility(View.GONE);

        // The header row is requested unless hide_header was set.
        listFragment = HouseListFragment.newInstance(houseType, !hideHeader);
        // commitAllowingStateLoss lets the transaction run even if the activity state was already
        // saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, listFragment)
                .commitAllowingStateLoss();

        subscriptions.add(RxBus.getInstance().toObservable(EventMessage.class)
                .subscribe(event -> {
                    // Only MessageType116 is handled; other event types are ignored.
                    if (event.type == EventMessage.MessageType116) {
                        refreshCompareNum();
                    }
                }, Throwable::printStackTrace));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unchecked again because checking the switch opened the map; coming back shows the list
        // state.
        if (houst_list_switch != null) {
            ((CompoundButton) houst_list_switch).setChecked(false);
        }
        refreshCompareNum();
        refreshMessageNum();
    }

    @Override
    protected void onDestroy() {
        // clear() unsubscribes the current subscriptions while the composite stays usable.
        subscriptions.clear();
        super.onDestroy();
    }

    // ------------------------------------------------------------------ search state

    /**
     * Request keys of the current search (PostType, order and filters), split per request key:
     * a SearchParam keyed "MinSalePrice_0,MaxSalePrice_0" with value "0,2500000" gives two entries.
     */
    public Map<String, String> getQueryParams() {
        Map<String, String> query = new HashMap<>();
        for (SearchParam p : searchParams.values()) {
            // Params without a key or without a value are skipped.
            if (TextUtils.isEmpty(p.getKey()) || p.getValue() == null) {
                continue;
            }
            String[] keys = p.getKey().split(",");
            String[] values = p.getValue().split(",");
            // Keys and values pair by position only when their counts match. Otherwise the whole
            // value goes under the first key: key "A,B" with value "5" gives A=5 only, and a
            // single key whose value contains commas keeps the value whole.
            if (keys.length == values.length) {
                for (int i = 0; i < keys.length; i++) {
                    query.put(keys[i].trim(), values[i].trim());
                }
            } else {
                query.put(keys[0].trim(), p.getValue());
            }
        }
        // Set after the loop, so PostType always follows houseType even if a param used that key;
        // in the same way, a non-empty orderBy overrides any param keyed OrderByCriteria.
        query.put("PostType", houseType == 1 ? "r" : "s");
        if (!TextUtils.isEmpty(orderBy)) {
            query.put("OrderByCriteria", orderBy);
        }
        // A HashMap, so the request carries no key order.
        return query;
    }

    /** Shows the recommendations area when the search found nothing. */
    public void showNoResult(boolean empty) {
        normal_no_search_result_ly.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private void refreshList() {
        // Chips are rebuilt first so that they match the search the fragment reloads with.
        initSearchTags();
        if (listFragment != null) {
            listFragment.refresh();
        }
    }

    // ------------------------------------------------------------------ drops and sort

    private void initDrops() {
        // Rental and sale lists use different tab title arrays.
        house_drop_menu.initTabs(houseType == 1 ? R.array.house_rent_drop_tabs : R.array.house_sale_drop_tabs);
        // Four filters: the tab bar's fifth tab stays hidden.
        View fifthTab = house_drop_menu.findViewById(R.id.ll_drop_fiv);
        if (fifthTab != null) {
            fifthTab.setVisibility(View.GONE);
        }

        TwoColumnDrop areaDrop = new TwoColumnDrop(list_menu, this);
        // On first run the scope table is seeded from the bundled asset; later runs read the
        // database only.
        if (DbUtil.countGScopes() <= 0) {
            DbUtil.saveGScopes(AssetJsonLoader.loadGScopes(this));
        }
        List<DropBo> districts = new ArrayList<>();
        // Row 0 carries the value "0", which onDropComplete treats as clearing the area tab.
        districts.add(new DropBo(getString(R.string.house_no_limit), "0", "RegionId", 0));
        for (GScope scope : DbUtil.findGScopesByParent(CITY_SCOPE_ID)) {
            DropBo bo = new DropBo(scope.getGScopeName(), String.valueOf(scope.getGScopeId()), "RegionId", 0);
            bo.setID(scope.getGScopeId());
            districts.add(bo);
        }
        // Picking a district asks loadScopes for the second column.
        areaDrop.setOnSubListDataLoader(this::loadScopes);
        areaDrop.init(districts);

        ListDrop priceDrop = new ListDrop(list_menu, this);
        priceDrop.init(houseType == 1
                ? arrayDrops(R.array.house_rent_price_texts, R.array.house_rent_price_values, "MinRentPrice_0,MaxRentPrice_0")
                : arrayDrops(R.array.house_sale_price_texts, R.array.house_sale_price_values, "MinSalePrice_0,MaxSalePrice_0"));
        ListDrop roomDrop = new ListDrop(list_menu, this);
        roomDrop.init(arrayDrops(R.array.house_room_texts, R.array.house_room_values, "MinRoomCnt_0,MaxRoomCnt_0"));
        ListDrop moreDrop = new ListDrop(list_menu, this);
        moreDrop.init(arrayDrops(R.array.house_area_texts, R.array.house_area_values, "MinGArea_0,MaxGArea_0"));

        // The order here matches TAB_KEYS (area 0, price 1, rooms 2, size 3), because the
        // listener's tab index selects the keys to replace.
        house_drop_menu.addDrops(areaDrop, priceDrop, roomDrop, moreDrop);
        // Only the tab and the items are used; isRefresh and type are ignored.
        house_drop_menu.setDropCompleteListener((tab, isRefresh, type, items) -> onDropComplete(tab, items));

        sortDrop = new ListDrop(list_menu, this);
        sortDrop.init(arrayDrops(R.array.house_sort_texts,
                houseType == 1 ? R.array.house_rent_sort_values : R.array.house_sale_sort_values, "OrderByCriteria"));
        sortDrop.setDropListener(new DropListener() {
            @Override
            public void dropComplete(boolean isRefresh, int type, DropBo... items) {
                // An empty chosen value gives "" here, which getQueryParams skips, so the choice
                // clears the order.
                orderBy = items.length > 0 ? items[0].getValue() : null;
                refreshList();
            }

            @Override
            public void dropDismiss(boolean isDirty) {
            }
        });
    }

    /** Scopes of a district for the area drop; row 0 stands for the whole district. */
    private List<DropBo> loadScopes(String districtId) {
        List<DropBo> list = new ArrayList<>();
        // Row 0 keeps the district id under GScopeId: choosing it for district 5 puts GScopeId=5
        // in the search. For district "0" the list holds only this row, and choosing it resets the
        // tab.
        list.add(new DropBo(getString(R.string.house_no_limit), districtId, "GScopeId", 0));
        int parent;
        try {
            // A non-numeric id yields only the whole-district row.
            parent = Integer.parseInt(districtId);
        } catch (NumberFormatException e) {
            return list;
        }
        if (parent == 0) {
            return list;
        }
        for (GScope scope : DbUtil.findGScopesByParent(parent)) {
            DropBo bo = new DropBo(scope.getGScopeName(), String.valueOf(scope.getGScopeId()), "GScopeId", 0);
            bo.setID(scope.getGScopeId());
            list.add(bo);
        }
        return list;
    }

    /** One drop item per text, value from the paired array ("" = no limit), all with key. */
    private List<DropBo> arrayDrops(int textsRes, int valuesRes, String key) {
        String[] texts = getResources().getStringArray(textsRes);
        String[] values = getResources().getStringArray(valuesRes);
        List<DropBo> list = new ArrayList<>();
        // Texts and values pair by index up to the shorter array, and the index becomes the item
        // id.
        for (int i = 0; i < texts.length && i < values.length; i++) {
            DropBo bo = new DropBo(texts[i], values[i], key, 0);
            bo.setID(i);
            list.add(bo);
        }
        return list;
    }

    private void onDropComplete(int tab, DropBo... items) {
        if (tab < 0 || tab >= TAB_KEYS.length) {
            return;
        }
        // The tab's old keys are removed first, so even a reset leaves nothing of the previous
        // choice.
        removeTabParams(tab);
        DropBo chosen = null;
        if (items != null && items.length > 0) {
            // The area drop gives (district) or (district, scope); the last one is the choice.
            chosen = items[items.length - 1];
        }
        // An empty value, or "0" on the area tab, means no limit: the tab label resets and nothing
        // is added.
        if (chosen == null || TextUtils.isEmpty(chosen.getValue())
                || (tab == 0 && "0".equals(chosen.getValue()))) {
            house_drop_menu.resetTab(tab);
        } else {
            SearchParam p = new SearchParam();
            p.setKey(chosen.getKey());
            p.setValue(chosen.getValue());
            p.setText(chosen.getText());
            p.setName(chosen.getKey());
            p.setTitle(chosen.getText());
            p.setPara(houseType == 1 ? "r" : "s");
            // The id is the tab index, and the key is the tab's combined request key, such as
            // "MinRoomCnt_0,MaxRoomCnt_0".
            p.setId(tab);
            // Keyed by the combined key, so one choice is one entry that getQueryParams later
            // splits.
            searchParams.put(p.getKey(), p);
            house_drop_menu.setTab(tab, chosen.getText(), false);
        }
        refreshList();
    }

    private void removeTabParams(int tab) {
        Iterator<Map.Entry<String, SearchParam>> it = searchParams.entrySet().iterator();
        // Removing through the iterator lets entries be dropped while walking the map.
        while (it.hasNext()) {
            String key = it.next().getKey();
            for (String k : TAB_KEYS[tab]) {
                // Matches a key on its own or at the start of a combined key. For tab 2,
                // "MinRoomCnt_0,MaxRoomCnt_0" starts with "MinRoomCnt_0," and is removed, while
                // the quick menu's "MinSalePrice_1,MaxSalePrice_1" never matches "MinSalePrice_0".
                if (key.equals(k) || key.startsWith(k + ",")) {
                    it.remove();
                    break;
                }
            }
        }
    }

    /**
     * Uses the same matching as removeTabParams, checked across all four tabs.
     */
    private boolean isTabKey(String key) {
        for (String[] keys : TAB_KEYS) {
            for (String k : keys) {
                if (key.equals(k) || key.startsWith(k + ",")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Chips for the searched values no drop tab shows (estate, school, feature...); tap removes. */
    private void initSearchTags() {
        house_search_tag.removeAllViews();
        // Tab-owned params are skipped because their tab label already shows them; quick-menu
        // params and params from the opening search do get chips.
        for (final SearchParam p : new ArrayList<>(searchParams.values())) {
            if (p.getKey() == null || isTabKey(p.getKey()) || TextUtils.isEmpty(p.getText())) {
                continue;
            }
            TextView chip = (TextView) LayoutInflater.from(this)
                    .inflate(R.layout.item_house_search_tag, house_search_tag, false);
            chip.setText(p.getText());
            chip.setOnClickListener(v -> {
                // Removing a chip may clear a quick-menu filter, so the menus are resynced before
                // the reload.
                searchParams.remove(p.getKey());
                syncFastMenus();
                refreshList();
            });
            house_search_tag.addView(chip);
        }
        // Visibility follows whether any param exists, not whether a chip was added.
        house_search_view.setVisibility(searchParams.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Quick menus with a filter show as selected while their filter is in the search. */
    private void syncFastMenus() {
        // Positions match fast_ms and onFastMenuClick; the nulls are menus that open screens and
        // have no filter.
        String[] keys = {null, "Feature_pzhf", null, "MinSalePrice_1,MaxSalePrice_1", null, "Feature_vr"};
        for (int i = 0; i < keys.length && i < fast_ms.length; i++) {
            if (keys[i] != null) {
                fast_ms[i].setSelected(searchParams.containsKey(keys[i]));
            }
        }
    }

    // ------------------------------------------------------------------ bound handlers

    void onBackClick() {
        finish();
    }

    /** Saves the current search as the user's intention (needs login). */
    void saveSubData() {
        if (!UserSession.getInstance().isLoggedIn()) {
            // Without a login, this opens the login screen and saves nothing.
            CommonUtils.toLogin(this, null, -1, false);
            return;
        }
        if (searchParams.isEmpty()) {
            toast(getString(R.string.house_search_empty));
            return;
        }
        InsertIntentionsRequest request = new InsertIntentionsRequest();
        request.setUserId(UserSession.getInstance().getUserId());
        request.setSource(houseType == 1 ? "zufang" : "ershoufang");
        // The title joins each param's text with spaces, in search order; orderBy is not part of
        // it.
        StringBuilder title = new StringBuilder();
        for (SearchParam p : searchParams.values()) {
            if (!TextUtils.isEmpty(p.getText())) {
                if (title.length() > 0) {
                    title.append(" ");
                }
                title.append(p.getText());
            }
        }
        request.setTitle(title.toString());
        request.setSearchText(title.toString());
        // The whole search, including tab-owned params, goes in as a new list of the values.
        request.setSearchPara(new ArrayList<>(searchParams.values()));
        request.setAppName(getString(R.string.house_app_name));
        // The fragment receives the request; without a fragment nothing is saved.
        if (listFragment != null) {
            listFragment.saveSearch(request);
        }
    }

    /** Header menus: menu3 opens the map search, menu4 the estate ranking. */
    void onHmenuClick(View view) {
        if (view.getId() == R.id.menu3) {
            openMap();
        } else if (view.getId() == R.id.menu4) {
            startActivity(new Intent(this, VillageRankActivity.class));
        }
    }

    void onCompareClick() {
        Intent intent = new Intent(this, PostCompareList.class);
        // PostCompareList gets 1 for rentals and 0 otherwise.
        intent.putExtra(PostCompareList.TAG, houseType == 1 ? 1 : 0);
        startActivity(intent);
    }

    void onMsgShowClick() {
        Intent intent = new Intent(this, MainTabActivity.class);
        intent.putExtra("SELECTED_TAB_KEY", 3);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainTabActivity back and closes the screens
        // above it; the extra picks tab 3.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /** Checked opens the map search; the switch is reset to the list when the screen returns. */
    void listSwitch(CompoundButton button, boolean checked) {
        if (checked) {
            openMap();
        }
    }

    /**
     * Quick menus: 1 ranking, 2 quality houses (feature filter), 3 recommended new houses,
     * 4 homes up to one million (price filter), 5 chosen estates, 6 VR houses (feature filter).
     */
    void onFastMenuClick(View view) {
        int index = -1;
        // A linear search; a view not in fast_ms leaves index at -1, which falls to default.
        for (int i = 0; i < fast_ms.length; i++) {
            if (fast_ms[i] == view) {
                index = i;
            }
        }
        switch (index) {
            case 0:
                startActivity(new Intent(this, RankingListActivity.class));
                break;
            case 1:
                toggleQuickParam("Feature_pzhf", getString(R.string.house_fast_pzhf), index);
                break;
            case 2:
                startActivity(new Intent(this, NewHouseListActivity.class));
                break;
            case 3:
                toggleQuickParam("MinSalePrice_1,MaxSalePrice_1", getString(R.string.house_fast_bwzf), index);
                break;
            case 4:
                startActivity(new Intent(this, VillageRankActivity.class));
                break;
            case 5:
                toggleQuickParam("Feature_vr", getString(R.string.house_fast_vr), index);
                break;
            default:
                break;
        }
    }

    private void toggleQuickParam(String key, String text, int index) {
        // A second tap on the same menu removes its filter.
        if (searchParams.containsKey(key)) {
            searchParams.remove(key);
            fast_ms[index].setSelected(false);
        } else {
            SearchParam p = new SearchParam();
            p.setKey(key);
            p.setText(text);
            p.setName(key);
            p.setTitle(text);
            p.setPara(houseType == 1 ? "r" : "s");
            // The price menu gets "0,1000000", which getQueryParams splits into MinSalePrice_1=0
            // and MaxSalePrice_1=1000000; feature menus use their text as the value.
            p.setValue(key.startsWith("MinSalePrice") ? "0,1000000" : text);
            searchParams.put(key, p);
            fast_ms[index].setSelected(true);
        }
        refreshList();
    }

    void onSearchClick() {
        Intent intent = new Intent(this, SearchActivity.class);
        // The search screen gets type 2 for rentals and 0 for sales.
        intent.putExtra("SEARCH_TYPE_KEY", houseType == 1 ? 2 : 0);
        startActivity(intent);
    }

    void sortClick() {
        if (sortDrop != null) {
            sortDrop.show();
        }
    }

    private void openMap() {
        Intent intent = new Intent(this, MapActivity.class);
        intent.putExtra(MapActivity.HOUSE_TYPE, houseType);
        startActivity(intent);
    }

    // ------------------------------------------------------------------ badges

    private void refreshCompareNum() {
        // Counts the compare list that matches this screen's type.
        int count = houseType == 1 ? UserSession.getInstance().getCompareRentalHouses().size()
                : UserSession.getInstance().getCompareSecondHandHouses().size();
        setBadge(compare_show_num, count);
        setBadge(s_compare_show_num, count);
    }

    private void refreshMessageNum() {
        // The unread count is read from preferences under rong_cloud_unread_count.
        int count = UserPrefs.getInt("rong_cloud_unread_count", 0);
        setBadge(msg_show_num, count);
        setBadge(s_msg_show_num, count);
    }

    private static void setBadge(TextView view, int count) {
        if (view == null) {
            return;
        }
        // Counts above 99 show "99+" (150 gives "99+"), and a count of 0 or less hides the badge.
        view.setText(count > 99 ? "99+" : String.valueOf(count));
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    // ------------------------------------------------------------------ staff

    /** The business-circle staff the user was last served by, as a floating card. */
    private void initFloatStaff() {
        floatStaff = UserPrefs.loadBusiwzStaff();
        // A missing staff, or one without a staff number, hides the card.
        if (floatStaff == null || TextUtils.isEmpty(floatStaff.getStaffNo())) {
            float_staff_store.setVisibility(View.GONE);
            return;
        }
        float_staff_store.setVisibility(View.VISIBLE);
        float_staff_name.setText(floatStaff.getStaffName());
        float_staff_content.setText(R.string.house_staff_serve);
        GlideHelper.loadImage(staffImage(floatStaff.getStaffNo()), float_staff_list_head);
        float_staff_phone.setOnClickListener(v -> callStaff(floatStaff.getStaffNo(), floatStaff.getStaffName()));
        float_staff_talk.setOnClickListener(v -> chatStaff(floatStaff.getStaffNo(), floatStaff.getStaffName(), null));
    }

    /**
     * The photo address is built from the staff number alone.
     */
    static String staffImage(String staffNo) {
        return "https://images.example/shanghai/staticfile/agent/agentphoto/" + staffNo + ".jpg";
    }

    private void callStaff(String staffNo, String staffName) {
        Map<String, String> params = new HashMap<>();
        params.put("objectid", staffNo);
        params.put("Type", "staff");
        // The number is fetched on each tap and then dialled through CommonUtils; a failure only
        // shows a toast.
        subscriptions.add(ApiService.getStaffPhone(params).subscribe(
                phone -> CommonUtils.callPhone(this, phone, staffName),
                e -> toast(getString(R.string.house_phone_failed))));
    }

    private void chatStaff(String staffNo, String staffName, HouseBo house) {
        if (house == null) {
            // Plain chat uses type "0" and blank card fields.
            CommonUtils.startChat(this, staffNo, staffName, "0", "", "", "", "", "", "", "");
        } else {
            // Chat with a house card uses type "1"; post type S in any case maps to ershoufang,
            // and anything else maps to zufang.
            CommonUtils.startChat(this, staffNo, staffName, "1", house.getTitle(),
                    "S".equalsIgnoreCase(house.getPostType()) ? "ershoufang" : "zufang", house.getPostId(),
                    house.getFullImagePath(), house.getTitle(), house.getAdsNo(), "");
        }
    }

    /** Fills the staff header the list adapter puts on row 0. */
    @Override
    public void OnLoadBusizStaff(View view) {
        // The header is hidden when no staff is stored, matching the floating card.
        if (floatStaff == null || TextUtils.isEmpty(floatStaff.getStaffNo())) {
            view.setVisibility(View.GONE);
            return;
        }
        TextView name = view.findViewById(R.id.header_staff_name);
        ImageView head = view.findViewById(R.id.header_staff_head);
        // Views are looked up by id and skipped when the header layout lacks them.
        if (name != null) {
            name.setText(floatStaff.getStaffName());
        }
        if (head != null) {
            GlideHelper.loadImage(staffImage(floatStaff.getStaffNo()), head);
        }
        view.setOnClickListener(v -> chatStaff(floatStaff.getStaffNo(), floatStaff.getStaffName(), null));
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLoading(boolean mark) {
        if (mark) {
            showLoadingDialog();
        } else {
            cancelLoadingDialog();
        }
    }

    // ------------------------------------------------------------------ shade (agent card of a row)

    public boolean isShadeShow() {
        // Shown means shade_layout exists and is VISIBLE.
        return shade_layout != null && shade_layout.getVisibility() == View.VISIBLE;
    }

    public void setShadeHouse(HouseBo house) {
        shadeHouse = house;
    }

    /** The agent card of shadeHouse, placed beside the tapped head. */
    @Override
    protected boolean initShade(View... views) {
        // With no row, or a row without a staff number, nothing is added and false is returned.
        if (shadeHouse == null || TextUtils.isEmpty(shadeHouse.getStaffNo())) {
            return false;
        }
        // Captured so the buttons act on this row even if setShadeHouse is called again.
        final HouseBo house = shadeHouse;
        View card = LayoutInflater.from(this).inflate(R.layout.layout_house_list_shade, shade_layout, false);
        GlideHelper.loadImage(staffImage(house.getStaffNo()), (ImageView) card.findViewById(R.id.shade_staff_head));
        ((TextView) card.findViewById(R.id.shade_staff_name)).setText(house.getTitle());
        card.findViewById(R.id.shade_staff_call).setOnClickListener(v -> {
            // Each button hides the shade before calling or opening the chat.
            hideShade();
            callStaff(house.getStaffNo(), "");
        });
        card.findViewById(R.id.shade_staff_talk).setOnClickListener(v -> {
            hideShade();
            chatStaff(house.getStaffNo(), "", house);
        });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (views != null && views.length > 0 && views[0] != null) {
            int[] location = new int[2];
            views[0].getLocationInWindow(location);
            // The card's top sits 10 dp above the tapped view, clamped at 0: a view at y 400 px on
            // a 3x screen (10 dp = 30 px) gives 370.
            lp.topMargin = Math.max(0, location[1] - CommonUtils.dip2px(this, 10));
        } else {
            // Without an anchor view the card is centred.
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        shade_layout.addView(card, lp);
        return true;
    }

    // ------------------------------------------------------------------ estate units not on sale

    /**
     * Puts the "units not on sale" card of the estate into a row's slot (hidden until loaded).
     */
    public void addNoPushView(FrameLayout frameLayout) {
        View card = LayoutInflater.from(this).inflate(R.layout.item_house_no_push, frameLayout, false);
        // Stays hidden until the fragment's load ends in showNoPushView or showNoPushTip.
        card.setVisibility(View.GONE);
        frameLayout.addView(card);
        if (listFragment != null) {
            listFragment.loadNoPush(frameLayout);
        }
    }

    /** Shows the loaded card of a slot. */
    public void showNoPushView(FrameLayout frameLayout) {
        // Looks up no_push_card inside the slot; a slot without it is left as it is.
        View card = frameLayout.findViewById(R.id.no_push_card);
        if (card != null) {
            card.setVisibility(View.VISIBLE);
            View tip = card.findViewById(R.id.no_push_tip);
            if (tip != null) {
                // In the loaded state the tip is hidden and only the content shows.
                tip.setVisibility(View.GONE);
            }
        }
    }

    /** Shows the card of a slot with only its tip (nothing found for the estate). */
    public void showNoPushTip(FrameLayout frameLayout) {
        View card = frameLayout.findViewById(R.id.no_push_card);
        if (card != null) {
            card.setVisibility(View.VISIBLE);
            View content = card.findViewById(R.id.no_push_content);
            if (content != null) {
                content.setVisibility(View.GONE);
            }
            View tip = card.findViewById(R.id.no_push_tip);
            if (tip != null) {
                tip.setVisibility(View.VISIBLE);
            }
        }
    }
}
