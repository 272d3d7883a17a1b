package com.ld.projectcore.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.ld.cloudsdk.entity.SdkLogLevel;
import com.ld.lib_sdk.LDCloudSDK;
import com.ld.projectcore.ChannelHelper;
import com.ld.projectcore.login.UserSession;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.InitInfo;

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
        initAccountSdk(application);
        initLDCloudSdk(application);
        initJPush();
        // the store downloads' task list (DownLoadUtils, the download buttons and the download manager)
        com.ld.projectcore.bean.TaskDataBase.getInstance().init(application);
    }

    /** The account SDK (sign-in and sessions), which the login screen and the splash's login check use. */
    public static void initAccountSdk(Application application) {
        InitInfo initInfo = new InitInfo();
        initInfo.gameId = "8888";
        initInfo.channel = String.valueOf(ChannelHelper.getChannelId());
        initInfo.sunChannel = String.valueOf(ChannelHelper.getSunChannelId());
        // the app's signing key with the account server; this build's server (the stand-in) takes any
        initInfo.appSecret = "secret";
        initInfo.isAutoInit = true;
        AccountApiImpl.getInstance().init(application, initInfo, (code, data) -> LogUtils.debug("AppInitializer", "account sdk init " + code));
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
