/*
 * Wraps the FileDownloader library in a lazily created singleton that starts, pauses, clears and
 * deletes one-file downloads keyed by package name. start_single builds a task whose path comes
 * from the package name, records it in two id-keyed maps and in TaskDataBase, then starts it. The
 * shared fileDownloadListener looks up each event's task id and passes the event to every
 * registered callback, along with that callback's own obj. registerCb only attaches to ids that
 * start_single has already put in the map. A package-keyed map holds tasks deferred until Wi-Fi,
 * and disConnect pauses all downloads and empties both id maps.
 */
package com.ld.projectcore.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.bean.DownloadTaskInfo;
import com.ld.projectcore.bean.TaskDataBase;
import com.ld.projectcore.event.RxBus;
import com.ld.projectcore.view.CheckWifiStateDialog;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownLoadUtils {

    /**
     * Suffix appended to the package name to form the file name, so package "a.b" is saved as
     * mSinglePath + "a.b.apk"; start_single, delete_single and addWifiDownloadList all build the
     * path this way.
     */
    public static String singleFileSaveName = ".apk";
    public String mSaveFolder = BaseApplication.getsInstance().getExternalCacheDir() + File.separator + "leidian_save/apk";
    /**
     * Task id to the BaseDownloadTask built by start_single; a later start with the same id
     * replaces the entry, and disConnect empties it.
     */
    private Map<Integer, BaseDownloadTask> mMapBaseDownloadTask = new LinkedHashMap<>();
    private static DownLoadUtils instance;
    private static final CharSequence HTTPS = "https";
    private static final CharSequence HTTP = "http";
    /**
     * Ends in a separator so the package name and suffix can be appended directly.
     */
    public static String mSinglePath = BaseApplication.getsInstance().getExternalCacheDir() + File.separator + "leidian_save/apk" + File.separator;
    /**
     * Set while a bind started by connect is pending, so repeated connect calls do not rebind;
     * cleared by the service-connected callback and by disConnect.
     */
    private boolean isConnecting;
    /**
     * Lock for singleton creation and for the map updates in start_single.
     */
    private static final Object KEY = new Object();
    private Activity activity;


    /**
     * Runs once, on the first getInstance call, so the network listener is registered a single
     * time.
     */
    private DownLoadUtils() {
        NetworkUtils.setNetworkListener();
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both passed the outer check from each creating an instance.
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


    /**
     * Task id to the callbacks registered for it; start_single creates the empty list only on the
     * first start of an id, so registrations survive a restart of the same task.
     */
    private Map<Integer, List<DownloadTaskContext>> mMapDownloadTask = new LinkedHashMap<>();

    /**
     * Shows the Wi-Fi check dialog, and returns at once from a start with Wi-Fi required; if the
     * dialog reports true, the task is started again with Wi-Fi not required and RxBus event 5 is
     * sent.
     */
    public DownloadTaskInfo addTask(Context mContext, DownloadTaskInfo mDownloadTaskInfo) {
        new CheckWifiStateDialog(mContext, mDownloadTaskInfo, result -> {
            if (result) {
                start_single(mDownloadTaskInfo, false);
                RxBus.getInstance().send(5, 0);
            }
        });
        return start_single(mDownloadTaskInfo, true);
    }

    /**
     * One listener shared by every task; when no callback list exists for a task id, for example
     * after disConnect cleared the map, an event is only logged.
     */
    private FileDownloadListener fileDownloadListener = new FileDownloadListener() {

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            List<DownloadTaskContext> list = mMapDownloadTask.get(task.getId());

            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).cb.pending(list.get(i).obj, task.getStatus(), task);
                }
            }
            // Multiplying by 1.0 forces double division, so 512 of 2048 bytes logs 0.25 rather
            // than 0; a zero total logs NaN or Infinity instead of throwing.
            Log.d("dl_debug", "pending taskId:" + task.getId() + ",fileName:" + task.getFilename() + ",soFarBytes:" + soFarBytes + ",totalBytes:" + totalBytes + ",percent:" + soFarBytes * 1.0 / totalBytes);
        }

        @Override
        protected void started(BaseDownloadTask task) {
            super.started(task);
            List<DownloadTaskContext> list = mMapDownloadTask.get(task.getId());
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).cb.started(list.get(i).obj, task);
                }
            }
            Log.d("dl_debug", "started taskId:" + task.getId() + ",fileName:" + task.getFilename());
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            List<DownloadTaskContext> list = mMapDownloadTask.get(task.getId());

            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).cb.connected(task, list.get(i).obj, task.getId(), task.getStatus(), soFarBytes, totalBytes);
                }
            }
            Log.d("dl_debug", "connected taskId:" + task.getId() + ",fileName:" + task.getFilename());
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            List<DownloadTaskContext> list = mMapDownloadTask.get(task.getId());

            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    // Speed is the library's figure, refreshed no more often than the 1000 ms
                    // interval set in start_single.
                    list.get(i).cb.progress(list.get(i).obj, task.getId(), task.getSpeed(), soFarBytes, totalBytes);
                }
            }
            Log.d("dl_debug", "progress taskId:" + task.getId() + ",fileName:" + task.getFilename() + ",soFarBytes:" + soFarBytes + ",totalBytes:" + totalBytes + ",percent:" + soFarBytes * 1.0 / totalBytes + ",speed:" + task.getSpeed());
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // The tag was set to the package name in start_single, which is why casting it to
            // String finds the stored record; if no record exists, only the callbacks run.
            DownloadTaskInfo mDownloadTaskInfo = TaskDataBase.getInstance().getTaskByPackageName((String) task.getTag());
            if (mDownloadTaskInfo != null) {
                mDownloadTaskInfo.downloadState = 3;
                TaskDataBase.getInstance().update(mDownloadTaskInfo);
                StatisticsUtils.end_download(mDownloadTaskInfo.name);
            }
            List<DownloadTaskContext> list = mMapDownloadTask.get(task.getId());

            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).cb.completed(list.get(i).obj, task);
                }
            }
            Log.d("dl_debug", "completed taskId:" + task.getId() + ",isReuse:" + task.reuse());
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            List<DownloadTaskContext> list = mMapDownloadTask.get(task.getId());

            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).cb.paused(list.get(i).obj, task.getId(), soFarBytes, totalBytes);
                }
            }
            Log.d("dl_debug", "paused taskId:" + task.getId() + ",soFarBytes:" + soFarBytes + ",totalBytes:" + totalBytes + ",percent:" + soFarBytes * 1.0 / totalBytes);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            List<DownloadTaskContext> list = mMapDownloadTask.get(task.getId());
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    // Every error is passed to callbacks with the fixed code 1.
                    list.get(i).cb.error(list.get(i).obj, task, 1, e);
                }
            }
            Log.d("dl_debug", "error taskId:" + task.getId() + ",e:" + e.getLocalizedMessage());
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            List<DownloadTaskContext> list = mMapDownloadTask.get(task.getId());
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).cb.warn(list.get(i).obj, task);
                }
            }
            Log.d("dl_debug", "warn taskId:" + task.getId());
        }

    };


    /**
     * Builds and starts a task for the record, returning the stored record when the package is
     * already in TaskDataBase and the passed one otherwise; isWifi becomes the task's Wi-Fi
     * requirement.
     */
    private DownloadTaskInfo start_single(DownloadTaskInfo mDownloadTaskInfo, boolean isWifi) {
        // Drops the package from the deferred Wi-Fi map first, which may in turn start another
        // deferred package through checkWifiDownloadTask.
        deleteWifiTask(mDownloadTaskInfo.packageName);
        String url = addHttps(mDownloadTaskInfo.url);
        String packageName = mDownloadTaskInfo.packageName;
        int callbackprogresstimes = com.ld.game.utils.StringUtils.getCallbackProgressTimes(mDownloadTaskInfo.size);

        // Path is mSinglePath plus package name plus suffix, the same path delete_single removes;
        // progress callback count comes from the record's size, failures retry up to 10 times, and
        // the package-name tag is what completed relies on.
        BaseDownloadTask baseDownloadTask = FileDownloader.getImpl().create(url).setPath(mSinglePath + packageName + singleFileSaveName).setCallbackProgressTimes(callbackprogresstimes).setMinIntervalUpdateSpeed(1000).setWifiRequired(isWifi).setListener(fileDownloadListener).setAutoRetryTimes(10).addHeader("Cache-Control", "no-cache").setTag(packageName);

        synchronized (KEY) {
            mMapBaseDownloadTask.put(baseDownloadTask.getId(), baseDownloadTask);
            // The list is created only when absent, so callbacks already registered for this id
            // are kept.
            if (!mMapDownloadTask.containsKey(baseDownloadTask.getId())) {
                mMapDownloadTask.put(baseDownloadTask.getId(), new ArrayList<>());
            }
        }
        // A new package gets the task's id, path and state 1 before insertion; for a known package
        // the stored record is reloaded and the passed one is not saved.
        if (!TaskDataBase.getInstance().isExists(packageName)) {
            mDownloadTaskInfo.id = baseDownloadTask.getId();
            mDownloadTaskInfo.path = baseDownloadTask.getPath();
            mDownloadTaskInfo.downloadState = 1;
            TaskDataBase.getInstance().insert(mDownloadTaskInfo);
        } else {
            mDownloadTaskInfo = TaskDataBase.getInstance().getTaskByPackageName(packageName);
        }
        // Started only after both maps hold the id, so the listener's first events find the
        // callback list.
        baseDownloadTask.start();
        return mDownloadTaskInfo;
    }


    public void clearTask(int id, String path) {
        FileDownloader.getImpl().clear(id, path);
    }

    public void pause_single(int taskId) {
        FileDownloader.getImpl().pause(taskId);
    }


    /**
     * Removes a package's download: clears the library's record, then deletes the saved file and
     * its temp file; isDelete is false when no record is stored for the package.
     */
    public void delete_single(String packageName) {
        boolean deleteSuc = false;
        // Clears the package's own task, by the id and file it was started with.
        DownloadTaskInfo task = TaskDataBase.getInstance().getTaskByPackageName(packageName);
        // The clear call runs only when a stored record exists.
        boolean isDelete = task != null && FileDownloader.getImpl().clear(task.id, mSinglePath + packageName + singleFileSaveName);
        File file = new File(mSinglePath + packageName + singleFileSaveName);
        if (file.exists())
            deleteSuc = file.delete();
        Log.d("dl_debug", "delete_single file,deleteDataBase:" + isDelete + ",mSinglePath:" + mSinglePath + ",delate:" + deleteSuc);
        // Temp path is derived from the package's .apk file.
        File tempFile = new File(FileDownloadUtils.getTempPath(mSinglePath + packageName + singleFileSaveName));
        tempFile.delete();
    }

    /**
     * On connection, clears isConnecting so a later connect can bind again, and sends RxBus event
     * 5; disconnection is ignored.
     */
    private FileDownloadConnectListener mFileDownloadConnectListener = new FileDownloadConnectListener() {
        @Override
        public void connected() {
            isConnecting = false;
            RxBus.getInstance().send(5, 0);
        }

        @Override
        public void disconnected() {

        }
    };

    /**
     * Stores the activity even when returning early, so isConnect reconnects with the latest one;
     * unbinding before binding resets any existing binding.
     */
    public void connect(Activity activity) {
        this.activity = activity;
        if (isConnecting) return;
        isConnecting = true;
        FileDownloader.getImpl().unBindService();
        FileDownloader.getImpl().bindService();
        FileDownloader.getImpl().addServiceConnectListener(mFileDownloadConnectListener);
    }

    /**
     * When the service is not connected, starts connecting and returns false; callers learn of the
     * connection through event 5 from the connect listener.
     */
    public boolean isConnect() {
        if (!FileDownloader.getImpl().isServiceConnected()) {
            connect(activity);
            return false;
        } else {
            return true;
        }
    }


    /**
     * After this, registerCb ignores every task id until start_single puts it back.
     */
    public void disConnect() {
        isConnecting = false;
        FileDownloader.getImpl().pauseAll();
        FileDownloader.getImpl().removeServiceConnectListener(mFileDownloadConnectListener);
        FileDownloader.getImpl().unBindService();
        if (mMapDownloadTask != null) mMapDownloadTask.clear();
        if (mMapBaseDownloadTask != null) mMapBaseDownloadTask.clear();
    }


    // For the listed download hosts, use the https scheme.
    public String addHttps(String url) {
        // A listed URL that already contains "https" is returned as is; otherwise every "http" in
        // it becomes "https". Null and unlisted URLs pass through unchanged.
        if (url != null) {
            if (url.contains("dlied5.myapp.com") || url.contains("downali.game.uc.cn") || url.contains("down.s.qq.com") || url.contains("storefile.ldmnq.com") || url.contains("res.ldmnq.com") || url.contains("ugame.9game.cn")) {
                if (url.contains(HTTPS))
                    return url;
                else if (url.contains(HTTP))
                    return url.replace(HTTP, HTTPS);
            }
        }
        return url;
    }

    /**
     * Does nothing for an id that start_single has not put in the map. If the adapter (compared by
     * reference) is already registered, only its obj is replaced and its old cb stays; otherwise a
     * new entry is appended, so each adapter holds at most one entry per task.
     */
    public void registerCb(int taskId, Object obj, DownloadTaskCallback cb, Object adapter) {
        if (mMapDownloadTask.containsKey(taskId)) {
            List<DownloadTaskContext> list = mMapDownloadTask.get(taskId);
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).adapter == adapter) {
                        list.get(i).obj = obj;
                        return;
                    }
                }
                DownloadTaskContext tmp = new DownloadTaskContext();
                tmp.cb = cb;
                tmp.obj = obj;
                tmp.adapter = adapter;
                tmp.bTray = false;
                list.add(tmp);
            }
        }
    }

    /**
     * Removes the first entry whose adapter is the same reference; an unknown id or adapter leaves
     * the list unchanged.
     */
    public void unRegisterCb(int taskId, Object adapter) {
        if (mMapDownloadTask.containsKey(taskId)) {
            List<DownloadTaskContext> list = mMapDownloadTask.get(taskId);
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).adapter == adapter) {
                        list.remove(i);
                        return;
                    }
                }
            }
        }
    }


    /**
     * Package name to the record waiting for Wi-Fi; created lazily by addWifiDownloadList, and a
     * second entry for the same package replaces the first.
     */
    private Map<String, DownloadTaskInfo> mWifiDownloadList;

    /**
     * On Wi-Fi with isWifi true, starts the task unless the library reports it as in progress or
     * completed; otherwise, including whenever isWifi is false, the record is queued.
     */
    public void addWifiDownloadList(DownloadTaskInfo mDownloadTaskInfo, boolean isWifi) {
        if (mWifiDownloadList == null) mWifiDownloadList = new HashMap<>();
        if (NetworkUtils.isWifi() && isWifi) {
            // Status is looked up by the stored id and the same path start_single uses.
            byte status = FileDownloader.getImpl().getStatus(mDownloadTaskInfo.id, mSinglePath + mDownloadTaskInfo.packageName + singleFileSaveName);
            boolean runningOrDone = (status == FileDownloadStatus.progress || status == FileDownloadStatus.completed);
            if (runningOrDone) return;
            start_single(mDownloadTaskInfo, true);
            RxBus.getInstance().send(5, 0);
        } else {
            mWifiDownloadList.put(mDownloadTaskInfo.packageName, mDownloadTaskInfo);
        }
    }

    /**
     * When the package is queued, removes it and calls checkWifiDownloadTask; otherwise nothing
     * changes.
     */
    private void deleteWifiTask(String pkgName) {
        if (mWifiDownloadList != null && mWifiDownloadList.size() > 0)
            for (int i = 0; i < mWifiDownloadList.size(); i++) {
                if (mWifiDownloadList.containsKey(pkgName)) {
                    mWifiDownloadList.remove(pkgName);
                    checkWifiDownloadTask();
                    return;
                }
            }
    }

    /**
     * Starts the first non-null entry in HashMap iteration order, which is not insertion order,
     * then stops; start_single removes that entry before the loop breaks.
     */
    public void checkWifiDownloadTask() {
        if (mWifiDownloadList != null && mWifiDownloadList.size() > 0) {
            for (String key : mWifiDownloadList.keySet()) {
                DownloadTaskInfo mDownloadTaskInfo = mWifiDownloadList.get(key);

                if (mDownloadTaskInfo != null) {
                    start_single(mDownloadTaskInfo, true);
                    RxBus.getInstance().send(5, 0);
                    break;
                }
            }

        }
    }

    /**
     * Mirrors the listener events; each method receives the obj stored at registration.
     */
    public interface DownloadTaskCallback {
        void completed(Object obj, BaseDownloadTask task);

        void connected(BaseDownloadTask task, Object obj, int taskId, int status, int soFarBytes, int totalBytes);

        void progress(Object obj, int taskId, int speed, int soFarBytes, int totalBytes);

        void warn(Object obj, BaseDownloadTask task);

        void pending(Object obj, int status, BaseDownloadTask task);

        void paused(Object obj, int taskId, int soFarBytes, int totalBytes);

        void error(Object obj, BaseDownloadTask task, int code, Throwable e);

        void started(Object obj, BaseDownloadTask task);
    }

    /**
     * One callback registration; adapter is the identity key used by registerCb and unRegisterCb.
     */
    private static class DownloadTaskContext {
        Object obj;
        DownloadTaskCallback cb;
        Boolean bTray = false;
        Object adapter;
    }


}
