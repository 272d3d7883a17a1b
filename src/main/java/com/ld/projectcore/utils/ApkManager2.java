package com.ld.projectcore.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.ld.projectcore.base.application.BaseApplication;

/** Installed apps as the download buttons see them, and the hand-off of a downloaded file to the installer. */
public class ApkManager2 {
    private static ApkManager2 instance;

    public static synchronized ApkManager2 getInstance() {
        if (instance == null) {
            instance = new ApkManager2();
        }
        return instance;
    }

    private PackageInfo installed(String packageName) {
        try {
            return BaseApplication.getsInstance().getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isInstalled(String packageName) {
        return installed(packageName) != null;
    }

    /** Installed in an older version than versionCode. */
    public boolean needsUpdate(String packageName, int versionCode) {
        PackageInfo info = installed(packageName);
        return info != null && info.versionCode < versionCode;
    }

    /** "打开" when the app is installed and current, else empty. */
    public String getLaunchLabel(String packageName, int versionCode) {
        return isInstalled(packageName) && !needsUpdate(packageName, versionCode) ? "打开" : "";
    }

    public void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void addDownloadTask(String name, String path, String packageName) {
        com.ld.game.download.install.ApkManager.getInstance().installDownloadFile(BaseApplication.getsInstance(), name, "", path, packageName);
    }
}
