/*
 * Pairs a cache screen's View2 with a presenter typed on that view through the generic Presenter
 * base, so a presenter implementation attaches only to a View2. The presenter takes Android
 * Context and LayoutInflater arguments plus File handles, and the view receives a File, size
 * values and cleared or error notices.
 */
package com.valnetia.findproperty.contract;

import android.content.Context;
import android.view.LayoutInflater;

import com.valnetia.findproperty.presenter.ErrorView;

import java.io.File;

/**
 * Contract for cache screen.
 */
public interface CacheContract {

    interface View2 extends ErrorView {
        void setCacheFile(File file);

        String getCacheSizeText();

        /**
         * Takes the size as a double, so fractional amounts can be passed; this interface does not
         * fix a unit.
         */
        void showCacheSize(double cacheSize);

        void refreshCacheSize();

        void showCacheCleared();

        void showCacheError();
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {
        void initCache(Context context, LayoutInflater inflater);

        void restoreCache(Context context, LayoutInflater inflater);

        void saveCache(Context context, LayoutInflater inflater);

        void openCache(Context context, Class recreate);

        void loadCache(Context context, LayoutInflater inflater, File cacheFile);

        void clearCache(Context context);

        void deleteCacheFile(File cacheFile);

        void readCacheFile(File cacheFile);

        String getCacheName();

        String getCachePath();
    }
}
