/*
 * A process-wide singleton that runs upload tasks and arbitrary runnables on one shared thread
 * pool. upload validates the file info and wraps the caller's callback so that progress and
 * completion are re-posted through LDThreadUtils. It then submits an UploadTask and keeps its
 * Future so that cancelAll can interrupt it later. runAll queues runnables on the same pool, then
 * starts an ExecutorWaitTask that is given that pool and a listener. Only the latest such check
 * task is referenced at any time. Helpers close an OBS client and log the details of an OBS error.
 */
package com.ld.cloud.sdk.drive.service;

import android.text.TextUtils;

import com.ld.yunphone.bean.UploadFileInfo;
import com.ld.cloud.sdk.base.net.SmileException;
import com.ld.cloud.sdk.base.util.Logger2;
import com.ld.cloud.sdk.drive.callback.SuccessCallback;
import com.ld.cloud.sdk.drive.task.ExecutorWaitTask;
import com.ld.cloud.sdk.drive.task.ObsSettings;
import com.ld.cloud.sdk.drive.task.PoolLimits;
import com.ld.cloud.sdk.drive.task.ProgressCallback;
import com.ld.cloud.sdk.drive.task.ThreadFactoryBuilder;
import com.ld.cloud.sdk.drive.task.UploadTask;
import com.ld.cloud.sdk.drive.utils.LDThreadUtils;
import com.obs.services.ObsClient;
import com.obs.services.exception.ObsException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UploadFactory {
    enum UploadType {
        DEFAULT,POINT;
    }
    /**
     * Replaced on each startCheck and set back to null by cancelCheck.
     */
    private ExecutorWaitTask checkTask;

    private static volatile UploadFactory instance;
    private static final Object instanceLock = new Object();
    private final ThreadFactory threadFactory = new ThreadFactoryBuilder()
            .setNameFormat("ld-pool-%d").build();

    /**
     * Holds the Future of every submitted upload so cancelAll can reach it; entries stay after
     * their task ends.
     */
    private List<Future> futures;
    private ThreadPoolExecutor executor;

    private UploadFactory() {
        futures = new ArrayList<>();
        // The queue bound is Integer.MAX_VALUE, so offers never fail in practice. The pool
        // therefore stays at the core size, and AbortPolicy rejects tasks only after shutdown.
        executor = new ThreadPoolExecutor(
            PoolLimits.corePoolSize,
            PoolLimits.maxPoolSize,
                0L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(Integer.MAX_VALUE),
                threadFactory,
                new ThreadPoolExecutor.AbortPolicy());
    }

    public static UploadFactory getInstance(){
        // Double-checked locking; the volatile field ensures that a second thread sees a fully
        // built instance.
        if(instance == null){
            synchronized (instanceLock){
                if(instance == null){
                    instance = new UploadFactory();
                }
            }
        }
        return instance;
    }

    public void upload(ObsSettings setting, final UploadFileInfo info, final ProgressCallback<UploadFileInfo> callback){
        // Null info, empty md5 or empty path each end the call with a SmileException passed to
        // onComplete on the caller's thread, and no task is queued.
        if (null == info){
            callback.onComplete(null,new SmileException("info is null"));
            return;
        }
        if (TextUtils.isEmpty(info.getMd5())){
            callback.onComplete(null,new SmileException("file name is null"));
            return;
        }
        if (TextUtils.isEmpty(info.getPath())){
            callback.onComplete(null,new SmileException("file path is null"));
            return;
        }
        if(callback == null){
            throw new RuntimeException("UploadListener 不能为null ");
        }
        // Every event from the task is re-posted through LDThreadUtils.post instead of reaching
        // the caller's callback straight from the pool thread.
        ProgressCallback<UploadFileInfo> progressCallback = new ProgressCallback<UploadFileInfo>() {
            @Override
            public void onProgress(final String message, int progress) {
                LDThreadUtils.post(() -> callback.onProgress(message, progress));
            }

            @Override
            public void onComplete(final UploadFileInfo uploadFileInfo, final SmileException e) {
                LDThreadUtils.post(() -> callback.onComplete(uploadFileInfo,e));
            }
        };
        UploadTask uploadTask = new UploadTask(setting,info, progressCallback);
        // submit wraps the task in a Future, so an exception thrown by the task is captured there
        // rather than propagated.
        Future future = executor.submit(uploadTask);
        futures.add(future);
    }

    //取消任务
    public void cancelAll(){
        // cancel(true) interrupts running uploads and stops queued ones from starting. The list is
        // not cleared, so later calls revisit finished futures, and cancel returns false for
        // those.
        for (Future future : futures) {
            try {
                if(future != null){
                    if(!future.isCancelled() && executor != null){
                        boolean isCancel = future.cancel(true);
                        Logger2.log("apk task cancel: " + isCancel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void startCheck(SuccessCallback<Boolean> listener){
        // The previous check task is cancelled first, and each call runs the new one on a fresh
        // cached thread pool.
        cancelCheck();
        checkTask = new ExecutorWaitTask(listener,executor);
        checkTask.executeOnExecutor(Executors.newCachedThreadPool());
    }
    public void cancelCheck(){
        if(checkTask != null){
            checkTask.cancel(true);
        }
        checkTask = null;
    }
    public void runAll(List<Runnable> list,SuccessCallback<Boolean> listener){
        for (Runnable runnable : list) {
            executor.execute(runnable);
        }
        // The watcher is started only after every runnable has been queued on the shared pool it
        // receives.
        startCheck(listener);
    }

    /**
     * A null client is ignored, and any failure while closing is printed and swallowed.
     */
    public void closeClient(ObsClient client){
        try {
            if (client != null) {
                client.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void logError(ObsException e) {
        Logger2.log("Response Code: " + e.getResponseCode());
        Logger2.log("Error Message: " + e.getErrorMessage());

        Logger2.log("Error Code:    " + e.getErrorCode());
        Logger2.log("Request ID:    " + e.getErrorRequestId());
        Logger2.log("Host ID:       " + e.getErrorHostId());
    }
}
