/*
 * Queues verification tasks by priority and runs each one by first uploading its content files to
 * OSS on a background thread, then handing the extras map to HandlerChain for the verify request.
 * Each task owns a list of listeners; forwardingCallback fans each event out to them, and
 * setExtras places it in the extras map so the request pipeline reports back through it. startNext
 * takes the highest-priority task and attaches a chaining listener that starts the next task on
 * success and clears the queue on any terminal failure. uploadExtraContent uploads only the extra
 * files and sends no request.
 */
package com.veldavan.face.task;

import android.text.TextUtils;

import com.veldavan.face.FaceVerifyConfig;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.thread.BackgroundExecutor;
import com.veldavan.face.log.RecordLevel;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.HandlerChain;
import com.veldavan.face.network.listener.VerifyListener;
import com.veldavan.face.network.oss.OssUploader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 认证任务：按优先级排队，先上传OSS内容再发起认证请求
 */

public class VerifyTask {

    public static final String TAG = "VerifyTask";

    /**
     * Higher values run earlier; a new task starts at -1, the same as DEFAULT_PRIORITY.
     */
    public int priority = -1;

    public VerifyParams verifyParams;
    public Map<String, Object> extras;
    /**
     * Copy-on-write, so a dispatch pass in forwardingCallback sees only the listeners present when
     * it began, even if more are added during it.
     */
    public List<VerifyListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Shared by all tasks: enqueue keeps it sorted and startNext consumes it from the front.
     */
    public static volatile List<VerifyTask> pendingTasks = new CopyOnWriteArrayList<>();

    public static int DEFAULT_PRIORITY = -1;
    public static int HIGH_PRIORITY = 2;

    public static void clearPendingTasks() {
        // Logs how many tasks are being dropped, but only when the queue is not already empty.
        if (pendingTasks.size() > 0) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, TAG,"leftTask", String.valueOf(pendingTasks.size()));
        }
        pendingTasks.clear();
    }

    public static void enqueue(VerifyTask task) {
        if (task == null) {
            return;
        }
        pendingTasks.add(task);
        // Sorts in descending priority; Collections.sort is stable, so equal priorities keep
        // insertion order. Example: enqueuing A(-1), B(2), C(-1) gives B, A, C.
        if (pendingTasks.size() > 1) {
            Collections.sort(pendingTasks, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareTasks((VerifyTask) o1, (VerifyTask) o2);
                }

                public int compareTasks(VerifyTask o1, VerifyTask o2) {
                    return o2.getPriority() - o1.getPriority();
                }
            });
        }
    }

    /**
     * @return  true 已启动下一个待处理任务，false 没有待处理任务
     */
    public static boolean startNext(final VerifyCallbackAdapter callback) {
        // The head is removed before it starts, so the leftTask counts logged below exclude the
        // running task.
        if (pendingTasks.size() > 0) {
            VerifyTask task = pendingTasks.remove(0);
            // The wrapper is appended after any listeners the task already has, so those run first
            // for every event.
            task.addListener(new VerifyCallbackAdapter() {
                @Override
                public void onSuccess() {
                    RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, TAG, "status", "onSuccess",
                            "leftTask", String.valueOf(VerifyTask.getPendingTasks().size()));
                    // On success the chain continues with the next pending task. The outer
                    // callback hears onSuccess only after the last one: with two tasks queued, the
                    // first success starts the second, and only the second's success reaches
                    // callback.
                    if (VerifyTask.getPendingTasks().size() > 0) {
                        VerifyTask.startNext(callback);
                    } else {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        VerifyTask.clearPendingTasks();
                    }
                }
                @Override
                public void onNextVerify(int code,String msg) {
                    RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, TAG, "status", "onNextVerify",
                            "leftTask", String.valueOf(VerifyTask.getPendingTasks().size()));
                    if (callback != null) {
                        callback.onNextVerify(code,msg);
                    }
                    // Any terminal outcome other than success abandons the rest of the queue, so
                    // the remaining tasks never start.
                    VerifyTask.clearPendingTasks();
                }

                @Override
                public void onServerError(String errorCode, String errorMsg) {
                    RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, TAG, "status", "onServerError",
                            "leftTask", String.valueOf(VerifyTask.getPendingTasks().size()));
                    if (callback != null) {
                        callback.onServerError(errorCode, errorMsg);
                    }
                    VerifyTask.clearPendingTasks();
                }

                @Override
                public void onValidateFail(String code, String msg, String bizData) {
                    RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, TAG, "status", "onValidateFail",
                            "leftTask", String.valueOf(VerifyTask.getPendingTasks().size()));
                    if (callback != null) {
                        callback.onValidateFail(code, msg, bizData);
                    }
                    VerifyTask.clearPendingTasks();
                }

                @Override
                public boolean onContentUploadFailed(VerifyTask task
                    , List<String> files) {
                    RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, TAG, "status", "onContentUploadFailed",
                            "leftTask", String.valueOf(VerifyTask.getPendingTasks().size()));
                    if (callback != null) {
                        // The outer callback's boolean decides whether the upload failure aborts
                        // the task. Without a callback, the adapter default of false lets
                        // verification go ahead.
                        return callback.onContentUploadFailed(task, files);
                    }
                    return super.onContentUploadFailed(task, files);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, TAG, "status", "onError",
                            "leftTask", String.valueOf(VerifyTask.getPendingTasks().size()));
                    if (callback != null) {
                        callback.onError(errorCode, errorMsg);
                    }
                    VerifyTask.clearPendingTasks();
                }

                @Override
                public boolean onExtraContentUploadFailed() {
                    RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, TAG, "status", "onExtraContentUploadFailed",
                            "leftTask", String.valueOf(VerifyTask.getPendingTasks().size()));
                    if (callback != null) {
                        return callback.onExtraContentUploadFailed();
                    }
                    return super.onExtraContentUploadFailed();
                }

                @Override
                public void onExtraContentUploadSuccess() {
                    RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, TAG, "status", "onExtraContentUploadSuccess",
                            "leftTask", String.valueOf(VerifyTask.getPendingTasks().size()));
                    if (callback != null) {
                        callback.onExtraContentUploadSuccess();
                    }
                    // super resolves to the adapter's empty default and adds no behavior.
                    super.onExtraContentUploadSuccess();
                }

                @Override
                public void onContentUploadSuccess() {
                    RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, TAG, "status", "onContentUploadSuccess",
                            "leftTask", String.valueOf(VerifyTask.getPendingTasks().size()));
                    if (callback != null) {
                        // This forwards to the outer callback's onContentUploadSuccess hook.
                        callback.onContentUploadSuccess();
                    }
                    super.onContentUploadSuccess();
                }

            });
            // start may send the verify request synchronously on this thread when the task has no
            // content files.
            task.start();
            return true;
        }
        return false;
    }

    public VerifyTask setVerifyParams(VerifyParams params) {
        this.verifyParams = params;
        return this;
    }

    public VerifyTask addListener(VerifyListener listener) {
        this.listeners.add(listener);
        return this;
    }

    public VerifyTask setExtras(Map<String, Object> extras) {
        this.extras = extras;
        try {
            // Moves any zimValidateCallback supplied by the caller into this task's listeners,
            // then replaces that map entry with forwardingCallback. Whoever later invokes the
            // entry therefore reaches every listener, including the original one.
            if (extras.containsKey("zimValidateCallback")) {
                this.addListener((VerifyListener)extras.remove("zimValidateCallback"));
            }
        } catch (Throwable e) {
            RecordService.getInstance().recordException(e);
        }
        extras.put("zimValidateCallback", this.forwardingCallback);
        return this;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public Map<String, Object> getExtras() {
        return this.extras;
    }

    public void start() {
        // With null params or no content files the request goes out at once on the caller's
        // thread. Otherwise the upload runs on BackgroundExecutor and the request follows from the
        // upload callback.
        if (this.verifyParams == null || this.verifyParams.getContentFiles() == null || this.verifyParams.getContentFiles().size() <= 0) {
            this.startVerify();
        } else {
            BackgroundExecutor.execute(new Runnable() {
                public void run() {
                    VerifyTask.this.uploadOssContent();
                }
            });
        }
    }

    private void uploadOssContent() {
        if (this.verifyParams == null) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, TAG, "errMsg", "uploadOSSContentNull");
        } else {
            // The uploader is a shared singleton, so it is cleared first to drop items queued by
            // an earlier upload.
            OssUploader.getInstance().clear();
            if (this.verifyParams.getContentFiles() != null && this.verifyParams.getContentFiles().size() > 0) {
                for (OssUploader.OssUploadItem item : this.verifyParams.getContentFiles()) {
                    OssUploader.getInstance().addItem(item);
                }
            }

            // Extra files join this upload only when needOss is set; otherwise they are not
            // uploaded here.
            if (this.verifyParams.isNeedOss()) {
                if (this.verifyParams.getExtraContentFiles() != null && this.verifyParams.getExtraContentFiles().size() > 0) {
                    for (OssUploader.OssUploadItem item : this.verifyParams.getExtraContentFiles()) {
                        OssUploader.getInstance().addItem(item);
                    }
                }
            }

            OssUploader.getInstance().startUpload(FaceVerifyConfig.getInstance().getContext(), new OssUploader.OssUploadCallback() {
                // Collects "/folder/fileName" for each failed file and is passed to
                // onContentUploadFailed.
                public List<String> fileNames = new ArrayList<>();

                // Starts at Z6004 and is overwritten by each onFileFailed, so the last failing
                // file decides the code reported in onFinish.
                public String errorCode = "Z6004";

                @Override
                public void onFinish(int successNum, int failNum) {
                    // The success branch is taken only when the two counts are equal. It sets
                    // ossErrorRetry to false on both the request and the extras map.
                    if (successNum == failNum) {
                        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "ossUploadFileSuccess", "count", "" + failNum);
                        VerifyTask.this.forwardingCallback.onContentUploadSuccess();
                        VerifyTask.this.verifyParams.getRequest().setOssErrorRetry(false);
                        if (VerifyTask.this.getExtras() != null) {
                            VerifyTask.this.getExtras().put("ossErrorRetry", false);
                        }
                    } else {
                        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "ossUploadFileFailed", "count", "" + failNum, "code", this.errorCode);
                        // If the listener-side handling returns true, the task stops here with
                        // onError and the verify request is never sent.
                        if (VerifyTask.this.forwardingCallback.onContentUploadFailed(VerifyTask.this, fileNames)) {
                            VerifyTask.this.forwardingCallback.onError(this.errorCode, null);
                            return;
                        }

                        // A Z6005 code leaves the retry flag untouched. Any other failure code
                        // marks the request and extras with ossErrorRetry=true before the request
                        // is sent.
                        if (!"Z6005".equals(this.errorCode)) {
                            VerifyTask.this.verifyParams.getRequest().setOssErrorRetry(true);
                            if (VerifyTask.this.getExtras() != null) {
                                VerifyTask.this.getExtras().put("ossErrorRetry", true);
                            }
                        }
                    }
                    // Reached both on success and on a failure that no listener chose to abort, so
                    // the request goes out in both cases.
                    VerifyTask.invokeStartVerify(VerifyTask.this);
                }

                @Override
                public boolean onFileFailed(int successNum, String folder, String fileName, String errorMsg) {
                    // successNum is passed as the type to mapTypeToErrorCode; for example, 2 gives
                    // Z5113 and 3 gives Z1012.
                    this.errorCode = VerifyTask.resolveErrorCode(VerifyTask.this, successNum);
                    String fullPath = "/" + folder + "/" + fileName;
                    fileNames.add(fullPath);
                    // 变色龙文件上传失败时使用单独的错误码
                    OSSConfig dtOssConfig = FaceVerifyConfig.getInstance().getDtOssConfig();
                    // A file name starting with the configured chameleonFileNamePrefix overrides
                    // the code with Z6005. A missing config or an empty prefix skips this check.
                    if (fileName != null && dtOssConfig != null && !TextUtils.isEmpty(dtOssConfig.chameleonFileNamePrefix) && fileName.startsWith(dtOssConfig.chameleonFileNamePrefix)) {
                        this.errorCode = "Z6005";
                    }
                    RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "ossUploadFileError", "idx", "" + successNum, "fileName", fileName, "errMsg", errorMsg, "errCode", this.errorCode);
                    // An InvalidAccessKeyId message, in any letter case, reports Z6003 to
                    // listeners at once and returns true to the uploader. All other failures
                    // return false.
                    if ("InvalidAccessKeyId".equalsIgnoreCase(errorMsg)) {
                        VerifyTask.this.forwardingCallback.onError("Z6003", errorMsg);
                        return true;
                    }

                    return false;
                }

                @Override
                public boolean onFileSuccess(int successNum, String folder, String fileName) {
                    return false;
                }

            });
        }
    }

    private String mapTypeToErrorCode(int type) {
        // Maps 0 to Z6004, 1 to Z5112, 2 to Z5113, 5 to Z5114 and 6 to Z5116. Any other value,
        // including 3, 4 and negatives, gives Z1012.
        String errCode = "Z6004";
        if (type == 0) {
            errCode = "Z6004";
        } else if (type == 2) {
            errCode = "Z5113";
        } else if (type == 1) {
            errCode = "Z5112";
        } else if (type == 5) {
            errCode = "Z5114";
        } else if (type == 6) {
            errCode = "Z5116";
        } else {//未知
                errCode = "Z1012";
        }
        return errCode;

    }

    private void startVerify() {
        // With no extras there is nothing to send, so listeners receive onError with Z1027
        // instead.
        if (this.extras == null) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, TAG, "msg", "verifyNull");
            this.forwardingCallback.onError("Z1027", null);
        } else {
            // The extras map carries the request data and also, under the key "callback", the
            // APICallback that HandlerChain reports to. The value there is cast without a type
            // check.
            HandlerChain.getInstance().upload(this.extras, (APICallback)this.extras.get("callback"));
        }
    }

    /**
     * Fan-out point for every event of this task, also stored in extras under zimValidateCallback.
     * Void events reach all listeners in list order.
     */
    public VerifyCallbackAdapter forwardingCallback = new VerifyCallbackAdapter() {
        @Override
        public void onSuccess() {
            for (VerifyListener listener : VerifyTask.this.listeners) {
                listener.onSuccess();
            }
        }
        @Override
        public void onNextVerify(int code,String msg) {
            for (VerifyListener listener : VerifyTask.this.listeners) {
                listener.onNextVerify(code,msg);
            }
        }

        @Override
        public void onServerError(String errorCode, String errorMsg) {
            for (VerifyListener listener : VerifyTask.this.listeners) {
                listener.onServerError(errorCode, errorMsg);
            }
        }

        @Override
        public void onValidateFail(String code, String msg, String bizData) {
            for (VerifyListener listener : VerifyTask.this.listeners) {
                listener.onValidateFail(code, msg, bizData);
            }
        }

        @Override
        public boolean onContentUploadFailed(VerifyTask task, List<String> files) {
            // Only VerifyCallbackAdapter listeners are asked, and each answer overwrites the
            // previous one, so the last adapter in the list decides. With no adapters the result
            // is false.
            boolean result = false;
            for (VerifyListener listener : VerifyTask.this.listeners) {
                if (listener instanceof VerifyCallbackAdapter) {
                    result = ((VerifyCallbackAdapter)listener).onContentUploadFailed(VerifyTask.this, files);
                }
            }
            return result;
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            for (VerifyListener listener : VerifyTask.this.listeners) {
                listener.onError(errorCode, errorMsg);
            }
        }


        @Override
        public boolean onExtraContentUploadFailed() {
            // Same last-adapter-wins rule as onContentUploadFailed; uploadExtraContent does not
            // use this return value.
            boolean result = false;
            for (VerifyListener listener : VerifyTask.this.listeners) {
                if(listener instanceof VerifyCallbackAdapter){
                    result = ((VerifyCallbackAdapter)listener).onExtraContentUploadFailed();
                }
            }
            return result;
        }

        @Override
        public void onExtraContentUploadSuccess() {
            // Plain VerifyListener instances lack the upload hooks, so only adapter listeners
            // receive these events.
            for (VerifyListener listener : VerifyTask.this.listeners) {
                if(listener instanceof VerifyCallbackAdapter){
                    ((VerifyCallbackAdapter)listener).onExtraContentUploadSuccess();
                }
            }
        }

        @Override
        public void onContentUploadSuccess() {
            for (VerifyListener listener : VerifyTask.this.listeners) {
                if(listener instanceof VerifyCallbackAdapter){
                    ((VerifyCallbackAdapter)listener).onContentUploadSuccess();
                }
            }
        }
    };

    /**
     * Uploads only the extra files, whatever needOss says, and reports the outcome through
     * forwardingCallback without sending a verify request. A null verifyParams does nothing.
     */
    public void uploadExtraContent() {
        if (this.verifyParams != null) {
            // Clears the shared uploader so items left from an earlier upload are not sent again.
            OssUploader.getInstance().clear();
            if (this.verifyParams.getExtraContentFiles() != null && this.verifyParams.getExtraContentFiles().size() > 0) {
                for (OssUploader.OssUploadItem item : this.verifyParams.getExtraContentFiles()) {
                    OssUploader.getInstance().addItem(item);
                }
            }
            OssUploader.getInstance().startUpload(FaceVerifyConfig.getInstance().getContext(), new OssUploader.OssUploadCallback() {

                // Used only in the failure log line; unlike uploadOssContent, no special codes are
                // applied here.
                public String errorCode = "Z6004";

                @Override
                public void onFinish(int successNum, int failNum) {
                    // Uses the same equal-counts rule as the content upload to choose between the
                    // success and failure events.
                    if (successNum == failNum) {
                        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "ossUploadFileSuccess", "count", "" + failNum);
                        VerifyTask.this.forwardingCallback.onExtraContentUploadSuccess();
                    } else {
                        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "ossUploadFileFailed", "count", "" + failNum, "code", this.errorCode);
                        VerifyTask.this.forwardingCallback.onExtraContentUploadFailed();
                    }
                }

                @Override
                public boolean onFileFailed(int successNum, String folder, String fileName, String errorMsg) {
                    // Failures are only logged; this callback returns false for every file.
                    this.errorCode = VerifyTask.resolveErrorCode(VerifyTask.this, successNum);
                    RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "ossUploadFileError", "idx", "" + successNum, "fileName", fileName, "errMsg", errorMsg, "errCode", this.errorCode);
                    return false;
                }

                @Override
                public boolean onFileSuccess(int successNum, String folder, String fileName) {
                    return false;
                }

            });
        }
    }

    /**
     * Static bridges like this let the anonymous upload callbacks reach private instance methods.
     */
    public static String resolveErrorCode(VerifyTask task, int index) {
        return task.mapTypeToErrorCode(index);
    }

    /**
     * Returns the live shared queue as a raw List, so changes made through it affect scheduling
     * directly.
     */
    public static List getPendingTasks() {
        return pendingTasks;
    }

    public static List getListeners(VerifyTask task) {
        return task.listeners;
    }

    public static void invokeUploadOssContent(VerifyTask task) {
        task.uploadOssContent();
    }

    public static VerifyCallbackAdapter getForwardingCallback(VerifyTask task) {
        return task.forwardingCallback;
    }

    public static Map getExtras(VerifyTask task) {
        return task.extras;
    }

    public static void invokeStartVerify(VerifyTask task) {
        task.startVerify();
    }

    /**
     * Base for listeners that also want upload events. The four upload hooks default to doing
     * nothing or returning false (do not abort), while the VerifyListener methods remain for
     * subclasses to implement.
     */
    public abstract static class VerifyCallbackAdapter implements VerifyListener {
        public boolean onContentUploadFailed(VerifyTask task, List<String> fileNames) {
            return false;
        }
        public void onContentUploadSuccess() {

        }

        public boolean onExtraContentUploadFailed() {
            return false;
        }

        public void onExtraContentUploadSuccess() {
        }
    }

    public int getPriority() {
        return priority;
    }
}
