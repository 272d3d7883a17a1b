/*
 * Runs game APK downloads on top of FileDownloader. A request enters through an addTask overload,
 * passes checkUrl, which may swap the URL for Tencent-container packages, and reaches startTask,
 * which builds the task, records new tasks in SqliteDBMgr and starts it. Both listeners turn
 * library callbacks into DownloadTaskInfo updates through postData, which feeds mTaskData and
 * FloatingDownloadManager; on completion downloadComplete stores the final state, starts install
 * and reports. Shared state is the singleton's context, callback listener, Wi-Fi waiting list and
 * report-exclusion set. isInitDownload sets up the OkHttp connection, connect binds the download
 * service, and setContent supplies the context that network checks and install read.
 */
package com.ld.game.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.brinonex.channel.LdChannelManager;
import com.ld.commonlib.utils.DeviceInfo;
import com.ld.commonlib.utils.FileUtils;
import com.ld.commonlib.utils.GsonUtil;
import com.ld.commonlib.utils.LibApplicationUtils;
import com.ld.commonlib.utils.SPUtils;
import com.ld.commonlib.utils.ToastUtils;
import com.ld.game.download.bean.DownloadTaskInfo;
import com.ld.game.download.bean.TasksManagerModel;
import com.ld.game.download.install.ApkManager;
import com.ld.game.download.manager.FloatingDownloadManager;
import com.ld.game.download.okhttp.HttpLogging;
import com.ld.game.download.okhttp.OkHttp3Connection;
import com.ld.game.download.okhttp.RedirectionRequestInterceptor;

import com.ld.game.download.receiver.ApkReceiver;
import com.ld.game.entry.DownloadReportBody;
import com.ld.game.interfacewrap.IGameModelInterface;
import com.ld.game.manager.TencentGameManager;
import com.ld.game.utils.ApplicationUtils;
import com.ld.game.utils.HttpUtils;
import com.ld.game.utils.NetworkUtils;
import com.ld.game.utils.NotificationUtils;
import com.ld.game.utils.ProcessUtils;
import com.ld.game.utils.StringUtils;
import com.ld.phonestore.network.api.ResultDataCallback;
import com.ld.sdk.common.http.CustomDns;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.File;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载管理类
 */
public class DownloadMgr {

    /**
     * Size bound for choosing a listener. startTask attaches the large-file listener, which gets
     * long byte counts, only when totalBytes is above this value; anything at or below it uses the
     * int-based listener.
     */
    private static final int INT_MAX = 2000000000;

    /**
     * Set through setContent. The error callbacks and startTask use it for ConnectivityManager,
     * and install uses it too. Those network checks sit in try/catch, so a missing context just
     * skips them.
     */
    private Context mContext;
    public final MutableLiveData<String> updateLiveData = new MutableLiveData<>();
    /**
     * Gets (gameId, false) each time startTask adds a brand-new task to the database.
     */
    public final MutableLiveData<Pair<Integer, Boolean>> updateDataLiveData = new MutableLiveData<>();
    private final IGameModelInterface mGameModelInterface = ApplicationUtils.getGameModelInterface();
    /**
     * Package names restarted through restartTask. startTask skips the "ad_click" report for
     * these, so restarts don't count as new ad clicks; clear removes the entry again.
     */
    private final Set<String> isAddFunnel = new HashSet<>();
    //不需要上报的gameId
    private final Set<Integer> noNeedReportSet = new HashSet<>();
    private static DownloadMgr instance;
    /**
     * Tasks waiting for Wi-Fi, keyed by package name. Created lazily by addWifiDownloadList and
     * drained by checkWifiDownloadTask.
     */
    private Map<String, TasksManagerModel> mWifiDownloadList;

    /**
     * One object reused for every postData call: its fields are overwritten and the same instance
     * is posted to mTaskData each time.
     */
    private DownloadTaskInfo downloadTaskInfo;
    public MutableLiveData<DownloadTaskInfo> mTaskData = new MutableLiveData<>();

    /**
     * Lazy, synchronized singleton. The network listener is registered only when the instance is
     * first created; any failure there is printed and does not stop creation.
     */
    public static synchronized DownloadMgr getInstance() {
        if (instance == null) {
            instance = new DownloadMgr();
            try {
                NetworkUtils.setNetworkListener();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return instance;
    }

    /**
     * Marks a plain URL download (see byUrlDownload). For it, the target path is the download
     * directory itself, and the library is told to treat the path as a directory.
     */
    private static final String URL_DOWNLOAD = "ld_url_download";

    public void setContent(Context context) {
        this.mContext = context;
    }

    /**
     * startTask calls it as callback(false, isDetails, gameId) when a new task is added.
     * downloadComplete calls it as callback(true, false, gameId) only when the finished task has a
     * nonzero game id.
     */
    private DownloadListener mDownloadListener;

    public void setDownloadListener(DownloadListener downloadListener) {
        mDownloadListener = downloadListener;
    }

    /**
     * 大文件
     */
    private final FileDownloadLargeFileListener mFileDownloadLargeFileListener
            = new FileDownloadLargeFileListener() {

        @Override
        protected void pending(BaseDownloadTask task, final long soFarBytes, final long totalBytes) {
            String packageName = (String) task.getTag();
            postData(packageName, soFarBytes, totalBytes, FileDownloadStatus.pending, 0);
        }

        @Override
        protected void progress(BaseDownloadTask task, final long soFarBytes, final long totalBytes) {
            String packageName = (String) task.getTag();
            postData(packageName, soFarBytes, totalBytes, FileDownloadStatus.progress, task.getSpeed());
        }

        @Override
        protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            // Posts the pause, then marks the row paused in the database so the state survives a
            // restart.
            String packageName = (String) task.getTag();
            postData(packageName, soFarBytes, totalBytes, FileDownloadStatus.paused, 0);
            SqliteDBMgr.getInstance().updateOnlyDownloadState(packageName, SqliteDBMgr.Status_Pause);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // Posts the completed status with the file path first, then hands off to
            // downloadComplete for persistence, install and reporting.
            String packageName = (String) task.getTag();
            postData(packageName, task.getPath());
            downloadComplete(task);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            // A null throwable is reported as "unknown error", so the later contains and
            // setErrorCode calls always get a non-null string.
            String message = e == null ? "unknown error" : e.toString();
            //网页下载时已做失败标记的不再处理
            if (!HttpUtils.setErrorCode(message, task)) {
                try {
                    Context context = mContext;
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.
                            getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    // Error code 1 is posted when the task needs Wi-Fi and the active network is
                    // not Wi-Fi, or when the message mentions "wifi". Any other failure posts 0. A
                    // missing context or network service throws inside the try and is only
                    // printed.
                    if (task.isWifiRequired() && activeNetworkInfo != null && activeNetworkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                        //wifi自动下载
                        postData((String) task.getTag(), 1);
                    } else {
                        postData((String) task.getTag(), message.contains("wifi") ? 1 : 0);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            //下载失败
            TasksManagerModel tasksManagerModel = SqliteDBMgr.getInstance().
                    getTaskModelByPackage((String) task.getTag());
            // The failure event is sent only when the package still has a database row; it carries
            // that row's name, game id, fid and the error text.
            if (tasksManagerModel != null) {
                //点击下载失败按钮
                gio("home_gameload_loadfail_button_click_count", tasksManagerModel.getName(), tasksManagerModel.getGameId(),
                        tasksManagerModel.getFid(), message);
            }
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            postData((String) task.getTag(), 0, 0, FileDownloadStatus.warn, 0);
        }

        @Override
        protected void started(BaseDownloadTask task) {
            postData((String) task.getTag(), 0, 0, FileDownloadStatus.started, 0);
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, long soFarBytes, long totalBytes) {
            // The first point where the library knows the real task id and total size, so both are
            // written to the row together with the downloading state, before the progress
            // notification is added.
            SqliteDBMgr.getInstance().updateDownloadState((String) task.getTag(), task.getId(), SqliteDBMgr.Status_Downloading, totalBytes);
            postData((String) task.getTag(), soFarBytes, totalBytes, FileDownloadStatus.connected, 0);
            // 添加任务进度通知栏
            NotificationUtils.updateNotification(task.getId());
        }

        @Override
        protected void blockComplete(BaseDownloadTask task) throws Throwable {
            // Runs on the download thread after the file is fully written and before completed. It
            // writes a channel id into the APK, falling back to a fixed default when the channel
            // is empty or contains "null".
            String channelId = mGameModelInterface.getGameChannel();
            if (channelId.isEmpty() || channelId.contains("null")) {
                channelId = "17800-17801";
            }
            String apkPath = task.getPath();
            String packageName = (String) task.getTag();
            Log.d("DownloadMgr", "write channelId, path = " + apkPath + " packageName = " + packageName);
            // Without a tag or a path there is no file to write to, so the APK is left unchanged.
            if (packageName == null || apkPath == null) {
                return;
            }
            try {
                // The channel is written only on Android O and above; any exception while writing
                // is ignored, so the download still completes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    LdChannelManager.writeChannel(new File(apkPath), packageName, channelId);
                }
            } catch (Exception exception) {
            }
        }
    };

    /**
     * Listener for ordinary-size tasks. Byte counts arrive as int values, and every callback
     * follows the same steps as the large-file listener above.
     */
    private final FileDownloadListener mFileDownloadListener = new FileDownloadListener() {
        @Override
        protected void pending(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
            String packageName = (String) task.getTag();
            postData(packageName, soFarBytes, totalBytes, FileDownloadStatus.pending, 0);
        }

        @Override
        protected void started(BaseDownloadTask task) {
            postData((String) task.getTag(), 0, 0, FileDownloadStatus.started, 0);
        }

        @Override
        protected void connected(final BaseDownloadTask task, String etag, boolean isContinue, final int soFarBytes, final int totalBytes) {
            // Stores the task id, downloading state and total size in the row, then posts and
            // shows the progress notification, as in the large-file listener.
            SqliteDBMgr.getInstance().updateDownloadState((String) task.getTag(), task.getId(), SqliteDBMgr.Status_Downloading, totalBytes);
            postData((String) task.getTag(), soFarBytes, totalBytes, FileDownloadStatus.connected, 0);
            // 添加任务进度通知栏
            NotificationUtils.updateNotification(task.getId());
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            String packageName = (String) task.getTag();
            postData(packageName, soFarBytes, totalBytes, FileDownloadStatus.progress, task.getSpeed());
        }

        @Override
        protected void blockComplete(BaseDownloadTask task) {
            String channelId = mGameModelInterface.getGameChannel();
            if (channelId.isEmpty() || channelId.contains("null")) {
                channelId = "17800-17801";
            }
            String apkPath = task.getPath();
            String packageName = (String) task.getTag();
            Log.d("DownloadMgr", "write channelId, path = " + apkPath + " packageName = " + packageName);
            if (packageName == null || apkPath == null) {
                return;
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    LdChannelManager.writeChannel(new File(apkPath), packageName, channelId);
                }
            } catch (Exception exception) {
            }
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            String packageName = (String) task.getTag();
            postData(packageName, task.getPath());
            downloadComplete(task);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            String packageName = (String) task.getTag();
            postData(packageName, soFarBytes, totalBytes, FileDownloadStatus.paused, 0);
            SqliteDBMgr.getInstance().updateOnlyDownloadState(packageName, SqliteDBMgr.Status_Pause);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            // Same error flow as the large-file listener: skip the UI post if setErrorCode already
            // recorded the failure; otherwise post 1 for Wi-Fi related failures or 0. The failure
            // event is sent whenever a row exists.
            String message = e == null ? "unknown error" : e.toString();
            //网页下载时已做失败标记的不再处理
            if (!HttpUtils.setErrorCode(message, task)) {
                try {
                    Context context = mContext;
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.
                            getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (task.isWifiRequired() && activeNetworkInfo != null && activeNetworkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                        //wifi自动下载
                        postData((String) task.getTag(), 1);
                    } else {
                        postData((String) task.getTag(), message.contains("wifi") ? 1 : 0);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            //下载失败
            TasksManagerModel tasksManagerModel = SqliteDBMgr.getInstance().
                    getTaskModelByPackage((String) task.getTag());
            if (tasksManagerModel != null) {
                //点击下载失败按钮
                gio("home_gameload_loadfail_button_click_count", tasksManagerModel.getName(), tasksManagerModel.getGameId(),
                        tasksManagerModel.getFid(), message);
            }
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            postData((String) task.getTag(), 0, 0, FileDownloadStatus.warn, 0);
        }
    };

    /**
     * Progress-style post: no error code and an empty path.
     */
    private void postData(String local, long soFar, long total, int status, int speed) {
        postData(local, soFar, total, status, speed, 0, "");
    }

    /**
     * Public entry that posts the status value 1123 for a package, with zeroed counts, speed and
     * error.
     */
    public void postData(String local) {
        postData(local, 0, 0, 1123, 0, 0, "");
    }

    /**
     * Error post: the status is FileDownloadStatus.error and errorMsg carries the 0/1 code chosen
     * in the error callbacks.
     */
    private void postData(String local, int errorMsg) {
        postData(local, 0, 0, FileDownloadStatus.error, 0, errorMsg, "");
    }

    /**
     * Completion post: the counts are zero and only the finished file path is filled in.
     */
    private void postData(String local, String path) {
        postData(local, 0, 0, FileDownloadStatus.completed, 0, 0, path);
    }

    /**
     * Every overload ends here. postValue is used because library callbacks arrive off the main
     * thread.
     */
    private void postData(String local, long soFar, long total, int status, int speed, int errorMsg, String path) {
        if (downloadTaskInfo == null) {
            downloadTaskInfo = new DownloadTaskInfo();
        }
        downloadTaskInfo.packageName = local;
        downloadTaskInfo.soFarBytes = soFar;
        downloadTaskInfo.totalBytes = total;
        downloadTaskInfo.speed = speed;
        downloadTaskInfo.status = status;
        downloadTaskInfo.errorCode = errorMsg;
        downloadTaskInfo.path = path;

        // setValue方式，必须在主线程才能更新
        mTaskData.postValue(downloadTaskInfo);

        // FloatingDownloadManager gets its own new object with the same field values, separate
        // from the shared downloadTaskInfo instance.
        DownloadTaskInfo downloadTaskInfo1 = new DownloadTaskInfo();
        downloadTaskInfo1.packageName = local;
        downloadTaskInfo1.soFarBytes = soFar;
        downloadTaskInfo1.totalBytes = total;
        downloadTaskInfo1.speed = speed;
        downloadTaskInfo1.status = status;
        downloadTaskInfo1.errorCode = errorMsg;
        downloadTaskInfo1.path = path;
        FloatingDownloadManager.addOrUpdateDownloadTaskInfo(downloadTaskInfo1);
    }

    /**
     * 打印日志
     *
     * @param eventId 事件Id
     * @param gameId  游戏Id
     */
    public void gio(String eventId, String gameName, int gameId, int zoneId, String errorMsg) {
        if (noNeedReportSet.contains(gameId)) {
            return;
        }
        try {
            JSONObject attr = new JSONObject();
            attr.put("game_name", gameName);
            attr.put("game_id", gameId);
            if (zoneId != 0) {
                attr.put("zone_ID", zoneId);
            }
            if (!StringUtils.isEmpty(errorMsg)) {//错误msg
                attr.put("err_msg", errorMsg);
            }
            mGameModelInterface.gIOTrace(eventId, attr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印日志,某些场景需要无条件打印
     *
     * @param eventId 事件Id
     * @param gameId  游戏Id
     */
    public void gio2(String eventId, String gameName, int gameId, int zoneId, String errMsg) {
        try {
            JSONObject attr = new JSONObject();
            attr.put("game_name", gameName);
            attr.put("game_id", gameId);
            if (zoneId != 0) {
                attr.put("zone_ID", zoneId);
            }
            if (!StringUtils.isEmpty(errMsg)) {//错误msg
                attr.put("err_msg", errMsg);
            }
            mGameModelInterface.gIOTrace(eventId, attr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the task list first, so the lookup sees current rows. If the package has no row,
     * nothing else runs: no listener callback, no install, no report.
     */
    private void downloadComplete(BaseDownloadTask task) {
        String packageName = (String) task.getTag();
        SqliteDBMgr.getInstance().updateTaskModelList();
        TasksManagerModel tasksManagerModel = SqliteDBMgr.getInstance().
                getTaskModelByPackage(packageName);
        if (tasksManagerModel == null) {
            return;
        }
        if (mDownloadListener != null) {
            if (tasksManagerModel.getGameId() != 0) {
                mDownloadListener.callback(true, false, tasksManagerModel.getGameId());
            }
        }

        // Install-success data is posted only for tasks with a nonzero game id; installUpdatePage
        // below does the same check again.
        if (tasksManagerModel.getGameId() != 0) {
            ApkManager.getInstance().getInstallSuccessData().postValue(packageName);
        }

        //大学留存数据回传
        String gameIdStr = (String) SPUtils.get(ApplicationUtils.getApplication(), "university_download", "download_record", "");
        // Keeps a JSON list of completed package names in shared preferences, with no duplicates.
        // For example, with ["a"] stored, finishing "b" stores ["a","b"], and finishing "a" again
        // leaves it unchanged.
        if (!StringUtils.isEmpty(gameIdStr)) {
            List<String> packageNames = GsonUtil.jsonToList(gameIdStr, String.class);
            if (!packageNames.contains(packageName)) {
                packageNames.add(packageName);
                SPUtils.put(ApplicationUtils.getApplication(), "university_download", "download_record", GsonUtil.listToJson(packageNames));
            }
        } else {
            List<String> packageNames = new ArrayList<>();
            packageNames.add(packageName);
            SPUtils.put(ApplicationUtils.getApplication(), "university_download", "download_record", GsonUtil.listToJson(packageNames));
        }

        // Marks the row completed and then replaces its stored path with the full target file
        // path. From here on, the path of a completed row names the file itself, which clear and
        // getDownloadedApkPath depend on.
        SqliteDBMgr.getInstance().updateDownloadState(packageName, tasksManagerModel.getId(),
                SqliteDBMgr.Status_Completed, task.getLargeFileTotalBytes());
        //更新文件路径
        String filePath = task.getTargetFilePath();
        SqliteDBMgr.getInstance().updateTaskPath(tasksManagerModel.getPackageName(), filePath);

        // Install starts automatically only when ProcessUtils reports the user at home in this
        // app; the install notification below is added either way.
        if (ProcessUtils.isAtHomeAndCurrentApp(ApplicationUtils.getApplication())) {
            ApkManager.getInstance().installDownloadFile(mContext,
                    tasksManagerModel.getUrl(),
                    tasksManagerModel.getName(), filePath, tasksManagerModel.getPackageName());
        }

        NotificationUtils.addInstallNotification(tasksManagerModel.getName(), tasksManagerModel.getId());
        installUpdatePage(mContext, packageName);
        // A nonzero needReport also sends a completion report. Inside the callback, a returned id
        // replaces the stored report id; the install steps above have run once already.
        if (tasksManagerModel.getNeedReport() != 0) {
            DownloadReportBody body = new DownloadReportBody();
            body.deviceId = DeviceInfo.getAndroidId();
            body.status = 1;
            body.uploadId = tasksManagerModel.getNeedReport();
            mGameModelInterface.downloadReport(body, new ResultDataCallback<Integer>() {
                @Override
                public void callback(Integer reportId) {
                    if (reportId != null) {
                        // 更新新的需要上报的id
                        SqliteDBMgr.getInstance().updateTaskReportId(packageName, reportId);
                    }
                }
            });
        }
        FloatingDownloadManager.downloadComplete(tasksManagerModel);
    }

    /**
     * Posts the package to the install-success LiveData when its row has a nonzero game id. Lookup
     * failures are printed and ignored.
     */
    public void installUpdatePage(Context context, String packageName) {
        try {
            TasksManagerModel tasksManagerModel = null;
            tasksManagerModel = SqliteDBMgr.getInstance().getTaskModelByPackage(packageName);

            if (tasksManagerModel != null) {
                if (tasksManagerModel.getGameId() != 0) {
                    ApkManager.getInstance().getInstallSuccessData().postValue(packageName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加渠道
     */
    public void addTaskForChannel(final boolean isDetails, final String url, final String logo,
                                  String cover, final String packageName,
                                  long totalBytes, String extra, final String fileName,
                                  final int gameId, String channel) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addTask(url, logo, cover, packageName, totalBytes, fileName, gameId, true, isDetails, 0,0, jsonObject);
    }

    /**
     * Public entry without report tracking: needReport is 0 and the channel JSON is null, so
     * startTask reports a null channel.
     */
    public void addTask(final boolean isDetails, final String url, final String logo,
                        String cover, final String packageName,
                        long totalBytes, String extra, final String fileName,
                        final int gameId, int fid) {
        addTask(url, logo, cover, packageName, totalBytes, fileName, gameId, true, isDetails, fid);
    }

    /**
     * Public entry that keeps needReport; downloadComplete later sends a completion report for it
     * when it is nonzero.
     */
    public void addTask(final boolean isDetails, final String url, final String logo,
                        String cover, final String packageName,
                        long totalBytes, String extra, final String fileName,
                        final int gameId,int needReport, int fid) {
        addTask(url, logo, cover, packageName, totalBytes, fileName, gameId, true, isDetails, needReport, fid, null);
    }

    /**
     * 开始下载
     */
    private void addTask(final String url, final String logo, String cover,
                         final String packageName, long totalBytes, final String fileName,
                         int gameId, boolean isNeedWifi, boolean isDetails,int fid) {
        addTask(url, logo, cover, packageName, totalBytes, fileName, gameId, isNeedWifi, isDetails,0, fid, null);
    }

    /**
     * Looks up any existing row before building the task, so startTask can tell a new task from a
     * resumed one. The URL is passed through addHttps first.
     */
    private void addTask(final String url, final String logo, String cover,
                         final String packageName, long totalBytes, final String fileName,
                         int gameId, boolean isNeedWifi, boolean isDetails,int needReport, int fid, JSONObject jsonObject) {
        TasksManagerModel tasksManagerModel = SqliteDBMgr.getInstance().
                getTaskModelByPackage(packageName);
        String downloadUrl = com.ld.game.download.okhttp.utils.HttpUtils.addHttps(url);

        String fileDirPath = FileUtils.getAppDownloadPath();
        // Stops without a task when the download directory comes back empty or the resulting URL
        // is empty.
        if (fileDirPath.equals("")) {
            return;
        }

        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        checkUrl(downloadUrl, logo, fileDirPath, cover, packageName, totalBytes, fileName, gameId, tasksManagerModel,
                isNeedWifi, isDetails,needReport, fid,jsonObject);
    }

    private void checkUrl(final String url, final String logo, final String fileDirPath, final String cover,
                          final String packageName, final long totalBytes, final String fileName,
                          final int gameId, final TasksManagerModel tasksManagerModel,
                          final boolean isNeedWifi, final boolean isDetails,
                          final int needReport, final int fid,  final JSONObject jsonObject) {
        // TencentGameManager answers asynchronously whether the package needs the container. If it
        // does, the download goes through the transmit service URL carrying the game id, a
        // platform id and the original URL encoded as defaultUrl. The lambda returns null to
        // satisfy the Kotlin callback type.
        TencentGameManager.INSTANCE.container(packageName, tencent -> {
            String interceptContainer = url;
            if (tencent) {
                interceptContainer = "https://game-service.example" +
                        "/third-game-download/transmit?gameId=" + gameId + "&platformId=" + 6666 +"&defaultUrl=" + Uri.encode(url);
            }
            startTask(interceptContainer, logo, fileDirPath, cover, packageName, totalBytes, fileName, gameId, tasksManagerModel,
                    isNeedWifi, isDetails,needReport,fid, jsonObject);
            return null;
        });
    }

    private void startTask(final String url, final String logo, final String fileDirPath, final String cover,
                           final String packageName, final long totalBytes, final String fileName,
                           final int gameId, final TasksManagerModel tasksManagerModel,
                           final boolean isNeedWifi, final boolean isDetails,
                           final int needReport, final int fid,  final JSONObject jsonObject) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // Builds the local file name from the package name, using .xapk only when the URL ends
        // with it. For example, dir "/d/", package "com.a.b" and a URL ending ".xapk" give
        // "/d/com.a.b.xapk".
        String finalFileName = packageName + (url.endsWith(".xapk") ? ".xapk" : ".apk");
        String path = fileDirPath.trim() + finalFileName.trim();
        String targetFilePath = URL_DOWNLOAD.equals(fileName) ? fileDirPath.trim() : path;
        int callbackProgressTimes = StringUtils.getCallbackProgressTimes(totalBytes);
        final FileDownloadLargeFileListener fileDownloadLargeFileListener;
        if (totalBytes > INT_MAX) {
            fileDownloadLargeFileListener = mFileDownloadLargeFileListener;
        } else {
            fileDownloadLargeFileListener = null;
        }
        String newUrl = url.trim();
        // A resumed task keeps the URL stored in its row, so a later request with a different or
        // wrapped URL still continues the same download.
        if (tasksManagerModel != null && StringUtils.isNotEmpty(tasksManagerModel.getUrl())) {
            newUrl = tasksManagerModel.getUrl();
        }
        BaseDownloadTask task = FileDownloader.getImpl().create(newUrl);
        task.setPath(targetFilePath, URL_DOWNLOAD.equals(fileName));
        if (fileDownloadLargeFileListener != null) {
            task.setListener(fileDownloadLargeFileListener);
        } else {
            task.setListener(mFileDownloadListener);
        }
        // Progress callbacks are capped by a count derived from totalBytes and spaced at least one
        // second apart; speed is recalculated at most once a second.
        task.setCallbackProgressTimes(callbackProgressTimes);
        task.setMinIntervalUpdateSpeed(1000);
        task.setCallbackProgressMinInterval(1000);

        // Wi-Fi is never required at the library level; Wi-Fi waiting is handled by
        // mWifiDownloadList.
        task.setWifiRequired(false);
        task.setAutoRetryTimes(3);
        task.addHeader("Cache-Control", "no-cache");
        task.addHeader("User-Agent", HttpUtils.getUserAgent());
        //下载标志
        task.setTag(packageName);
        // Only a new task shows the non-Wi-Fi toast, fires the add callback, inserts the row,
        // posts updateDataLiveData and sends the start and ad reports. A resumed task only logs
        // the continue event.
        if (tasksManagerModel == null) {//新添加任务

            try {
                Context context = mContext;
                ConnectivityManager connectivityManager = (ConnectivityManager) context.
                        getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                    ToastUtils.showToastShortGravity("当前为非wifi环境");
                }
            } catch (Exception ex) {

            }

            if (mDownloadListener != null) {
                mDownloadListener.callback(false, isDetails, gameId);
            }
            //无下载记录，则添加到db
            SqliteDBMgr.getInstance().
                    addDownloadTask(task.getId(), url, targetFilePath, logo, cover, packageName.trim(), totalBytes,
                            finalFileName.trim(), fileName, "", gameId,needReport, fid);
            SqliteDBMgr.getInstance().updateTaskModelList();
            getInstance().updateDataLiveData.postValue(new Pair<>(gameId, false));

            if (!isAddFunnel.contains(packageName)) {
                mGameModelInterface.onAdGamePvUa("ad_click", packageName,
                        String.valueOf(gameId), url);
            }
            String channel = "";
            try {
                // When jsonObject is null or has no channel, the exception is caught and the
                // channel reported is null.
                channel = jsonObject.getString("channel");
            } catch (Exception e) {
                e.printStackTrace();
                channel = null;
            }

            // The logo argument is what gets passed to gio as the game name here.
            gio("home_gameload_startload_button_click_count", logo, gameId, fid, "");
            mGameModelInterface.requestAdEventReport(gameId + "", 1, url.trim(), packageName, channel);
            mGameModelInterface.onDownload(gameId + "", logo, packageName, url.trim());
        } else {//continue继续任务
            gio("home_gameload_goonload_button_click_count", logo, gameId, tasksManagerModel.getFid(), "");
        }
        task.start();
    }

    /**
     * 暂停任务
     */
    public void pause(int downloadId, String packageName) {
        // Pauses first, then stores the byte count reached so far in the row and logs the pause
        // event if the row exists.
        FileDownloader.getImpl().pause(downloadId);
        long soFar = FileDownloader.getImpl().getSoFar(downloadId);
        //暂停任务
        SqliteDBMgr.getInstance().updateDownloadState(packageName, downloadId,
                3, soFar);
        TasksManagerModel tasksManagerModel = SqliteDBMgr.getInstance().
                getTaskModelByPackage(packageName);
        if (tasksManagerModel != null) {
            gio("home_gameload_pauseload_button_click_count", tasksManagerModel.getName(), tasksManagerModel.getGameId(),
                    tasksManagerModel.getFid(), "");
        }
    }

    /**
     * 清除
     */
    public void clear(int downloadId, String packageName) {
        // Clears the restart mark before the lookup, so it is removed even when the package has no
        // row.
        isAddFunnel.remove(packageName);
        TasksManagerModel tasksManagerModel = SqliteDBMgr.getInstance().
                getTaskModelByPackage(packageName);
        if (tasksManagerModel == null) {
            return;
        }

        FileDownloader.getImpl().pause(downloadId);
        SqliteDBMgr.getInstance().deleteTaskById(packageName);
        // Rebuilds the file location from the row. A completed row's path is already the file, for
        // example "/d/com.a.b.apk"; otherwise it is the directory, so "/d/" plus the file name
        // "com.a.b.apk" is used.
        String path = tasksManagerModel.getDownloadState() == SqliteDBMgr.Status_Completed ? tasksManagerModel.getPath() :
                tasksManagerModel.getPath() + tasksManagerModel.getFileName();
        // The database row is deleted before the library clears the task and its file; the Wi-Fi
        // list and floating manager entries go last.
        FileDownloader.getImpl().clear(downloadId, path);
        if (mWifiDownloadList != null && !mWifiDownloadList.isEmpty()) {
            mWifiDownloadList.remove(packageName);
        }
        FloatingDownloadManager.clear(downloadId, packageName);
    }

    /**
     * 重新开始
     */
    public void restartTask(TasksManagerModel tasksManagerModel, boolean isWifiDownload, boolean needDelete) {
        // With needDelete true, the row and file are removed first, so addTask finds no row and
        // treats this as a new download with fresh reports. Otherwise the row remains and the task
        // resumes from its stored URL.
        if (tasksManagerModel != null) {
            if (needDelete) {
                SqliteDBMgr.getInstance().deleteTaskById(tasksManagerModel.getPackageName());
                FileDownloader.getImpl().clear(tasksManagerModel.getId(), tasksManagerModel.getDownloadState() == SqliteDBMgr.Status_Completed ?
                        tasksManagerModel.getPath() : tasksManagerModel.getPath() + tasksManagerModel.getFileName());
            }
            // Marked so startTask skips the ad-click report for this restart.
            isAddFunnel.add(tasksManagerModel.getPackageName());
            //添加入队列
            addTask(tasksManagerModel.getUrl(), tasksManagerModel.getName(),
                    tasksManagerModel.getSltUrl(), tasksManagerModel.getPackageName(), tasksManagerModel.getSize(),
                    tasksManagerModel.getEindex(), tasksManagerModel.getGameId(), isWifiDownload, false,
                    tasksManagerModel.getNeedReport(), tasksManagerModel.getFid(), null);

        }
    }


    /**
     * 将需要wifi下载的添加到wifi统计下载数据中
     */
    public void addWifiDownloadList(TasksManagerModel tasksManagerModel) {
        // On Wi-Fi, starts the task right away unless the library already reports it in progress
        // or completed. Off Wi-Fi, posts a pending state and parks the task until
        // checkWifiDownloadTask runs.
        if (mWifiDownloadList == null) {
            mWifiDownloadList = new HashMap<>();
        }
        if (NetworkUtils.isWifi()) {
            byte status = FileDownloader.getImpl().getStatus(tasksManagerModel.getId(),
                    tasksManagerModel.getPath());
            // A task already running or finished is not restarted.
            if (status != FileDownloadStatus.progress && status != FileDownloadStatus.completed) {
                restartTask(tasksManagerModel, true, false);
            }
        } else {
            //当前非wifi，转等待状态，并加入wifi下载列表
            postData(tasksManagerModel.getPackageName(), 0, 0, FileDownloadStatus.pending, 0, 0, "");
            mWifiDownloadList.put(tasksManagerModel.getPackageName(), tasksManagerModel);
        }
    }

    /**
     * True only while the package waits in the Wi-Fi list; false before the list is ever created.
     */
    public boolean isWifiDownload(String packageName) {
        if (mWifiDownloadList != null) {
            return mWifiDownloadList.containsKey(packageName);
        }
        return false;
    }

    /**
     * wifi下载列表任务
     */
    public void checkWifiDownloadTask() {
        // Restarts every parked task without deleting its file. Keys are collected first and
        // removed after the loop, because removing from a HashMap while iterating its key set
        // would throw ConcurrentModificationException.
        if (mWifiDownloadList != null && mWifiDownloadList.size() > 0) {
            List<String> downloadIdList = new ArrayList<>();
            for (String key : mWifiDownloadList.keySet()) {
                TasksManagerModel tasksManagerModel = mWifiDownloadList.get(key);
                if (tasksManagerModel != null) {
                    downloadIdList.add(tasksManagerModel.getPackageName());
                    restartTask(tasksManagerModel, true, false);
                }
            }
            for (String downloadId : downloadIdList) {
                mWifiDownloadList.remove(downloadId);
            }
        }
    }

    /**
     * Downloads a plain URL with no game id. The name is used as both the display name and the
     * package tag, the fileName is URL_DOWNLOAD so the file goes into the directory, and the icon
     * is a default image.
     */
    public void byUrlDownload(String downloadUrl, String name) {
        addTask(downloadUrl, name, "https://img.example/store/default_icon.png", name, 0, URL_DOWNLOAD, 0, false,false,0);
    }

    /**
     * Sets up FileDownloader with an OkHttp connection: 15-second timeouts, no proxy, a redirect
     * interceptor logging headers, and a custom DNS built from mContext.
     */
    public void isInitDownload() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);
        builder.writeTimeout(15, TimeUnit.SECONDS);
        builder.proxy(Proxy.NO_PROXY);
        RedirectionRequestInterceptor redirectionRequestInterceptor = new RedirectionRequestInterceptor(new HttpLogging());
        redirectionRequestInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        builder.addNetworkInterceptor(redirectionRequestInterceptor);
        builder.proxy(Proxy.NO_PROXY);
        builder.dns(new CustomDns(mContext));

        DownloadMgrInitialParams.InitCustomMaker customMaker = FileDownloader.setupOnApplicationOnCreate(ApplicationUtils.getApplication());
        customMaker.connectionCreator(new OkHttp3Connection.Creator(builder)).
                connectionCountAdapter(new FileDownloadHelper.ConnectionCountAdapter() {
                    @Override
                    public int determineConnectionCount(int downloadId, String url, String path, long totalLength) {
                        return 1;
                    }
                }).commit();
    }


    /**
     * 绑定服务
     */
    public void connect() {
        // Does nothing if the service is already bound. Setup errors are ignored, and binding is
        // then requested both synchronously and asynchronously.
        if (FileDownloader.getImpl().isServiceConnected()) {
            return;
        }
        try {
            FileDownloader.setup(LibApplicationUtils.getApplication());
        } catch (Throwable throwable) {
        }

        FileDownloader.getImpl().bindService();
        FileDownloader.getImpl().insureServiceBind();
        FileDownloader.getImpl().insureServiceBindAsync();
    }


    /**
     * 停止服务
     */
    public void disConnect() {
        // Pauses every task before unbinding, so no download is left running without the service.
        FileDownloader.getImpl().pauseAll();
        FileDownloader.getImpl().unBindService();
    }

    public void addNoNeedReportId(int gameId) {
        noNeedReportSet.add(gameId);
    }

    public void removeNoNeedReportId(int gameId) {
        noNeedReportSet.remove(gameId);
    }

    /**
     * Returns the live set itself, so callers' changes affect gio directly.
     */
    public Set<Integer> getNoNeedReportSet() {
        return noNeedReportSet;
    }

    /**
     * 主动分发已经下载完成的任务给apkReceiver
     */
    public void dispatchInstalledCompletedApkReceiver() {
        // Prefers the application context of mContext and falls back to the application. It
        // reloads the task list first so the check uses current rows.
        Context context = mContext == null ? ApplicationUtils.getApplication() : mContext.getApplicationContext();
        if (context == null) {
            return;
        }
        SqliteDBMgr.getInstance().updateTaskModelList();
        List<TasksManagerModel> dbTaskModelList = SqliteDBMgr.getInstance().getDbTaskModelList();
        if (dbTaskModelList == null || dbTaskModelList.isEmpty()) {
            return;
        }

        ApkReceiver apkReceiver = new ApkReceiver();
        // Loops over a copy, so the loop does not depend on later changes to the cached list
        // during onReceive.
        List<TasksManagerModel> taskModels = new ArrayList<>(dbTaskModelList);
        for (TasksManagerModel taskModel : taskModels) {
            if (taskModel == null) {
                continue;
            }
            if (taskModel.getDownloadState() != SqliteDBMgr.Status_Completed) {
                continue;
            }
            String packageName = taskModel.getPackageName();
            if (StringUtils.isEmpty(packageName)) {
                continue;
            }
            if (!isDownloadedApkInstalled(context, taskModel)) {
                continue;
            }
            // For each completed row whose APK is already installed, builds an
            // ACTION_PACKAGE_ADDED intent and calls the receiver directly, as if the system had
            // sent the broadcast.
            Intent intent = new Intent(Intent.ACTION_PACKAGE_ADDED);
            intent.setData(Uri.parse("package:" + packageName));
            apkReceiver.onReceive(context, intent);
        }
    }

    /**
     * True only when the package is installed, the downloaded archive parses with the same package
     * name, and the installed version code is at least the archive's. For example, installed 120
     * and archive 118 gives true; installed 117 gives false.
     */
    private boolean isDownloadedApkInstalled(Context context, TasksManagerModel taskModel) {
        String packageName = taskModel.getPackageName();
        PackageInfo installedPackageInfo = getInstalledPackageInfo(context, packageName);
        if (installedPackageInfo == null) {
            return false;
        }

        PackageInfo downloadedPackageInfo = getDownloadedPackageInfo(context, taskModel);
        if (downloadedPackageInfo == null || !packageName.equals(downloadedPackageInfo.packageName)) {
            return false;
        }

        return getVersionCode(installedPackageInfo) >= getVersionCode(downloadedPackageInfo);
    }

    /**
     * Any lookup failure, including a package that is not installed, yields null.
     */
    private PackageInfo getInstalledPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Null when no file exists or the archive cannot be parsed.
     */
    private PackageInfo getDownloadedPackageInfo(Context context, TasksManagerModel taskModel) {
        String apkPath = getDownloadedApkPath(taskModel);
        if (StringUtils.isEmpty(apkPath)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Tries the stored path as a file first, which is how completed rows store it, then the path
     * plus the file name, which is how unfinished rows store it. Returns an empty string when
     * neither exists.
     */
    private String getDownloadedApkPath(TasksManagerModel taskModel) {
        if (!StringUtils.isEmpty(taskModel.getPath()) && new File(taskModel.getPath()).exists()) {
            return taskModel.getPath();
        }
        String targetPath = taskModel.getPath() + taskModel.getFileName();
        if (!StringUtils.isEmpty(targetPath) && new File(targetPath).exists()) {
            return targetPath;
        }
        return "";
    }

    private long getVersionCode(PackageInfo packageInfo) {
        // Uses the long version code on Android P and above; older releases only have the int
        // field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return packageInfo.getLongVersionCode();
        }
        return packageInfo.versionCode;
    }

    /**
     * 是否有任务异常关闭 true:重新开始任务 false:没有异常退出
     *
     * @param reopen
     */
    public boolean checkTnusualCloseTask(boolean reopen) {
        // With reopen false, returns true at the first row still unstarted or downloading, without
        // changing anything. With reopen true, re-adds every such row and returns whether any was
        // found. Paused and completed rows are skipped.
        SqliteDBMgr.getInstance().updateTaskModelList();

        boolean isReopen = false;
        List<TasksManagerModel> dbTaskModelList = SqliteDBMgr.getInstance().getDbTaskModelList();
        if (dbTaskModelList != null) {
            for (TasksManagerModel tasksManagerModel : dbTaskModelList) {
                if (tasksManagerModel.getDownloadState() != SqliteDBMgr.Status_Pause) {
                    if (tasksManagerModel.getDownloadState() == SqliteDBMgr.Status_UnDownload ||
                            tasksManagerModel.getDownloadState() == SqliteDBMgr.Status_Downloading) {
                        if (!reopen) {
                            return true;
                        }
                        //重新开启下载
                        isReopen = true;
                        addTask(tasksManagerModel);
                    }
                }
            }
        }

        return isReopen;
    }

    /**
     * Re-adds a task from its row with an empty fileName, fid 0 and needReport 0. Because the row
     * exists, startTask takes the resume path and uses the stored URL.
     */
    public void addTask(TasksManagerModel tasksManagerModel) {
        addTask(false, tasksManagerModel.getUrl(), tasksManagerModel.getName(),
                tasksManagerModel.getSltUrl(), tasksManagerModel.getPackageName(), tasksManagerModel.getSize(), "",
                "", tasksManagerModel.getGameId(), 0);
    }

}
