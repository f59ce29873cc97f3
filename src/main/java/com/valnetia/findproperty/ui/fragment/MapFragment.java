/*
 * Drives a Baidu map whose markers come from the aggregation endpoint and depend on zoom and tab.
 * Each finished map move calls loadMarkers for the level of the new zoom, and showMarkers replaces
 * the marker overlays. At estate level showMarkers also refreshes the estate list behind the list
 * button and the bottom pager. Choosing a metro line or station, a school or a drawn area first
 * clears every overlay, then records the filter fields and calls loadFilteredEstates. While a
 * filter is set, map moves no longer reload markers. Asynchronous results are checked against the
 * level, tab and filter they were requested for, and all requests and the location client are
 * stopped in onDestroyView.
 */
package com.valnetia.findproperty.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.EstateBo;
import com.valnetia.findproperty.api.bean.EstateMapRequest;
import com.valnetia.findproperty.api.bean.HouseRequestBean;
import com.valnetia.findproperty.api.bean.SaveIntentionRequest;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.db.entity.GScope;
import com.valnetia.findproperty.db.entity.RailLine;
import com.valnetia.findproperty.db.entity.RailWay;
import com.valnetia.findproperty.db.entity.School;
import com.valnetia.findproperty.entity.ui.TabEntity;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.activity.LoginActivity;
import com.valnetia.findproperty.ui.activity.MapActivity;
import com.valnetia.findproperty.ui.activity.SearchActivity;
import com.valnetia.findproperty.ui.activity.VillageDetail;
import com.valnetia.findproperty.ui.activity.WikiARActivity;
import com.valnetia.findproperty.utils.AssetJsonLoader;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.DbUtil;
import com.valnetia.findproperty.utils.RailwayOverlay;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.widgets.DrawView;
import com.valnetia.findproperty.widgets.GifView;
import com.valnetia.findproperty.widgets.bottomwindow.ExpandablePager;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.valnetia.findproperty.widgets.tablayout.listener.CustomTabEntity;
import com.valnetia.findproperty.widgets.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * 地图找房: second-hand or rental houses on the map. Zoomed out the map shows one marker per
 * region, then one per business circle (gscope), and close up one per estate, each with the count
 * of houses the back end reports for the visible area. Metro mode draws a rail line with its
 * stations and the estates along it, school mode the estates of a school, hand-draw mode the
 * estates inside a drawn area. The list button opens the estates in view in the bottom pager; the
 * current metro/school/area filter can be saved as a search intention.
 * Hosted by MapActivity (which owns the metro/school drawer) and as a tab of the main screen.
 */
public class MapFragment extends BaseFragment<Presenter> implements BaiduMap.OnMapStatusChangeListener,
        BaiduMap.OnMarkerClickListener, DrawView.OnDrawFinishListener, RailwayOverlay.StationClickListener {

    private static final String ARG_LOCATION = "location";
    private static final String ARG_HOUSE_TYPE = "house_type";

    /** Below this zoom the markers are regions. */
    public static final float REGION_ZOOM = 13f;
    /** Below this zoom (and from REGION_ZOOM) the markers are business circles; from here estates. */
    public static final float ESTATE_ZOOM = 15f;

    /** Aggregation levels of GetEstatePostAggRequest. */
    public static final int LEVEL_REGION = 1;
    public static final int LEVEL_GSCOPE = 2;
    public static final int LEVEL_ESTATE = 3;

    /** Filters beside the plain map. */
    public static final int FILTER_NONE = 0;
    public static final int FILTER_RAIL = 1;
    public static final int FILTER_SCHOOL = 2;
    public static final int FILTER_DRAW = 3;

    /** Marker extra keys. */
    public static final String MARKER_LEVEL = "level";
    /**
     * Keys of the Bundle attached to each marker; onMarkerClick reads level and code back from it.
     */
    public static final String MARKER_CODE = "code";
    public static final String MARKER_NAME = "name";
    public static final String MARKER_COUNT = "count";

    /** Shanghai's region parent id, as MapActivity uses for the school regions. */
    private static final int CITY_PARENT_ID = 21;
    /**
     * Zoom used when a rail line has no bounds but has a centre point; 13 falls in the
     * business-circle band.
     */
    private static final float RAIL_ZOOM = 13f;
    private static final float SCHOOL_ZOOM = 16f;

    /**
     * These views and drawables are never assigned in this class; init and the click handlers use
     * them directly, so they must be set before init runs.
     */
    MapView map_house_mv;
    DrawView map_dv;
    TextView map_tv_list;
    ExpandablePager map_ep_house;
    LinearLayout map_ll_tool;
    RelativeLayout map_ll_title;
    ImageView map_ib_search;
    ImageButton map_ib_surround;
    GifView ar_port;
    CommonTabLayout tab_bar;
    RelativeLayout intentLayout;
    TextView intentText;
    ImageView saveIntent;
    TextView saveIntentBtn;
    ImageView closeIntent;
    ImageView search_option_menu;
    AppCompatImageView map_iv_metro;
    AppCompatImageView map_iv_school;
    AppCompatImageView map_iv_hand;
    AppCompatImageView map_iv_location;
    View map_line_one;
    View map_line_two;
    View map_line_three;
    Drawable ic_map_drop_four;
    Drawable ic_map_drop_one;
    Drawable ic_map_drop_three;
    Drawable ic_map_drop_two;

    /**
     * Null before init; reload, showMarkers and onLocated check it because they can run from
     * callbacks.
     */
    private BaiduMap baiduMap;
    /**
     * Every network request is added here, so onDestroyView can stop them all at once.
     */
    private CompositeSubscription subscriptions;
    private LocationClient locationClient;
    private BDAbstractLocationListener locationListener;
    /**
     * Last position reported by the location client, in BD-09 coordinates.
     */
    private LatLng myLocation;

    /**
     * 0 for second-hand (post type "s"), 1 for rent (post type "r"); it also chooses which house
     * count markers and pages show.
     */
    private int houseType;
    private String location;
    /**
     * Level of the markers last requested; -1 means none yet. Marker responses for another level
     * are discarded against it.
     */
    private int markerLevel = -1;
    private int filter = FILTER_NONE;
    /**
     * Kept even when the menu views are missing, so isMenuShowing stays right for the host.
     */
    private boolean menuShowing;
    /**
     * Reset on every filter or tab change, because a saved intention belongs to one filter and one
     * house type.
     */
    private boolean intentionSaved;
    /** Opens the list of estates in view once the move to the user's position has finished. */
    private boolean listAfterMove;

    /** Marker overlays of the current level (the rail overlay keeps its own). */
    private final List<Overlay> markerOverlays = new ArrayList<>();
    /** The estates the last estate-level load returned (what the list shows). */
    private final List<EstateBo> estatesInView = new ArrayList<>();
    /**
     * Created once in init and reused; its items are replaced by showList and setEstatesInView.
     */
    private EstatePagerAdapter pagerAdapter;

    /**
     * Owns the rail polylines and station markers, which are separate from markerOverlays.
     */
    private RailwayOverlay railwayOverlay;
    private String railLineId;
    private String railLineName;
    private String railWayId;
    private String railWayName;
    private String schoolId;
    private String schoolName;
    private LatLng schoolPoint;
    private Overlay schoolOverlay;
    /**
     * A copy of the area given to selectArea, kept for the area query and for saving the
     * intention.
     */
    private List<LatLng> drawnArea;
    private Overlay drawnOverlay;

    /**
     * @param location  starting point "lat,lng" (BD-09), or null for the user's position
     * @param houseType 0 second-hand, 1 rent
     */
    public static MapFragment newInstance(String location, int houseType) {
        MapFragment fragment = new MapFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LOCATION, location);
        args.putInt(ARG_HOUSE_TYPE, houseType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    /**
     * Reads the arguments, wires map listeners, tabs, drawing view, pager and intention bar, then
     * places the camera and starts the first load.
     */
    @Override
    protected void init() {
        subscriptions = new CompositeSubscription();
        Bundle args = getArguments();
        if (args != null) {
            location = args.getString(ARG_LOCATION);
            // Any house type other than 1 is treated as second-hand, so the tab index is always 0
            // or 1.
            houseType = args.getInt(ARG_HOUSE_TYPE, 0) == 1 ? 1 : 0;
        }

        baiduMap = map_house_mv.getMap();
        map_house_mv.showZoomControls(false);
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMapStatusChangeListener(this);
        baiduMap.setOnMarkerClickListener(this);
        // The rail overlay gets the marker and polyline clicks from the map and reports station
        // taps back through onStationSelected.
        railwayOverlay = new RailwayOverlay(getActivity(), baiduMap);
        railwayOverlay.setListener(this);
        baiduMap.setOnMarkerClickListener(railwayOverlay);
        baiduMap.setOnPolylineClickListener(railwayOverlay);

        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity(getString(R.string.map_tab_sale)));
        tabs.add(new TabEntity(getString(R.string.map_tab_rent)));
        tab_bar.setTabData(tabs);
        tab_bar.setCurrentTab(houseType);
        tab_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab position equals the house type, so position 1 switches to rentals and
                // reloads the current markers or filter for that type.
                houseType = position;
                intentionSaved = false;
                refreshIntentView();
                reload();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // The drawing layer stays hidden and inert until doHand turns it on.
        map_dv.setDrawEnabled(false);
        map_dv.setVisibility(View.GONE);
        map_dv.setOnDrawFinishListener(this);

        pagerAdapter = new EstatePagerAdapter();
        map_ep_house.setAdapter(pagerAdapter);
        map_ep_house.setVisibility(View.GONE);

        intentLayout.setVisibility(View.GONE);
        closeIntent.setOnClickListener(v -> clearFilter());
        saveIntent.setOnClickListener(v -> saveIntention());
        saveIntentBtn.setOnClickListener(v -> saveIntention());

        showMenu(false, false);
        map_tv_list.setText(getString(R.string.map_list));

        if (getActivity() instanceof MapActivity) {
            ((MapActivity) getActivity()).showFirstUpTips();
        }

        // A valid starting point opens directly at estate zoom; otherwise the map starts at zoom
        // 12, region level, and moves to the user's position without opening the list.
        LatLng start = parseLocation(location);
        if (start != null) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(start, ESTATE_ZOOM));
        } else {
            baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(REGION_ZOOM - 1));
            startLocation(false);
        }
        // Loads once for the starting camera instead of waiting for a map status callback.
        reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view has its own lifecycle calls, forwarded here; the null check covers a view
        // that was never created.
        if (map_house_mv != null) {
            map_house_mv.onResume();
        }
    }

    @Override
    public void onPause() {
        if (map_house_mv != null) {
            map_house_mv.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Stops location and unsubscribes before destroying the map, so no late callback draws on
        // a destroyed map.
        stopLocation();
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        if (map_house_mv != null) {
            map_house_mv.onDestroy();
        }
        super.onDestroyView();
    }

    // ---- public API used by MapActivity ----

    public boolean isMenuShowing() {
        return menuShowing;
    }

    /**
     * Shows or hides the tool menu (metro, school, hand-draw) beside the option button.
     */
    public void showMenu(boolean show, boolean animate) {
        // Shows the three tool rows with their separators together and swaps the option icon
        // between its open and closed drawables.
        menuShowing = show;
        if (map_ll_tool == null) {
            return;
        }
        int visibility = show ? View.VISIBLE : View.GONE;
        map_ll_tool.setVisibility(visibility);
        map_line_one.setVisibility(visibility);
        map_line_two.setVisibility(visibility);
        map_line_three.setVisibility(visibility);
        search_option_menu.setImageDrawable(show ? ic_map_drop_two : ic_map_drop_one);
        if (animate) {
            map_ll_tool.setAlpha(show ? 0f : 1f);
            map_ll_tool.animate().alpha(show ? 1f : 0f).setDuration(200).start();
        }
    }

    /**
     * Metro mode on a whole line: draws the line with its stations and shows the estates along it.
     */
    public void selectRailLine(String lineId, String lineName) {
        // A null station means the whole line in selectRailWay.
        selectRailWay(lineId, lineName, null, null);
    }

    /**
     * Metro mode on one station of a line (wayId null: the whole line).
     */
    public void selectRailWay(String lineId, String lineName, String wayId, String wayName) {
        // An unknown line id only toasts; the current filter and overlays stay as they were.
        RailLine line = DbUtil.findRailLineById(lineId);
        if (line == null) {
            toast(getString(R.string.map_no_rail));
            return;
        }
        // Overlays are cleared before the new filter fields are set, so markers of a former filter
        // or level never remain.
        clearFilterOverlays();
        filter = FILTER_RAIL;
        railLineId = lineId;
        railLineName = lineName;
        railWayId = wayId;
        railWayName = wayName;
        intentionSaved = false;

        railwayOverlay.loadRailLine(line);
        railwayOverlay.drawRailLines();
        railwayOverlay.addToMap();
        // A named station is highlighted; otherwise the camera fits the line's bounds, or falls
        // back to its centre at RAIL_ZOOM when no bounds are known.
        if (!TextUtils.isEmpty(wayName)) {
            railwayOverlay.highlightStation(wayName);
        } else if (railwayOverlay.getBounds() != null) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(railwayOverlay.getBounds()));
        } else if (railwayOverlay.getCenterPoint() != null) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(railwayOverlay.getCenterPoint(), RAIL_ZOOM));
        }
        refreshIntentView();
        loadFilteredEstates();
    }

    /**
     * School mode: centres the map on the school and shows the estates of its district.
     */
    public void locateSchool(String name, String id, double lat, double lng) {
        // The school marker is added after the clear, so it is the only overlay until the estates
        // arrive.
        clearFilterOverlays();
        filter = FILTER_SCHOOL;
        schoolId = id;
        schoolName = name;
        schoolPoint = new LatLng(lat, lng);
        intentionSaved = false;
        Bundle extra = new Bundle();
        // Level 0 matches none of the aggregation levels, and the marker is not in markerOverlays,
        // so onMarkerClick ignores it.
        extra.putInt(MARKER_LEVEL, 0);
        extra.putString(MARKER_CODE, id);
        extra.putString(MARKER_NAME, name);
        // A round marker with no count; zIndex 12 keeps it above estate markers (9) and aggregate
        // markers (8).
        schoolOverlay = baiduMap.addOverlay(new MarkerOptions()
                .position(schoolPoint)
                .title(name)
                .zIndex(12)
                .extraInfo(extra)
                .icon(BitmapDescriptorFactory.fromView(markerView(name, null, true))));
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(schoolPoint, SCHOOL_ZOOM));
        refreshIntentView();
        loadFilteredEstates();
    }

    // ---- clicks bound by the binder ----

    /** 列表: opens (or closes) the estates in view in the bottom pager. */
    void toMapList() {
        // A visible, unhidden pager means the button acts as a close button.
        if (map_ep_house.getVisibility() == View.VISIBLE && map_ep_house.getState() != ExpandablePager.STATE_HIDDEN) {
            hideList();
            return;
        }
        // With a filter, or at estate level, estatesInView already holds the shown estates; at
        // region or business-circle level the estates of the view are fetched first.
        if (filter != FILTER_NONE || markerLevel == LEVEL_ESTATE) {
            showList(estatesInView);
        } else {
            loadEstatesInView(true);
        }
    }

    /** 周边: goes to the user's position at estate level and lists the estates around it. */
    void surroundtoMapList() {
        // Drops any filter first, so the list opened after the move is the plain estates around
        // the user.
        clearFilter();
        startLocation(true);
    }

    void arClick() {
        startActivity(new Intent(getActivity(), WikiARActivity.class));
    }

    void optionMenuDialog() {
        showMenu(!menuShowing, true);
    }

    /**
     * Inside MapActivity, mode 0 hands the metro choice to the activity; as a plain tab the
     * fragment asks with its own dialogs.
     */
    void metroClick() {
        showMenu(false, false);
        if (getActivity() instanceof MapActivity) {
            ((MapActivity) getActivity()).setMode(0);
        } else {
            chooseRailLine();
        }
    }

    /**
     * Mode 1 hands the school choice to MapActivity; otherwise this fragment's region and school
     * dialogs are used.
     */
    void schoolClick() {
        showMenu(false, false);
        if (getActivity() instanceof MapActivity) {
            ((MapActivity) getActivity()).setMode(1);
        } else {
            chooseSchoolRegion();
        }
    }

    /** 画圈找房: the next finger stroke on the map draws the area (a second tap leaves the mode). */
    void doHand() {
        showMenu(false, false);
        // A second tap while drawing turns the layer off without touching the current filter.
        if (map_dv.isDrawEnabled()) {
            map_dv.setDrawEnabled(false);
            map_dv.setVisibility(View.GONE);
            return;
        }
        // Starting a drawing drops the old filter and any stroke left on the layer.
        clearFilter();
        map_dv.clear();
        map_dv.setVisibility(View.VISIBLE);
        map_dv.setDrawEnabled(true);
        hideList();
        toast(getString(R.string.map_draw_tip));
    }

    void iconLocation() {
        startLocation(true);
    }

    /**
     * The search screen gets type 2 for rentals and 0 for second-hand.
     */
    void searchTap() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtra(SearchActivity.SEARCH_TYPE_KEY, houseType == 1 ? 2 : 0);
        startActivity(intent);
    }

    // ---- map callbacks ----

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status, int reason) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    /**
     * Consumes the one-shot listAfterMove flag set by onLocated, then reloads markers only on the
     * plain map; filtered markers stay as they are while the camera moves.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        if (listAfterMove) {
            listAfterMove = false;
            loadEstatesInView(true);
        }
        if (filter == FILTER_NONE) {
            loadMarkers(status);
        }
    }

    /**
     * Only markers in markerOverlays with extras are handled; returning false leaves every other
     * marker, such as the school marker, to other handlers.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!markerOverlays.contains(marker) || marker.getExtraInfo() == null) {
            return false;
        }
        Bundle extra = marker.getExtraInfo();
        int level = extra.getInt(MARKER_LEVEL);
        // A region tap zooms to 13, the business-circle level; a business-circle tap zooms to 15,
        // the estate level. The finished move then loads the finer markers.
        if (level == LEVEL_REGION) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(marker.getPosition(), REGION_ZOOM));
        } else if (level == LEVEL_GSCOPE) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(marker.getPosition(), ESTATE_ZOOM));
        } else if (level == LEVEL_ESTATE) {
            // An estate tap opens the pager on that estate's page; if the code is not among the
            // loaded estates the tap is consumed without effect.
            String code = extra.getString(MARKER_CODE);
            for (int i = 0; i < estatesInView.size(); i++) {
                if (TextUtils.equals(estatesInView.get(i).getEstateCode(), code)) {
                    showList(estatesInView);
                    map_ep_house.setCurrentItem(i, false);
                    break;
                }
            }
        }
        return true;
    }

    /**
     * Station taps keep the current line and switch the rail filter to that station.
     */
    @Override
    public void onStationSelected(String stationName) {
        RailWay way = DbUtil.findRailWay(railLineId, stationName);
        if (way != null) {
            // The station id is passed on as a string because the filter fields and request
            // parsing work on strings.
            selectRailWay(railLineId, railLineName, way.getRailWayID() + "", way.getRailWayName());
        }
    }

    /**
     * Called when a stroke ends; the drawing layer is switched off whatever the outcome.
     */
    @Override
    public void onDrawFinish(List<Point> points) {
        map_dv.setDrawEnabled(false);
        map_dv.setVisibility(View.GONE);
        // Fewer than three points do not form an area, so the stroke is discarded and no filter is
        // set.
        if (points == null || points.size() < 3) {
            map_dv.clear();
            return;
        }
        List<LatLng> area = new ArrayList<>();
        for (Point p : points) {
            // Screen points are converted with the current projection, which is why this runs
            // before selectArea moves the camera.
            area.add(baiduMap.getProjection().fromScreenLocation(p));
        }
        map_dv.clear();
        selectArea(area);
    }

    /**
     * Hand-draw mode on an area given in map coordinates: draws it and shows the estates inside.
     */
    public void selectArea(List<LatLng> area) {
        // Called after a drawing and usable directly; the area is copied so later changes to the
        // caller's list do not affect the filter.
        clearFilterOverlays();
        filter = FILTER_DRAW;
        drawnArea = new ArrayList<>(area);
        intentionSaved = false;
        // Semi-transparent fill (alpha 0x33) with an opaque 4-pixel outline in the same colour.
        drawnOverlay = baiduMap.addOverlay(new PolygonOptions()
                .points(drawnArea)
                .fillColor(0x33FF8F21)
                .stroke(new Stroke(4, Color.rgb(0xFF, 0x8F, 0x21))));
        // The camera fits the bounding box of all points, so the whole area is in view.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng p : drawnArea) {
            builder.include(p);
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        refreshIntentView();
        loadFilteredEstates();
    }

    // ---- loading markers ----

    private void reload() {
        if (baiduMap == null) {
            return;
        }
        // Forgets the current level so the request that follows sets it again for the same camera.
        markerLevel = -1;
        if (filter == FILTER_NONE) {
            loadMarkers(baiduMap.getMapStatus());
        } else {
            loadFilteredEstates();
        }
    }

    /**
     * Examples: zoom 12.5 gives LEVEL_REGION, 13 and 14.9 give LEVEL_GSCOPE, 15 and above give
     * LEVEL_ESTATE.
     */
    private static int levelFor(float zoom) {
        if (zoom < REGION_ZOOM) {
            return LEVEL_REGION;
        }
        return zoom < ESTATE_ZOOM ? LEVEL_GSCOPE : LEVEL_ESTATE;
    }

    /**
     * The post type the back end expects: "r" for rentals, "s" for sale.
     */
    private String postType() {
        return houseType == 1 ? "r" : "s";
    }

    /**
     * Builds the aggregation request for a box; with null bounds only level and post type are set.
     */
    private EstateMapRequest boundsRequest(LatLngBounds bounds, int level) {
        EstateMapRequest request = new EstateMapRequest();
        request.setLevel(level);
        request.setPostType(postType());
        if (bounds != null) {
            request.setMinLat(bounds.southwest.latitude);
            request.setMaxLat(bounds.northeast.latitude);
            request.setMinLng(bounds.southwest.longitude);
            request.setMaxLng(bounds.northeast.longitude);
        }
        return request;
    }

    /**
     * Region, business-circle or estate markers of the visible area, by zoom.
     */
    private void loadMarkers(MapStatus status) {
        // Level and house type are captured so a late response can be compared with the state at
        // the time it arrives.
        final int level = levelFor(status.zoom);
        markerLevel = level;
        final int type = houseType;
        subscriptions.add(ApiService.getService().getEstatePostAgg(boundsRequest(status.bound, level))
                .compose(RxSchedulers.<ApiResponse<List<EstateBo>>>applySchedulers())
                .subscribe(response -> {
                    // Drops a response that no longer fits. Example: zooming from 12 to 16 quickly
                    // makes markerLevel 3 before the level-1 response arrives, so that response is
                    // ignored.
                    if (level != markerLevel || type != houseType || filter != FILTER_NONE) {
                        return;
                    }
                    // A missing body or result is shown as no markers, which also clears the old
                    // ones.
                    List<EstateBo> result = response == null || response.getResult() == null
                            ? new ArrayList<EstateBo>() : response.getResult();
                    showMarkers(result, level);
                }, this::onLoadError));
    }

    /**
     * Always asks for estate level in the current camera box, whatever the markers show, and
     * writes the result straight into estatesInView.
     */
    private void loadEstatesInView(final boolean openList) {
        MapStatus status = baiduMap.getMapStatus();
        subscriptions.add(ApiService.getService().getEstatePostAgg(boundsRequest(status.bound, LEVEL_ESTATE))
                .compose(RxSchedulers.<ApiResponse<List<EstateBo>>>applySchedulers())
                .subscribe(response -> {
                    setEstatesInView(response == null ? null : response.getResult());
                    if (openList) {
                        showList(estatesInView);
                    }
                }, this::onLoadError));
    }

    /**
     * The estates of the current metro, school or drawn-area filter, as estate markers.
     */
    private void loadFilteredEstates() {
        // The filter is captured so a response that arrives after the user switched filter is
        // dropped below.
        final int currentFilter = filter;
        Observable<List<EstateBo>> source;
        if (currentFilter == FILTER_RAIL) {
            HouseRequestBean request = new HouseRequestBean();
            request.setPostType(postType());
            request.setRailLineId(parseInt(railLineId));
            if (!TextUtils.isEmpty(railWayId)) {
                request.setRailWayId(parseInt(railWayId));
            }
            // Rail and school filters fetch only the first page of up to 200 estates.
            request.setPageIndex(1);
            request.setPageCount(200);
            source = ApiService.getNearbyEstateList(request).map(MapFragment::estatesOf);
        } else if (currentFilter == FILTER_SCHOOL) {
            HouseRequestBean request = new HouseRequestBean();
            request.setPostType(postType());
            request.setSchoolId(parseInt(schoolId));
            request.setPageIndex(1);
            request.setPageCount(200);
            source = ApiService.getStaffEstateList(request).map(MapFragment::estatesOf);
        } else if (currentFilter == FILTER_DRAW) {
            // The area query asks for the polygon's bounding box, then keeps only estates whose
            // point lies inside the polygon, because the box also covers its corners.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng p : drawnArea) {
                builder.include(p);
            }
            // Captured so the filtering works on the area that was drawn when the request was
            // made.
            final List<LatLng> area = drawnArea;
            source = ApiService.getService().getEstatePostAgg(boundsRequest(builder.build(), LEVEL_ESTATE))
                    .compose(RxSchedulers.<ApiResponse<List<EstateBo>>>applySchedulers())
                    .map(response -> {
                        List<EstateBo> inside = new ArrayList<>();
                        for (EstateBo estate : estatesOf(response)) {
                            if (SpatialRelationUtil.isPolygonContainsPoint(area, new LatLng(estate.getLat(), estate.getLng()))) {
                                inside.add(estate);
                            }
                        }
                        return inside;
                    });
        } else {
            // The plain map has no filtered source, so nothing is requested.
            return;
        }
        // Filtered results are always shown as estate markers, which also makes them the list
        // content; an empty result clears the markers and toasts.
        subscriptions.add(source.subscribe(estates -> {
            if (currentFilter != filter) {
                return;
            }
            markerLevel = LEVEL_ESTATE;
            showMarkers(estates, LEVEL_ESTATE);
            if (estates.isEmpty()) {
                toast(getString(R.string.map_no_estate));
            }
        }, this::onLoadError));
    }

    /**
     * Returns a fresh list copied from the response, or an empty list when the result is missing
     * or not a list.
     */
    @SuppressWarnings("unchecked")
    private static List<EstateBo> estatesOf(ApiResponse response) {
        if (response == null || !(response.getResult() instanceof List)) {
            return new ArrayList<>();
        }
        return new ArrayList<>((List<EstateBo>) response.getResult());
    }

    /**
     * The back end's empty-data error is treated as an empty result rather than a failure; any
     * other error shows its message.
     */
    private void onLoadError(Throwable throwable) {
        String msg = ApiErrors.getErrorMessage(throwable);
        if (ApiService.EMPTY_DATA.equals(msg)) {
            // Only estate-level or filtered views are cleared on empty data; region or
            // business-circle markers stay as they were. A level of -1 is shown as estate level.
            if (filter != FILTER_NONE || markerLevel == LEVEL_ESTATE) {
                showMarkers(new ArrayList<EstateBo>(), markerLevel < 0 ? LEVEL_ESTATE : markerLevel);
            }
            return;
        }
        toast(msg);
    }

    /**
     * Removes only this fragment's markers; the rail overlay and school or area overlays are left
     * alone.
     */
    private void clearMarkers() {
        for (Overlay overlay : markerOverlays) {
            overlay.remove();
        }
        markerOverlays.clear();
    }

    /**
     * Replaces the current markers with one marker per item and, at estate level, makes the items
     * the list content; other levels hide the list.
     */
    private void showMarkers(List<EstateBo> items, int level) {
        if (baiduMap == null || map_house_mv == null) {
            return;
        }
        clearMarkers();
        for (EstateBo item : items) {
            // Items at 0,0 are treated as having no position and get no marker.
            if (item.getLat() == 0 && item.getLng() == 0) {
                continue;
            }
            // The count shown follows the tab: rent count for rentals, sale count otherwise.
            int count = houseType == 1 ? item.getRentNumber() : item.getSaleNumber();
            String name;
            String code;
            // Each level names and keys its marker by its own id: region id, business-circle id or
            // estate code.
            if (level == LEVEL_REGION) {
                name = item.getRegionName();
                code = String.valueOf(item.getRegionId());
            } else if (level == LEVEL_GSCOPE) {
                name = item.getGscopeName();
                code = String.valueOf(item.getGscopeId());
            } else {
                name = item.getEstateName();
                code = item.getEstateCode();
            }
            String countText = getString(R.string.map_marker_count, count);
            Bundle extra = new Bundle();
            extra.putInt(MARKER_LEVEL, level);
            extra.putString(MARKER_CODE, code);
            extra.putString(MARKER_NAME, name);
            extra.putInt(MARKER_COUNT, count);
            // Estate markers are pins anchored at the bottom centre with zIndex 9; aggregate
            // markers are round bubbles centred on the point with zIndex 8.
            Overlay overlay = baiduMap.addOverlay(new MarkerOptions()
                    .position(new LatLng(item.getLat(), item.getLng()))
                    .title(name + " " + countText)
                    .zIndex(level == LEVEL_ESTATE ? 9 : 8)
                    .extraInfo(extra)
                    .anchor(0.5f, level == LEVEL_ESTATE ? 1.0f : 0.5f)
                    .icon(BitmapDescriptorFactory.fromView(markerView(name, countText, level != LEVEL_ESTATE))));
            // Only overlays actually added are tracked, so clearMarkers never calls remove on
            // null.
            if (overlay != null) {
                markerOverlays.add(overlay);
            }
        }
        if (level == LEVEL_ESTATE) {
            setEstatesInView(items);
        } else {
            hideList();
        }
    }

    /**
     * A null or empty count hides the count line, as for the school marker.
     */
    private View markerView(String name, String count, boolean round) {
        View view = LayoutInflater.from(getActivity()).inflate(
                round ? R.layout.layout_map_marker_round : R.layout.layout_map_marker, null);
        ((TextView) view.findViewById(R.id.map_marker_name)).setText(name);
        TextView countView = (TextView) view.findViewById(R.id.map_marker_count);
        countView.setText(count);
        countView.setVisibility(TextUtils.isEmpty(count) ? View.GONE : View.VISIBLE);
        return view;
    }

    /**
     * Copies into the field's own list and puts the estate count into the list button label, e.g.
     * 12 estates show the count format with 12.
     */
    private void setEstatesInView(List<EstateBo> estates) {
        estatesInView.clear();
        if (estates != null) {
            estatesInView.addAll(estates);
        }
        map_tv_list.setText(estatesInView.isEmpty() ? getString(R.string.map_list)
                : getString(R.string.map_list_count, estatesInView.size()));
        // A hidden pager is not refreshed now; showList fills it when it opens.
        if (map_ep_house.getVisibility() == View.VISIBLE) {
            pagerAdapter.setItems(estatesInView);
        }
    }

    /**
     * An empty list only toasts, so the pager never opens without pages.
     */
    private void showList(List<EstateBo> estates) {
        if (estates == null || estates.isEmpty()) {
            toast(getString(R.string.map_no_estate));
            return;
        }
        pagerAdapter.setItems(estates);
        map_ep_house.setVisibility(View.VISIBLE);
        map_ep_house.animateToState(ExpandablePager.STATE_COLLAPSED);
    }

    /**
     * Safe to call before the pager exists or when it is already hidden.
     */
    private void hideList() {
        if (map_ep_house != null && map_ep_house.getVisibility() == View.VISIBLE) {
            map_ep_house.animateToState(ExpandablePager.STATE_HIDDEN);
            map_ep_house.setVisibility(View.GONE);
        }
    }

    // ---- filters and the intention bar ----

    private void clearFilterOverlays() {
        // The map clear removes every overlay, including markers, school marker and drawn area, so
        // markerOverlays is emptied without calling remove on each.
        railwayOverlay.removeFromMap();
        baiduMap.clear();
        markerOverlays.clear();
        schoolOverlay = null;
        drawnOverlay = null;
        hideList();
    }

    /** Leaves metro/school/area mode and goes back to the plain map. */
    public void clearFilter() {
        // Reloads only when a filter was active; on the plain map the markers already fit the
        // camera.
        boolean hadFilter = filter != FILTER_NONE;
        filter = FILTER_NONE;
        railLineId = railLineName = railWayId = railWayName = null;
        schoolId = schoolName = null;
        schoolPoint = null;
        drawnArea = null;
        intentionSaved = false;
        if (baiduMap != null) {
            clearFilterOverlays();
        }
        refreshIntentView();
        if (hadFilter) {
            reload();
        }
    }

    /** The filter as the user reads it, or null on the plain map. */
    public String getFilterText() {
        // Rail text joins line and station with a space, e.g. line name plus station name, or just
        // the line name for the whole line.
        switch (filter) {
            case FILTER_RAIL:
                return TextUtils.isEmpty(railWayName) ? railLineName : railLineName + " " + railWayName;
            case FILTER_SCHOOL:
                return schoolName;
            case FILTER_DRAW:
                return getString(R.string.map_draw_area);
            default:
                return null;
        }
    }

    /**
     * With no filter text the bar is hidden; otherwise the save icon and button show the saved
     * state, and the button is disabled once saved.
     */
    private void refreshIntentView() {
        if (intentLayout == null) {
            return;
        }
        String text = getFilterText();
        if (TextUtils.isEmpty(text)) {
            intentLayout.setVisibility(View.GONE);
            return;
        }
        intentLayout.setVisibility(View.VISIBLE);
        intentText.setText(text);
        saveIntent.setSelected(intentionSaved);
        saveIntentBtn.setText(intentionSaved ? R.string.map_intent_saved : R.string.map_intent_save);
        saveIntentBtn.setEnabled(!intentionSaved);
    }

    /**
     * Saves the current filter (metro line/station, school or drawn area) and house type as the
     * user's search intention. Asks for login first.
     */
    void saveIntention() {
        // Nothing to save on the plain map, and a filter saved already is not sent again.
        if (filter == FILTER_NONE || intentionSaved) {
            return;
        }
        // Without a login the login screen opens and the save is not retried automatically.
        if (!UserSession.getInstance().isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        SaveIntentionRequest body = new SaveIntentionRequest();
        List<SaveIntentionRequest.UserDefinedValueBean> values = new ArrayList<>();
        if (filter == FILTER_RAIL) {
            values.add(definedValue("railline", railLineId));
            if (!TextUtils.isEmpty(railWayId)) {
                values.add(definedValue("railway", railWayId));
            }
        } else if (filter == FILTER_SCHOOL) {
            values.add(definedValue("school", schoolId));
        } else if (filter == FILTER_DRAW) {
            // The area is stored as longitude,latitude pairs joined by ';', e.g. two points give
            // "121.47,31.23;121.48,31.24".
            StringBuilder area = new StringBuilder();
            for (LatLng p : drawnArea) {
                if (area.length() > 0) {
                    area.append(';');
                }
                area.append(p.longitude).append(',').append(p.latitude);
            }
            values.add(definedValue("drawcircle", area.toString()));
        }
        body.setUserDefinedValue(values);
        // Search model, name, source and URL follow the house type, so rental and sale intentions
        // are stored apart.
        if (houseType == 1) {
            body.setSearchModel("zufang_search");
            body.setSearchModelName("地图找房租房");
            body.setSource("zufang");
            body.setSourceURL("/zufang/");
        } else {
            body.setSearchModel("ershoufang_search");
            body.setSearchModelName("地图找房二手房");
            body.setSource("ershoufang");
            body.setSourceURL("/ershoufang/");
        }
        body.setAppName("APP_ANDROID_APUSH");
        body.setCityCode("021");
        body.setPlaceHolderValue(getFilterText());
        // Reports how many estates are currently loaded, not how many houses.
        body.setPostTotalNum(estatesInView.size());
        body.setUserId(UserSession.getInstance().getUserId());
        subscriptions.add(ApiService.saveIntention(body)
                .compose(RxSchedulers.<Long>applySchedulers())
                .subscribe(id -> {
                    intentionSaved = true;
                    refreshIntentView();
                    toast(getString(R.string.map_intent_saved));
                }, throwable -> toast(ApiErrors.getErrorMessage(throwable))));
    }

    /**
     * One key/value pair of the intention; the value is a plain string such as an id or the area
     * text.
     */
    private static SaveIntentionRequest.UserDefinedValueBean definedValue(String key, String value) {
        SaveIntentionRequest.UserDefinedValueBean bean = new SaveIntentionRequest.UserDefinedValueBean();
        bean.setKey(key);
        bean.setValues(value);
        return bean;
    }

    // ---- metro and school choice when hosted as a tab (MapActivity has its drawer) ----

    private void chooseRailLine() {
        // Seeds the database from the bundled JSON when no rail line is stored yet; stations are
        // saved before lines.
        if (DbUtil.countRailLines() <= 0) {
            List<RailLine> lines = AssetJsonLoader.loadRailLines(getActivity());
            DbUtil.saveRailWays(lines);
            DbUtil.saveRailLines(lines);
        }
        final List<RailLine> lines = DbUtil.loadAllRailLines();
        if (lines == null || lines.isEmpty()) {
            toast(getString(R.string.map_no_rail));
            return;
        }
        String[] names = new String[lines.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = lines.get(i).getRailLineName();
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.map_choose_rail)
                .setItems(names, (dialog, which) -> chooseRailWay(lines.get(which)))
                .show();
    }

    /**
     * Entry 0 means the whole line, so station entries are shifted by one against the ways list.
     */
    private void chooseRailWay(final RailLine line) {
        final String lineId = line.getRailLineID() + "";
        final List<RailWay> ways = DbUtil.findRailWaysByLine(lineId);
        String[] names = new String[ways.size() + 1];
        names[0] = getString(R.string.map_unlimited);
        for (int i = 0; i < ways.size(); i++) {
            names[i + 1] = ways.get(i).getRailWayName();
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(line.getRailLineName())
                .setItems(names, (dialog, which) -> {
                    // Which 0 selects the whole line; which n picks ways.get(n - 1).
                    if (which == 0) {
                        selectRailLine(lineId, line.getRailLineName());
                    } else {
                        RailWay way = ways.get(which - 1);
                        selectRailWay(lineId, line.getRailLineName(), way.getRailWayID() + "", way.getRailWayName());
                    }
                })
                .show();
    }

    /**
     * Seeds business circles from assets on first use and offers the circles under CITY_PARENT_ID
     * as school regions.
     */
    private void chooseSchoolRegion() {
        if (DbUtil.countGScopes() <= 0) {
            DbUtil.saveGScopes(AssetJsonLoader.loadGScopes(getActivity()));
        }
        final List<GScope> regions = DbUtil.findGScopesByParent(CITY_PARENT_ID);
        if (regions == null || regions.isEmpty()) {
            toast(getString(R.string.map_no_school));
            return;
        }
        String[] names = new String[regions.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = regions.get(i).getGScopeName();
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.map_choose_region)
                .setItems(names, (dialog, which) -> chooseSchool(regions.get(which)))
                .show();
    }

    /**
     * Seeds schools from assets on first use; a region without schools only toasts.
     */
    private void chooseSchool(GScope region) {
        if (DbUtil.countSchools() <= 0) {
            DbUtil.saveSchools(AssetJsonLoader.loadSchools(getActivity()));
        }
        final List<School> schools = DbUtil.findSchoolsByRegion(region.getGScopeId());
        if (schools == null || schools.isEmpty()) {
            toast(getString(R.string.map_no_school));
            return;
        }
        String[] names = new String[schools.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = schools.get(i).getSchoolShortName();
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(region.getGScopeName())
                .setItems(names, (dialog, which) -> {
                    School school = schools.get(which);
                    // The school id is passed as a string, matching how the filter fields are
                    // stored and later parsed.
                    locateSchool(school.getSchoolShortName(), school.getSchoolId() + "", school.getLat(), school.getLng());
                })
                .show();
    }

    // ---- location ----

    private void startLocation(final boolean moveToEstates) {
        // Any earlier client is stopped first, so only one location request is active at a time.
        stopLocation();
        locationClient = new LocationClient(getActivity().getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        // Asks for BD-09 coordinates, the system the map and the location argument use.
        option.setCoorType("bd09ll");
        locationClient.setLocOption(option);
        locationListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // The client is stopped on the first fix, so each startLocation gives one
                // position.
                stopLocation();
                onLocated(bdLocation, moveToEstates);
            }
        };
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
    }

    /**
     * Unregisters the listener before stopping, then drops both references so a later start builds
     * a new client.
     */
    private void stopLocation() {
        if (locationClient != null) {
            if (locationListener != null) {
                locationClient.unRegisterLocationListener(locationListener);
            }
            locationClient.stop();
            locationClient = null;
            locationListener = null;
        }
    }

    /**
     * Ignores fixes that arrive after the map is gone; a failed fix toasts only when the user
     * asked for it.
     */
    private void onLocated(BDLocation bdLocation, boolean moveToEstates) {
        if (baiduMap == null || map_house_mv == null) {
            return;
        }
        if (bdLocation == null || bdLocation.getLocType() == BDLocation.TypeCriteriaException
                || bdLocation.getLocType() == BDLocation.TypeNetWorkException) {
            if (moveToEstates) {
                toast(getString(R.string.map_location_failed));
            }
            return;
        }
        myLocation = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        baiduMap.setMyLocationData(new MyLocationData.Builder()
                .latitude(myLocation.latitude)
                .longitude(myLocation.longitude)
                .accuracy(bdLocation.getRadius())
                .build());
        // listAfterMove is set before the animation so onMapStatusChangeFinish opens the list of
        // estates around the user once the camera reaches zoom 16, which is estate level.
        if (moveToEstates) {
            listAfterMove = true;
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(myLocation, ESTATE_ZOOM + 1));
        } else {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(myLocation));
        }
    }

    /**
     * Parses "lat,lng", e.g. "31.23,121.47"; extra parts are ignored, and anything empty, short or
     * non-numeric gives null.
     */
    private static LatLng parseLocation(String location) {
        if (TextUtils.isEmpty(location)) {
            return null;
        }
        String[] parts = location.split(",");
        if (parts.length < 2) {
            return null;
        }
        try {
            return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Null or non-numeric text gives null, so the request carries no id.
     */
    private static Integer parseInt(String value) {
        try {
            return value == null ? null : Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Opens the estate detail with its code and the current house type, so the detail matches the
     * tab.
     */
    private void openEstate(EstateBo estate) {
        Intent intent = new Intent(getActivity(), VillageDetail.class);
        intent.putExtra(VillageDetail.ESTATE_CODE_KEY, estate.getEstateCode());
        intent.putExtra(VillageDetail.HOUSE_TYPE_KEY, houseType);
        startActivity(intent);
    }

    /**
     * One page per estate of the list: name, address, average price and the house count.
     */
    private class EstatePagerAdapter extends PagerAdapter {
        /**
         * The adapter's own copy, so changing estatesInView later does not change pages until
         * setItems is called.
         */
        private final List<EstateBo> items = new ArrayList<>();

        void setItems(List<EstateBo> estates) {
            items.clear();
            items.addAll(estates);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Returning POSITION_NONE makes every page be rebuilt after notifyDataSetChanged, so a new
         * estate list never shows old pages.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Address falls back to the business-circle name; the average price shows only when
            // above 0; the count follows the tab. The index reads like "3/12".
            final EstateBo estate = items.get(position);
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_map_estate, container, false);
            ((TextView) view.findViewById(R.id.map_estate_name)).setText(estate.getEstateName());
            ((TextView) view.findViewById(R.id.map_estate_address)).setText(
                    TextUtils.isEmpty(estate.getAddress()) ? estate.getGscopeName() : estate.getAddress());
            ((TextView) view.findViewById(R.id.map_estate_price)).setText(estate.getSaleAvgPrice() > 0
                    ? getString(R.string.map_estate_price, CommonUtils.formatPrice(estate.getSaleAvgPrice()))
                    : getString(R.string.map_estate_no_price));
            int count = houseType == 1 ? estate.getRentNumber() : estate.getSaleNumber();
            ((TextView) view.findViewById(R.id.map_estate_count)).setText(getString(
                    houseType == 1 ? R.string.map_estate_rent_count : R.string.map_estate_sale_count, count));
            ((TextView) view.findViewById(R.id.map_estate_index)).setText((position + 1) + "/" + items.size());
            view.setOnClickListener(v -> openEstate(estate));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
