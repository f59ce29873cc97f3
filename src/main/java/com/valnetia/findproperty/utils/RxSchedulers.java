package com.valnetia.findproperty.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Thread switching for requests: the work runs on the io scheduler and the results arrive on the
 * main thread. ioToMain and ioToMainThread are other names some callers use for the same thing.
 */
public class RxSchedulers {

    private RxSchedulers() {
    }

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> Observable.Transformer<T, T> ioToMain() {
        return applySchedulers();
    }

    public static <T> Observable.Transformer<T, T> ioToMainThread() {
        return applySchedulers();
    }
}
