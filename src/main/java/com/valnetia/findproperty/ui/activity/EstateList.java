/*
 * Shows a paged list of estates for the search it is started with. `init` turns the intent's
 * parameter map into the string `params`, adds image size and page size, wires the list's paging,
 * tap and retry events, and loads page 1. `load` sets the page and sends a copy of `params` to
 * `HouseListPresenter`, using the nearby list when a metro key is present. The presenter answers
 * through `showEstateList` or `showEstatePage`, which merge pages into `estates` and keep `total`
 * for the load-more check. Collecting goes straight to `ApiService`, and the adapter's collection
 * marks are updated on success.
 */
package com.valnetia.findproperty.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.EstateBo;
import com.valnetia.findproperty.api.bean.NearbyVillage;
import com.valnetia.findproperty.api.bean.NewVillageStaffBo;
import com.valnetia.findproperty.api.bean.SearchParam;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.callback.ListEventListener;
import com.valnetia.findproperty.contract.NearbyVillageContract;
import com.valnetia.findproperty.entity.bean.CollectionBean;
import com.valnetia.findproperty.presenter2.HouseListPresenter;
import com.valnetia.findproperty.ui.adapter.EstateAdapter;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.widgets.MRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * 找小区: a paged list of estates filtered by the search parameters it is started with
 * (SEARCH_PARAM_KEY: a map of parameter name to value, or to a SearchParam; e.g. RegionId,
 * GScopeId, RailLineId/RailWayId, SchoolId, HybridKey, bounds). Estates near a metro line or
 * station come from the nearby list, the rest from the estate list. Collected estates are marked
 * and can be (un)collected from the list; a tap opens the estate.
 */
public class EstateList extends BaseActivity<HouseListPresenter> implements NearbyVillageContract.View2 {
    public static final String SEARCH_PARAM_KEY = "SEARCH_PARAM_KEY";
    /**
     * The number of estates asked for per page, sent as "PageCount".
     */
    public static final int PAGE_COUNT = 20;

    private MRecyclerView estateListView;
    private EstateAdapter adapter;
    private final List<EstateBo> estates = new ArrayList<>();
    /**
     * Parameters for every request; each load sends a copy, so later changes to `PageIndex` cannot
     * alter a request already made.
     */
    private final Map<String, String> params = new HashMap<>();
    /**
     * `pageIndex` is the page last asked for, while `loadedPage` is the page last shown; load-more
     * asks for `loadedPage + 1`, so a failed request does not skip a page.
     */
    private int pageIndex = 1;
    private int loadedPage;
    /**
     * The number of estates expected in total; paging continues while fewer than this are shown.
     */
    private int total;
    private CompositeSubscription subscriptions;

    @Override
    protected int getContentViewId() {
        return R.layout.act_estate_list;
    }

    @Override
    protected HouseListPresenter createPresenter() {
        return new HouseListPresenter();
    }

    @Override
    protected void initToolbar() {
        if (center_title != null) {
            center_title.setText(R.string.estate_list_title);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void init(Bundle savedInstanceState) {
        subscriptions = new CompositeSubscription();
        Serializable extra = getIntent().getSerializableExtra(SEARCH_PARAM_KEY);
        // Any extra that is not a map is ignored, so the search then runs with only the fixed
        // parameters.
        if (extra instanceof Map) {
            for (Map.Entry<Object, Object> e : ((Map<Object, Object>) extra).entrySet()) {
                Object value = e.getValue();
                String key = String.valueOf(e.getKey());
                // A `SearchParam` with a non-empty key of its own replaces the map key and
                // supplies the value; for example, an entry "x" holding key "RegionId" with value
                // 5 becomes "RegionId" = "5".
                if (value instanceof SearchParam) {
                    SearchParam p = (SearchParam) value;
                    if (!TextUtils.isEmpty(p.getKey())) {
                        key = p.getKey();
                    }
                    value = p.getValue();
                }
                // Null or empty values are dropped, so they are never sent as empty filters.
                if (value != null && !TextUtils.isEmpty(value.toString())) {
                    params.put(key, value.toString());
                }
            }
        }
        // These are set after the extras, so they override any image or page size passed in.
        params.put("ImageWidth", "400");
        params.put("ImageHeight", "300");
        params.put("PageCount", String.valueOf(PAGE_COUNT));

        estateListView = (MRecyclerView) findViewById(R.id.estate_list);
        adapter = new EstateAdapter(this, R.layout.item_estate_small, estates, false);
        adapter.setCollectionListener((view, collectId, estate) -> collect(collectId, estate));
        estateListView.setAdapter(adapter);
        estateListView.setDefaultText(getString(R.string.estate_list_empty));
        estateListView.setDefaultLogo(R.drawable.ic_no_house);
        estateListView.setIRecycleViewListener(new ListEventListener() {
            @Override
            public void upRefresh() {
                // With 40 of 55 estates shown, pulling up loads page `loadedPage + 1`; at 55 of 55
                // the refresh just stops with no more pages.
                if (estates.size() < total) {
                    load(loadedPage + 1);
                } else {
                    estateListView.stopRefresh(false);
                }
            }

            @Override
            public void downRefresh() {
                load(1);
            }

            @Override
            public void onItemClick(int n) {
                // The tapped position is range-checked before the estate code is read.
                if (n >= 0 && n < estates.size()) {
                    Intent intent = new Intent(EstateList.this, VillageDetail.class);
                    intent.putExtra(VillageDetail.ESTATE_CODE_KEY, estates.get(n).getEstateCode());
                    startActivity(intent);
                }
            }

            @Override
            public void onScroll() {
            }

            @Override
            public void loadDataAgain() {
                load(1);
            }
        });
        // A failed load retries from page 1 and rebuilds the list.
        estateListView.setOnLoadFaildListener(v -> load(1));
        load(1);
    }

    @Override
    protected void onDestroy() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        super.onDestroy();
    }

    private void load(int page) {
        pageIndex = page;
        params.put("PageIndex", String.valueOf(page));
        // Either metro key sends the search to the nearby list; everything else goes to the estate
        // list.
        if (params.containsKey("RailLineId") || params.containsKey("RailWayId")) {
            mPresenter.loadNearbyList(new HashMap<>(params));
        } else {
            mPresenter.loadEstateList(new HashMap<>(params));
        }
    }

    /**
     * Requires a login; a `collectId` of zero or more means the estate is already collected, so
     * the tap removes it, while a negative id adds a new collection.
     */
    private void collect(long collectId, EstateBo estate) {
        if (!UserSession.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (collectId >= 0) {
            subscriptions.add(ApiService.deleteCollection(collectId)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(o -> {
                        adapter.removeCollection(collectId);
                        toast(getString(R.string.village_uncollected));
                    }, e -> toast(ApiErrors.getErrorMessage(e))));
        } else {
            Map<String, String> request = new HashMap<>();
            request.put("CollectValue", estate.getEstateCode());
            request.put("UserId", UserSession.getInstance().getUserId());
            request.put("CityCode", "021");
            request.put("Source", "xiaoqu");
            request.put("AppName", "APP_ANDROID_APUSH");
            request.put("CollectUrl", "");
            subscriptions.add(ApiService.addCollection(request)
                    .compose(RxSchedulers.<Long>applySchedulers())
                    .subscribe(id -> {
                        CollectionBean bean = new CollectionBean();
                        // A null id from the server is stored as 0.
                        bean.setCollectID(id == null ? 0 : id);
                        bean.setCollectValue(estate.getEstateCode());
                        adapter.addCollection(bean);
                        toast(getString(R.string.estate_collected));
                    }, e -> toast(ApiErrors.getErrorMessage(e))));
        }
    }

    // ---- view of HouseListPresenter ----

    @Override
    public void showNearbyList(List<NearbyVillage> data) {
    }

    @Override
    public void showEstateList(List<EstateBo> data) {
        // Here the total is just this page's size; after page 1 returns 20 estates, 20 are shown
        // out of 20, so load-more finds nothing further.
        showEstatePage(data, data == null ? 0 : data.size());
    }

    @Override
    public void showCollections(List<CollectionBean> data) {
        adapter.setCollections(data);
    }

    @Override
    public void showStaffs(List<NewVillageStaffBo> data, EstateBo estateBo, boolean isFirstPage) {
    }

    @Override
    public void showEstatePage(List<EstateBo> data, int total) {
        this.total = total;
        // The page just shown becomes the base for the next load-more.
        loadedPage = pageIndex;
        // Page 1 replaces the list, while later pages append to it.
        if (pageIndex == 1) {
            estates.clear();
        }
        if (data != null) {
            estates.addAll(data);
        }
        // The total is raised to at least the number shown; for example, a reported 15 with 20
        // shown becomes 20, so the more-to-load flag never claims pages that the count
        // contradicts.
        if (this.total < estates.size()) {
            this.total = estates.size();
        }
        adapter.notifyDataSetChanged();
        dismissLoading();
        // The argument tells the list whether more pages remain.
        estateListView.stopRefresh(estates.size() < this.total);
    }

    @Override
    public void showNews(List<EstateBo> data) {
        // Resets to page 1 so this data replaces the list instead of appending to it.
        pageIndex = 1;
        showEstatePage(data, data == null ? 0 : data.size());
    }

    @Override
    public void onRefreshStart() {
    }

    @Override
    public void onRefreshEnd() {
        // Ends the refresh and reports that no more pages remain.
        estateListView.stopRefresh(false);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
        // Ends the refresh and keeps the more-to-load state from the current count and total.
        estateListView.stopRefresh(estates.size() < total);
    }

    @Override
    public boolean isListEmpty() {
        return estates.isEmpty();
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // The list is made visible again after the base error handling.
        estateListView.setVisibility(View.VISIBLE);
    }
}
