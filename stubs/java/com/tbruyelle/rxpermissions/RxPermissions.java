// Stand-in for RxPermissions (RxJava 1 API, com.tbruyelle.rxpermissions): request() emits whether all the
// given runtime permissions are granted. Missing ones are asked for through the Activity's permission
// dialog (via a headless fragment); the answer is then read back from checkSelfPermission.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import rx.Observable;
import rx.functions.Func0;

public class RxPermissions {

    private static final String FRAGMENT_TAG = "RxPermissionsFragment";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // With no permissions this emits true; the library rejects an empty list with
                // IllegalArgumentException.
                if (allGranted(permissions)) {
                    return Observable.just(true);
                }
                // Below Android 6 an ungranted permission gives false here; the library counts
                // every permission as granted there and gives true.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return Observable.just(false);
                }
                return fragment().request(permissions).map(new rx.functions.Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object ignored) {
                        return allGranted(permissions);
                    }
                });
            }
        });
    }

    private boolean allGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private RxPermissionsFragment fragment() {
        FragmentManager fm = activity.getFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }
}
