/*
 * Application class for this module. It passes the host context, process type, main-process flag,
 * start-up times and launch intent unchanged to BaseApplication. Its onCreate adds nothing beyond
 * the base behaviour.
 */
package com.ld.welfare;

import android.app.Application;
import android.content.Intent;

import com.ld.projectcore.base.application.BaseApplication;

public class WelfareApplication extends BaseApplication {

    public WelfareApplication(Application context, int curProcessType, boolean isMainProcess, long appCreateTime,
                              long appCreateViewModelTime, Intent appCreateInfoIntent) {
        super(context, curProcessType, isMainProcess, appCreateTime, appCreateViewModelTime, appCreateInfoIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }
}
