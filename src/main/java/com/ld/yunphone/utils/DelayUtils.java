package com.ld.yunphone.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Runs an action on the main thread after a delay in seconds; disposing the result cancels it.
 */
public class DelayUtils {

    public static Disposable schedule(long seconds, Runnable action) {
        return Observable.timer(seconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> action.run());
    }
}
