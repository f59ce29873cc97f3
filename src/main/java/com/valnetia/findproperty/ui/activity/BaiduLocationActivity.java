/*
 * Lets the user pick a nearby place on a Baidu map and returns it as the activity result. Once
 * permission is held, a location fix is requested through LocationHelper and arrives later as a
 * LocationEvent on RxBus. Its handler then centers the map, draws the position and searches around
 * it. Each time a map movement finishes, the point under the center is reverse-geocoded, and the
 * address it yields drives a nearby POI search whose hits fill a tappable list. The GeoCoder and
 * PoiSearch are built together on the first search and reused after that.
 */
package com.valnetia.findproperty.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.entity.misc.LocationEvent;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.LocationHelper;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserSession;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.rong.imkit.RongBaseActivity;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class BaiduLocationActivity extends RongBaseActivity {

    private BaiduMap baiduMap;
    private MapView mapView;
    private ImageView centerMarker;
    private TextView noDataView;
    private ScrollView itemsScroll;
    private LinearLayout locationItems;
    private BitmapDescriptor locationIcon;
    private Marker marker;
    private TextView mLocationTip;

    /**
     * Hits of the latest POI search, one row each in locationItems; emptied when a new search
     * starts and refilled by onGetPoiResult.
     */
    private List<PoiInfo> poiList;

    /**
     * Created together with poiSearch inside searchNearbyPois, so a non-null geoCoder means
     * poiSearch exists too, which onDestroy relies on when it destroys both.
     */
    private GeoCoder geoCoder;
    private PoiSearch poiSearch;

    private ImageView locationButton;
    private CompositeSubscription mCompositeSubscription;
    private Handler mHandler;
    /**
     * Matched in onRequestPermissionsResult to tell this activity's location request apart from
     * others.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baidu_location_activity);
        // Must exist before initMap runs, because initMap adds the RxBus subscription to it.
        mCompositeSubscription = new CompositeSubscription();
        mapView = (MapView) findViewById(R.id.rc_ext_amap);
        locationButton = (ImageView) findViewById(R.id.rc_ext_my_location);
        mLocationTip = (TextView) findViewById(R.id.rc_ext_location_marker);
        centerMarker = (ImageView) findViewById(R.id.current_location);
        noDataView = (TextView) findViewById(R.id.no_datas);
        locationItems = (LinearLayout) findViewById(R.id.location_items);
        itemsScroll = (ScrollView) findViewById(R.id.items_scroll);
        poiList = new ArrayList<>();
        // Tapping the button requests a fresh fix; the answer comes back through onLocationEvent,
        // which recenters the map and searches again.
        locationButton.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            checkLocationPermission();
        });
        // Runs after every view is bound, because the map listener it installs uses centerMarker
        // and searchNearbyPois touches the list views.
        initMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView has to receive the activity's lifecycle calls; these forwards keep it in step.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Ends the RxBus subscription so onLocationEvent is no longer called after the activity is
        // gone.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        // Both searchers are still null if no search ever ran, for example when the map never
        // stopped moving and no fix arrived.
        if (geoCoder != null) {
            geoCoder.destroy();
            poiSearch.destroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Only the first entry is checked because only one permission is requested. On
                // denial nothing starts, and the map keeps its default view without a fix.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // The class name passed here is the target that onLocationEvent compares
                    // against, so the resulting fix is routed back to this activity.
                    LocationHelper.startLocation(1, true, getClass().getName());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void initMap() {
        baiduMap = mapView.getMap();
        // Needed for the fix given to updateMyLocation to be drawn, using the locator drawable set
        // in the configuration below.
        baiduMap.setMyLocationEnabled(true);
        mapView.showZoomControls(false);

        mapView.showScaleControl(false);
        baiduMap.getUiSettings().setZoomGesturesEnabled(true);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        MyLocationConfiguration config = new MyLocationConfiguration(null, false,
                BitmapDescriptorFactory.fromResource(R.drawable.rc_ext_my_locator));
        config.accuracyCircleStrokeColor = getResources().getColor(R.color.rc_main_theme);
        config.accuracyCircleFillColor = Color.BLACK;
        baiduMap.setMyLocationConfiguration(config);
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Bounce the center marker, then search around the new map center
                Animation animation = new TranslateAnimation(0, 0, 0, -CommonUtils.dip2px(BaiduLocationActivity.this, 10.0F));
                animation.setDuration(200);
                centerMarker.startAnimation(animation);

                Point targetScreen = mapStatus.targetScreen;
                // Turns the screen point the map status targets back into a coordinate, i.e. the
                // place shown under the fixed center marker.
                LatLng latLng = new LatLng(baiduMap.getProjection().fromScreenLocation(targetScreen).latitude, baiduMap.getProjection().fromScreenLocation(targetScreen).longitude);
                searchNearbyPois(latLng);
            }
        });
        LocationHelper.init(this);
        checkLocationPermission();
        mCompositeSubscription.add(RxBus.getInstance().toObservable(LocationEvent.class)
                .compose(RxSchedulers.ioToMainThread())
                .subscribe(this::onLocationEvent, BaiduLocationActivity::logError));
    }

    private void onLocationEvent(LocationEvent event) {
        // The bus is shared, so events aimed at other classes are dropped here.
        if (!event.getTargetClassName().equals(getClass().getName())) {
            return;
        }
        if (event.getEventType() == 1) {
            // The coordinates are read from UserSession, not from the event, so they must already
            // be stored there when the event is posted.
            LatLng myLocation = new LatLng(UserSession.getInstance().getLatitude(), UserSession.getInstance().getLongitude());
            moveToLocation(myLocation);
            updateMyLocation(myLocation);
            searchNearbyPois(myLocation);
        }
    }

    private static void logError(Throwable e) {
        e.printStackTrace();
    }

    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_ASK_PERMISSIONS);
        } else {
            LocationHelper.startLocation(1, true, getClass().getName());
        }
    }

    private void moveToLocation(LatLng latLng) {
        // Zoom and pan are two separate animations: first to zoom level 20, then centered on the
        // point.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(20);
        baiduMap.animateMapStatus(mapStatusUpdate);
        mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    private void updateMyLocation(LatLng latLng) {
        MyLocationData.Builder gpsLocationData = new MyLocationData.Builder();
        gpsLocationData.latitude(latLng.latitude);
        gpsLocationData.longitude(latLng.longitude);
        MyLocationData locationData = gpsLocationData.build();
        baiduMap.setMyLocationData(locationData);
    }

    // Reverse-geocodes the point, then searches POIs nearby using the resulting address
    private void searchNearbyPois(final LatLng latLng) {
        // onGetPoiResult replaces poiList with each result, and it is also emptied on every search
        // to drop results for earlier centers.
        poiList.clear();
        // Built only on the first search. The listeners registered here stay attached for the
        // activity's life and chain the two steps: a reverse-geocode result starts the POI search.
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    // An empty address ends the chain: no POI search runs, and the no-data text
                    // replaces the list. The old rows stay in locationItems but are hidden.
                    if (!TextUtils.isEmpty(reverseGeoCodeResult.getAddress())) {
                        // Searches with the address text as keyword, within a 1000-metre radius of
                        // the geocoded point, sorted nearest first, so entry 0 of the result is
                        // the closest hit.
                        poiSearch.searchNearby(new PoiNearbySearchOption()
                                .keyword(reverseGeoCodeResult.getAddress())
                                .location(reverseGeoCodeResult.getLocation())
                                .radius(1000)
                                .sortType(PoiSortType.distance_from_near_to_far));
                    } else {
                        noDataView.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(noDataView, View.VISIBLE);
                        itemsScroll.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(itemsScroll, View.GONE);
                    }
                }
            });
            poiSearch = PoiSearch.newInstance();
            poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
                @Override
                public void onGetPoiResult(PoiResult poiResult) {
                    // A null result, a null hit list and an empty list are all handled as no data.
                    if (poiResult != null && poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
                        noDataView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(noDataView, View.GONE);
                        itemsScroll.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(itemsScroll, View.VISIBLE);
                        poiList.clear();
                        poiList.addAll(poiResult.getAllPoi());
                        // The nearest hit labels the center marker. For name "Park" and address "1
                        // Road" the text is "Park[1 Road]" and start is 4, so the lighter color
                        // covers "[1 Road]".
                        String title = poiList.get(0).getName();
                        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.title_color_light));
                        int start = title.length();
                        SpannableString ss = new SpannableString(title + "[" + poiList.get(0).getAddress() + "]");
                        // Exclusive bounds keep the color from spreading to text inserted at
                        // either edge of the bracketed part.
                        ss.setSpan(span, start, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mLocationTip.setText(ss);

                        // Rows from the previous search are removed before the new ones are added,
                        // so the list never mixes two centers.
                        locationItems.removeAllViews();
                        for (PoiInfo Info : poiList) {
                            View item = BaiduLocationActivity.this.getLayoutInflater().inflate(R.layout.item_location, null);
                            TextView text = (TextView) item.findViewById(R.id.title);
                            // Each row uses the same name-then-bracketed-address layout as the
                            // marker label, with the same span object.
                            start = Info.getName().length();
                            ss = new SpannableString(Info.getName() + "[" + Info.getAddress() + "]");
                            ss.setSpan(span, start, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            text.setText(ss);
                            // A tapped place goes back to LocationPlugin, which sends it.
                            item.setOnClickListener(v -> {
                                // The result carries lat and lng as doubles and poi as the place
                                // name, under these exact keys.
                                setResult(RESULT_OK, new Intent().putExtra("lat", Info.getLocation().latitude)
                                        .putExtra("lng", Info.getLocation().longitude).putExtra("poi", Info.getName()));
                                finish();
                            });
                            locationItems.addView(item);
                        }
                    } else {
                        noDataView.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(noDataView, View.VISIBLE);
                        itemsScroll.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(itemsScroll, View.GONE);
                    }
                }

                @Override
                public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

                }

                @Override
                public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

                }

                @Override
                public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

                }
            });
        }
        // Each call sends one asynchronous request. Its answer arrives in
        // onGetReverseGeoCodeResult above, and calls made while an earlier one is pending all
        // share the same listeners.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }
}
