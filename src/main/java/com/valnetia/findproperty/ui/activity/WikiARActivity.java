/*
 * Lists the estates within a chosen radius of the user's position and opens the estate page for a
 * tapped row. init wires the list and the three distance switches, restores the saved radius,
 * subscribes to location events and starts a location request tagged with this class name. Each
 * load reads the position from the user session and takes a new serial. A response is applied only
 * when its serial is still the newest, and it then refills the shared estates list that the
 * adapter shows. Every subscription goes into one composite, which is unsubscribed on destroy.
 */
package com.valnetia.findproperty.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.NearbyVillage;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.misc.LocationEvent;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.adapter.NearbyVillageAdapter;
import com.valnetia.findproperty.utils.LocationHelper;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.utils.UserPrefs;
import com.valnetia.findproperty.utils.UserSession;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * AR找房
 * <p>
 * The camera view with the estates around the user: the position comes from the location
 * helper (the last known one is used at once), the estates within the chosen distance (pref
 * "ar_distance": 0, 1, 2 for 500, 1000, 1500 m) are loaded from the nearby-estates request and
 * listed; a tap on one opens its estate page.
 */
public class WikiARActivity extends BaseActivity {
    /** Search radius in metres for each "ar_distance" index. */
    private static final int[] DISTANCES = {500, 1000, 1500};
    /**
     * openEstate passes the code under the literal key "ESTATE_CODE_KEY", the same value as
     * VillageDetail.ESTATE_CODE_KEY. That page reads this key and closes at once without it.
     */
    private static final String ESTATE_PAGE = "com.valnetia.findproperty.ui.activity.VillageDetail";

    /**
     * WikiARActivity$$ViewBinder fills these fields, which is why they are not private.
     */
    @BindView(R.id.top_bar) LinearLayout top_bar;
    @BindView(R.id.ar_view) FrameLayout ar_view;
    @BindView(R.id.ar_back) TextView ar_back;
    @BindView(R.id.ar_count) TextView ar_count;
    @BindView(R.id.ar_list) RecyclerView ar_list;
    @BindView(R.id.ar_empty) TextView ar_empty;
    @BindView(R.id.ar_distance_1) TextView ar_distance_1;
    @BindView(R.id.ar_distance_2) TextView ar_distance_2;
    @BindView(R.id.ar_distance_3) TextView ar_distance_3;

    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * The adapter holds this same list; showEstates refills it in place instead of replacing it.
     */
    private final List<NearbyVillage> estates = new ArrayList<>();
    private NearbyVillageAdapter adapter;
    private TextView[] distanceViews;
    private int distanceIndex;
    /** Bumped by every load, so an answer to an older load (other distance) is dropped. */
    private int loadSerial;

    @Override
    protected int getContentViewId() {
        return R.layout.act_wiki_ar;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initToolbar() {
        showToolbar(false);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Top padding equal to the status bar height keeps the bar's content below the status bar.
        top_bar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        ar_back.setOnClickListener(v -> finish());

        adapter = new NearbyVillageAdapter(this, R.layout.item_ar_estate, estates);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                openEstate(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                return false;
            }
        });
        ar_list.setLayoutManager(new LinearLayoutManager(this));
        ar_list.setAdapter(adapter);

        distanceViews = new TextView[]{ar_distance_1, ar_distance_2, ar_distance_3};
        for (int i = 0; i < distanceViews.length; i++) {
            // The lambda needs an effectively final copy of the loop index.
            int index = i;
            distanceViews[i].setOnClickListener(v -> selectDistance(index));
        }
        // A stored index outside 0..2 falls back to 0 (500 m), so DISTANCES[distanceIndex] always
        // stays within bounds.
        distanceIndex = UserPrefs.getInt("ar_distance", 0);
        if (distanceIndex < 0 || distanceIndex >= DISTANCES.length) {
            distanceIndex = 0;
        }
        showDistance();

        // A fresh fix reloads the list; without one the last known position stays in use.
        mCompositeSubscription.add(RxBus.getInstance().toObservable(LocationEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLocationEvent, Throwable::printStackTrace));
        // hasPosition counts a latitude and longitude of both 0 as no position. When a position is
        // already stored, the list loads at once without waiting for the fresh fix.
        if (hasPosition()) {
            loadEstates();
        }
        // The class name given here is what onLocationEvent compares with event.getName(), so
        // events meant for other screens are ignored.
        LocationHelper.startLocation(1, true, getClass().getName());
    }

    @Override
    protected void onDestroy() {
        mCompositeSubscription.unsubscribe();
        super.onDestroy();
    }

    private void onLocationEvent(LocationEvent event) {
        if (!getClass().getName().equals(event.getName())) {
            return;
        }
        // A failed fix still loads when an older position exists. Only when there is neither does
        // the list empty.
        if (event.getCode() == LocationEvent.STATUS_ON || hasPosition()) {
            loadEstates();
        } else {
            ar_count.setText("定位失败，请检查定位权限");
            showEstates(null);
        }
    }

    private static boolean hasPosition() {
        return UserSession.getInstance().getLatitude() != 0 || UserSession.getInstance().getLongitude() != 0;
    }

    /** Stores the chosen distance (as the distance switch does) and reloads. */
    private void selectDistance(int index) {
        // Tapping the switch that is already selected changes nothing: no pref write and no
        // reload.
        if (index == distanceIndex) {
            return;
        }
        distanceIndex = index;
        UserPrefs.putInt("ar_distance", index);
        showDistance();
        // Without a position the new radius is only stored and highlighted; the next location
        // event loads with it.
        if (hasPosition()) {
            loadEstates();
        }
    }

    private void showDistance() {
        for (int i = 0; i < distanceViews.length; i++) {
            distanceViews[i].setSelected(i == distanceIndex);
        }
    }

    private void loadEstates() {
        // Taking the serial before the request makes this the newest load. For example, if load 3
        // (500 m) and load 4 (1000 m) are both in flight and 3 answers last, its answer is
        // dropped.
        int serial = ++loadSerial;
        Map<String, String> params = new HashMap<>();
        params.put("Lat", String.valueOf(UserSession.getInstance().getLatitude()));
        params.put("Lng", String.valueOf(UserSession.getInstance().getLongitude()));
        // Round is the radius in metres for the selected index, so index 1 sends 1000. Only the
        // first page of at most 20 estates is requested.
        params.put("Round", String.valueOf(DISTANCES[distanceIndex]));
        params.put("PageIndex", "1");
        params.put("PageCount", "20");
        ar_count.setText("正在查找附近小区…");
        mCompositeSubscription.add(ApiService.getNearbyVillages(params)
                .subscribe(response -> onEstatesLoaded(serial, response), e -> onEstatesError(serial, e)));
    }

    private void onEstatesLoaded(int serial, ApiResponse<List<NearbyVillage>> response) {
        if (serial != loadSerial) {
            return;
        }
        // A null response or a null result shows an empty list with a count of 0.
        showEstates(response == null ? null : response.getResult());
    }

    private void onEstatesError(int serial, Throwable e) {
        if (serial != loadSerial) {
            return;
        }
        showError(ApiErrors.getErrorMessage(e));
        showEstates(null);
    }

    /**
     * The count text reads like "1000米内共3个小区", and the empty view shows only when no estates are
     * left.
     */
    private void showEstates(List<NearbyVillage> result) {
        estates.clear();
        if (result != null) {
            estates.addAll(result);
        }
        adapter.notifyDataSetChanged();
        ar_count.setText(DISTANCES[distanceIndex] + "米内共" + estates.size() + "个小区");
        ar_empty.setVisibility(estates.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openEstate(int position) {
        // Guards against a position that no longer fits the list after it was refilled.
        if (position < 0 || position >= estates.size()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(this, ESTATE_PAGE);
        intent.putExtra("ESTATE_CODE_KEY", estates.get(position).getEstateCode());
        startActivity(intent);
    }
}
