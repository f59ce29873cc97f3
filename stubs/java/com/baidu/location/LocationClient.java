// Stand-in for the Baidu map SDK (location): the device's position comes from a setting, the
// Java system property "baidu.location":
//   "lat,lng[,city[,district[,street]]]"  a fix at that BD-09 point (city etc. for the address);
//   "none"                                 no fix (locType 62, the SDK's answer without permission/signal);
//   unset                                  Shanghai's centre: 31.236335,121.480237 (BD-09), 上海 黄浦区 人民大道.
// The setting is read at each answer. Answers reach the registered listeners on the main thread,
// after the call: one after start(), one after each requestLocation() while started, and one every
// scan span (ms, if >= 1000) until stop(). The point is given in the option's coordinate type:
// "bd09ll"/"bd09" as set, otherwise (gcj02, the default) converted from BD-09 to GCJ-02.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class LocationClient {

    public static final String LOCATION_PROPERTY = "baidu.location";

    static final double DEFAULT_LATITUDE = 31.236335;
    static final double DEFAULT_LONGITUDE = 121.480237;
    static final String DEFAULT_CITY = "上海";
    static final String DEFAULT_DISTRICT = "黄浦区";
    static final String DEFAULT_STREET = "人民大道";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> abstractListeners = new ArrayList<>();
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private BDLocation lastLocation;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            deliver(locate());
            if (option.getScanSpan() >= 1000) {
                mainHandler.postDelayed(this, option.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = new LocationClientOption(option);
        }
    }

    public LocationClientOption getLocOption() {
        return new LocationClientOption(option);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !abstractListeners.contains(listener)) {
            abstractListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        abstractListeners.remove(listener);
    }

    /** Starts locating: the first answer follows on the main thread. Does nothing if started. */
    public void start() {
        if (started) return;
        readSetting(); // a malformed setting fails here, at the caller
        started = true;
        mainHandler.post(scan);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for one more answer: 0 when it will come, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) return 1;
        final BDLocation location = locate();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (started) deliver(location);
            }
        });
        return 0;
    }

    private void deliver(BDLocation location) {
        lastLocation = location;
        for (BDAbstractLocationListener l : new ArrayList<>(abstractListeners)) {
            l.onReceiveLocation(location);
        }
        for (BDLocationListener l : new ArrayList<>(listeners)) {
            l.onReceiveLocation(location);
        }
    }

    /** Parsed setting: {lat, lng} and address parts, or null for "none". */
    private static Object[] readSetting() {
        String value = System.getProperty(LOCATION_PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            return new Object[]{DEFAULT_LATITUDE, DEFAULT_LONGITUDE, DEFAULT_CITY, DEFAULT_DISTRICT, DEFAULT_STREET};
        }
        if (value.trim().equalsIgnoreCase("none")) {
            return null;
        }
        String[] parts = value.split(",");
        if (parts.length < 2) {
            throw new IllegalArgumentException(LOCATION_PROPERTY + " must be \"lat,lng[,city[,district[,street]]]\" or \"none\": " + value);
        }
        double lat, lng;
        try {
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(LOCATION_PROPERTY + " has no number pair: " + value, e);
        }
        if (lat < -90 || lat > 90 || lng < -180 || lng > 180) {
            throw new IllegalArgumentException(LOCATION_PROPERTY + " is out of range: " + value);
        }
        return new Object[]{lat, lng, part(parts, 2), part(parts, 3), part(parts, 4)};
    }

    private static String part(String[] parts, int i) {
        return parts.length > i && !parts[i].trim().isEmpty() ? parts[i].trim() : null;
    }

    private BDLocation locate() {
        BDLocation location = new BDLocation();
        location.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        location.setCoorType(option.getCoorType());
        Object[] setting = readSetting();
        if (setting == null) {
            location.setLocType(BDLocation.TypeCriteriaException);
            return location;
        }
        double lat = (Double) setting[0], lng = (Double) setting[1];
        if (!option.getCoorType().startsWith("bd09")) {
            double[] gcj = bdToGcj(lat, lng);
            lat = gcj[0];
            lng = gcj[1];
        }
        location.setLatitude(lat);
        location.setLongitude(lng);
        boolean gps = option.isOpenGps() && option.getLocationMode() != LocationClientOption.LocationMode.Battery_Saving;
        location.setLocType(gps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        location.setRadius(gps ? 10f : 40f);
        if (option.isNeedAddress()) {
            String city = (String) setting[2];
            location.setAddress("中国", city, city, (String) setting[3], (String) setting[4]);
        }
        return location;
    }

    /** BD-09 to GCJ-02 (the published inverse of the BD-09 shift). */
    private static double[] bdToGcj(double lat, double lng) {
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = lng - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }
}
