package com.ld.game.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.ld.commonlib.manager.AppActivityManager;

import java.util.List;

/**
 * Process and task questions of the game library.
 */
public class ProcessUtils {

    public static String getProcessName(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) return info.processName;
            }
        }
        return null;
    }

    /** True while the activity is the app's current one, so an install screen may be shown over it. */
    public static boolean getRunTask(Activity activity) {
        return AppActivityManager.getInstance().getCurrentActivity() == activity;
    }

    /** True while one of this app's activities is shown. */
    public static boolean isAtHomeAndCurrentApp(Application application) {
        Activity current = AppActivityManager.getInstance().getCurrentActivity();
        return current != null && !current.isFinishing() && current.getApplication() == application;
    }
}
