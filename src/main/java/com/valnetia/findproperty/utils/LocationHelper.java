package com.valnetia.findproperty.utils;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.valnetia.findproperty.entity.misc.LocationEvent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device position through the Baidu location client. A screen or presenter asks with its
 * class name; when the answer comes the position is stored in UserSession (BD-09 coordinates, as
 * the map uses) and a LocationEvent addressed to that class name goes out on the RxBus: the code
 * is the type the caller asked with (1) on a fix, {@link LocationEvent#STATUS_OFF} without one.
 */
public class LocationHelper {

    /** Scan span of continuous location (ms). */
    private static final int CONTINUOUS_SPAN = 10000;

    private static LocationClient client;
    /** Waiting askers: class name → the type they asked with. */
    private static final Map<String, Integer> pending = new LinkedHashMap<>();
    /** Askers that want every fix until they ask again with once = true. */
    private static final Map<String, Integer> continuous = new LinkedHashMap<>();

    private LocationHelper() {
    }

    /** Creates the location client once (application context). */
    public static synchronized void init(Context context) {
        if (client != null || context == null) {
            return;
        }
        client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setScanSpan(0);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                deliver(location);
            }
        });
    }

    /**
     * Locates once ({@code once}) or keeps locating, and answers {@code target} with a
     * LocationEvent. The client must have been set up with {@link #init}.
     */
    public static synchronized void startLocation(int type, boolean once, String target) {
        if (client == null) {
            if (!TextUtils.isEmpty(target)) {
                RxBus.getInstance().post(new LocationEvent(target, LocationEvent.STATUS_OFF));
            }
            return;
        }
        String key = target == null ? "" : target;
        if (once) {
            continuous.remove(key);
            pending.put(key, type);
        } else {
            continuous.put(key, type);
        }
        LocationClientOption option = client.getLocOption();
        int span = continuous.isEmpty() ? 0 : CONTINUOUS_SPAN;
        if (option.getScanSpan() != span) {
            option.setScanSpan(span);
            client.setLocOption(option);
        }
        if (client.isStarted()) {
            client.requestLocation();
        } else {
            client.start();
        }
    }

    public static void requestLocation(int type, boolean once, String target) {
        startLocation(type, once, target);
    }

    private static boolean isFix(BDLocation location) {
        if (location == null) {
            return false;
        }
        int t = location.getLocType();
        return t == BDLocation.TypeGpsLocation || t == BDLocation.TypeNetWorkLocation
                || t == BDLocation.TypeOffLineLocation;
    }

    private static void deliver(BDLocation location) {
        Map<String, Integer> targets = new LinkedHashMap<>();
        synchronized (LocationHelper.class) {
            targets.putAll(pending);
            targets.putAll(continuous);
            pending.clear();
            if (continuous.isEmpty() && client != null) {
                client.stop();
            }
        }
        boolean fix = isFix(location);
        if (fix) {
            UserSession.getInstance().setLatitude(location.getLatitude());
            UserSession.getInstance().setLongitude(location.getLongitude());
        }
        for (Map.Entry<String, Integer> e : targets.entrySet()) {
            RxBus.getInstance().post(new LocationEvent(e.getKey(), fix ? e.getValue() : LocationEvent.STATUS_OFF));
        }
    }
}
