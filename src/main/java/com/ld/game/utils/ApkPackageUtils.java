/*
 * Keeps an in-memory picture of the installed non-system apps and answers package questions from
 * it or from PackageManager directly. The picture has three parts: mPackageList, a synchronized
 * list of names; myPackageInfoList, with label, version, icon and install time; and
 * packageNameList, a comma-terminated name string that mTaskData publishes. updatePackageInfo runs
 * a full scan when no action is given or nothing is recorded yet. For an added, replaced or
 * removed package broadcast it edits the three parts through addPackageName and removePackageName.
 * The remaining helpers query PackageManager, turn an app icon into a Bitmap, or build an ApkInfo
 * from intent extras and an icon file in external Pictures.
 */
package com.ld.game.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.ld.commonlib.thread.ThreadManager;
import com.ld.commonlib.utils.PermissionUtils;
import com.ld.game.download.DownloadMgr;
import com.ld.game.download.SqliteDBMgr;
import com.ld.game.download.bean.MyPackageInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ApkPackageUtils {
    private static final String TAG = "ApkPackageUtils";
    /**
     * A scan only ever adds to this list, and only the removed-package broadcast takes names out,
     * so names from earlier scans stay here. The set-based pass in updatePackageInfo drops any
     * duplicates.
     */
    private static final List<String> mPackageList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Gets packageNameList through postValue at the end of each full scan only, so observers
     * receive it on the main thread. Incremental broadcast updates do not post here.
     */
    public static MutableLiveData<String> mTaskData = new MutableLiveData<>();
    /**
     * Set to true only when a scan gets a non-empty package list, and never set back to false.
     */
    public static boolean isFinishInit = false;
    /**
     * A full scan replaces this list as a whole, while the broadcast helpers add and remove
     * entries in place.
     */
    private static List<MyPackageInfo> myPackageInfoList = new ArrayList<>();
    /**
     * Each name is followed by a comma, for example "a.b,c.d,". getPackageNameList strips the last
     * comma.
     */
    private static String packageNameList = "";

    public interface CallbackListener {
        void result(boolean success);
    }

    /**
     * Empty action and name force the full-scan branch, which reports to the callback when it
     * finishes.
     */
    public static synchronized void updatePackageInfo(CallbackListener callbackListener) {
        updatePackageInfo("", "", callbackListener);
    }

    public static synchronized void updatePackageInfo(final String action, final String packageName) {
        ApkPackageUtils.updatePackageInfo(action, packageName, null);
    }

    /**
     * A package broadcast's data string has the form "package:com.x"; stripping the prefix gives
     * "com.x". The scan runnable is built first but only runs on the full-scan branch; otherwise
     * the switch edits state, then DownloadMgr is told the name and the callback gets true.
     */
    public static synchronized void updatePackageInfo(final String action, final String packageName, final CallbackListener callbackListener) {
        final String finalPackageName;
        if (StringUtils.isEmpty(packageName)) {
            finalPackageName = "";
        } else {
            finalPackageName = packageName.replace("package:", "").trim();
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "开始重新遍历apk");
                List<MyPackageInfo> myPackageInfos = new ArrayList<>();
                // The string is built locally and published when the loop ends, so readers keep
                // the previous one until then.
                String newPackageNameList = "";
                PackageManager packageManager = ApplicationUtils.getApplication().getPackageManager();
                List<PackageInfo> list = new ArrayList<>();

                try {
                    // If this query throws, the permission call below is skipped, the list stays
                    // empty, and the scan reports false.
                    List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
                    PermissionUtils.setPackageListPermission(ApplicationUtils.getApplication());
                    list.addAll(installedPackages);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // An empty result reports false and returns before any shared state changes, so
                // the previous lists stay as they were.
                if (list.isEmpty()) {
                    if (callbackListener != null) callbackListener.result(false);
                    return;
                }
                List<String> apkPackageNameList = new ArrayList<>();
                for (PackageInfo info : list) {
                    apkPackageNameList.add(info.applicationInfo.packageName);
                }

                for (int i = 0; i < list.size(); i++) {
                    PackageInfo info = list.get(i);
                    String packageName = info.packageName;

                    // 非系统应用，或尚未记录的 googleinstaller
                    if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                            || packageName.equals("com.android.googleinstaller") && !mPackageList.contains(packageName)) {
                        // The app's own package gets no info entry, but the lines after this block
                        // still add it to mPackageList and the name string.
                        if (apkPackageNameList.contains(packageName) && !packageName.equals(ApplicationUtils.getApplication().getPackageName())) {
                            // If loading the label or icon throws, this package's info entry is
                            // skipped, but its name is still recorded below.
                            try {
                                MyPackageInfo myPackageInfo = new MyPackageInfo();
                                myPackageInfo.name = info.applicationInfo.loadLabel(packageManager).toString();
                                myPackageInfo.versionCode = info.versionCode;
                                myPackageInfo.versionName = info.versionName;
                                myPackageInfo.appIcon = info.applicationInfo.loadIcon(packageManager);
                                myPackageInfo.packageName = packageName;
                                myPackageInfo.install_date = info.firstInstallTime;
                                myPackageInfos.add(myPackageInfo);
                            } catch (Throwable e) {
                            }
                        }
                        // Worked case for the condition above: on the first scan the named system
                        // package is not in mPackageList, so it is taken and added here. On a
                        // later scan contains() is true, so that package is skipped and left out
                        // of the new string.
                        if (!mPackageList.contains(packageName)) {
                            mPackageList.add(packageName);
                        }
                        newPackageNameList = newPackageNameList + packageName + ",";
                    }
                }
                isFinishInit = true;
                myPackageInfoList = myPackageInfos;
                packageNameList = newPackageNameList;
                mTaskData.postValue(packageNameList);
                Log.i(TAG, "遍历完成apk");
                if (callbackListener != null) callbackListener.result(true);
            }

        };

        // A synchronized list uses itself as its lock, so holding it keeps the clear and re-add
        // step whole for other callers of the list. Passing the names through a HashSet removes
        // duplicates but loses their order.
        try {
            List<String> list = mPackageList;
            synchronized (mPackageList) {
                HashSet<String> set = new HashSet<>(list);
                list.clear();
                list.addAll(set);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A broadcast that arrives before anything is recorded also takes this branch. In that
        // case DownloadMgr.postData is not called and the scan, not this method, calls the
        // callback.
        if (StringUtils.isEmpty(action)
                || mPackageList.isEmpty()) {
            // The full scan touches PackageManager for every package, so on the main thread it is
            // moved to a worker. Other threads run it inline. The scan invokes the callback.
            if (Thread.currentThread().getName().equals("main")) {
                ThreadManager.getInstance().executeTask(runnable);
            } else {
                runnable.run();
            }
            return;
        }

        // An action other than these three changes nothing, but the method still posts the name
        // and reports true.
        switch (action) {
            case Intent.ACTION_PACKAGE_ADDED:
            case Intent.ACTION_PACKAGE_REPLACED:
                // A replaced package is first removed from myPackageInfoList and then queried
                // again, so its version and label are fresh. addPackageName does not duplicate the
                // name in the list or the string.
                if (mPackageList.contains(finalPackageName)) {
                    removePackageName(finalPackageName);
                }
                if (!finalPackageName.equals(ApplicationUtils.getApplication().getPackageName())) {
                    addPackageName(finalPackageName);
                }
                break;
            case Intent.ACTION_PACKAGE_REMOVED:
                // A removed package is also dropped from the comma-joined name string.
                mPackageList.remove(finalPackageName);
                removePackageName(finalPackageName);
                // Worked example: removing "b" from "a,b,c," gives ",a,b,c,", then ",a,c,", and
                // after dropping the first character, "a,c,". The leading comma lets the first
                // name match too.
                packageNameList = ("," + packageNameList).replace("," + finalPackageName + ",", ",").substring(1);
                break;
        }

        DownloadMgr.getInstance().postData(finalPackageName);
        if (callbackListener != null) callbackListener.result(true);
    }

    public static boolean haveAppListPermission() {
        // True only when at least two names are recorded. The scan records the app's own
        // non-system package, so that one name alone does not count.
        return mPackageList.size() > 1;
    }

    /**
     * Returns at once, while the rows for this package are deleted from the download task table on
     * a worker thread.
     */
    public static void updateDB(String packageName) {
        ThreadManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                SqliteDBMgr.getInstance().deleteTaskByPackageName(packageName);
            }
        });
    }

    /**
     * Removes only the first matching entry. The break right after remove is needed, because
     * continuing a for-each over an ArrayList after changing it throws
     * ConcurrentModificationException.
     */
    private static void removePackageName(String finalPackageName) {
        for (MyPackageInfo info : myPackageInfoList) {
            if (info.packageName.equals(finalPackageName)) {
                myPackageInfoList.remove(info);
                break;
            }
        }

    }

    /**
     * Unlike the scan, this accepts the named system package every time. It does not check
     * myPackageInfoList for an earlier entry, so callers remove that first. An unknown name raises
     * NameNotFoundException, which is logged, and nothing changes.
     */
    private static void addPackageName(String finalPackageName) {
        try {
            PackageManager packageManager = ApplicationUtils.getApplication().getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(finalPackageName, 0);
            if (info != null) {

                if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 || finalPackageName.equals("com.android.googleinstaller")) {
                    MyPackageInfo packageInfo = new MyPackageInfo();
                    packageInfo.name = info.applicationInfo.loadLabel(packageManager).toString();
                    packageInfo.versionCode = info.versionCode;
                    packageInfo.versionName = info.versionName;
                    packageInfo.appIcon = info.applicationInfo.loadIcon(packageManager);
                    packageInfo.packageName = finalPackageName;
                    packageInfo.install_date = info.firstInstallTime;
                    myPackageInfoList.add(packageInfo);
                    if (!mPackageList.contains(finalPackageName)) {
                        mPackageList.add(finalPackageName);

                    }
                    // Appended only if not already present, so REPLACED does not repeat a name.
                    if (!("," + packageNameList).contains("," + finalPackageName + ",")) {
                        packageNameList = packageNameList + finalPackageName + ",";
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取已安装的软件包名列表
     */
    public static String getPackageNameList() {
        // Strips exactly one trailing comma: "a,b," becomes "a,b". Null or empty gives "".
        if (packageNameList != null && !packageNameList.isEmpty()) {
            int lastIndex = packageNameList.length() - 1;
            if (lastIndex >= 0 && packageNameList.charAt(lastIndex) == ',') {
                return packageNameList.substring(0, lastIndex);
            } else {
                return packageNameList;
            }
        } else {
            return "";
        }
    }

    /**
     * 根据版本号判断是否需要更新
     */
    public static boolean isUpdate(String packageName, int versionCode) {
        // Reads only the cached myPackageInfoList, so a package that is not cached yields false.
        // Otherwise it is true only for a strictly larger code: cached 5, asked 6 gives true, and
        // asked 5 gives false.
        boolean flag = false;
        String packageNameStr = "";
        int versionCodeInt = 0;
        if (null != packageName) {
            packageNameStr = packageName;
            versionCodeInt = versionCode;
            for (MyPackageInfo myPackageInfo : myPackageInfoList) {
                if (myPackageInfo.packageName.equals(packageNameStr)) {
                    int currentVersionCodeInt = myPackageInfo.versionCode;
                    if (versionCodeInt > currentVersionCodeInt) {
                        flag = true;
                    }
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * 判断是否安装
     */
    public static boolean isInstallApp(String packageName) {
        return isInstallAppPackageName(packageName);
    }

    /**
     * 通过包名判断应用是否存在
     */
    public static boolean isInstallAppPackageName(String packageName) {
        PackageManager packageManager = ApplicationUtils.getApplication().getPackageManager();
        // Any exception, including an unknown package, counts as not installed.
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取apk文件的包名
     */
    public static String equalsPackageName(String path) {
        String packageName = "";
        // A file that cannot be parsed yields an empty string.
        PackageInfo packageInfo = ApplicationUtils.getApplication().getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            packageName = applicationInfo.packageName;

        }
        return packageName;
    }

    /**
     * 比较版本
     */
    public static boolean isUpdate(Context context, String packageName, int versionCode) {
        // Unlike the other isUpdate, this asks PackageManager directly. Installed version 3 and
        // asked 4 gives true. A package that is not installed throws, and the method returns
        // false.
        try {
            int version = 0;
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                version = packageInfo.versionCode;
            }
            return packageInfo != null && version < versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据包名判断，应用是否安装
     */
    public static boolean checkAppInstalled(String packageName) {
        // Null or empty names return false without querying PackageManager.
        if (packageName == null || "".equals(packageName))
            return false;
        PackageInfo packageInfo = null;
        try {
            packageInfo = ApplicationUtils.getApplication().getPackageManager().getPackageInfo(
                    packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo == null ? false : true;
    }

    /**
     * 获取应用的名字，通过包名
     */
    public static String getAppName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationInfo(packageName, 0).loadLabel(pm)
                    .toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * icon变换为Bitmap
     */
    public static Bitmap getAppIcon(Context context, String packageName) {
        // Draws the icon at its intrinsic size onto a new Bitmap. It uses ARGB_8888 when the
        // drawable has transparency and the smaller RGB_565 when it is opaque. A drawable with no
        // intrinsic size makes createBitmap throw, which is caught, and the method returns null.
        if (packageName == null) {
            return null;
        }
        Drawable drawable = null;
        try {
            PackageManager pm = context.getPackageManager();
            drawable = pm.getApplicationInfo(packageName, 0).loadIcon(pm);
            Bitmap bd = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bd);
            drawable.setBounds(0, 0,
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bd;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析宿主传来的应用信息
     */
    public static ApkInfo pauseFormHost(Context context, Intent intent) {
        // Text fields come straight from the extras. The icon is decoded from Pictures on external
        // storage only when its resolved path stays inside that folder, and the file is deleted
        // after decoding. A name such as "../x.png" is rejected, and any exception gives null.
        if (context == null || intent == null) {
            return null;
        }
        try {
            ApkInfo data = new ApkInfo();
            data.appName = intent.getStringExtra("appName");
            data.packageName = intent.getStringExtra("packageName");
            data.activity = intent.getStringExtra("activityName");
            String iconName = intent.getStringExtra("iconName");
            if (iconName != null) {
                File picturesDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/");
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/" + iconName;
                File file = new File(path);
                if (isInsideDir(picturesDir, file) && file.exists()) {
                    data.iconBitmap = BitmapFactory.decodeFile(path);
                    file.delete();
                }
            }
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Both sides are canonical, so ".." and links are resolved first. The added separator keeps
     * "/Pictures2/a" from matching the prefix "/Pictures".
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    public static class ApkInfo {
        public String appName;
        public String packageName;
        public String activity;
        public Bitmap iconBitmap;

        /**
         * True only when all four fields are set, including the decoded icon.
         */
        public boolean check() {
            return appName != null && packageName != null && activity != null && iconBitmap != null;
        }

    }
}
