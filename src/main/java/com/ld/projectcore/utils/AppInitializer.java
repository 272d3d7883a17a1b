package com.ld.projectcore.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.ld.cloudsdk.entity.SdkLogLevel;
import com.ld.lib_sdk.LDCloudSDK;
import com.ld.projectcore.login.UserSession;

import java.io.File;

/**
 * Starts the SDKs the app runs on, once the user has passed the permission guide.
 */
public class AppInitializer {

    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }

    public static void initSdks(Application application) {
        initLDCloudSdk(application);
        initJPush();
    }

    public static void initLDCloudSdk(Application application) {
        LDCloudSDK.getInstance().init(application, getXlogDir(application), SdkLogLevel.kInfo);
        LDCloudSDK.getInstance().setUid(UserSession.getInstance().getUserId()).setToken(UserSession.getInstance().getToken());
    }

    /** Push: this build has no push service, so there is nothing to start. */
    public static void initJPush() {
    }

    public static String getCrashLogDir(Context context) {
        return new File(context.getFilesDir(), "crash").getAbsolutePath();
    }

    public static String getXlogDir(Context context) {
        return new File(context.getFilesDir(), "xlog").getAbsolutePath();
    }
}
