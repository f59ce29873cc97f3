/*
 * Lists the stores of one area by calling StoreSearchActivity.loadStores, so the request, the
 * database fallback and the nearest-first order are shared with the map screen. init sets up an
 * empty StoreListAdapter, reads the same extras and starts the load. Success replaces the
 * adapter's rows and failure may toast; both then switch between the list and the empty view by
 * the adapter's count. The adapter gets this activity for its callbacks, including the
 * CompositeSubscription, which is ended in onDestroy.
 */
package com.valnetia.findproperty.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.StoreBo;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.listadapter.StoreListAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * The stores around a point as a list (name, address, distance; call, show on the map, agents),
 * opened from StoreSearchActivity with the same extras (StoreSearchActivity.LATITUDE_KEY,
 * LONGITUDE_KEY, SEARCH_RADIUS_KEY). The rows' buttons go through StoreListAdapter, which calls back
 * getSubscriptions, requestPermissions, toast and onBackPressed here.
 */
public class StoreSearchDetailActivity extends BaseActivity {
    private RecyclerView store_list;
    private TextView no_data_layout;
    private StoreListAdapter adapter;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected int getContentViewId() {
        return R.layout.act_store_search_detail;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initToolbar() {
        toolbar.setNavigationOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            onBackPressed();
        });
        toolbar.setTitle("");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        center_title.setVisibility(View.VISIBLE);
        center_title.setTextColor(getResources().getColor(R.color.grayText));
        center_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        center_title.setText(R.string.store_list_title);

        store_list = (RecyclerView) findViewById(R.id.store_list);
        no_data_layout = (TextView) findViewById(R.id.no_data_layout);
        store_list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty, so showEmptyState has a count to read even before the load
        // ends.
        adapter = new StoreListAdapter(new ArrayList<>(), R.layout.item_store_list, this);
        store_list.setAdapter(adapter);

        // Missing coordinates become 0 here, not the session location; openList always puts both
        // extras.
        double lat = getIntent().getDoubleExtra(StoreSearchActivity.LATITUDE_KEY, 0);
        double lng = getIntent().getDoubleExtra(StoreSearchActivity.LONGITUDE_KEY, 0);
        int radius = getIntent().getIntExtra(StoreSearchActivity.SEARCH_RADIUS_KEY, StoreSearchActivity.DEFAULT_RADIUS);
        showLoadingDialog();
        subscriptions.add(StoreSearchActivity.loadStores(lat, lng, radius)
                .subscribe(this::showStores, this::onLoadError));
    }

    private void showStores(List<StoreBo> stores) {
        cancelLoadingDialog();
        // Clearing before adding keeps a second delivery from appending to the first.
        adapter.clear();
        adapter.addStores(stores);
        adapter.notifyDataSetChanged();
        showEmptyState();
    }

    private void onLoadError(Throwable e) {
        cancelLoadingDialog();
        // On failure the rows already shown stay, and a message equal to ApiService.EMPTY_DATA is
        // not toasted.
        String message = ApiErrors.getErrorMessage(e);
        if (!ApiService.EMPTY_DATA.equals(message)) {
            toast(message);
        }
        showEmptyState();
    }

    private void showEmptyState() {
        // Decided from the adapter rather than from the loaded list, so success and failure share
        // one rule.
        boolean empty = adapter.getItemCount() == 0;
        no_data_layout.setVisibility(empty ? View.VISIBLE : View.GONE);
        store_list.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * Subscriptions of the rows' requests; cancelled when the screen closes.
     */
    public CompositeSubscription getSubscriptions() {
        return subscriptions;
    }

    @Override
    protected void onDestroy() {
        // This also ends whatever the rows added through getSubscriptions.
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
