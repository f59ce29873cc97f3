/*
 * Shows the stores around a centre point as map markers, with a text bar for the tapped or chosen
 * store. init reads the centre and radius from the intent, falling back to the session location
 * and DEFAULT_RADIUS. It centres the map, subscribes to the RxBus for events from the list screen,
 * then starts loadStores, whose result showStores turns into markers and into the marker-to-store
 * map read by the click listener. loadStores is static and is reused by StoreSearchDetailActivity.
 * One CompositeSubscription holds the bus and load subscriptions and is ended in onDestroy,
 * alongside the MapView lifecycle calls.
 */
package com.valnetia.findproperty.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.StoreBo;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.db.entity.Store;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.DbUtil;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserSession;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * Stores ("门店") around a point on the map. Extras, all optional: {@link #LATITUDE_KEY} and
 * {@link #LONGITUDE_KEY} (doubles, the centre; the user's location when missing) and
 * {@link #SEARCH_RADIUS_KEY} (int metres, {@link #DEFAULT_RADIUS} when missing). A marker tap shows
 * the store; the list button opens StoreSearchDetailActivity for the same area, whose map buttons
 * post EventMessage 102 ("lat;lng;name") and come back here, where the map centres on that store.
 * <p>
 * Stores come from SearchStoreRequest and are kept in the Store table of DbUtil; when the request
 * fails, the stores already kept around the point are shown.
 */
public class StoreSearchActivity extends BaseActivity {
    /**
     * These keys are read by StoreSearchDetailActivity through the same constants when openList
     * forwards the area, so both screens stay in step.
     */
    public static final String SEARCH_RADIUS_KEY = "search_radius";
    public static final String LATITUDE_KEY = "latitude";
    public static final String LONGITUDE_KEY = "longitude";
    /**
     * Package-private so the list screen falls back to the same radius in metres.
     */
    static final int DEFAULT_RADIUS = 3000;
    /**
     * onEvent ignores every EventMessage on the bus whose type differs from this one.
     */
    private static final int EVENT_SHOW_STORE = 102;

    private MapView store_map;
    private TextView store_info;
    private BaiduMap baiduMap;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Rebuilt by showStores together with the overlays, so it only ever maps markers that are on
     * the map now.
     */
    private final Map<Marker, StoreBo> markers = new HashMap<>();

    /**
     * The resolved centre and radius are kept so openList can send the list screen the same area.
     */
    private double latitude;
    private double longitude;
    private int radius;

    @Override
    protected int getContentViewId() {
        return R.layout.act_store_search;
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
        center_title.setText(R.string.store_search_title);

        // Each coordinate falls back on its own, so an intent carrying only LATITUDE_KEY gets its
        // longitude from UserSession.
        latitude = getIntent().getDoubleExtra(LATITUDE_KEY, UserSession.getInstance().getLatitude());
        longitude = getIntent().getDoubleExtra(LONGITUDE_KEY, UserSession.getInstance().getLongitude());
        radius = getIntent().getIntExtra(SEARCH_RADIUS_KEY, DEFAULT_RADIUS);

        store_map = (MapView) findViewById(R.id.store_map);
        store_info = (TextView) findViewById(R.id.store_info);
        baiduMap = store_map.getMap();
        // Zoom 15 shows the whole area; onEvent zooms to 18 when one store is picked.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15));
        baiduMap.setOnMarkerClickListener(marker -> {
            // A marker without an entry shows nothing, but the listener still returns true.
            StoreBo store = markers.get(marker);
            if (store != null) {
                showStoreInfo(store.getStoreName(), store.getStoreAddr());
            }
            return true;
        });
        findViewById(R.id.store_list_btn).setOnClickListener(v -> openList());

        // This subscription lives until onDestroy, so events posted by StoreSearchDetailActivity
        // while it covers this screen are still handled here.
        subscriptions.add(RxBus.getInstance().toObservable(EventMessage.class)
                .compose(RxSchedulers.<EventMessage>applySchedulers())
                .subscribe(this::onEvent, Throwable::printStackTrace));

        // The dialog is closed by showStores on success or by the error handler below.
        showLoadingDialog();
        subscriptions.add(loadStores(latitude, longitude, radius)
                .subscribe(this::showStores, e -> {
                    cancelLoadingDialog();
                    String message = ApiErrors.getErrorMessage(e);
                    // A failure whose message equals ApiService.EMPTY_DATA closes the dialog
                    // without a toast.
                    if (!ApiService.EMPTY_DATA.equals(message)) {
                        toast(message);
                    }
                }));
    }

    /**
     * The stores within radius metres of the point, nearest first: asked from the server and kept
     * in the Store table; when the request fails, the kept ones.
     */
    static Observable<List<StoreBo>> loadStores(double lat, double lng, int radius) {
        // The server takes everything as strings: a radius of 3000 goes out as "Round"="3000".
        Map<String, String> params = new HashMap<>();
        params.put("Lat", String.valueOf(lat));
        params.put("Lng", String.valueOf(lng));
        params.put("Round", String.valueOf(radius));
        // Order matters. onErrorReturn comes after storesOf, so an unsuccessful response also
        // falls back to the kept stores. The sort comes after both, so server and kept lists are
        // equally ordered, and the scheduling is applied last.
        return ApiService.getService().searchStores(params)
                .map(response -> storesOf(response))
                .onErrorReturn(e -> keptStores(lat, lng, radius))
                .map(stores -> nearestFirst(stores, lat, lng))
                .compose(RxSchedulers.<List<StoreBo>>applySchedulers());
    }

    private static List<StoreBo> storesOf(ApiResponse<List<StoreBo>> response) {
        // Throwing here is how a null or failed response reaches the onErrorReturn fallback in
        // loadStores.
        if (response == null || !response.isSuccess()) {
            throw new IllegalStateException(response == null ? ApiService.EMPTY_DATA : response.getMessage());
        }
        // A successful response with a null result counts as no stores: an empty list, with no
        // fallback to the kept ones.
        List<StoreBo> stores = response.getResult() == null ? new ArrayList<>() : response.getResult();
        List<StoreBo> unknown = new ArrayList<>();
        for (StoreBo store : stores) {
            // Only ids with no row yet are saved, and rows that already exist are left as they
            // are.
            if (DbUtil.findStoreById((int) store.getStoreId()) == null) {
                unknown.add(store);
            }
        }
        if (!unknown.isEmpty()) {
            DbUtil.saveStores(unknown);
        }
        return stores;
    }

    /**
     * Copies each Store row into a StoreBo field by field, so the fallback feeds the same
     * showStores path as server data. A field added to both types must be copied here too.
     */
    private static List<StoreBo> keptStores(double lat, double lng, int radius) {
        List<StoreBo> stores = new ArrayList<>();
        for (Store row : DbUtil.findStoresNearCoords(lat, lng, radius)) {
            StoreBo store = new StoreBo();
            store.setStoreId(row.getStoreId());
            store.setStoreName(row.getStoreName());
            store.setRegionId(row.getRegionId());
            store.setGscopeId(row.getGscopeId());
            store.setStoreAddr(row.getStoreAddr());
            store.setStoreTel(row.getStoreTel());
            store.setStore400Tel(row.getStore400Tel());
            store.setStoreHonor(row.getStoreHonor());
            store.setLng(row.getLng());
            store.setLat(row.getLat());
            store.setPaNo(row.getPaNo());
            store.setStaffCount(row.getStaffCount());
            store.setTencentVistaUrl(row.getTencentVistaUrl());
            stores.add(store);
        }
        return stores;
    }

    /**
     * Sorts the given list in place and returns it. Both distances are recomputed on every
     * comparison. Stores at 800 m and 200 m come out 200 m first, and equal distances keep their
     * order, since Collections.sort is stable.
     */
    private static List<StoreBo> nearestFirst(List<StoreBo> stores, double lat, double lng) {
        final LatLng center = new LatLng(lat, lng);
        Collections.sort(stores, (a, b) -> Double.compare(
                CommonUtils.getDistance(center, new LatLng(a.getLat(), a.getLng())),
                CommonUtils.getDistance(center, new LatLng(b.getLat(), b.getLng()))));
        return stores;
    }

    private void showStores(List<StoreBo> stores) {
        cancelLoadingDialog();
        // clear removes every overlay on the map; the marker map is emptied in step so no stale
        // marker keeps its store.
        baiduMap.clear();
        markers.clear();
        for (StoreBo store : stores) {
            Marker marker = (Marker) baiduMap.addOverlay(new MarkerOptions()
                    .position(new LatLng(store.getLat(), store.getLng()))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_store_loc))
                    .title(store.getStoreName()));
            markers.put(marker, store);
        }
        // An empty result puts the "none" text in the info bar; otherwise the bar is hidden so
        // text from an earlier store does not linger.
        if (stores.isEmpty()) {
            showStoreInfo(getString(R.string.store_none), null);
        } else {
            store_info.setVisibility(View.GONE);
        }
    }

    /**
     * EventMessage 102 from the store list: "lat;lng;name" of the store to show.
     */
    private void onEvent(EventMessage message) {
        if (message.type != EVENT_SHOW_STORE || TextUtils.isEmpty(message.data)) {
            return;
        }
        // The limit of 3 keeps a name containing ';' whole: "31.2;121.4;A;B" splits into "31.2",
        // "121.4" and "A;B".
        String[] parts = message.data.split(";", 3);
        // Data without at least a latitude and a longitude is dropped silently.
        if (parts.length < 2) {
            return;
        }
        try {
            // A part that does not parse as a number is logged and the map stays where it was.
            LatLng point = new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, 18));
            // Events carry no address, so only the name, or an empty line when no name was sent,
            // is shown.
            showStoreInfo(parts.length > 2 ? parts[2] : null, null);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void showStoreInfo(String name, String address) {
        // ("Store A", "Road 1") gives "Store A\nRoad 1"; a null or empty address leaves the name
        // alone, and a null name becomes an empty string.
        StringBuilder text = new StringBuilder(name == null ? "" : name);
        if (!TextUtils.isEmpty(address)) {
            text.append('\n').append(address);
        }
        store_info.setText(text);
        store_info.setVisibility(View.VISIBLE);
    }

    private void openList() {
        Intent intent = new Intent(this, StoreSearchDetailActivity.class);
        // These are the values resolved in init, so the list asks for the same area even when the
        // centre came from the session.
        intent.putExtra(LATITUDE_KEY, latitude);
        intent.putExtra(LONGITUDE_KEY, longitude);
        intent.putExtra(SEARCH_RADIUS_KEY, radius);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView is given the activity's lifecycle calls here, in onPause and in onDestroy.
        store_map.onResume();
    }

    @Override
    protected void onPause() {
        store_map.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing first ends the bus subscription and any pending load, so neither touches
        // the map after it is destroyed.
        subscriptions.unsubscribe();
        store_map.onDestroy();
        super.onDestroy();
    }
}
