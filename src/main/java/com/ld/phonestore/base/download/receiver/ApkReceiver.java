/*
 * Handles package install, removal and replacement broadcasts, plus a custom "com.install.xapks"
 * action. Every broadcast first refreshes the cached package info. An added package closes out its
 * download task and is added to the installed list. A removed package is dropped from that list
 * and published as "removed". A replaced package updates the database. The custom action launches
 * a pending install confirmation through a system activity.
 */
package com.ld.phonestore.base.download.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;

import com.ld.commonlib.utils.DeviceInfo;
import com.ld.commonlib.utils.ToastUtils;
import com.ld.game.entry.DownloadReportBody;
import com.ld.game.interfacewrap.IGameModelInterface;
import com.ld.game.utils.ApkPackageUtils;
import com.ld.game.utils.ApplicationUtils;
import com.ld.game.download.ApkState;
import com.ld.game.download.DownloadMgr;
import com.ld.game.download.FileExplorer;
import com.ld.game.download.SqliteDBMgr;
import com.ld.game.download.bean.TasksManagerModel;
import com.ld.game.download.install.ApkManager;
import com.ld.phonestore.download.manager.FloatingDownloadManager;

public class ApkReceiver extends BroadcastReceiver {

    private IGameModelInterface gameModelInterface = ApplicationUtils.getGameModelInterface();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("ApkManager", "action: " + intent.getAction());
        // This runs for every action, the custom one included, before any branch is chosen.
        ApkPackageUtils.updatePackageInfo(intent.getAction(), intent.getDataString());
        //安装安装包
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED) && null != intent.getDataString()) {
            installUpdatePage(context, intent);
            //添加到第三方安装列表中
            FileExplorer.addApkInfo(context, intent.getDataString());
            FloatingDownloadManager.installApkSuccess(intent.getDataString());
        } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REMOVED) && null != intent.getDataString()) {
            //从第三方安装列表中删除
            FileExplorer.removeApkInfo(intent.getDataString(), 2);
            // Publishes the removal to observers of getApkChange() as an ApkState tagged
            // "removed".
            ApkManager.getInstance().getApkChange().postValue(new ApkState(intent.getDataString(), "removed"));
            FloatingDownloadManager.unInstallApkSuccess(intent.getDataString());
        } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REPLACED)) {
            //软件版本更新
            ApkPackageUtils.updateDB(intent.getDataString());
            FloatingDownloadManager.installApkSuccess(intent.getDataString());
        } else if (TextUtils.equals(intent.getAction(), "com.install.xapks")) {
            installXapks(context, intent);
        }
    }

    /**
     * Looks up the download task for the newly installed package; if there is none, nothing
     * happens. For a match it reports status 2, logs an install-success event, clears the task,
     * announces the package when it has a game id, and drops the game id from the no-report list.
     * Any exception, such as a package that can no longer be found, is printed and ignored.
     */
    private void installUpdatePage(Context context, Intent intent) {
        try {
            // For data such as "package:com.example.app", the scheme-specific part is the bare
            // package name.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(intent.getData().getSchemeSpecificPart(), 0);
            String packageName = packageInfo.packageName;
            TasksManagerModel model = SqliteDBMgr.getInstance().getTaskModelByPackage(packageName);
            if (model != null) {
                //通知上报服务器
                report(2, model);
                DownloadMgr.getInstance().gio("detailspage_installsuc_button_click_count", model.getName(), model.getGameId(), model.getFid(), "");
                DownloadMgr.getInstance().clear(model.getId(), model.getPackageName());
                // A game id of 0 skips the install-success notice.
                if (model.getGameId() != 0) {
                    ApkManager.getInstance().getInstallSuccessData().postValue(packageName);
                }
                DownloadMgr.getInstance().removeNoNeedReportId(model.getGameId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a report only when the task's needReport value is non-zero. That value becomes
     * uploadId, and the task's report id becomes syncId. No callback is passed.
     */
    private void report(int status, TasksManagerModel tasksManagerModel) {
        if (tasksManagerModel.getNeedReport() != 0) {
            //需要上报
            DownloadReportBody body = new DownloadReportBody();
            body.deviceId = DeviceInfo.getAndroidId();
            body.status = status;
            body.uploadId = tasksManagerModel.getNeedReport();
            body.syncId = tasksManagerModel.getReportId();
            gameModelInterface.downloadReport(body, null);
        }
    }

    /**
     * 安装xapks
     */
    private void installXapks(Context context, Intent intent) {
        // -999 is the default when the status extra is missing, so such intents do nothing. Only
        // STATUS_PENDING_USER_ACTION is handled.
        int extraStatus = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, -999);
        if (extraStatus == PackageInstaller.STATUS_PENDING_USER_ACTION) {
            // The user has to confirm the install.
            Intent confirmIntent = (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT);
            ComponentName target = null != confirmIntent ? resolveSystemActivity(context, confirmIntent) : null;
            if (null != target) {
                // The selector is cleared and the resolved system component is set explicitly, so
                // the confirmation starts in that activity. NEW_TASK is needed to start it from a
                // receiver context.
                confirmIntent.setSelector(null);
                confirmIntent.setComponent(target);
                confirmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(confirmIntent);
            } else {
                ToastUtils.showToastShortGravity(ApplicationUtils.getApplication(), "安装失败");
            }
        }
    }

    /**
     * Returns the component the intent resolves to. It returns null if nothing resolves or if the
     * resolving app lacks FLAG_SYSTEM. Clearing the selector here also changes the caller's
     * intent.
     */
    private ComponentName resolveSystemActivity(Context context, Intent target) {
        target.setSelector(null);
        ResolveInfo info = context.getPackageManager().resolveActivity(target, 0);
        if (info == null || info.activityInfo == null || info.activityInfo.applicationInfo == null
                || (info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            return null;
        }
        return new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }

}
