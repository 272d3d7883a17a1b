/*
 * Both timers emit on RxJava's computation scheduler and then run the action on the main thread.
 */
package com.ld.yunphone.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Delays and repeats on the main thread, in seconds; the returned Disposable stops them.
 */
public class TimerHelper {

    public static Disposable timer(long seconds, Runnable action) {
        return Observable.timer(seconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> action.run());
    }

    /**
     * The first run comes after initialDelaySeconds and then every periodSeconds until disposed.
     * For example, (0, 5) runs at once and then every five seconds.
     */
    public static Disposable interval(long initialDelaySeconds, long periodSeconds, Runnable action) {
        return Observable.interval(initialDelaySeconds, periodSeconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> action.run());
    }

    public static void dispose(Disposable disposable) {
        // A null handle or one that is already disposed is ignored, so dispose can be called more
        // than once.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
