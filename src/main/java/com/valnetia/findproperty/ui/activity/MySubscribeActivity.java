/*
 * The signed-in user's intentions are loaded once into intentions. Every tab switch re-filters
 * that list locally instead of calling the server again. showSubscriptions fills the list with the
 * current kind and sets a count badge on each of the three tabs. The static helpers
 * userIntentions, isOfType and listOf are also used by IntentSettingActivity to open the search it
 * has just saved. A tapped row becomes an Intent for the matching house list, its saved search
 * converted into the extras that list reads.
 */
package com.valnetia.findproperty.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.IntentionBo;
import com.valnetia.findproperty.api.bean.NHListRequest;
import com.valnetia.findproperty.api.bean.SearchParam;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.ui.TabEntity;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.adapter.DataAdapter;
import com.valnetia.findproperty.ui.adapter.ItemHolder;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.valnetia.findproperty.widgets.tablayout.listener.CustomTabEntity;
import com.valnetia.findproperty.widgets.tablayout.listener.OnTabSelectListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * 我的订阅：the user's find-house subscriptions (saved intentions) of one kind, chosen by the
 * extra {@code subscribeType}: 0 second-hand sale ("ershoufang"), 1 new houses ("ffang"),
 * 2 rent ("zufang"). A subscription opens the list of houses it searches for: HouseList with its
 * search parameters, or NewHouseListActivity with its saved new-house request.
 */
public class MySubscribeActivity extends BaseActivity {

    public static final String SUBSCRIBE_TYPE_KEY = "subscribeType";

    /**
     * Position in this array is the kind number that isOfType and subscribeType use: 0, 1 and 2.
     */
    private static final String[] TAB_TITLES = {"二手房", "新房", "租房"};

    private CommonTabLayout tab_bar;
    private ListView subscribe_list;
    private TextView subscribe_empty;

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private final List<IntentionBo> intentions = new ArrayList<>();
    private SubscribeAdapter adapter;
    /**
     * False until the first answer or error arrives, so the empty text stays hidden while loading.
     */
    private boolean loaded;
    /**
     * The kind shown, always 0–2 after init's range check.
     */
    private int subscribeType;

    @Override
    protected int getContentViewId() {
        return R.layout.act_my_subscribe;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initToolbar() {
        if (center_title != null) {
            center_title.setText("我的订阅");
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tab_bar = (CommonTabLayout) findViewById(R.id.tab_bar);
        subscribe_list = (ListView) findViewById(R.id.subscribe_list);
        subscribe_empty = (TextView) findViewById(R.id.subscribe_empty);

        // A missing extra or one outside 0–2 falls back to 0, the first tab.
        subscribeType = getIntent().getIntExtra(SUBSCRIBE_TYPE_KEY, 0);
        if (subscribeType < 0 || subscribeType >= TAB_TITLES.length) {
            subscribeType = 0;
        }
        // The adapter starts empty; showSubscriptions replaces its data on each load and tab
        // switch.
        adapter = new SubscribeAdapter(new ArrayList<>());
        subscribe_list.setAdapter(adapter);
        subscribe_list.setOnItemClickListener((parent, view, position, id) -> openSubscription(adapter.getItem(position)));

        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (String title : TAB_TITLES) {
            tabs.add(new TabEntity(title));
        }
        tab_bar.setTabData(tabs);
        tab_bar.setCurrentTab(subscribeType);
        tab_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching tabs only re-filters the intentions already loaded.
                subscribeType = position;
                showSubscriptions();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // Checked after the views are wired. A signed-out user gets a toast and the screen closes
        // without loading.
        if (!UserSession.getInstance().isLoggedIn()) {
            toast("请先登录");
            finish();
            return;
        }
        loadSubscriptions();
    }

    /** The signed-in user's saved intentions, newest first. */
    static Observable<ApiResponse<List<IntentionBo>>> userIntentions() {
        // Asks for the first 100 intentions of the current user.
        Map<String, String> params = new HashMap<>();
        params.put("UserId", UserSession.getInstance().getUserId());
        params.put("FirstIndex", "1");
        params.put("Count", "100");
        // The current time in milliseconds goes with each call, so each request carries a fresh
        // value.
        params.put("timstamp", System.currentTimeMillis() + "");
        return ApiService.getUserIntention(params);
    }

    private void loadSubscriptions() {
        showLoading();
        // On success the old list is replaced. A null response or null result leaves it empty,
        // which then shows the empty text.
        mSubscriptions.add(userIntentions().subscribe(response -> {
            dismissLoading();
            loaded = true;
            intentions.clear();
            if (response != null && response.getResult() != null) {
                intentions.addAll(response.getResult());
            }
            showSubscriptions();
        }, throwable -> {
            dismissLoading();
            loaded = true;
            showSubscriptions();
            toast(ApiErrors.getErrorMessage(throwable));
        }));
    }

    /** The source names of a kind ("ffang" new houses also come as "xinfang"). */
    static boolean isOfType(IntentionBo intention, int type) {
        // Compared ignoring case. A null source matches no kind, because equalsIgnoreCase(null) is
        // false.
        String source = intention.getSource();
        switch (type) {
            case 0:
                return "ershoufang".equalsIgnoreCase(source);
            case 1:
                return "ffang".equalsIgnoreCase(source) || "xinfang".equalsIgnoreCase(source);
            case 2:
                return "zufang".equalsIgnoreCase(source);
            default:
                return false;
        }
    }

    private void showSubscriptions() {
        // First pass: the rows of the current kind.
        List<IntentionBo> shown = new ArrayList<>();
        for (IntentionBo intention : intentions) {
            if (isOfType(intention, subscribeType)) {
                shown.add(intention);
            }
        }
        // Second pass: a badge per tab. For example, 3 sale and 1 rent intentions show badges 3
        // and 1, and the new-house badge is hidden.
        for (int i = 0; i < TAB_TITLES.length; i++) {
            int count = 0;
            for (IntentionBo intention : intentions) {
                if (isOfType(intention, i)) {
                    count++;
                }
            }
            if (count > 0) {
                tab_bar.showMsg(i, count);
            } else {
                tab_bar.hideMsg(i);
            }
        }
        adapter.setData(shown);
        adapter.notifyDataSetChanged();
        // The empty text shows only after loading has finished and the current kind has no rows.
        subscribe_empty.setVisibility(loaded && shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * What a subscription searches for: its title, else its search text ("a|b" shown "a,b"),
     * else the texts of its search parameters.
     */
    private static String describe(IntentionBo intention) {
        if (!TextUtils.isEmpty(intention.getTitle())) {
            return intention.getTitle();
        }
        if (!TextUtils.isEmpty(intention.getSearchText())) {
            return intention.getSearchText().replace("|", ",");
        }
        // Non-empty texts of the parameters, joined by commas. "不限" is used when nothing describes
        // the search.
        StringBuilder text = new StringBuilder();
        if (intention.getSearchPara() != null) {
            for (SearchParam param : intention.getSearchPara()) {
                if (!TextUtils.isEmpty(param.getText())) {
                    if (text.length() > 0) {
                        text.append(",");
                    }
                    text.append(param.getText());
                }
            }
        }
        return text.length() > 0 ? text.toString() : "不限";
    }

    private void openSubscription(IntentionBo intention) {
        // Guards against a null row item.
        if (intention != null) {
            startActivity(listOf(this, intention));
        }
    }

    /** The list of houses a saved intention searches for, with its search. */
    static Intent listOf(Context context, IntentionBo intention) {
        // New-house intentions hold their search as a JSON string, parsed with Gson into
        // NHListRequest. An empty string opens the list without a request extra.
        if ("ffang".equalsIgnoreCase(intention.getSource()) || "xinfang".equalsIgnoreCase(intention.getSource())) {
            Intent intent = new Intent(context, NewHouseListActivity.class);
            if (!TextUtils.isEmpty(intention.getSearchParaStr())) {
                intent.putExtra(NewHouseListActivity.searchRequestKey,
                        (Serializable) new Gson().fromJson(intention.getSearchParaStr(), NHListRequest.class));
            }
            intent.putExtra(NewHouseListActivity.showAppBarKey, true);
            return intent;
        }
        // Every other source opens HouseList: type 1 for rent, 0 for anything else.
        Intent intent = new Intent(context, HouseList.class);
        intent.putExtra("hide_header", true);
        intent.putExtra("HOUSE_TYPE_KEY", "zufang".equalsIgnoreCase(intention.getSource()) ? 1 : 0);
        intent.putExtra("SEARCH_PARAM_KEY", (Serializable) searchParamsOf(intention));
        return intent;
    }

    /**
     * The search parameters keyed as HouseList takes them (as the home page's intention block
     * does): CommunityId becomes community; a parameter whose para carries a value ("#3") is
     * keyed "Key_3" ("Min,Max" gives "Min_3,Max_3", InterestsHobby gives "InterestTag_3").
     */
    private static Map<String, SearchParam> searchParamsOf(IntentionBo intention) {
        Map<String, SearchParam> params = new HashMap<>();
        // An intention without search parameters yields an empty map.
        if (intention.getSearchPara() == null) {
            return params;
        }
        for (SearchParam searchParam : intention.getSearchPara()) {
            // Parameters with no key are skipped.
            if (TextUtils.isEmpty(searchParam.getKey())) {
                continue;
            }
            // A key may be a pair such as "Min,Max"; keys[0] is the first part.
            String[] keys = searchParam.getKey().split(",");
            // These setters change the intention's own SearchParam, so the renamed keys stay on it
            // after this call.
            if ("CommunityId".equalsIgnoreCase(keys[0])) {
                keys[0] = "community";
                searchParam.setParamKey("community");
                searchParam.setName("community");
                searchParam.setKey("community");
            }
            // The value is para without its first character; a null or empty para gives "".
            String value = searchParam.getPara() == null || searchParam.getPara().length() <= 0 ? "" : searchParam.getPara().substring(1);
            // Without a value, the parameter is stored under its first key alone.
            if (TextUtils.isEmpty(value)) {
                params.put(keys[0], searchParam);
            } else if (searchParam.getKey().contains("_")) {
                params.put(searchParam.getKey(), searchParam);
            } else if (keys.length > 1) {
                // For example, key "A,B" with para "#7" becomes "A_7,B_7".
                searchParam.setKey(keys[0] + "_" + value + "," + keys[1] + "_" + value);
                params.put(searchParam.getKey(), searchParam);
            } else if ("InterestsHobby".equals(keys[0])) {
                searchParam.setKey("InterestTag_" + value);
                params.put(searchParam.getKey(), searchParam);
            } else {
                // For example, key "K" with para "#2" becomes "K_2".
                searchParam.setKey(keys[0] + "_" + value);
                params.put(searchParam.getKey(), searchParam);
            }
        }
        return params;
    }

    @Override
    protected void onDestroy() {
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }

    private class SubscribeAdapter extends DataAdapter<IntentionBo> {

        SubscribeAdapter(List<IntentionBo> list) {
            super(MySubscribeActivity.this, list, R.layout.item_my_subscribe);
        }

        @Override
        public void convert(ItemHolder holder, IntentionBo intention) {
            holder.setText2(R.id.title, describe(intention));
            // A blank creation time leaves the time line empty.
            holder.setText2(R.id.time, TextUtils.isEmpty(intention.getCreateTime()) ? "" : "订阅于 " + intention.getCreateTime());
        }
    }
}
