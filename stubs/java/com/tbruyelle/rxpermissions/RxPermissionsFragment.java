// Stand-in for RxPermissions (com.tbruyelle.rxpermissions): headless fragment that asks for permissions and
// signals when the user has answered.
package com.tbruyelle.rxpermissions;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.os.Build;
import android.util.SparseArray;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {

    private final SparseArray<PublishSubject<Object>> pending = new SparseArray<>();
    private int nextCode = 1;

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    @TargetApi(Build.VERSION_CODES.M)
    Observable<Object> request(String[] permissions) {
        PublishSubject<Object> answered = PublishSubject.create();
        int code = nextCode;
        // Codes cycle 1 to 200; the library's fragment uses one fixed code.
        nextCode = nextCode % 200 + 1;
        pending.put(code, answered);
        requestPermissions(permissions, code);
        return answered;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PublishSubject<Object> answered = pending.get(requestCode);
        if (answered != null) {
            pending.remove(requestCode);
            // Signals once; the library reports each permission separately.
            answered.onNext(Boolean.TRUE);
            answered.onCompleted();
        }
    }
}
