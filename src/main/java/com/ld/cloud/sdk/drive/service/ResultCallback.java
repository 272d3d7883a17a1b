/*
 * Base listener for a task's progress and errors, with empty hooks that subclasses override.
 * dispatchProgress ensures onProgress runs on the Android main thread.
 */
package com.ld.cloud.sdk.drive.service;

import android.os.Handler;
import android.os.Looper;

/**
 * 任务结束回调
 *
 */
public abstract class ResultCallback<T> {

    public void dispatchProgress(final String fileName,final int progress){
        // Off the main thread, the call is posted to a main-looper Handler and runs later; on the
        // main thread it runs at once.
        if(Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper())
                    .post(() -> {
                        notifyProgressOnMain(fileName,progress);
                    });

        } else {
            onProgress(fileName,progress);
        }
    }

    private void notifyProgressOnMain(final String message,final int progress) {
        onProgress(message,progress);
    }

    /**
     * 进度回调
     *
     * @param progress 进度
     */
    public void onProgress(String fileName,int progress) {
    }

    /**
     * 异常回调
     *
     * @param t      异常
     */
    public void onError(T result, Throwable t) {

    }

}
