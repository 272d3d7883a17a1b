package com.ld.game.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.backend.Backend;
import com.ld.game.download.bean.DownloadTaskInfo;
import com.ld.game.download.bean.TasksManagerModel;
import com.ld.game.download.install.ApkManager;
import com.ld.game.download.receiver.NotificationBroadcastReceiver;
import com.ld.game.manager.TencentGameManager;
import com.ld.game.fragment.GameCategoryFragment;
import com.ld.game.utils.ApplicationUtils;
import com.ld.gamemodel.R;
import com.ld.projectcore.LdGameModel;
import com.ld.projectcore.utils.FileDownloadManager;
import com.ld.sdk.account.api.AccountMgr;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

/**
 * The game tab's download button fetches a game's package from the backend stand-in through DownloadMgr and
 * FileDownloader, with its task kept in SQLite: a tap starts, pauses and resumes it; once done the system
 * installer is asked, and ApkReceiver turns the install and the removal into the button's state.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDownloadTest {
    private Application app;
    private FragmentActivity activity;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void startGameLibrary() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the app's download folder (FileDownloadManager.apkDirPath, where an xapk's apk is unpacked) is the
        // process's first application's: this test's app keeps its external cache beside it
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(FileDownloadManager.apkDirPath).getParent().getParent().getParent());
        // FileProvider keeps its folders per authority for the JVM, and each test's app has folders of its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        AccountMgr.getInstance().setContext(app);
        // the game library keeps the first application it was given; this test's app is another one
        ApplicationUtils.setsApplication(app);
        ApplicationUtils.init(app, new LdGameModel());
        // the package receiver is registered once a screen starts, unless an earlier test's app still holds it
        ApkManager.getInstance().unRegisterApkReceiver();
        // FileDownloader's service runs in the app's process (assets/filedownloader.properties): the game library
        // asked for it to start, which Robolectric leaves to the test
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 0);
        // the device's storage has room for a game (FileDownloader checks it once it knows the size)
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void tapsDownloadPauseResumeAndInstallTheGame() throws Exception {
        GameCategoryFragment tab = new GameCategoryFragment();
        tab.setUserInputEnabled(false);
        tab.addFragment("福利中心", Fragment::new);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        TextView[] button = new TextView[1];
        idleUntil(() -> (button[0] = buttonOf(tab.requireView(), "星海远征")) != null);
        TextView download = button[0];
        assertEquals("下载", download.getText().toString());

        // the app's first download: the third-party prefixes are asked for first, so the task's record is written
        // after the tap; the screen is busy meanwhile, and the download's first events come to it at once
        ReflectionHelpers.setStaticField(TencentGameManager.class, "mData", null);
        download.performClick();
        while (SqliteDBMgr.getInstance().getTaskModelByPackage("com.example.starsea") == null) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
        Thread.sleep(1500);
        idleUntil(() -> download.getText().toString().endsWith("%"));
        int percent = Integer.parseInt(download.getText().toString().replace("%", ""));
        assertTrue(download.getText().toString(), percent >= 0 && percent <= 100);
        TasksManagerModel task = SqliteDBMgr.getInstance().getTaskModelByPackage("com.example.starsea");
        assertEquals(SqliteDBMgr.Status_Downloading, task.getDownloadState());
        assertEquals(1001, task.getGameId());

        // a tap while it runs pauses it, and the record says so
        download.performClick();
        idleUntil(() -> download.getText().toString().equals("继续"));
        assertEquals(SqliteDBMgr.Status_Pause, SqliteDBMgr.getInstance().getTaskModelByPackage("com.example.starsea").getDownloadState());

        // the next tap resumes it to the end: the backend's package, installed by the system installer
        download.performClick();
        idleUntil(() -> download.getText().toString().equals("安装"));
        task = SqliteDBMgr.getInstance().getTaskModelByPackage("com.example.starsea");
        assertEquals(SqliteDBMgr.Status_Completed, task.getDownloadState());
        File apk = new File(task.getPath());
        assertEquals("com.example.starsea.apk", apk.getName());
        try (ZipFile zip = new ZipFile(apk)) {
            assertEquals("星海远征 12", new String(zip.getInputStream(zip.getEntry("assets/game.txt")).readAllBytes(), StandardCharsets.UTF_8));
        }
        long requests = Backend.start().log.stream().filter(line -> line.startsWith("GET /game-file/com.example.starsea.apk")).count();
        assertTrue("resumed with a second request", requests >= 2);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertNull("the installer is asked once", shadowOf(app).peekNextStartedActivity());
        // the download's notification: a tap on it asks the installer again
        Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(task.getId());
        assertEquals("下载完成，点击安装", shadowOf(done).getContentText().toString());
        // the system hands the tap's broadcast to the app's receiver (Robolectric delivers none to a receiver with no filter)
        new NotificationBroadcastReceiver().onReceive(app, shadowOf(done.contentIntent).getSavedIntent());
        ShadowLooper.idleMainLooper();
        assertEquals(installer.getData(), shadowOf(app).getNextStartedActivity().getData());

        // the installer's screen covers the app and installs it: the task is done with, and back in the app
        // the button opens the game
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.starsea";
        installed.setLongVersionCode(12);
        awayFromTheApp(() -> {
            shadowOf(app.getPackageManager()).installPackage(installed);
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.starsea")));
        });
        idleUntil(() -> download.getText().toString().equals("打开"));
        assertNull(SqliteDBMgr.getInstance().getTaskModelByPackage("com.example.starsea"));

        // and removed again in the system's settings, it can be downloaded anew
        awayFromTheApp(() -> {
            shadowOf(app.getPackageManager()).deletePackage("com.example.starsea");
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.starsea")));
        });
        idleUntil(() -> download.getText().toString().equals("下载"));
    }

    @Test
    public void anXapkIsUnpackedInItsDialogAndItsApkInstalled() throws Exception {
        GameCategoryFragment tab = new GameCategoryFragment();
        tab.setUserInputEnabled(false);
        tab.addFragment("福利中心", Fragment::new);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        TextView[] button = new TextView[1];
        idleUntil(() -> (button[0] = buttonOf(tab.requireView(), "极速赛道")) != null);
        button[0].performClick();
        idleUntil(() -> button[0].getText().toString().equals("安装"));
        assertTrue(SqliteDBMgr.getInstance().getTaskModelByPackage("com.example.racing").getPath().endsWith("com.example.racing.xapk"));

        // done, the package is unpacked over the screen, and its one apk goes to the system installer
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("安装Xapk - 极速赛道", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(installer.getData().getPath().endsWith("/com.example.racing.apk"));
        File apk = new File(app.getExternalCacheDir(), "leidian_save/apk/com.example.racing.apk");
        try (ZipFile zip = new ZipFile(apk)) {
            assertEquals("极速赛道 40", new String(zip.getInputStream(zip.getEntry("assets/game.txt")).readAllBytes(), StandardCharsets.UTF_8));
        }
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void aBrokenXapkIsToldAndNotInstalled() throws Exception {
        File broken = new File(app.getExternalFilesDir(null), "com.example.broken.xapk");
        java.nio.file.Files.write(broken.toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));
        SqliteDBMgr.getInstance().addDownloadTask(9, "http://files.example/broken.xapk", broken.getPath(), "坏包", "",
                "com.example.broken", 9, "com.example.broken.xapk", "", "", 1009, 0, 0);
        SqliteDBMgr.getInstance().updateTaskModelList();

        ApkManager.getInstance().installDownloadFile(activity, "http://files.example/broken.xapk", "坏包", broken.getPath(), "com.example.broken");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the app's toast (a view of its own) tells why
        idleUntil(() -> !dialog.isShowing() && ShadowToast.showedCustomToast("解析xapk文件失败。", R.id.toast_tv));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aRestartedTaskKeepsItsReportAndZone() throws Exception {
        // a task of zone 3 that reports its download as upload 5, started again anew (as after a TLS failure)
        ReflectionHelpers.setStaticField(SqliteDBMgr.class, "instance", null);
        String url = System.getProperty(Backend.URL_PROPERTY) + "game-file/com.example.farm.apk";
        SqliteDBMgr.getInstance().addDownloadTask(12, url, app.getExternalCacheDir().getPath() + "/", "方块农场", "",
                "com.example.farm", 1000, "com.example.farm.apk", "", "", 1002, 5, 3);
        SqliteDBMgr.getInstance().updateTaskModelList();
        DownloadMgr.getInstance().restartTask(SqliteDBMgr.getInstance().getTaskModelByPackage("com.example.farm"), false, true);
        idleUntil(() -> SqliteDBMgr.getInstance().getTaskModelByPackage("com.example.farm") != null);
        TasksManagerModel task = SqliteDBMgr.getInstance().getTaskModelByPackage("com.example.farm");
        DownloadMgr.getInstance().clear(task.getId(), "com.example.farm");
        // the stopped (or finished) download's last event reaches the app before the next test's app starts
        idleUntil(() -> {
            DownloadTaskInfo last = DownloadMgr.getInstance().mTaskData.getValue();
            return last != null && "com.example.farm".equals(last.packageName) && (last.status == -2 || last.status == -3);
        });
        assertEquals(5, task.getNeedReport());
        assertEquals(3, task.getFid());
    }

    @Test
    public void aNewTaskLightsTheDownloadsDot() throws Exception {
        // this test's own, empty task table
        ReflectionHelpers.setStaticField(SqliteDBMgr.class, "instance", null);
        SqliteDBMgr.getInstance().updateTaskModelList();
        ShadowLooper.idleMainLooper();
        assertEquals(Boolean.FALSE, SqliteDBMgr.getInstance().mHotLiveData.getValue());
        SqliteDBMgr.getInstance().addDownloadTask(13, "http://files.example/farm.apk", "/data/farm.apk", "方块农场", "",
                "com.example.farm", 1000, "com.example.farm.apk", "", "", 1002, 0, 0);
        SqliteDBMgr.getInstance().updateTaskModelList();
        ShadowLooper.idleMainLooper();
        assertEquals(Boolean.TRUE, SqliteDBMgr.getInstance().mHotLiveData.getValue());
    }

    /** Another app's screen covers this one while it runs (the window is hidden as the system hides it), then the user comes back. */
    private void awayFromTheApp(Runnable elsewhere) {
        View window = activity.getWindow().getDecorView();
        window.dispatchWindowVisibilityChanged(View.GONE);
        elsewhere.run();
        ShadowLooper.idleMainLooper();
        window.dispatchWindowVisibilityChanged(View.VISIBLE);
    }

    /** The download button's text of the game's row, once the list shows it. */
    static TextView buttonOf(View root, String game) {
        RecyclerView list = root.findViewById(R.id.rv);
        if (list == null || list.getAdapter() == null) return null;
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (game.equals(((TextView) row.findViewById(R.id.tvTitle)).getText().toString())) {
                return row.findViewById(R.id.downloadBtn);
            }
        }
        return null;
    }

    /** Runs the main looper while the download and the requests go on on their own threads, in real time. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }
}
