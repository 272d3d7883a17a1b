package com.ld.game.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.ld.commonlib.manager.AppActivityManager;
import com.ld.game.download.SqliteDBMgr;
import com.ld.game.download.bean.TasksManagerModel;
import com.ld.phonestore.base.download.install.callback.OnXApkInstallListener;
import com.ld.phonestore.base.download.install.dialog.XapkInstallDialog;
import com.ld.projectcore.utils.XApkInstaller;

import java.io.File;

/**
 * Installs a downloaded apk or xapk and starts an installed game.
 */
public class PackageUtils {

    /** Opens the system installer on the apk file; an xapk is unpacked first in the install dialog over the current screen. */
    public static void manualInstall(Context context, String path) {
        if (context == null || path == null) return;
        if (path.endsWith(".xapk")) {
            TasksManagerModel task = taskOfPath(path);
            Activity activity = context instanceof Activity ? (Activity) context : AppActivityManager.getInstance().getCurrentActivity();
            if (task != null && activity != null && !activity.isFinishing()) {
                new XapkInstallDialog(activity, task.getName(), task.getPackageName());
            }
            return;
        }
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Unpacks the package's downloaded xapk (XApkInstaller): one apk comes back to be installed by hand
     * (SILENT_INSTALL), split apks go to the system installer together (SUCCESS); the listener hears it on the main thread.
     */
    public static void installXapk(Context context, String packageName, OnXApkInstallListener listener) {
        TasksManagerModel task = SqliteDBMgr.getInstance().getTaskModelByPackage(packageName);
        Handler main = new Handler(Looper.getMainLooper());
        if (task == null || !new File(task.getPath()).exists()) {
            main.post(() -> listener.callback(OnXApkInstallListener.FAIL, null, "安装文件不存在"));
            return;
        }
        XApkInstaller.installXApk(context.getApplicationContext(), task.getPath(), (status, path, errorMsg) -> main.post(() -> {
            if (status != XApkInstaller.InstallCallback.SUCCESS) {
                listener.callback(OnXApkInstallListener.FAIL, path, errorMsg);
            } else {
                listener.callback(100);
                listener.callback(path != null ? OnXApkInstallListener.SILENT_INSTALL : OnXApkInstallListener.SUCCESS, path, errorMsg);
            }
        }));
    }

    private static TasksManagerModel taskOfPath(String path) {
        if (SqliteDBMgr.getInstance().getDbTaskModelList() == null) return null;
        for (TasksManagerModel task : SqliteDBMgr.getInstance().getDbTaskModelList()) {
            if (path.equals(task.getPath())) return task;
        }
        return null;
    }

    /** Starts the installed app; false when it has no launcher entry. */
    public static boolean start(Context context, String packageName) {
        if (context == null || packageName == null) return false;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) return false;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
