package com.valnetia.findproperty.utils;

import android.app.Application;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Event statistics over the Baidu mobile statistics SDK. Nothing is recorded before
 * {@link #init} (BaseApplication calls it once the user has consented). trackEvent, onEvent and
 * track are the names different screens use for the same event call.
 */
public class Analytics {

    private static Context appContext;

    private Analytics() {
    }

    public static synchronized void init(Application application) {
        if (appContext != null || application == null) {
            return;
        }
        appContext = application.getApplicationContext();
        StatService.setAuthorizedState(appContext, true);
        StatService.start(appContext);
    }

    private static Map<String, String> toStrings(Map<String, ?> attributes) {
        Map<String, String> values = new HashMap<>();
        if (attributes != null) {
            for (Map.Entry<String, ?> e : attributes.entrySet()) {
                if (e.getKey() != null) {
                    values.put(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
                }
            }
        }
        return values;
    }

    /** One event with its attributes and a label. */
    public static void trackEvent(String eventId, Map<String, ?> attributes, String label) {
        Context context = appContext;
        if (context == null || eventId == null) {
            return;
        }
        StatService.onEvent(context, eventId, label == null ? eventId : label, 1, toStrings(attributes));
    }

    public static void trackEvent(String eventId, Map<String, ?> attributes) {
        trackEvent(eventId, attributes, null);
    }

    public static void onEvent(String eventId, Map<String, ?> attributes) {
        trackEvent(eventId, attributes, null);
    }

    public static void track(String eventId, Map<String, ?> attributes) {
        trackEvent(eventId, attributes, null);
    }

    /**
     * Records which banner page is shown: the link of the page at each selection (event
     * "banner_show", the link as label).
     */
    public static void trackBanner(View bannerPager, List<String> links) {
        if (!(bannerPager instanceof ViewPager) || links == null || links.isEmpty()) {
            return;
        }
        final List<String> pages = new ArrayList<>(links);
        ((ViewPager) bannerPager).addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                String link = pages.get(((position % pages.size()) + pages.size()) % pages.size());
                Map<String, String> attributes = new HashMap<>();
                attributes.put("link", link == null ? "" : link);
                trackEvent("banner_show", attributes, link);
            }
        });
    }

    /** The signed-out user is no longer attached to events. */
    public static void onUserLogout() {
        Context context = appContext;
        if (context != null) {
            StatService.setUserId(context, "");
        }
    }
}
