/*
 * Holds the process-wide Application and game-model interface that other helpers such as
 * ApkPackageUtils read, so init or setsApplication must run before them. init resolves both,
 * falling back to a default interface and the library's Application. It applies a theme in
 * secondary processes and hooks activity tracking in every process. When isLdApp() is false, init
 * does more in the main process only: it loads change and ad data, sets up download records and
 * the download manager, and ties the APK receiver to activity start and stop.
 */
package com.ld.game.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ld.commonlib.manager.AppActivityManager;
import com.ld.commonlib.utils.LibApplicationUtils;
import com.ld.game.DefaultGameModelImpl;
import com.ld.game.download.DownloadMgr;
import com.ld.game.download.SqliteDBMgr;
import com.ld.game.download.install.ApkManager;
import com.ld.game.interfacewrap.IGameModelInterface;
import com.ld.game.manager.LdReportManager;
import com.ld.gamemodel.R;
import com.tencent.smtt.sdk.WebView;

public class ApplicationUtils {
    /**
     * Null until init runs; refreshPackageInfo uses this as its sign that setup has happened.
     */
    private static IGameModelInterface sIGameModelInterface;
    /**
     * init only fills this when it is still null, so an earlier setsApplication call wins.
     */
    private static Application sApplication;
    private static boolean isInit;
    private static boolean isDownloadConnected;

    public static IGameModelInterface getGameModelInterface() {
        return sIGameModelInterface;
    }

    public static void setsApplication(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    /**
     * 非主进程设置主题
     */
    private static void setOtherProcessTheme(Application application) {
        // A process whose name differs from the package name is secondary. Only those get the game
        // theme, and those with "gameWeb" in the name also get a separate WebView data folder.
        String processName = ProcessUtils.getProcessName(application);
        if (processName != null) {
            boolean defaultProcess = processName.equals(application.getPackageName());
            if (!defaultProcess) {
                if (processName.contains("gameWeb")) {
                    WebView.setDataDirectorySuffix("gameWeb");
                }
                application.setTheme(R.style.AppGameTheme);
            }
        }
    }

    //重新遍历apk
    public static void refreshPackageInfo() {
        if (null != getGameModelInterface()) {
            // An empty action makes updatePackageInfo run a full rescan with no callback.
            ApkPackageUtils.updatePackageInfo("", null);
        }
    }

    public static void init(Application application, IGameModelInterface iGameModelInterface) {
        if (iGameModelInterface == null) {
            sIGameModelInterface = new DefaultGameModelImpl();
        } else {
            sIGameModelInterface = iGameModelInterface;
        }
        if (sApplication == null) {
            if (application == null) {
                sApplication = LibApplicationUtils.getApplication();
            } else {
                sApplication = application;
            }
        }
        // Gets the resolved sApplication rather than the raw argument, which may be null.
        setOtherProcessTheme(sApplication);

        LibApplicationUtils.initApplication(sApplication, sIGameModelInterface);
        // Runs in every process, unlike the setup below.
        sApplication.registerActivityLifecycleCallbacks(AppActivityManager.getInstance());
        String process = ProcessUtils.getProcessName(sApplication);

        // setContent comes before isInitDownload and connect, which are called on the same
        // DownloadMgr instance.
        if (!sIGameModelInterface.isLdApp()) {
            if (process != null) {
                if (process.equals(sApplication.getPackageName())) {
                    LdChangeUtils.initData();
                    LdReportManager.INSTANCE.getAdList(null);
                    SqliteDBMgr.getInstance().updateTaskModelList();
                    DownloadMgr.getInstance().setContent(sApplication);
                    DownloadMgr.getInstance().isInitDownload();
                    DownloadMgr.getInstance().connect();

                    // The APK receiver is registered on every activity start and unregistered on
                    // every activity stop, so it follows the app's foreground state.
                    sApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                        @Override
                        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                        }

                        @Override
                        public void onActivityStarted(Activity activity) {
                            ApkManager.getInstance().registerApkReceiver();
                        }

                        @Override
                        public void onActivityResumed(Activity activity) {
                        }

                        @Override
                        public void onActivityPaused(Activity activity) {
                        }

                        @Override
                        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                        }

                        @Override
                        public void onActivityDestroyed(Activity activity) {

                        }

                        @Override
                        public void onActivityStopped(Activity activity) {
                            ApkManager.getInstance().unRegisterApkReceiver();
                        }
                    });
                }
            }
        }
    }
}
