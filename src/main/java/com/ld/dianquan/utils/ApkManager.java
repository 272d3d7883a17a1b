/*
 * Singleton that installs downloaded APK or XAPK files through the system installer, keeps a
 * cached list of installed non-system package names, and opens installed apps by their launcher
 * activity. init stores a Handler, registers a package-added receiver and fills the cache; each
 * package-added broadcast then posts a rescan to that Handler. runInstall_sync starts an install
 * only when this app's task is in front, otherwise it queues the request in mNoInstallApkModels.
 * removeTask clears a matching started request, starts the next queued one through
 * checkNoInstallTask and rescans. Install work runs on a new thread, and XAPK archives are
 * unpacked before the installer is launched.
 */
package com.ld.dianquan.utils;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.g.account.account.entry.DownloadTaskInfo;
import com.ld.dianquan.App;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApkManager {
    private static final String TAG = "ApkManager";
    private static ApkManager mInstance;
    private static final Object mSyncObj = new Object();
    private Handler mHandler;
    private ApkInstallReceiver mApkInstallReceiver;
    /**
     * Started install requests keyed by package name; a new request for the same package replaces
     * the earlier entry and its seq.
     */
    private Map<String, RequestTask> mApkInstallingList = new HashMap<String, RequestTask>();
    /**
     * Next sequence number handed to a started install; it starts at 10000, goes up by one per
     * request, and is the value removeTask matches.
     */
    private int taskSeq = 10000;

    public static ApkManager getInstance() {
        // The lock makes concurrent first calls agree on a single instance.
        synchronized (mSyncObj) {
            if (mInstance == null) {
                mInstance = new ApkManager();
            }
        }

        return mInstance;
    }

    /**
     * Until this runs, mHandler is null and onReceive drops package-added events, so no rescan
     * happens after installs.
     */
    public void init(Handler handler) {
        mHandler = handler;
        mApkInstallReceiver = new ApkInstallReceiver();
        mApkInstallReceiver.register(App.getsInstance());
        updatePackageInfo();
    }

    public void unRegister() {
        // Only acts if init has created the receiver.
        if (mApkInstallReceiver != null) {
            mApkInstallReceiver.unRegister(App.getsInstance());
        }
    }

    public class ApkInstallReceiver extends BroadcastReceiver {
        public void register(Context context) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            // Registration is skipped when the LocalBroadcastManager receiver table, read by
            // reflection in isRegister, already holds a filter with ACTION_PACKAGE_ADDED.
            if (!isRegister(localBroadcastManager, Intent.ACTION_PACKAGE_ADDED)) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                // ACTION_PACKAGE_ADDED intents carry a package: URI as data, and a filter with no
                // data scheme does not match intents that have data, so the scheme is required.
                filter.addDataScheme("package");
                context.registerReceiver(this, filter);
            }
        }

        public void unRegister(Context context) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            if (isRegister(localBroadcastManager, Intent.ACTION_PACKAGE_ADDED)) {
                // Unregisters the outer field, which is this same object when the receiver was
                // created by init.
                context.unregisterReceiver(mApkInstallReceiver);
            }

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED)){
                if (mHandler != null) {
                    // The rescan is posted rather than run here, so the installed-package query
                    // runs on the Handler's thread instead of inside onReceive.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updatePackageInfo();
                        }
                    });
                }
            }
        }
    }

    /**
     * Holds only the sequence number that ties a started install to a later removeTask call.
     */
    class RequestTask {
        int seq;
    }

    /**
     * Linear search of the started requests for the one whose seq matches; if none matches,
     * nothing changes and no queued install is started.
     */
    public void removeTask(int seq) {
        if (mApkInstallingList != null) {
            Iterator<Map.Entry<String, RequestTask>> it = mApkInstallingList.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, RequestTask> entry = it.next();
                RequestTask task = entry.getValue();
                if (task != null && seq == task.seq) {
                    // Removing through the map invalidates the iterator, so the break right after
                    // keeps it from being advanced again, which would throw
                    // ConcurrentModificationException.
                    mApkInstallingList.remove(entry.getKey());
                    // A finished request frees the way for the next queued install, and the rescan
                    // refreshes the installed-package cache.
                    checkNoInstallTask();
                    updatePackageInfo();
                    break;
                }
            }
        }
    }

    public static final int APP_INSTALL_REQUEST_CODE = 10000;
    public static final String TYPE_APK = "apk";
    public static final String TYPE_X_APK = "xapk";


    /**
     * @param appName     应用名称
     * @param appPath     安装应用路径
     * @param packageName 包名
     * @description 安装应用
     */
    public void runInstall_sync(String appName, String appPath, final String packageName) {
        if (mApkInstallingList != null) {
            mApkInstallingList.containsKey(packageName);
        }

        // False means the app is not in front and the request was queued instead (or was already
        // queued), so nothing is recorded in mApkInstallingList.
        if (!isRunTask(appName, appPath, packageName)){
            return;
        }

        RequestTask requestTask = new RequestTask();
        requestTask.seq = taskSeq++;
        mApkInstallingList.put(packageName, requestTask);

        final String name = appName;
        final String path = appPath;
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The suffix test is case-sensitive: a path ending in "GAME.XAPK" goes down the
                // plain APK branch.
                if (path.endsWith(".xapk")){
                    runInstallXAPK(App.getsInstance(),name,path,requestTask.seq);
                }else {
                    runInstallApk(App.getsInstance(), path, requestTask.seq);
                }
            }
        }).start();
    }



    /**
     * 调用系统前台安装程序安装Apk
     *
     * @param context
     * @param apkFilePath
     */
    public void runInstallApk(Context context, String apkFilePath, int seq) {
        // The global install flag is set before the installer is launched.
        App.isInstall = true;
        File file = new File(apkFilePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // startActivity from a non-Activity context such as the Application needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(context, "com.ld.dianquan.fileprovider", file), "application/vnd.android" +
                    ".package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }


    private void runInstallXAPK(Context context, String appName, String appPath,int seq){
        String xapk =  appPath;
        // The app name is appended straight to the archive path, e.g. "/sdcard/game.xapk" with
        // "Game" gives "/sdcard/game.xapkGame/".
        String installPath = appPath+appName + "/";
        try {
            // The archive's manifest.json is read as text; an empty result skips the whole
            // install.
            String manifest = FileUtils.getZipFileContent(xapk, "manifest.json");
            if (manifest.length() > 0) {
                Map xApkMap = FileUtils.analysisManifest(manifest);
                if (xApkMap != null) {
                    // The entry name is the manifest's package_name plus ".apk", e.g.
                    // "com.example.game" becomes "com.example.game.apk".
                    String apkPackageName = (String) xApkMap.get("package_name") + ".apk";
                    //先覆装SD卡
                    String sdFilePath = (String) xApkMap.get("file");
                    String sdPath = (String) xApkMap.get("install_path");
                    String sdObbPath = (String) xApkMap.get("install_location");
                    // The manifest's file, install_path and install_location values go to
                    // FileUtils.unzip_xapk before the APK itself is extracted.
                    FileUtils.unzip_xapk(xapk, sdFilePath, sdPath, sdObbPath);

                    //解压apk
                    FileUtils.unzip_xapk(xapk, apkPackageName, installPath, "");

                    // The installer gets the APK just extracted under installPath.
                    runInstallApk(context, installPath + apkPackageName, seq);
                }
            }

        } catch (Exception e) {
            Log.i("xapkinstall","error "+e.toString());
        }
    }


    /**
     * Cache of installed non-system package names; null until updatePackageInfo first runs.
     */
    private List<String> mPackageList = null;
    private final Object KEY = new Object();

    public void updatePackageInfo() {
        // The lock serializes rebuilds from init, removeTask and Handler posts.
        synchronized (KEY) {
            mPackageList = null;

            mPackageList = new ArrayList<String>();

            PackageManager packageManager = App.getsInstance().getPackageManager();

            List<PackageInfo> packagerInfos = packageManager.getInstalledPackages(0);

            for (int i = 0; i < packagerInfos.size(); i++) {

                PackageInfo pak = packagerInfos.get(i);

                String packname = pak.packageName;

                // Apps with FLAG_SYSTEM are left out, which includes updated system apps, since
                // they keep that flag.
                if ((pak.applicationInfo.flags & pak.applicationInfo.FLAG_SYSTEM) == 0) {
                    // Keeps each name once even if the package list repeats it.
                    if(!mPackageList.contains(packname)) {
                        mPackageList.add(packname);
                    }
                }
            }
        }
    }

    public String isInstallState(String packageName){

        // Reads the cached list without rescanning, so it reflects the last updatePackageInfo;
        // before init it returns the empty string.
        if(mPackageList != null && mPackageList.contains(packageName)){
            return "打开";
        }

        return "";
    }

    public void openApp(Context context, String packageName) {
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A package that is not installed leaves pi null after the caught NameNotFoundException,
        // so nothing is launched.
        if (pi == null){
            return;
        }
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(pi.packageName);
        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
        // Only the first launcher activity found is started; a package with no launcher activity
        // opens nothing.
        ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next();
        if (ri != null) {
            String packageNameR = ri.activityInfo.packageName;
            String className = ri.activityInfo.name;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(packageNameR, className);
            intent.setComponent(cn);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Install requests made while the app was not in front; created on first need in isRunTask and
     * drained one at a time by checkNoInstallTask.
     */
    private List<DownloadTaskInfo> mNoInstallApkModels;

    public interface ApkListener {
        void callback(boolean isCilck);
    }

    public void checkNoInstallTask() {
        if (mNoInstallApkModels != null) {
            if (mNoInstallApkModels.size() > 0) {
                // At most one queued task is taken per call.
                for (DownloadTaskInfo taskInfo : mNoInstallApkModels) {
                    // Removing inside the for-each is followed at once by break, so the iterator
                    // never calls next on the changed list.
                    mNoInstallApkModels.remove(taskInfo);
                    // runInstall_sync checks the foreground again; if the app is still behind, the
                    // task goes back into the queue, since it was just removed and the duplicate
                    // check no longer finds it.
                    runInstall_sync(taskInfo.name, taskInfo.path, taskInfo.packageName);
                    break;
                }

            }

        }

    }

    /*如果应用在前台则直接安装，否则加入待安装列表*/
    private boolean isRunTask(String appName, String appPath, String packName) {
        /*获取运行的Activity信息*/
        if (getRunTaskTop(App.getsInstance())) {
            // In front: the install runs at once and nothing is queued.
            return true;
        }

        //监听list中没有存在
        if (mNoInstallApkModels == null) {
            mNoInstallApkModels = new ArrayList<>();
        }

        // Duplicates are matched by package name; a second request for a queued package is dropped
        // and the first path and name are kept.
        for (DownloadTaskInfo downloadTaskInfo : mNoInstallApkModels) {
            if (downloadTaskInfo.packageName.equals(packName)) {
                return false;
            }
        }

        DownloadTaskInfo downloadTaskInfo = new DownloadTaskInfo();
        downloadTaskInfo.path = appPath;
        downloadTaskInfo.name = appName;
        downloadTaskInfo.packageName = packName;
        mNoInstallApkModels.add(downloadTaskInfo);
        return false;
    }

    /**
     * @return
     * @description 获取前台Activity信息
     */
    private boolean getRunTaskTop(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // get the info from the currently running task
        List<ActivityManager.RunningTaskInfo> taskList = mActivityManager.getRunningTasks(100);
        // Only the first task in the list is checked: true when both its top and base activity
        // belong to com.ld.dianquan; an empty list gives false.
        for (ActivityManager.RunningTaskInfo taskInfo : taskList) {
            return taskInfo.topActivity.getPackageName().equals("com.ld.dianquan")
                    && taskInfo.baseActivity.getPackageName().equals("com.ld.dianquan");
        }
        return false;
    }

    private boolean isRegister(LocalBroadcastManager instance, String action) {
        boolean registered = false;
        try {
            // Reads LocalBroadcastManager's private mReceivers map and each filter's private
            // mActions list by reflection to find any filter holding the action.
            Field field = instance.getClass().getDeclaredField("mReceivers");
            field.setAccessible(true);
            HashMap receivers = (HashMap) field.get(instance);
            Set<BroadcastReceiver> set = receivers.keySet();
            for (BroadcastReceiver receiver : set) {
                ArrayList<IntentFilter> filterList = (ArrayList<IntentFilter>) receivers.get(receiver);
                for (int i = 0; i < filterList.size(); i++) {
                    IntentFilter filter = filterList.get(i);
                    Field field1 = filter.getClass().getDeclaredField("mActions");
                    field1.setAccessible(true);
                    ArrayList<String> mActions = (ArrayList<String>) field1.get(filter);
                    for (int j = 0; j < mActions.size(); j++) {
                        String filterAction = mActions.get(j);
                        if (filterAction.equals(action)) {
                            registered = true;
                            // The break leaves only the innermost loop; the outer loops keep
                            // scanning, but registered stays true.
                            break;
                        }
                    }
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return registered;
    }
}
