/*
 * Wraps one CountDownTimer built in the constructor; start runs it, and only the finish reaches
 * the listener because ticks are ignored.
 */
package com.ld.projectcore.utils;

import android.os.CountDownTimer;

/**
 * A restartable countdown that tells its listener when the time is up.
 */
public class CountDownTimerHelper {

    public interface OnCountDownFinishListener {
        void onCountDownFinish();
    }

    private final CountDownTimer timer;

    public CountDownTimerHelper(OnCountDownFinishListener listener, long millisInFuture, long countDownInterval) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                listener.onCountDownFinish();
            }
        };
    }

    public void start() {
        timer.start();
    }

    public void cancel() {
        // After cancel the listener is not called for that run.
        timer.cancel();
    }
}
