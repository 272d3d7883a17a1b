/*
 * Downloads one package file per package name through the FileDownloader library, keeps a database
 * row for each download, and passes download events to registered callbacks. start_single builds a
 * task whose path and tag come from the package name, records it in two maps keyed by task id,
 * inserts or loads the row, then starts it. The shared listener looks up the task id's list of
 * contexts and calls each callback in list order. registerCb only has an effect once start_single
 * has created that id's list. disConnect pauses everything, unbinds the service and empties both
 * maps, so callbacks must be registered again afterwards.
 */
package com.ld.dianquan.utils;

import android.util.Log;

import com.g.account.account.db.TaskDataBase;
import com.g.account.account.entry.DownloadTaskInfo;
import com.ld.dianquan.App;
import com.ld.dianquan.event.RxBus;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownLoadUtils {

    /**
     * Receives every listener event for a task, with the registration's obj handed back unchanged
     * so one callback can serve several items.
     */
    public interface DownloadTaskCallback {
        void pending(Object obj, int status, BaseDownloadTask task);

        void connected(BaseDownloadTask task, Object obj, int taskId, int speed, int soFarBytes, int totalBytes);

        void started(Object obj, final BaseDownloadTask task);

        void progress(Object obj, int taskId, int speed, int soFarBytes, int totalBytes);

        void paused(Object obj, int taskId, int soFarBytes, int totalBytes);

        void completed(final Object obj, final BaseDownloadTask task);

        void warn(Object obj, BaseDownloadTask task);

        void error(Object obj, BaseDownloadTask task, int err_freespace, Throwable e);
    }

    /**
     * One registration for a task: adapter is the identity used to find an existing entry, and obj
     * is what gets passed back to cb on each event.
     */
    private class DownloadTaskContext {
        DownloadTaskCallback cb;
        Object obj;
        Object adapter;
        Boolean bTray = false;
    }


    public static String singleFileSaveName = ".apk";

    private static DownLoadUtils instance;

    /**
     * Same folder as mSinglePath but without the trailing separator.
     */
    public String mSaveFolder = App.getsInstance().getExternalCacheDir() + File.separator + "leidian_save/apk";

    private static final CharSequence HTTPS = "https";
    private static final CharSequence HTTP = "http";

    /**
     * A package's file is this folder plus the package name plus singleFileSaveName, e.g. com.a.b
     * gives .../leidian_save/apk/com.a.b.apk; start_single and delete_single both rebuild the path
     * this way.
     */
    public static String mSinglePath = App.getsInstance().getExternalCacheDir() + File.separator + "leidian_save/apk" + File.separator;

    /**
     * Both maps are keyed by the FileDownloader task id: this one holds the task object, the next
     * one the callback registrations for it.
     */
    private Map<Integer, BaseDownloadTask> mMapBaseDownloadTask = new LinkedHashMap<>();
    private Map<Integer, List<DownloadTaskContext>> mMapDownloadTask = new LinkedHashMap<>();


    private static final Object KEY = new Object();

    /**
     * Creates the shared instance on first call; KEY is also the lock start_single takes while
     * editing the maps.
     */
    public static DownLoadUtils getInstance() {
        if (instance == null) {
            synchronized (KEY) {
                if (instance == null) {
                    instance = new DownLoadUtils();
                }
            }
        }
        return instance;
    }

    private FileDownloadListener fileDownloadListener = new FileDownloadListener() {

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            // Events for an id with no list, such as after disConnect cleared the maps, are only
            // logged.
            List<DownloadTaskContext> listDTC = mMapDownloadTask.get(task.getId());
            if (listDTC != null) {
                for (int i = 0; i < listDTC.size(); i++) {
                    listDTC.get(i).cb.pending(listDTC.get(i).obj, task.getStatus(), task);
                }
            }

            // percent is a fraction from 0 to 1, e.g. 512 of 2048 bytes logs 0.25; multiplying by
            // 1.0 first avoids integer division, and a total of 0 logs Infinity or NaN rather than
            // throwing.
            Log.d("dlmgr", "pending taskId:" + task.getId() + ",fileName:" + task.getFilename() + ",soFarBytes:" + soFarBytes + ",totalBytes:" + totalBytes
                    + ",percent:" + soFarBytes * 1.0 / totalBytes);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            List<DownloadTaskContext> listDTC = mMapDownloadTask.get (task.getId());
            if (listDTC != null) {
                for (int i = 0; i < listDTC.size(); i++) {
                    listDTC.get (i).cb.progress(listDTC.get (i).obj, task.getId(), task.getSpeed(), soFarBytes, totalBytes);
                }
            }

            Log.d("dlmgr", "progress taskId:" + task.getId() + ",fileName:" + task.getFilename() + ",soFarBytes:" + soFarBytes + ",totalBytes:" + totalBytes
                    + ",percent:" + soFarBytes * 1.0 / totalBytes + ",speed:" + task.getSpeed());
        }

        @Override
        protected void completed(BaseDownloadTask task) {

            // start_single sets the tag to the package name, so the cast recovers the key for the
            // row; the row is set to state 3 before the callbacks run.
            DownloadTaskInfo downloadTaskInfo =
                    TaskDataBase.getInstance().getTaskByPackageName((String) task.getTag());
            if (downloadTaskInfo != null) {
                downloadTaskInfo.downloadState = 3;
                TaskDataBase.getInstance().update(downloadTaskInfo);
            }

            List<DownloadTaskContext> listDTC = mMapDownloadTask.get (task.getId());
            if (listDTC != null) {
                for (int i = 0; i < listDTC.size(); i++) {
                    listDTC.get (i).cb.completed(listDTC.get (i).obj, task);
                }
            }

            Log.d("dlmgr", "completed taskId:" + task.getId() + ",isReuse:" + task.reuse());
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            List<DownloadTaskContext> listDTC = mMapDownloadTask.get (task.getId());
            if (listDTC != null) {
                for (int i = 0; i < listDTC.size(); i++) {
                    listDTC.get (i).cb.paused(listDTC.get (i).obj, task.getId(), soFarBytes, totalBytes);
                }
            }

            Log.d("dlmgr", "paused taskId:" + task.getId() + ",soFarBytes:" + soFarBytes + ",totalBytes:" + totalBytes + ",percent:" + soFarBytes * 1.0 / totalBytes);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            List<DownloadTaskContext> listDTC = mMapDownloadTask.get (task.getId());
            if (listDTC != null) {
                for (int i = 0; i < listDTC.size(); i++) {
                    listDTC.get (i).cb.error(listDTC.get (i).obj, task, 1, e);
                }
            }

            Log.d("dlmgr", "error taskId:" + task.getId() + ",e:" + e.getLocalizedMessage());
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            List<DownloadTaskContext> listDTC = mMapDownloadTask.get (task.getId());
            if (listDTC != null) {
                for (int i = 0; i < listDTC.size(); i++) {
                    listDTC.get (i).cb.warn(listDTC.get (i).obj, task);
                }
            }

            Log.d("dlmgr", "warn taskId:" + task.getId());
        }
    };

    private FileDownloadConnectListener mFileDownloadConnectListener = new FileDownloadConnectListener() {

        @Override
        public void connected() {
            // Posts on the event bus each time the service becomes connected; a disconnect sends
            // nothing.
            RxBus.getInstance().send(5,0);
        }

        @Override
        public void disconnected() {
        }
    };

    /**
     * Returns the package's database record: the passed object filled in with task id, path and
     * state 1 when no row exists, otherwise the stored row, which is returned as it is and not
     * overwritten by the argument.
     */
    public DownloadTaskInfo start_single(DownloadTaskInfo downloadTaskInfo) {

        String url = addHttps(downloadTaskInfo.url);

        String packageName = downloadTaskInfo.packageName;

        // The number of progress callbacks is scaled from the expected file size.
        int callbackProgressTimes = FileUtils.getCallbackProgressTimes(downloadTaskInfo.size);

        BaseDownloadTask task = FileDownloader.getImpl().create(url)
                .setPath(mSinglePath +packageName + singleFileSaveName)
                .setCallbackProgressTimes(callbackProgressTimes)
                .setMinIntervalUpdateSpeed(1000)
                .setListener(fileDownloadListener)
                .setAutoRetryTimes(3)
                .addHeader("Cache-Control","no-cache")
                .setTag(packageName);

        synchronized (KEY) {
            mMapBaseDownloadTask.put(task.getId(), task);
            // When the id is already present, its callback list is kept, so earlier registrations
            // still get events; only the task object is replaced.
            if (!mMapDownloadTask.containsKey(task.getId())){
                mMapDownloadTask.put(task.getId(), new ArrayList<DownloadTaskContext>());
            }
        }

        boolean bExists = TaskDataBase.getInstance().isExists(packageName);
        if (!bExists) {
            downloadTaskInfo.id = task.getId();
            downloadTaskInfo.path = task.getPath();
            downloadTaskInfo.downloadState = 1;
            TaskDataBase.getInstance().insert(downloadTaskInfo);
        } else {
            downloadTaskInfo = TaskDataBase.getInstance().getTaskByPackageName(packageName);
        }
        // Started after the row is written, so the completed handler can find it by package name.
        task.start();

        return  downloadTaskInfo;
    }


    public void clearTask(int taskId, String path) {
        FileDownloader.getImpl().clear(taskId, path);
    }

    public void pause_single(int taskId) {
        FileDownloader.getImpl().pause(taskId);
    }

    public void delete_single(final String packageName) {
        // Clears the package's own task, by the id and file it was started with.
        DownloadTaskInfo task = TaskDataBase.getInstance().getTaskByPackageName(packageName);
        // The flag holds the downloader's clear result, is false when no row exists, and is only
        // logged.
        boolean deleteDataBase = task != null && FileDownloader.getImpl().clear(task.id, mSinglePath + packageName + singleFileSaveName);

        final String path = mSinglePath + packageName + singleFileSaveName;

        File singleFile = new File(path);
        boolean delate = false;
        // Deletion is tried only when the file is there; delate stays false otherwise.
        if (singleFile.exists()) {
            delate = singleFile.delete();
        }

        Log.d("dlmgr", "delete_single file" + ",deleteDataBase:" + deleteDataBase + ",mSinglePath:" + mSinglePath + ",delate:" + delate);

        // The temp path is derived from the package file removed above.
        File deleteSingleFile = new File(FileDownloadUtils.getTempPath(path));
        // File.delete returns false instead of throwing when no partial download exists, and the
        // result is not checked.
        deleteSingleFile.delete();
    }

    public void connect() {
        // Unbinding first makes each call bind anew, which is what lets connected fire and the bus
        // event go out again.
        FileDownloader.getImpl().unBindService();
        FileDownloader.getImpl().bindService();
        FileDownloader.getImpl().addServiceConnectListener(mFileDownloadConnectListener);
    }

    public boolean isConnect() {
        return FileDownloader.getImpl().isServiceConnected();
    }

    public void disConnect() {
        // Running tasks are paused before the service is unbound; clearing the maps then drops
        // every registered callback.
        FileDownloader.getImpl().pauseAll();
        FileDownloader.getImpl().removeServiceConnectListener(mFileDownloadConnectListener);
        FileDownloader.getImpl().unBindService();

        if (mMapDownloadTask != null ) mMapDownloadTask.clear();
        if (mMapBaseDownloadTask != null) mMapBaseDownloadTask.clear();
    }

    // For the listed download hosts, upgrades the URL scheme from http to https.
    public String  addHttps (String url) {
        if (url != null && (url.contains("dlied5.myapp.com") || url.contains("downali.game.uc.cn") || url.contains("down.s.qq.com") || url.contains("ugame.9game.cn"))) {
            String httpPrefix = DownLoadUtils.HTTP + "://";
            if (url.startsWith(httpPrefix)) {
                return DownLoadUtils.HTTPS + "://" + url.substring(httpPrefix.length());
            }
        }

        return url;
    }

    /**
     * Adds or refreshes a callback for a started task. An existing entry is matched by adapter
     * identity (==), and a match only gets its obj replaced, keeping its original cb; otherwise a
     * new entry is appended. Ids not yet put in the map by start_single are ignored.
     */
    public void registerCb(int taskId, Object obj, DownloadTaskCallback cb, Object adapter) {

        if (mMapDownloadTask.containsKey(taskId)) {
            List<DownloadTaskContext> listDTC = mMapDownloadTask.get(taskId);
            if (!listDTC.isEmpty()) {
                for (int i = 0; i < listDTC.size(); i++) {
                    if (listDTC.get(i).adapter == adapter) {
                        listDTC.get(i).obj = obj;
                        return;
                    }
                }
            }
            DownloadTaskContext downloadTaskContext = new DownloadTaskContext();
            downloadTaskContext.cb = cb;
            downloadTaskContext.obj = obj;
            downloadTaskContext.adapter = adapter;
            downloadTaskContext.bTray = false;
            listDTC.add(downloadTaskContext);
        }
    }
}
