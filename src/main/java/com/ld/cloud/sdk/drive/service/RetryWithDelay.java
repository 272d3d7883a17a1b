/*
 * Supplies an RxJava retryWhen handler that resubscribes after a fixed delay until a retry limit
 * is reached. After that it passes the last error downstream.
 */
package com.ld.cloud.sdk.drive.service;

import com.ld.cloud.sdk.base.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {
    private final int maxRetries;
    private final int delayMillis;
    /**
     * Shared by every error stream this instance handles and only ever incremented, so reusing one
     * instance across subscriptions draws on one retry budget.
     */
    private int retryCount;

    public RetryWithDelay(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> attempts) throws Exception {
        return retryWhen(attempts);
    }

    public Observable<?> retryWhen(Observable<? extends Throwable> attempts) throws Exception {
        return attempts
                .flatMap(new Function<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> apply(Throwable throwable) {
                        // With maxRetries 3, errors one to three each wait delayMillis before the
                        // timer's single item triggers a resubscribe; the fourth error is
                        // re-emitted and ends the chain.
                        if (++retryCount <= maxRetries) {
                            Logger2.log("RetryWithDelay error:" + throwable.getMessage()+",retryDelayMillis:" + delayMillis + " millisecond, retry count " + retryCount);
                            return Observable.timer(delayMillis , TimeUnit.MILLISECONDS);
                        }
                        return Observable.error(throwable);
                    }
                });
    }

}
