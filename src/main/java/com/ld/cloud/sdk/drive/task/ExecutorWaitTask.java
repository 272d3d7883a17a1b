/*
 * AsyncTask that blocks a background thread until a thread pool has no running and no queued
 * tasks, then reports true to a SuccessCallback on the main thread. The AsyncTask hooks delegate
 * to protected methods, so subclasses can override the waiting, progress and result steps.
 */
package com.ld.cloud.sdk.drive.task;

import android.os.AsyncTask;

import com.ld.cloud.sdk.drive.callback.SuccessCallback;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * 等待Executor中的所有线程执行完毕
 */

public class ExecutorWaitTask extends AsyncTask<String, Integer, Boolean> {

    private final SuccessCallback<Boolean> resultCallback;
    private final ThreadPoolExecutor executor;

    public ExecutorWaitTask(SuccessCallback<Boolean> resultCallback, ThreadPoolExecutor executor) {
        this.resultCallback = resultCallback;
        this.executor = executor;
    }


    @Override
    protected Boolean doInBackground(String... objects) {
        return waitForIdle(objects);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        reportProgressValues(values);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        notifyResult(aBoolean);
    }

    /**
     * Polls in a tight loop with no sleep. A null executor or cancellation ends the wait at once,
     * and every path returns true.
     */
    protected Boolean waitForIdle(String... params){
        if (executor != null) {
            while(true){
                if (isCancelled()) {
                    return true;
                }
                // getActiveCount is approximate and does not include queued tasks not yet started,
                // so the queue is checked as well.
                if(executor.getActiveCount() == 0 && executor.getQueue().isEmpty()){
                    break;
                }
            }
        }
        return true;
    }

    protected void reportProgressValues(Integer... values) {
        super.onProgressUpdate(values);
    }

    protected void notifyResult(Boolean isSuccess) {
        super.onPostExecute(isSuccess);
        // The callback always gets true whatever isSuccess holds, and it is skipped if the task
        // was cancelled.
        if (resultCallback != null && !isCancelled()) {
            resultCallback.onSuccess(true);
        }
    }

}
