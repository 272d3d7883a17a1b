package com.ld.projectcore.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.ld.cloud.sdk.analytics.Analytics;
import com.ld.projectcore.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ApkInstalledReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 获取安装的app包名
        String packageName = intent.getDataString();
        if (packageName == null) {
            return;
        }
        packageName = packageName.replace("package:", "");

        // 判断app是添加、替换还是删除
        if ("android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) {
            LogUtils.e("监听到系统广播,包被添加: " + packageName);

            Map<String, Object> eventMap = new HashMap<>();
            eventMap.put("package_name", packageName);
            eventMap.put("operation_event", "welfare_app_install_click");
            Analytics.getInstance().reportEvent("user_operation", eventMap);

            EventBus.getInstance().post(93, packageName);
        } else if ("android.intent.action.PACKAGE_REPLACED".equals(intent.getAction())) {
            LogUtils.e("监听到系统广播,包版本替换: " + packageName);
            EventBus.getInstance().post(93, packageName);
        } else if ("android.intent.action.PACKAGE_REMOVED".equals(intent.getAction())) {
            LogUtils.e("监听到系统广播,包被删除: " + packageName);
        }
    }
}
