// Stand-in for the Baidu map SDK: reverse geocoding. The address comes from SearchBackend (the
// one plug-in place for a back end); the answer reaches the listener on the main thread, after
// the call returns, as the SDK's network answers do.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchBackend;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Starts the lookup; false (and no answer) when the coder is destroyed or no point is given. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.getLocation() == null) {
            return false;
        }
        LatLng point = option.getLocation();
        String address = SearchBackend.addressAt(point);
        final ReverseGeoCodeResult result = TextUtils.isEmpty(address)
                ? new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, point, "")
                : new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, point, address);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    /** Answers still on their way are dropped. */
    public void destroy() {
        destroyed = true;
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
