/*
 * The centre point and options come from the extras. The map is centred there at zoom 16 with a
 * fixed marker, and there is one tab per keyword plus an optional estates tab. Selecting a tab
 * clears the rows, then either starts a Baidu nearby POI search for that keyword or asks the app's
 * API for estates within RADIUS. Both answers end in showRows, which replaces the map markers and
 * the list together. markers and rows are kept in step so a marker tap can find its row. The map
 * view follows the activity lifecycle, and onDestroy releases the search, the subscriptions and
 * the map.
 */
package com.valnetia.findproperty.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.DistanceUtil;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.NHBestStaffBean;
import com.valnetia.findproperty.api.bean.NearbyVillage;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.ui.TabEntity;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.valnetia.findproperty.widgets.tablayout.listener.CustomTabEntity;
import com.valnetia.findproperty.widgets.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * 周边配套: a point (an estate, a new-house project, a shared location) on the map with what is
 * around it, one category per tab (transport, schools, hospitals, shops, food; the nearby estates
 * too when SHOW_NEAR_BUILDINGS is on): markers on the map and a list ordered by distance.
 */
public class NearbyActivity extends BaseActivity<Presenter> implements OnGetPoiSearchResultListener {
    /**
     * Extras read in init. A missing latitude or longitude is read as 0.
     */
    public static final String LATITUDE_KEY = "LATITUDE_KEY";
    public static final String LONGITUDE_KEY = "LONGITUDE_KEY";
    /**
     * Defaults to true: the estates tab is added unless the caller turns it off.
     */
    public static final String SHOW_NEAR_BUILDINGS = "SHOW_NEAR_BUILDINGS";
    /**
     * The tab to open first. A value outside the tab count falls back to 0.
     */
    public static final String PAGE_INDEX = "PAGE_INDEX";
    public static final String TITLE_KEY = "title";
    public static final String ADDRESS_KEY = "address";
    /**
     * Read as Serializable. Anything that is not an NHBestStaffBean is ignored and the staff bar
     * stays hidden.
     */
    public static final String BEST_STAFF_KEY = "best_staff";

    /** Search radius in metres. */
    public static final int RADIUS = 2000;

    private MapView mapView;
    private BaiduMap baiduMap;
    private CommonTabLayout tabLayout;
    private ListView listView;
    private TextView emptyView;
    private TextView titleView;
    private TextView addressView;
    private View staffBar;

    private LatLng center;
    private boolean showBuildings;
    /**
     * keywords[i] is the search word of tab i. Any tab position at or past keywords.length is
     * treated as the estates tab.
     */
    private String[] keywords;
    private String[] titles;
    /**
     * Set first in selectTab, so answers that arrive for an earlier tab can be recognised and
     * dropped.
     */
    private int currentTab;
    private PoiSearch poiSearch;
    private NHBestStaffBean bestStaff;
    private CompositeSubscription subscriptions;
    /**
     * One marker per row that has a location, in row order; onMarkerClick depends on that order.
     * The centre marker is not in this list.
     */
    private final List<Overlay> markers = new ArrayList<>();
    /**
     * The rows of the current tab. The adapter reads this list directly.
     */
    private final List<Row> rows = new ArrayList<>();
    private RowAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.act_nearby;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initToolbar() {
        if (center_title != null) {
            center_title.setText(R.string.nearby_title);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        subscriptions = new CompositeSubscription();
        mapView = (MapView) findViewById(R.id.nearby_map);
        tabLayout = (CommonTabLayout) findViewById(R.id.nearby_tab);
        listView = (ListView) findViewById(R.id.nearby_list);
        emptyView = (TextView) findViewById(R.id.nearby_empty);
        titleView = (TextView) findViewById(R.id.nearby_name);
        addressView = (TextView) findViewById(R.id.nearby_address);
        staffBar = findViewById(R.id.nearby_staff_bar);

        double lat = getIntent().getDoubleExtra(LATITUDE_KEY, 0);
        double lng = getIntent().getDoubleExtra(LONGITUDE_KEY, 0);
        center = new LatLng(lat, lng);
        showBuildings = getIntent().getBooleanExtra(SHOW_NEAR_BUILDINGS, true);
        String title = getIntent().getStringExtra(TITLE_KEY);
        String address = getIntent().getStringExtra(ADDRESS_KEY);
        Object staff = getIntent().getSerializableExtra(BEST_STAFF_KEY);
        // A null extra also fails the instanceof check, giving null.
        bestStaff = staff instanceof NHBestStaffBean ? (NHBestStaffBean) staff : null;

        titleView.setText(TextUtils.isEmpty(title) ? getString(R.string.nearby_title) : title);
        addressView.setText(address);
        addressView.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);
        staffBar.setVisibility(bestStaff == null ? View.GONE : View.VISIBLE);
        if (bestStaff != null) {
            ((TextView) findViewById(R.id.nearby_staff_name)).setText(bestStaff.getName());
            // Tapping the bar passes the staff number and name and the page title to
            // CommonUtils.startChat.
            staffBar.setOnClickListener(v -> CommonUtils.startChat(this, bestStaff.getStaffNo(), bestStaff.getName(),
                    "", "", "nearby", "", "", title, "", ""));
        }

        baiduMap = mapView.getMap();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(center, 16));
        // The centre marker is never added to markers, so showRows leaves it in place and a tap on
        // it returns false in onMarkerClick.
        baiduMap.addOverlay(new MarkerOptions().position(center).title(title).zIndex(10)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_nearby_center)));
        baiduMap.setOnMarkerClickListener(this::onMarkerClick);

        keywords = getResources().getStringArray(R.array.nearby_keywords);
        titles = getResources().getStringArray(R.array.nearby_tabs);
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (String t : titles) {
            tabs.add(new TabEntity(t));
        }
        if (showBuildings) {
            // Added after the keyword tabs, so its position equals titles.length.
            tabs.add(new TabEntity(getString(R.string.nearby_buildings)));
        }
        tabLayout.setTabData(tabs);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectTab(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        adapter = new RowAdapter();
        listView.setAdapter(adapter);
        // A tap moves the map to the row. Only estate rows carry an estateCode, so only they open
        // VillageDetail.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Row row = rows.get(position);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(row.location));
            if (row.estateCode != null) {
                android.content.Intent intent = new android.content.Intent(this, VillageDetail.class);
                intent.putExtra(VillageDetail.ESTATE_CODE_KEY, row.estateCode);
                startActivity(intent);
            }
        });

        // The first search object. selectTab replaces it on each keyword tab.
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);

        int page = getIntent().getIntExtra(PAGE_INDEX, 0);
        // The bound includes the estates tab when it is shown.
        if (page < 0 || page >= tabs.size()) {
            page = 0;
        }
        tabLayout.setCurrentTab(page);
        selectTab(page);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu MapView must receive the activity's resume, pause and destroy calls.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Each resource is checked before release; the map view goes last, before super.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    private void selectTab(int position) {
        currentTab = position;
        // Clears the old markers and rows at once; the empty text shows until the new answer
        // arrives.
        showRows(new ArrayList<Row>());
        if (position < keywords.length) {
            // Each keyword search runs on a new PoiSearch, and the previous one is destroyed.
            poiSearch.destroy();
            poiSearch = PoiSearch.newInstance();
            poiSearch.setOnGetPoiSearchResultListener(this);
            // Asks for the 20 nearest matches within RADIUS (2000 m), nearest first, from the
            // first page.
            poiSearch.searchNearby(new PoiNearbySearchOption()
                    .keyword(keywords[position])
                    .location(center)
                    .radius(RADIUS)
                    .sortType(PoiSortType.distance_from_near_to_far)
                    .pageNum(0)
                    .pageCapacity(20));
        } else {
            loadNearbyEstates();
        }
    }

    private void loadNearbyEstates() {
        // The tab at request time. An answer is dropped when the user has moved to another tab
        // since.
        final int tab = currentTab;
        Map<String, String> params = new HashMap<>();
        params.put("Lat", String.valueOf(center.latitude));
        params.put("Lng", String.valueOf(center.longitude));
        params.put("Round", String.valueOf(RADIUS));
        params.put("PageIndex", "1");
        params.put("PageCount", "20");
        // Sends the centre and the radius in metres, asking for the first page of 20 estates.
        subscriptions.add(ApiService.getNearbyVillages(params).subscribe(response -> {
            if (tab != currentTab) {
                return;
            }
            List<Row> list = new ArrayList<>();
            List<NearbyVillage> villages = response == null ? null : response.getResult();
            if (villages != null) {
                for (NearbyVillage v : villages) {
                    Row row = new Row(v.getEstateName(), v.getAddress(), new LatLng(v.getLat(), v.getLng()));
                    row.estateCode = v.getEstateCode();
                    list.add(row);
                }
            }
            showRows(list);
        }, e -> {
            if (tab == currentTab) {
                showRows(new ArrayList<Row>());
                String msg = ApiErrors.getErrorMessage(e);
                // An EMPTY_DATA message only means no estates were found: the list stays empty and
                // no toast is shown.
                if (!ApiService.EMPTY_DATA.equals(msg)) {
                    toast(msg);
                }
            }
        }));
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        List<Row> list = new ArrayList<>();
        // An error, a null result or no POIs all give an empty list.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR && result.getAllPoi() != null) {
            for (PoiInfo info : result.getAllPoi()) {
                list.add(new Row(info.getName(), info.getAddress(), info.getLocation()));
            }
        }
        // The POI answer is shown only while a keyword tab is current, so it never overwrites the
        // estates list.
        if (currentTab < keywords.length) {
            showRows(list);
        }
    }

    /**
     * Required by the listener interface. Only nearby searches are started here, so these stay
     * empty.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult result) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult result) {
    }

    private boolean onMarkerClick(Marker marker) {
        // The centre marker, or any marker not in the list, returns false and is left to the map's
        // own handling.
        int index = markers.indexOf(marker);
        if (index < 0) {
            return false;
        }
        // Rows without a location have no marker, so the n-th marker belongs to the n-th row that
        // has a location. For example, with rows A, B (no location) and C, tapping C's marker
        // (index 1) passes over A, decrementing to 0, skips B and selects row 2.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).location != null && index-- == 0) {
                listView.setSelection(i);
                break;
            }
        }
        // Returning true marks the tap as handled.
        return true;
    }

    private void showRows(List<Row> list) {
        // Markers are removed from the map, not just dropped from the list, before the new rows
        // are drawn.
        for (Overlay overlay : markers) {
            overlay.remove();
        }
        markers.clear();
        rows.clear();
        rows.addAll(list);
        for (Row row : rows) {
            if (row.location == null) {
                continue;
            }
            // Straight-line distance from the centre, in metres, truncated to whole metres for the
            // list.
            row.distance = (int) DistanceUtil.getDistance(center, row.location);
            Overlay overlay = baiduMap.addOverlay(new MarkerOptions().position(row.location).title(row.name)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_nearby_poi)));
            markers.add(overlay);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static class Row {
        final String name;
        final String address;
        final LatLng location;
        /**
         * Set only for rows from the estates API; null for POI rows.
         */
        String estateCode;
        /**
         * Filled in by showRows; stays 0 for rows without a location.
         */
        int distance;

        Row(String name, String address, LatLng location) {
            this.name = name;
            this.address = address;
            this.location = location;
        }
    }

    private class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused; a new one is inflated only when the list has none to
            // give.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nearby_poi, parent, false);
            Row row = rows.get(position);
            ((TextView) view.findViewById(R.id.nearby_poi_name)).setText(row.name);
            ((TextView) view.findViewById(R.id.nearby_poi_address)).setText(row.address);
            ((TextView) view.findViewById(R.id.nearby_poi_distance)).setText(getString(R.string.nearby_distance, row.distance));
            return view;
        }
    }
}
