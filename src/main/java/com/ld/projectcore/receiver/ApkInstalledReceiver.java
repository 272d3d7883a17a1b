/*
 * Reacts to the system's package added, replaced and removed broadcasts by updating a persisted
 * list of installed packages and their versions, kept under the "apkInfos" key through SpUtil. An
 * addition also reports a "user_operation" analytics event. Both additions and replacements post
 * event code 93 with the package name on the app's EventBus; removals post nothing.
 */
package com.ld.projectcore.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.LogUtils;
import com.ld.cloud.sdk.analytics.Analytics;
import com.ld.projectcore.bean.ApkInfo;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.utils.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApkInstalledReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 获取安装的app包名
        String packageName = intent.getDataString();
        if (packageName == null) {
            return;
        }
        // The data string is a package URI such as "package:com.example.game", and stripping the
        // scheme leaves "com.example.game".
        packageName = packageName.replace("package:", "");

        // 判断app是添加、替换还是删除
        if ("android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) {
            LogUtils.e("监听到系统广播,包被添加: " + packageName);

            Map<String, Object> eventMap = new HashMap<>();
            eventMap.put("package_name", packageName);
            eventMap.put("operation_event", "welfare_app_install_click");
            Analytics.getInstance().reportEvent("user_operation", eventMap);

            keepApkInfo(context, packageName, true);
            EventBus.getInstance().post(93, packageName);
        } else if ("android.intent.action.PACKAGE_REPLACED".equals(intent.getAction())) {
            LogUtils.e("监听到系统广播,包版本替换: " + packageName);
            keepApkInfo(context, packageName, true);
            EventBus.getInstance().post(93, packageName);
        } else if ("android.intent.action.PACKAGE_REMOVED".equals(intent.getAction())) {
            LogUtils.e("监听到系统广播,包被删除: " + packageName);
            keepApkInfo(context, packageName, false);
        }
    }

    /**
     * The apps installed while the download manager listened, with their installed version, under "apkInfos"
     * (which its download and update lists compare with the store's versions): kept on install or update, dropped
     * on removal.
     */
    private static void keepApkInfo(Context context, String packageName, boolean installed) {
        // Rebuilds the list without any entry for this package, so an install or update replaces
        // the entry instead of adding a duplicate, and a removal drops every copy.
        List<ApkInfo> apkInfos = SpUtil.getList(context, "apkInfos");
        List<ApkInfo> kept = new ArrayList<>();
        if (apkInfos != null) {
            for (ApkInfo info : apkInfos) {
                if (!packageName.equals(info.packageName)) kept.add(info);
            }
        }
        if (installed) {
            try {
                // The version is read from the system when the broadcast arrives, so the stored
                // entry matches what is actually installed at that moment.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                ApkInfo info = new ApkInfo();
                info.packageName = packageName;
                info.versionCode = packageInfo.versionCode;
                info.versionName = packageInfo.versionName;
                kept.add(info);
            } catch (PackageManager.NameNotFoundException e) {
                // If the package is no longer found, the method returns before saving, so the
                // stored list stays unchanged, including any old entry for this package.
                return;
            }
        }
        SpUtil.putList(context, "apkInfos", kept);
    }
}
