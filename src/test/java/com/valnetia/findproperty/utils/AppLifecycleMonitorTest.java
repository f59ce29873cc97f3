/*
 * Checks AppLifecycleMonitor on a plain Application: a listener records its events in order while
 * two activities run through Robolectric controllers. The second activity starts before the first
 * stops, so the monitor must not report background in between. Background is expected only after
 * the last stop.
 */
package com.valnetia.findproperty.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** BaseApplication's foreground/background rule: only the first start and the last stop count. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppLifecycleMonitorTest {
    @Test
    public void switchingActivitiesStaysInForeground() {
        final List<String> events = new ArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        new AppLifecycleMonitor().startMonitoring(app, new AppLifecycleMonitor.AppVisibilityListener() {
            @Override public void onAppBackground() { events.add("background"); }
            @Override public void onAppForeground() { events.add("foreground"); }
            @Override public void onActivityResume(Activity activity) { events.add("resume"); }
        });
        ActivityController<AppCompatActivity> first = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // The first activity is paused, then the second is set up (started and resumed), and only
        // then does the first stop, as when one screen opens another.
        first.pause();
        ActivityController<AppCompatActivity> second = Robolectric.buildActivity(AppCompatActivity.class).setup();
        first.stop();
        // One foreground and one resume for each activity, with no background between them.
        assertEquals("[foreground, resume, resume]", events.toString());
        second.pause().stop();
        assertEquals("background", events.get(events.size() - 1));
    }
}
