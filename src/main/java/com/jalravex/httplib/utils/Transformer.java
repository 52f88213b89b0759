/*
 * Supplies RxJava transformers for use with compose(): the upstream subscribes on the io scheduler
 * and its events are delivered on the Android main thread. The dialog variant also dismisses a
 * dialog whenever the stream ends.
 */
package com.jalravex.httplib.utils;

import android.app.Dialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

/**
 * Scheduler switches for requests: work on the io scheduler, results on the Android main thread.
 */
public class Transformer {

    /**
     * Each call builds a new transformer; subscribeOn picks where the upstream runs, and observeOn
     * picks where the downstream callbacks run.
     */
    public static <T> ObservableTransformer<T, T> switchObservableSchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Also dismisses the given dialog, already showing, once the request completes, fails or is
     * cancelled.
     */
    public static <T> ObservableTransformer<T, T> switchObservableSchedulers(final Dialog dialog) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(new Action() {
                            @Override
                            public void run() throws Exception {
                                dialog.dismiss();
                            }
                        });
            }
        };
    }
}
