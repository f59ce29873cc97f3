/*
 * Tracks whether any activity of the app is visible by counting activity starts and stops through
 * lifecycle callbacks registered with the Application, and reports the changes to one listener.
 * The count going from 0 to 1 is reported as foreground and back to 0 as background, while every
 * resume is passed on with its activity. startMonitoring must be called before any event is
 * delivered, and stopMonitoring unregisters the same callbacks object.
 */
package com.valnetia.findproperty.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppLifecycleMonitor {
    private AppVisibilityListener listener;

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Number of activities started and not yet stopped; when one activity replaces another,
        // the new start comes before the old stop, so the count stays above zero and no false
        // background is reported.
        private int startedActivityCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivityCount++;
            if (startedActivityCount == 1 && listener != null) {
                // App has come to the foreground
                listener.onAppForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (listener != null) {
                listener.onActivityResume(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivityCount--;
            if (startedActivityCount == 0 && listener != null) {
                // App has moved to the background
                listener.onAppBackground();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    public void startMonitoring(Application application, AppVisibilityListener listener) {
        // The listener is stored before registering, so the very first callback already sees it.
        this.listener = listener;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void stopMonitoring(Application application) {
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public interface AppVisibilityListener {
        void onAppBackground();
        void onAppForeground();
        void onActivityResume(Activity activity);
    }
}
