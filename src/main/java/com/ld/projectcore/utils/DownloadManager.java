/*
 * Manages file downloads through the FileDownloader library and keeps a persistent list of them.
 * Created tasks are kept in a static map keyed by task id. Each task's name, URL, path, package
 * and image are stored as a JSON list in SpUtil under one key, so the history survives restarts.
 * getDownloadHistory rebuilds tasks for stored entries that are not yet in the map. Every task
 * shares one listener that publishes progress and completion as maps on MapEventBus, which
 * getProgressSubject exposes. Tasks added with autoStart are only marked, and they begin when
 * resumePendingTasks is called.
 */
package com.ld.projectcore.utils;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.ld.projectcore.bean.DownloadItem;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadManager {

    /**
     * Keys of the event maps emitted by the progress listener; subscribers read byte counts and
     * the task id under these names.
     */
    public static final String KEY_CURRENT_PROGRESS = "current_proccess";
    public static final String KEY_TOTAL_PROGRESS = "total_proccess";
    public static final String KEY_TASK_ID = "task_id";
    private static PublishSubject progressSubject;
    private static final String HISTORY_KEY = "download_history";
    private static final String TAG = "DownloadManager";
    /**
     * Holds one task object per id for pause, start and removal; those methods ignore ids without
     * an entry.
     */
    private static Map<Integer, BaseDownloadTask> taskMap = new HashMap<>();
    // 需要自动开始的任务 ID，由 resumePendingTasks 统一启动
    private static Set<Integer> autoStartTaskIds = new HashSet<>();

    private DownloadManager() {

    }

    /**
     * Creating a task does not start it. With autoStart the id is queued for resumePendingTasks;
     * otherwise the caller must call startTask.
     */
    public static void addDownloadTask(Context context, String appName, String downloadUrl, String path, String apkPackageName, String imgUrl, boolean autoStart) {
        BaseDownloadTask task = createAndRecordTask(context, appName, downloadUrl, path, apkPackageName, imgUrl);
        if (autoStart) {
            autoStartTaskIds.add(task.getId());
        }
    }

    private static BaseDownloadTask createAndRecordTask(Context context, String appName, String downloadUrl, String path, String apkPackageName, String imgUrl) {
        BaseDownloadTask task = createTask(downloadUrl, path, apkPackageName);
        DownloadItem item = new DownloadItem();
        item.setTaskId(task.getId())
                .setName(appName)
                .setDownloadUrl(downloadUrl)
                .setPath(path)
                .setApkPackageName(apkPackageName)
                .setImgUrl(imgUrl);
        saveHistoryItem(context, item);
        return task;
    }

    /**
     * Configures updates at most once per second, three automatic retries, the package name as tag
     * and a no-cache header. When the map already holds a task with the same id, the earlier
     * object stays in the map and the newly created one is only returned.
     */
    private static BaseDownloadTask createTask(String url, String path, String tag) {
        BaseDownloadTask task = FileDownloader.getImpl()
                .create(url)
                .setPath(path)
                .setMinIntervalUpdateSpeed(1000)
                .setListener(progressListener)
                .setAutoRetryTimes(3)
                .setTag(tag)
                .addHeader("Cache-Control", "no-cache");
        if (!taskMap.containsKey(task.getId())) {
            taskMap.put(task.getId(), task);
        }
        return task;
    }

    public static List<DownloadItem> getDownloadHistory(Context context) {
        // A missing key or unparsable JSON leaves the list empty; a parse failure is only logged.
        String jsonHistory = SpUtil.getString4(context, HISTORY_KEY);
        List<DownloadItem> items = new ArrayList<>();
        if (!TextUtils.isEmpty(jsonHistory)) {
            try {
                items = GsonUtils.fromJson(jsonHistory, new TypeToken<List<DownloadItem>>() {
                }.getType());
                LogUtils.d(TAG, jsonHistory);
            } catch (Exception e) {
                LogUtils.d(e.toString());
            }
        }
        // Rebuilding tasks here lets pause, start and remove work after a restart, when the map
        // starts empty but the stored history does not.
        for (DownloadItem item : items) {
            if (!taskMap.containsKey(item.getTaskId()))
                createTask(item.getDownloadUrl(), item.getPath(), item.getApkPackageName());
        }
        return items;
    }

    /**
     * Reads, extends and rewrites the whole stored list. An entry whose task id is already present
     * is not added again. Any exception, such as malformed stored JSON, is logged and leaves the
     * stored history unchanged.
     */
    private static void saveHistoryItem(Context context, DownloadItem item) {
        try {
            String jsonHistory = SpUtil.getString4(context, HISTORY_KEY);
            List<DownloadItem> items;
            if (TextUtils.isEmpty(jsonHistory)) {
                items = new ArrayList<>();
            } else {
                items = GsonUtils.fromJson(jsonHistory, new TypeToken<List<DownloadItem>>() {
                }.getType());
            }
            for (DownloadItem tmpItem : items) {
                if (tmpItem.getTaskId() == item.getTaskId()) {
                    return;
                }
            }
            items.add(item);
            SpUtil.putString(context, HISTORY_KEY, GsonUtils.toJson(items));
            LogUtils.d(TAG, item.toString());
        } catch (Exception e) {
            LogUtils.d(e.toString());
        }
    }

    /**
     * Each call fetches the subject from MapEventBus again and caches it in the static field; the
     * listener emits through MapEventBus directly, not through that field.
     */
    public static PublishSubject<Map<String, Object>> getProgressSubject() {
        progressSubject = MapEventBus.getInstance().getSubject();
        return progressSubject;
    }


    private static FileDownloadListener progressListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // not notify
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Subscribers can compute a fraction from the two byte counts; for example 512 of 2048
            // bytes is one quarter.
            Map<String, Object> items = new HashMap<>();
            items.put(KEY_CURRENT_PROGRESS, soFarBytes);
            items.put(KEY_TOTAL_PROGRESS, totalBytes);
            items.put(KEY_TASK_ID, task.getId());
            MapEventBus.getInstance().emit(items);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // not notify
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            Map<String, Object> items = new HashMap<>();
            // Completion is sent as 1 of 1 so that a fraction computed from the two values reads
            // as finished, whatever the real size.
            items.put(KEY_CURRENT_PROGRESS, 1);
            items.put(KEY_TOTAL_PROGRESS, 1);
            items.put(KEY_TASK_ID, task.getId());
            MapEventBus.getInstance().emit(items);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable throwable) {
            // Errors only show a toast and emit no event, so subscribers keep the last progress
            // they saw.
            ToastHelper.showToast("由于网络出现问题，你的下载已停止");
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            // not notify
        }
    };

    public static void pauseTask(int taskId) {
        if (taskMap != null && null != taskMap.get(taskId)) {
            taskMap.get(taskId).pause();
            // reuse resets the paused task object so that a later start on the same instance can
            // run it again.
            taskMap.get(taskId).reuse();   // 重置
        }
    }

    public static void restartTask(int taskId) {
        startTask(taskId);
    }

    public static void startTask(int taskId) {
        if (taskMap != null && null != taskMap.get(taskId)) {
            taskMap.get(taskId).start();
        }

    }

    public static void clearHistory(Context context) {
        SpUtil.putString(context, HISTORY_KEY, "");
        taskMap.clear();
    }

    public static void removeTask(Context context, int taskId) {
        // History is loaded first because it rebuilds missing tasks into the map, so a task known
        // only from storage can still be paused and its file cleared.
        List<DownloadItem> downloadsBeanList = getDownloadHistory(context);
        pauseTask(taskId);
        if (taskMap != null && taskMap.containsKey(taskId)) {
            // Clears the library's record and file for the task at its target path before the map
            // entry is dropped.
            FileDownloader.getImpl().clear(taskId, taskMap.get(taskId).getTargetFilePath());
            taskMap.remove(taskId);
        }
        List<DownloadItem> tmpList = new ArrayList<>();
        for (DownloadItem bean : downloadsBeanList) {
            if (bean.getTaskId() != taskId) {
                tmpList.add(bean);
            }
        }
        // The stored list is rewritten without the removed id, and the other entries keep their
        // order.
        SpUtil.putString(context, HISTORY_KEY, GsonUtils.toJson(tmpList));
    }

    public static float getTotalBytes(int taskId) {
        return FileDownloader.getImpl().getTotal(taskId);
    }

    public static float getSoFarBytes(int taskId) {
        return FileDownloader.getImpl().getSoFar(taskId);
    }

    public static int getTaskStatus(int taskId, String path) {
        return FileDownloader.getImpl().getStatus(taskId, path);
    }

    // 启动所有标记为自动开始的任务，并清空标记
    public static void resumePendingTasks() {
        // Ids with no task in the map are skipped. The set is cleared afterwards, so each marking
        // leads to at most one start from this method.
        for (Integer taskId : autoStartTaskIds) {
            if (taskMap.containsKey(taskId)) {
                taskMap.get(taskId).start();
            }
        }
        autoStartTaskIds.clear();
    }
}
