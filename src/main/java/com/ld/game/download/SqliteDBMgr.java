/*
 * Keeps an in-memory copy of the download-task table and publishes it to observers. Each mutating
 * method writes through TasksManagerDBController and then calls updateTaskModelList. That call
 * reloads every row, replaces the cached list, posts it to mTaskData, recomputes the red-dot flag
 * and, 300 ms later on the main thread, posts whether any row is in the downloading state. The
 * lookup methods read only that cached list, so they reflect the table as of the last reload. One
 * shared instance is handed out by getInstance.
 */
package com.ld.game.download;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.ld.commonlib.utils.StringUtils;
import com.ld.game.download.bean.TasksManagerModel;
import com.ld.game.utils.NotificationUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SqliteDBMgr {
    /**
     * Download-state codes stored in the downloadState column; new rows are written with 1, and
     * rows with 6 are left out of unfiltered getAllTasks results.
     */
    public static final int Status_UnDownload = 1;
    public static final int Status_Completed = 2;
    public static final int Status_Pause = 3;
    public static final int Status_Downloading = 4;
    public static final int Status_Install_Completed = 6;

    private static SqliteDBMgr instance = null;
    /**
     * Row count seen at the previous reload, compared with the new count by updateHotShow to tell
     * whether tasks were added.
     */
    private int mCurrentNumber = 0;
    public boolean isShowUpdateHot = true;
    //当前下载数据列表
    public MutableLiveData<List<TasksManagerModel>> mTaskData = new MutableLiveData<>();
    //红色角标变更
    public MutableLiveData<Boolean> mHotLiveData = new MutableLiveData<>();
    //待更新角标变更  游戏id
    public MutableLiveData<List<String>> mUpdateLiveData = new MutableLiveData<>();
    /**
     * Whether any stored task is in Status_Downloading, as last posted by updateDownloadingStatus.
     */
    public MutableLiveData<Boolean> mDownLoadIngLiveData = new MutableLiveData<>();
    private static final Long DELAY_TIME = 300L;
    /**
     * Bound to the main looper, so posted and delayed status checks run on the UI thread whatever
     * thread triggered them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TasksManagerDBController mTasksManagerDBController;
    private boolean isShowHot = false;
    /**
     * Starts as an empty synchronized list but is replaced by the plain list returned from each
     * reload.
     */
    private List<TasksManagerModel> mDbTaskList;

    public SqliteDBMgr() {
        mTasksManagerDBController = new TasksManagerDBController();
        mDbTaskList = Collections.synchronizedList(new ArrayList<>());
    }


    /**
     * Lazily creates the shared instance; the method lock keeps two threads from building separate
     * instances on first use.
     */
    public static synchronized SqliteDBMgr getInstance() {
        if (instance == null) {
            instance = new SqliteDBMgr();
        }
        return instance;
    }

    public void addDownloadTask(
            int id, String url, String path, String name, String sltUrl, String packageName,
            long size, String fileName, String eindex, String classifyName, int gameId,
            int needReport, int fid) {
        // Path, package name and file name are trimmed before storing; lookups compare package
        // names with equals, so surrounding whitespace would keep a task from being found, and a
        // null in any of the three throws here.
        mTasksManagerDBController.addDownloadTaskDb(id, url, path.trim(), name, sltUrl,
                packageName.trim(), size, fileName.trim(), eindex, classifyName, gameId,
                needReport, fid);
    }

    /**
     * 获取新增的 任务管理 数据
     */
    public void updateTaskModelList() {
        // State 0 means no filter, so this returns every row except install-completed ones, oldest
        // first.
        List<TasksManagerModel> models = mTasksManagerDBController.getAllTasks(0);
        mDbTaskList = models;
        // postValue lets the reload run off the main thread; observers receive the list on the
        // main thread.
        mTaskData.postValue(models);
        updateHotShow();
        mHandler.postDelayed(new Runnable() {
            public void run() {
                updateDownloadingStatus();
            }
        }, DELAY_TIME);
    }

    /**
     * 更新下载状态
     */
    private void updateDownloadingStatus() {
        List<TasksManagerModel> downloadingList = mTasksManagerDBController
                .getAllTasks(Status_Downloading);
        // Only a non-null empty result posts false; a null result or any downloading row posts
        // true.
        if (downloadingList != null && downloadingList.isEmpty()) {
            mDownLoadIngLiveData.postValue(false);
        } else {
            mDownLoadIngLiveData.postValue(true);
        }
    }

    private void updateHotShow() {
        int size = 0;
        if (mDbTaskList == null) {
            size = 0;
        } else {
            size = mDbTaskList.size();
        }
        // A dot already shown stays on unless the count shrank, while a hidden dot turns on only
        // when the count grew. Example: previous count 2, dot hidden, a reload with 3 rows gives 2
        // < 3 so it shows; a later reload with 3 rows keeps it on until hideHot clears it.
        if (isShowHot) {
            //全部已查看
            isShowHot = mCurrentNumber <= size;
        } else {
            //未查看
            isShowHot = mCurrentNumber < size;
        }
        mHotLiveData.postValue(isShowHot);

        // Storing the size makes the next reload compare against this one, so only newly added
        // rows raise the dot.
        mCurrentNumber = size;
    }

    public void checkDownLoad() {
        mHandler.post(new Runnable() {
            public void run() {
                updateDownloadingStatus();
            }
        });
    }

    //隐藏红点
    public void hideHot() {
        // Only the local flag is cleared; nothing is posted to mHotLiveData, so observers see the
        // change on the next reload.
        isShowHot = false;
    }

    public List<TasksManagerModel> getDbTaskModelList() {
        return mDbTaskList;
    }

    /**
     * Returns the first cached task whose package name matches exactly, or null for an empty name
     * or no match.
     */
    public TasksManagerModel getTaskModelByPackage(String pkg) {
        if (StringUtils.isEmpty(pkg)) {
            return null;
        }
        List<TasksManagerModel> allList = getDbTaskModelList();
        if (allList != null) {
            for (TasksManagerModel model : allList) {
                if (pkg.equals(model.getPackageName())) {
                    return model;
                }
            }
        }
        return null;
    }

    public TasksManagerModel getTaskModelById(int id) {
        // Zero is treated as no id and never matched against the cache.
        if (id == 0) {
            return null;
        }
        List<TasksManagerModel> allList = getDbTaskModelList();
        if (allList != null) {
            for (TasksManagerModel model : allList) {
                if (id == model.getId()) {
                    return model;
                }
            }
        }
        return null;
    }

    /**
     * download complete
     */
    public boolean isDownloadComplete(String pkg) {
        // Requires a non-null pkg; true only for a cached row of that package whose state is
        // Status_Completed (2).
        List<TasksManagerModel> allList = getDbTaskModelList();
        if (allList != null) {
            for (TasksManagerModel model : allList) {
                if (pkg.equals(model.getPackageName())
                        && model.getDownloadState() == Status_Completed) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isDownloadTask(String pkg) {
        if (StringUtils.isEmpty(pkg)) {
            return false;
        }
        boolean flag = false;
        List<TasksManagerModel> allList = getDbTaskModelList();
        if (allList != null) {
            // Same matching as getTaskModelByPackage, stopping at the first hit.
            for (TasksManagerModel model : allList) {
                if (pkg.equals(model.getPackageName())) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    public boolean isTaskDownloading(String pkg) {
        TasksManagerModel model = getTaskModelByPackage(pkg);
        if (model != null) {
            // Status comes from the download library's live state for this id and path, not from
            // the stored downloadState column.
            byte status = FileDownloader.getImpl().getStatus(model.getId(),
                    model.getPath());
            // Progress, pending, connected and started count as active; paused, completed, error
            // and any other status return false.
            if (status == FileDownloadStatus.progress || status == FileDownloadStatus.pending
                    || status == FileDownloadStatus.connected || status == FileDownloadStatus.started) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public void deleteTaskById(String mGamePackage) {
        // The model is fetched before deleting because the reload below rebuilds the cache without
        // it, and its id is still needed for the notification update.
        TasksManagerModel model = getTaskModelByPackage(mGamePackage);
        mTasksManagerDBController.deleteAppDataById(mGamePackage);
        updateTaskModelList();
        if (model != null) {
            NotificationUtils.updateNotification(model.getId());
        }
    }

    public void deleteTaskByPackageName(String mGamePackage) {
        // Same deletion and reload as deleteTaskById, without a notification update.
        mTasksManagerDBController.deleteAppDataById(mGamePackage);
        updateTaskModelList();
    }

    public boolean updateTaskPath(String mGamePackage, String path) {
        boolean result = mTasksManagerDBController.updateTaskPath(mGamePackage, path);
        updateTaskModelList();
        return result;
    }

    public boolean updateTaskIcon(String mGamePackage, String path) {
        boolean result = mTasksManagerDBController.updateTaskIcon(mGamePackage, path);
        updateTaskModelList();
        return result;
    }

    public void updateTaskByPackage(String oldGame, String newGame) {
        mTasksManagerDBController.updateAppDataByPackage(oldGame, newGame);
        updateTaskModelList();
    }

    /**
     * 设置下载状态
     */
    public void updateOnlyDownloadState(String mGamePackage, int state) {
        mTasksManagerDBController.updateDownloadState(mGamePackage,
                (long) state);
        updateTaskModelList();
    }

    /**
     * Marks every downloading row paused in the database only; the cache and LiveData stay
     * unchanged until the next updateTaskModelList.
     */
    public void updateOnlyStatusPause() {
        List<TasksManagerModel> downloading = mTasksManagerDBController
                .getAllTasks(Status_Downloading);
        if (downloading != null && downloading.isEmpty()) {
            return;
        }
        for (TasksManagerModel model : downloading) {
            mTasksManagerDBController.updateDownloadState(model.getPackageName(),
                    (long) Status_Pause);
        }
    }

    /**
     * Writes state and size separately and returns true only when both writes report success, then
     * refreshes the cache and the notification for id.
     */
    public boolean updateDownloadState(String mGamePackage, int id, int state, long size) {
        boolean result1 = mTasksManagerDBController.updateDownloadState(mGamePackage,
                (long) state);
        boolean result2 = mTasksManagerDBController.updateTaskSize(mGamePackage,
                size);
        updateTaskModelList();
        NotificationUtils.updateNotification(id);
        return result1 && result2;
    }

    public void updateTaskReportId(String pkg, int id) {
        mTasksManagerDBController.updateTaskReportId(pkg, id);
        updateTaskModelList();
    }
}
