/*
 * Reacts to package broadcasts and to installer-session results for downloaded games. onReceive
 * first passes every action and data string to ApkPackageUtils.updatePackageInfo and then branches
 * on the action. An added package is matched to its download task for reporting, analytics and
 * cleanup, and is recorded by FileExplorer. A removed package is dropped from FileExplorer and
 * announced through ApkManager's apk-change LiveData, a replaced one is refreshed in the database,
 * and the custom "com.install.xapks" action carries a PackageInstaller status.
 * FloatingDownloadManager is told of each add, remove or replace so it can drop its records for
 * manual installs.
 */
package com.ld.game.download.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.text.TextUtils;
import android.util.Log;

import com.ld.commonlib.utils.DeviceInfo;
import com.ld.commonlib.utils.ToastUtils;
import com.ld.game.download.ApkState;
import com.ld.game.download.DownloadMgr;
import com.ld.game.download.FileExplorer;
import com.ld.game.download.SqliteDBMgr;
import com.ld.game.download.bean.TasksManagerModel;
import com.ld.game.download.install.ApkManager;
import com.ld.game.download.manager.FloatingDownloadManager;
import com.ld.game.entry.DownloadReportBody;
import com.ld.game.interfacewrap.IGameModelInterface;
import com.ld.game.utils.ApkPackageUtils;
import com.ld.game.utils.ApplicationUtils;

public class ApkReceiver extends BroadcastReceiver {

    /**
     * Fetched once when the receiver is constructed; only report uses it, to send the install
     * report.
     */
    private IGameModelInterface gameModelInterface;

    public ApkReceiver() {
        this.gameModelInterface = ApplicationUtils.getGameModelInterface();
    }

    /**
     * 接收 安装/卸载 广播
     *
     * @param context
     * @param intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("ApkManager", "action: " + intent.getAction());

        // This runs before the action is checked, so it also sees the custom installer action,
        // which may carry no data string at all.
        ApkPackageUtils.updatePackageInfo(intent.getAction(), intent.getDataString());

        // Package broadcasts carry a data string of the form "package:<name>"; the add and remove
        // branches run only when it is present.
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED) && intent.getDataString() != null) {

            // This runs before FileExplorer.addApkInfo, so the matching download task is reported
            // and cleared first.
            installUpdatePage(context, intent);
            FileExplorer.addApkInfo(context, intent.getDataString());

            //手动安装 安装后删除
            FloatingDownloadManager.installApkSuccess(intent.getDataString());

        } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REMOVED) && intent.getDataString() != null) {
            FileExplorer.removeApkInfo(intent.getDataString(), 2);
            // postValue hands the ApkState, tagged "removed", to observers on the main thread; if
            // several values are posted before delivery, only the latest arrives.
            ApkManager.getInstance().getApkChange().postValue(new ApkState(intent.getDataString(), "removed"));

            //手动安装 卸载后删除
            FloatingDownloadManager.unInstallApkSuccess(intent.getDataString());
        } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REPLACED)) {
            // A replaced package is refreshed in the database by its data string; no task report
            // or FileExplorer update happens in this branch.
            ApkPackageUtils.updateDB(intent.getDataString());

            //手动安装 覆盖安装成功 后删除
            FloatingDownloadManager.installApkSuccess(intent.getDataString());
        } else if (TextUtils.equals(intent.getAction(), "com.install.xapks")) {
            installXapks(context, intent);
        }
    }

    /**
     * 接收packageInstaller广播
     * @param context
     * @param intent
     */
    private void installXapks(Context context, Intent intent) {
        // -999 is the fallback when the intent has no status, and it never equals
        // STATUS_PENDING_USER_ACTION, so nothing happens; every other status, success or failure,
        // is also ignored here.
        int flag = intent.getIntExtra(android.content.pm.PackageInstaller.EXTRA_STATUS, -999);
        if(flag==PackageInstaller.STATUS_PENDING_USER_ACTION){
            // For pending user action the installer supplies its confirmation screen as
            // EXTRA_INTENT.
            Intent sintent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            // The confirmation is started only when it resolves to an activity in another package;
            // a null extra, or an intent pointing back into this app, shows the failure toast
            // instead.
            if(sintent != null && isExternalActivity(context, sintent)){
                // A receiver's context is not an activity, so the new-task flag is needed to start
                // an activity from it.
                sintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(sintent);
            }else{
                ToastUtils.showToastShortGravity(ApplicationUtils.getApplication(), "安装失败");
            }
        }

    }

    /**
     * Returns true only when some activity resolves for target and that activity's package differs
     * from this app's; resolveActivity returns null when nothing matches.
     */
    private boolean isExternalActivity(Context context, Intent target) {
        ComponentName component = target.resolveActivity(context.getPackageManager());
        return component != null && !TextUtils.equals(component.getPackageName(), context.getPackageName());
    }

    /**
     * 跳转安装升级页
     *
     * @param context 上下文
     */
    private void installUpdatePage(Context context, Intent intent) {
        try {
            // The data URI's scheme-specific part is the bare package name. getPackageInfo throws
            // if that package is not installed, and the catch below absorbs it.
            String packageName = context.getPackageManager().getPackageInfo(intent.getData().getSchemeSpecificPart(), 0).packageName;
            TasksManagerModel taskModel = SqliteDBMgr.getInstance().getTaskModelByPackage(packageName);
            if (taskModel != null) {
                // Status 2 is what this path reports for a completed install; report sends nothing
                // when the task's needReport is 0.
                report(2, taskModel);

                //安装成功埋点
                DownloadMgr.getInstance().gio2("detailspage_installsuc_button_click_count", taskModel.getName(), taskModel.getGameId(), taskModel.getFid(), "");
                // Removes the finished download task by id and package name once it has been
                // reported.
                DownloadMgr.getInstance().clear(taskModel.getId(), taskModel.getPackageName());

                // Only tasks tied to a game id other than 0 announce the installed package through
                // ApkManager's install-success LiveData.
                if (taskModel.getGameId() != 0) {
                    ApkManager.getInstance().getInstallSuccessData().postValue(packageName);
                }
                DownloadMgr.getInstance().removeNoNeedReportId(taskModel.getGameId());
            }
        } catch (Exception e) {
            // Any failure in the lookup or the reporting is only logged, so the rest of onReceive
            // still runs.
            e.printStackTrace();
        }
    }

    /**
     * 上报
     *
     * @param status    状态
     * @param taskModel 数据模型
     */
    private void report(int status, TasksManagerModel taskModel) {

        // needReport serves as both flag and upload id: 0 skips the report, and any other value is
        // sent as uploadId, with the task's reportId as syncId.
        if (taskModel.getNeedReport() != 0) {
            DownloadReportBody downloadReportBody = new DownloadReportBody();
            downloadReportBody.deviceId = DeviceInfo.getAndroidId();
            downloadReportBody.status = status;
            downloadReportBody.uploadId = taskModel.getNeedReport();
            downloadReportBody.syncId = taskModel.getReportId();
            // The null second argument passes no callback, so the result of the report is not
            // observed here.
            gameModelInterface.downloadReport(downloadReportBody, null);
        }

    }
}
