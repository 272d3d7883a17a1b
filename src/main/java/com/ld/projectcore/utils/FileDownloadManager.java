/*
 * Wraps FileDownloader. queueDownload starts a task with one shared FileDownloadListener and
 * records the task in TaskDataBase, keyed by package name. Screens subscribe per task id through
 * registerCallback, one entry per owner. The shared listener passes each event to every owner
 * registered for that id at that moment, with the tag that owner gave. Completion marks the stored
 * task before owners hear of it. ensureServiceConnected binds the download service, and
 * releaseDownloader unbinds it when idle.
 */
package com.ld.projectcore.utils;

import android.content.Context;

import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.bean.DownloadTaskInfo;
import com.ld.projectcore.bean.TaskDataBase;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's downloads through FileDownloader: keeps its download service bound while the home screen runs.
 */
public class FileDownloadManager {

    private static final FileDownloadManager instance = new FileDownloadManager();

    /** Where downloaded installers are saved (the folder the app's downloads and updates use). */
    public static final String apkDirPath = BaseApplication.getsInstance().getExternalCacheDir() + File.separator + "leidian_save/apk";

    public static FileDownloadManager getInstance() {
        return instance;
    }

    /**
     * Sets up the library and binds its service when it is not bound; the result is the connection
     * state checked after that request.
     */
    public boolean ensureServiceConnected() {
        FileDownloader.setup(BaseApplication.getsInstance());
        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService();
        }
        return FileDownloader.getImpl().isServiceConnected();
    }

    public void releaseDownloader() {
        FileDownloader.setup(BaseApplication.getsInstance());
        // Unbinds only when no task is running.
        FileDownloader.getImpl().unBindServiceIfIdle();
    }

    /** What a download button hears of its task; tag is what it registered with. */
    public interface DownloadListener {
        void onPending(Object tag, int id, BaseDownloadTask task);

        void onStarted(Object tag, BaseDownloadTask task);

        /**
         * The arguments are task, tag, id, total, so-far and speed; the connected callback below
         * passes them in that order.
         */
        void onConnected(BaseDownloadTask task, Object tag, int id, int totalLength, int sofar, int speed);

        void onProgress(Object tag, int id, int speed, int soFar, int total);

        void onPaused(Object tag, int id, int soFar, int total);

        void onCompleted(Object tag, BaseDownloadTask task);

        void onError(Object tag, BaseDownloadTask task, int id, Throwable e);

        void onWarn(Object tag, BaseDownloadTask task);
    }

    /** Per task id: each owner's tag and listener. */
    private final Map<Integer, Map<Object, Object[]>> callbacks = new HashMap<>();

    public void registerCallback(int id, Object tag, DownloadListener listener, Object owner) {
        Map<Object, Object[]> map = callbacks.get(id);
        if (map == null) {
            map = new HashMap<>();
            callbacks.put(id, map);
        }
        // Keyed by owner, so the same owner registering again for this id replaces its tag and
        // listener instead of adding a second entry.
        map.put(owner, new Object[]{tag, listener});
    }

    public void unregisterCallback(int id, Object owner) {
        Map<Object, Object[]> map = callbacks.get(id);
        if (map != null) {
            // An unknown id or owner does nothing; an emptied inner map stays in place.
            map.remove(owner);
        }
    }

    /** Downloads the task's file (into the app's files when it has no path yet) and keeps the task. */
    public DownloadTaskInfo startDownload(Context context, DownloadTaskInfo info) {
        // Only a task without a path gets one: the package name plus .apk in the app's external
        // files apk folder.
        if (info.path == null || info.path.isEmpty()) {
            info.fileName = info.packageName + ".apk";
            info.path = new File(context.getExternalFilesDir("apk"), info.fileName).getAbsolutePath();
        }
        return queueDownload(info, false);
    }

    public DownloadTaskInfo queueDownload(DownloadTaskInfo info, boolean wifiRequired) {
        ensureServiceConnected();
        // The tag is the package name, which completed() uses to find the stored task; the
        // returned id is kept in info for pause and cancel.
        info.id = FileDownloader.getImpl().create(info.url).setPath(info.path).setTag(info.packageName)
                .setWifiRequired(wifiRequired).setListener(listener).start();
        // Set to 1 here and to 3 on completion; the stored row is updated when one exists for the
        // package, and inserted otherwise.
        info.downloadState = 1;
        if (TaskDataBase.getInstance().isExists(info.packageName)) {
            TaskDataBase.getInstance().update(info);
        } else {
            TaskDataBase.getInstance().insert(info);
        }
        return info;
    }

    public void pauseTask(int id) {
        FileDownloader.getImpl().pause(id);
    }

    public void cancelTask(int id) {
        // Pauses the task and drops all of its owners' listeners; its progress and its file stay
        // until clearDownload.
        FileDownloader.getImpl().pause(id);
        callbacks.remove(id);
    }

    public void cancelTask(String packageName) {
        // Nothing happens when no stored task has this package name.
        DownloadTaskInfo info = TaskDataBase.getInstance().getTaskByPackageName(packageName);
        if (info != null) {
            cancelTask(info.id);
        }
    }

    /** Drops the task's progress and its file. */
    public void clearDownload(int id, String path) {
        FileDownloader.getImpl().clear(id, path);
        // With a null path only the library's record is cleared.
        if (path != null) {
            new File(path).delete();
        }
    }

    private Object[][] owners(BaseDownloadTask task) {
        Map<Object, Object[]> map = callbacks.get(task.getId());
        // Copied into an array, so a listener that unregisters while it is being called does not
        // disturb the loop; an id with no owners yields an empty array.
        return map == null ? new Object[0][] : map.values().toArray(new Object[0][]);
    }

    private final FileDownloadListener listener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFar, int total) {
            // Each event goes to every owner's listener with the tag that owner registered.
            for (Object[] o : owners(task)) ((DownloadListener) o[1]).onPending(o[0], task.getId(), task);
        }

        @Override
        protected void started(BaseDownloadTask task) {
            for (Object[] o : owners(task)) ((DownloadListener) o[1]).onStarted(o[0], task);
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFar, int total) {
            for (Object[] o : owners(task)) ((DownloadListener) o[1]).onConnected(task, o[0], task.getId(), total, soFar, task.getSpeed());
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFar, int total) {
            for (Object[] o : owners(task)) ((DownloadListener) o[1]).onProgress(o[0], task.getId(), task.getSpeed(), soFar, total);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // Looks the task up by its tag, the package name set in queueDownload; a task started
            // with another tag is not updated.
            DownloadTaskInfo info = TaskDataBase.getInstance().getTaskByPackageName((String) task.getTag());
            if (info != null) {
                info.downloadState = 3;
                TaskDataBase.getInstance().update(info);
            }
            for (Object[] o : owners(task)) ((DownloadListener) o[1]).onCompleted(o[0], task);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFar, int total) {
            for (Object[] o : owners(task)) ((DownloadListener) o[1]).onPaused(o[0], task.getId(), soFar, total);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            for (Object[] o : owners(task)) ((DownloadListener) o[1]).onError(o[0], task, task.getId(), e);
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            for (Object[] o : owners(task)) ((DownloadListener) o[1]).onWarn(o[0], task);
        }
    };
}
