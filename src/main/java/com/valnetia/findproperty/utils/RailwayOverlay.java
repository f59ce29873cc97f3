/*
 * Draws one rail line on a Baidu map. loadRailLine fetches the line's stations from the database
 * and computes their bounding box, drawRailLines adds orange polylines for the main and branch
 * tracks, and getOverlayOptions turns each station into a marker whose icon is a snapshot of one
 * shared label view. Marker clicks are mapped back to stations by their index in the inherited
 * overlays list and passed on by name to a StationClickListener, while highlightStation zooms to a
 * station and keeps a single white circle around it. loadRailLine must run first, since the other
 * methods read the station list it sets.
 */
package com.valnetia.findproperty.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.db.entity.RailLine;
import com.valnetia.findproperty.db.entity.RailWay;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 地铁图标circle
 */

public class RailwayOverlay extends MapOverlayManager {
    /**
     * One label layout is inflated once and reused for every station marker; only its text changes
     * between snapshots.
     */
    protected View view;
    protected AppCompatTextView atv_content;

    public interface StationClickListener {
        void onStationSelected(String stationName);
    }

    private RailLine railLine = null;
    private LatLngBounds bounds;
    private Overlay highlightOverlay;
    private CircleOptions highlightCircle;
    private StationClickListener listener;

    private OverlayOptions mainLine;
    private OverlayOptions branchLine;

    public RailwayOverlay(Context context, BaiduMap map) {
        super(map);
        view = LayoutInflater.from(context).inflate(R.layout.layout_map_railway, null);
        atv_content = (AppCompatTextView) view.findViewById(R.id.map_rail_name);
    }

    public LatLng getCenterPoint() {
        if (railLine != null && railLine.getRailWayList().size() > 0) {
            int large = railLine.getRailWayList().size();
            // Picks the middle station by list order, not the geometric centre: 5 stations give
            // index 2, and 4 stations also give index 2.
            int position = large / 2;
            return new LatLng(railLine.getRailWayList().get(position).getLat(), railLine.getRailWayList().get(position).getLng());
        } else {
            return null;
        }
    }

    public void loadRailLine(RailLine railWay) {
        railLine = railWay;
        railLine.setRailWayList(DbUtil.findRailWaysByLine(railLine.getRailLineID() + ""));
        // Each bound starts at -1, takes the first station's value, and then widens; stations at
        // (31.2, 121.4) and (31.3, 121.5) give the corners (31.2, 121.4) and (31.3, 121.5).
        double minLat = -1, maxLat = -1, minLng = -1, maxLng = -1;
        for (RailWay way : railLine.getRailWayList()) {
            if (minLat < 0 || minLat > way.getLat()) {
                minLat = way.getLat();
            }
            if (minLng < 0 || minLng > way.getLng()) {
                minLng = way.getLng();
            }
            if (maxLat < 0 || maxLat < way.getLat()) {
                maxLat = way.getLat();
            }
            if (maxLng < 0 || maxLng < way.getLng()) {
                maxLng = way.getLng();
            }
        }
        bounds = new LatLngBounds.Builder().include(new LatLng(minLat, minLng)).include(new LatLng(maxLat, maxLng)).build();
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public void highlightStation(String station) {
        if (railLine == null || railLine.getRailWayList() == null) return;
        for (RailWay way : railLine.getRailWayList()) {
            // Matches by substring in either direction, so the query may be longer or shorter than
            // the stored name; only the first match in list order is used.
            if (station.contains(way.getRailWayName()) || way.getRailWayName().contains(station)) {
                LatLng latLng = new LatLng(way.getLat(), way.getLng());
                map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 17), 800);
                // Removing the previous circle keeps at most one highlight on the map.
                if (highlightOverlay != null) {
                    highlightOverlay.remove();
                }
                // The circle options are built once and only recentred on later calls.
                if (highlightCircle == null) {
                    highlightCircle = new CircleOptions();
                    highlightCircle.radius(1000);
                    highlightCircle.fillColor(0x77FFFFFF);
                    highlightCircle.stroke(new Stroke(5, 0xFFFFFFFF));
                }
                highlightCircle.center(latLng);
                highlightOverlay = map.addOverlay(highlightCircle);
                break;
            }
        }
    }

    public void setListener(StationClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }

    public void drawRailLines() {
        mainLine = branchLine = null;
        ArrayList<LatLng> mainLL = new ArrayList<>(), branchLL = new ArrayList<>();
        for (RailWay way : railLine.getRailWayList()) {
            // A null branch number counts as main track, and "3" goes into both lists, so such a
            // station joins both the main and the branch polyline.
            if (way.getBranchNum() == null || way.getBranchNum().equals("1") || way.getBranchNum().equals("3")) {
                mainLL.add(new LatLng(way.getLat(), way.getLng()));
            }
            if ("2".equals(way.getBranchNum()) || "3".equals(way.getBranchNum())) {
                branchLL.add(new LatLng(way.getLat(), way.getLng()));
            }
        }
        // A polyline needs at least two points, so a track with fewer is skipped and its field
        // stays null.
        if (mainLL.size() >= 2) {
            mainLine = new PolylineOptions().width(12).color(Color.rgb(0xFF, 0x8F, 0x21)).points(mainLL);
            map.addOverlay(mainLine);
        }
        if (branchLL.size() >= 2) {
            branchLine = new PolylineOptions().width(12).color(Color.rgb(0xFF, 0x8F, 0x21)).points(branchLL);
            map.addOverlay(branchLine);
        }
    }

    @Override
    public final List<OverlayOptions> getOverlayOptions() {

        if (railLine != null && railLine.getRailWayList() != null) {
            List<OverlayOptions> options = new ArrayList<>();
            for (RailWay way : railLine.getRailWayList()) {
                // The text must be set before fromView, which renders the view as it is at that
                // moment, so each marker shows its own station's name.
                atv_content.setText(way.getRailWayName());

                options.add(new MarkerOptions()
                        .position(new LatLng(way.getLat(), way.getLng()))
                        .anchor(0.5f, 1.0f)
                        .zIndex(10)
                        .icon(BitmapDescriptorFactory.fromView(view))
                );
            }
            // Lines are appended after all markers, so the markers take the first positions in the
            // same order as the stations, which is the index onMarkerClick relies on;
            // drawRailLines must run before this for the lines to be included.
            if (mainLine != null) {
                options.add(mainLine);
            }
            if (branchLine != null) {
                options.add(branchLine);
            }
            return options;
        } else {
            return null;
        }
    }

    public boolean onStationClicked(int index) {
        if (railLine.getRailWayList() != null && railLine.getRailWayList().get(index) != null) {
            Logger.i(railLine.getRailWayList().get(index).getRailWayName());

            if (listener != null)
                listener.onStationSelected(railLine.getRailWayList().get(index).getRailWayName());
        }
        // Returns false in every case, so the click is never reported as consumed.
        return false;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // A marker not in this overlay's list is ignored and reported as not handled.
        if (overlays != null && overlays.contains(marker)) {
            return onStationClicked(overlays.indexOf(marker));
        } else {
            return false;
        }
    }
}
