/*
 * Runs file uploads as UploadTask jobs on one shared thread pool owned by a lazily created
 * singleton. getInstance builds the instance once and replaces the stored settings whenever it is
 * handed non-null ObsSettings. upload validates its arguments and queues a task that carries the
 * settings current at that moment. close and logObsException are helpers for an ObsClient and its
 * errors.
 */
package com.ld.yunphone.service;

import android.text.TextUtils;

import com.ld.cloud.sdk.drive.task.ObsSettings;
import com.ld.projectcore.net.SmileException;
import com.ld.projectcore.utils.LogUtils;
import com.ld.yunphone.upload.ThreadFactoryBuilder;
import com.ld.yunphone.upload.UploadCallback;
import com.ld.yunphone.upload.UploadTask;
import com.obs.services.ObsClient;
import com.obs.services.exception.ObsException;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UploadHelper {

    private static volatile UploadHelper instance;
    private static final Object KEY = new Object();

    private static ExecutorService executorService;
    private final ThreadFactory mThreadFactory = new ThreadFactoryBuilder().setNamingPattern("ld-pool-%d").build();
    private ObsSettings mObsParam;

    private UploadHelper() {

        // The queue is bounded only by Integer.MAX_VALUE and practically never fills, so the pool
        // keeps at most 10 threads and further tasks wait in the queue. The maximum of 20 threads
        // and AbortPolicy would act only once that queue is full, and the keep-alive of 0 affects
        // only threads above the core size.
        executorService = new ThreadPoolExecutor(10, 20, 0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(Integer.MAX_VALUE),
                mThreadFactory,
                new ThreadPoolExecutor.AbortPolicy());
    }

    /**
     * 将最新的obsSettings赋给mObsParam
     */
    private void updateObsParam(ObsSettings obsSettings) {
        mObsParam = obsSettings;
    }

    /**
     * @param obsSettings OBS 配置参数
     */
    public static UploadHelper getInstance(ObsSettings obsSettings) {
        // The null check runs outside the lock on a volatile field.
        if (instance == null) {
            synchronized (KEY) {
                if (instance == null) {
                    instance = new UploadHelper();
                }
            }
        }
        // A null argument keeps the previous settings: after getInstance(a) and then
        // getInstance(null), later tasks still use a.
        if (obsSettings != null) {
            instance.updateObsParam(obsSettings);
        }
        return instance;
    }

    /**
     * @param name          文件名称
     * @param localPath     本地文件路径
     * @param fileDirectory 目标目录，可为null
     * @param callback      回调接口
     */
    public void upload(String name, final String localPath, String fileDirectory, UploadCallback callback) {
        // Checks run in order: name, then path, then file existence. Each failure is reported
        // through callback.done with a SmileException, and nothing is queued.
        if (TextUtils.isEmpty(name)) {
            callback.done(null, new SmileException("fileName 不能为空"));
            return;
        }
        if (TextUtils.isEmpty(localPath)) {
            callback.done(null, new SmileException("localPath 不能为空"));
            return;
        }
        File file = new File(localPath);
        if (!file.exists()) {
            callback.done(null, new SmileException("该文件不存在，请重试！"));
            return;
        }
        if (callback == null) {
            throw new RuntimeException("UploadListener 不能为null");
        }

        // mObsParam is read here, so settings passed to getInstance later affect only tasks
        // created after that.
        UploadTask task = new UploadTask(mObsParam, name, localPath, fileDirectory, callback);
        executorService.execute(task);
    }

    /**
     * @param name      文件名称
     * @param localPath 本地文件路径
     * @param callback  回调接口
     */
    public void upload(String name, final String localPath, UploadCallback callback) {
        upload(name, localPath, null, callback);
    }

    /**
     * A null client is ignored, and any exception from close is printed and swallowed.
     */
    public void close(ObsClient obsClient) {
        if (obsClient != null) {
            try {
                // 关闭ObsClient。
                obsClient.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void logObsException(ObsException e) {
        LogUtils.error("Response Code: " + e.getResponseCode());
        LogUtils.error("Error Message: " + e.getErrorMessage());

        LogUtils.error("Error Code:    " + e.getErrorCode());
        LogUtils.error("Request ID:    " + e.getErrorRequestId());
        LogUtils.error("Host ID:       " + e.getErrorHostId());
    }
}
