/*
 * Single shared manager for installing downloaded packages and watching package changes.
 * installDownloadFile starts an install through PackageUtils.manualInstall, either with a given
 * context after a chain of checks or in the current foreground activity. registerApkReceiver and
 * unRegisterApkReceiver pair up around one ApkReceiver held on the application context. Two
 * MutableLiveData objects are handed out so callers can post and observe install success and
 * package changes.
 */
package com.ld.game.download.install;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.ld.commonlib.manager.AppActivityManager;
import com.ld.game.download.ApkState;
import com.ld.game.download.receiver.ApkReceiver;
import com.ld.game.utils.ApplicationUtils;
import com.ld.game.utils.PackageUtils;
import com.ld.game.utils.ProcessUtils;

import java.io.File;

/**
 * package安装管理类
 */
public class ApkManager {

    /**
     * Created lazily by getInstance under mSyncObj.
     */
    private static ApkManager mInstance;
    private static final Object mSyncObj = new Object();
    private ApkReceiver mApkReceiver;
    // 安装成功
    private MutableLiveData<String> mInstallSuccessData = new MutableLiveData<>();
    // Apk文件变化
    private MutableLiveData<ApkState> mApkChange = new MutableLiveData<>();

    public static ApkManager getInstance() {
        // Every call takes the lock, even after creation, so each caller sees the one assigned
        // instance.
        synchronized (mSyncObj) {
            if (mInstance == null) {
                mInstance = new ApkManager();
            }
        }
        return mInstance;
    }

    public void installDownloadFile(Context context, String gameName, String classifyName, String path, String packageName) {
        File file = new File(path);
        // The install goes ahead only after the file check passes, a context is present and the
        // resolved package name is not empty.
        if (!checkInstallFile(packageName, gameName, classifyName, file)) {
            return;
        }
        if (context == null) {
            return;
        }

        String realPackageName = getFilePackage(packageName, path);
        // An empty package name ends the call without installing.
        if (realPackageName.equals("")) {
            return;
        }
        PackageUtils.manualInstall(context, path);
    }

    /**
     * 在当前前台界面中安装文件
     *
     * @param path 文件绝对路径
     */
    public void installDownloadFile(String path) {
        Activity activity = AppActivityManager.getInstance().getCurrentActivity();
        // Installs only when the current activity is alive and ProcessUtils.getRunTask accepts it;
        // otherwise the call does nothing.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && ProcessUtils.getRunTask(activity)) {
            PackageUtils.manualInstall(activity, path);
        }
    }

    /**
     * 注册安装广播
     */
    public void registerApkReceiver() {
        // The null check makes repeated registration a no-op while a receiver is held.
        if (null == mApkReceiver) {
            Log.d("ApkManager", "registerApkReceiver");
            mApkReceiver = new ApkReceiver();
            IntentFilter apkFilter = new IntentFilter();
            apkFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            apkFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            apkFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            apkFilter.addAction("com.install.xapks");
            apkFilter.addAction("com.install.apk");
            // With a data scheme set, the filter matches only intents carrying package: data,
            // including the two custom actions above.
            apkFilter.addDataScheme("package");
            try {
                ApplicationUtils.getApplication().registerReceiver(mApkReceiver, apkFilter);
            } catch (Throwable e) {
                Log.e("ApkManager", "registerApkReceiver failed", e);
                // Cleared on failure so a later call can try registering again.
                mApkReceiver = null;
            }
        }
    }

    /**
     * 反注册安装广播
     */
    public void unRegisterApkReceiver() {
        if (mApkReceiver != null) {
            Log.d("ApkManager", "unRegisterApkReceiver");
            try {
                ApplicationUtils.getApplication().unregisterReceiver(mApkReceiver);
            } catch (Exception e) {
            }
            // Cleared even if unregistering threw, so the next registerApkReceiver creates a fresh
            // receiver.
            mApkReceiver = null;
        }
    }

    // 安装成功返回
    public MutableLiveData<String> getInstallSuccessData() {
        return mInstallSuccessData;
    }

    // 安装包变化
    public MutableLiveData<ApkState> getApkChange() {
        return mApkChange;
    }

    /**
     * 检查安装文件是否合法
     */
    private boolean checkInstallFile(String packageName, String gameName, String classifyName, File file) {
        return true;
    }

    /**
     * 获取文件包名
     */
    private String getFilePackage(String packageName, String path) {
        return packageName;
    }
}
