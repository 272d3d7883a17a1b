/*
 * Handles package broadcasts for downloaded apps. When a package is added and its name matches a
 * stored download task, the current channel is saved for that package and the task is marked
 * installed. The custom split-package install callback opens the system confirmation screen when
 * the installer asks for user action. Removal and replacement broadcasts are only recorded.
 */
package com.ld.base.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ld.base.bean.TasksManagerModel;
import com.ld.base.download.DownloadManager;
import com.ld.base.download.DownloadTaskManager;
import com.ld.base.utils.AppInstallUtils;
import com.ld.base.utils.ChannelUtils;
import com.ld.base.utils.ToastUtils;
import com.ld.sdk.account.utils.SpChannelUtil;

/**
 * 多渠道包监听广播
 */
public class ApkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Recording runs before the action check, so every action delivered here is logged,
        // including those no branch handles.
        AppInstallUtils.record(intent.getAction(), intent.getDataString());
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED)) {
            // 应用安装完成，记录渠道
            handlePackageAdded(context, intent);
        } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REMOVED) && intent.getDataString() != null) {
            // 卸载时不处理
        } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REPLACED)) {
            // 替换安装时不处理
        } else if (TextUtils.equals(intent.getAction(), "com.install.xapks")) {
            // 处理apks, xapks
            handleInstallResult(context, intent);
        }
    }

    private void handlePackageAdded(Context context, Intent intent) {
        try {
            // 通过packageName来解析包名
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(intent.getData().getSchemeSpecificPart(), 0);
            String packageName = packageInfo.packageName;
            TasksManagerModel model = DownloadManager.getInstance().findByPackageName(packageName);
            // Only packages that match a download task get a channel entry; apps installed from
            // elsewhere are left alone.
            if (model != null) {
                // 为指定包名设置下载渠道
                SpChannelUtil.setSpChannel(packageName, ChannelUtils.getChannel());
                DownloadTaskManager.getInstance().onInstalled(model.getId(), model.getPackageName());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理多安装包的结果
     * @param intent
     */
    private void handleInstallResult(Context context, Intent intent) {
        // The status uses the PackageInstaller extra key, and -999 is the fallback when it is
        // absent. Only -1, the pending-user-action status, is handled; every other status does
        // nothing.
        int installStatus = intent.getIntExtra("android.content.pm.extra.STATUS", -999);
        switch (installStatus) {
            case -1:
                // 需要用户确认安装
                Intent lunchIntent = intent.getParcelableExtra(Intent.EXTRA_INTENT); //获取启动安装界面的意图
                ComponentName target = lunchIntent != null ? lunchIntent.resolveActivity(context.getPackageManager()) : null;
                // The confirmation intent starts only if it resolves to an activity in another
                // package than this app; otherwise a failure toast shows. NEW_TASK is required
                // because a receiver context is not an activity.
                if (target != null && !TextUtils.equals(target.getPackageName(), context.getPackageName())) {
                    lunchIntent.setComponent(target);
                    lunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(lunchIntent);        // 调用安装界面
                } else {
                    ToastUtils.show("安装失败");
                }
                break;
        }
    }
}
