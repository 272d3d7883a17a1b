package com.ld.game.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.backend.Backend;
import com.ld.game.download.bean.TasksManagerModel;
import com.ld.game.fragment.GameCategoryFragment;
import com.ld.game.utils.ApplicationUtils;
import com.ld.gamemodel.R;
import com.ld.projectcore.LdGameModel;
import com.ld.sdk.account.api.AccountMgr;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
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
    public void startGameLibrary() {
        app = RuntimeEnvironment.getApplication();
        AccountMgr.getInstance().setContext(app);
        ApplicationUtils.init(app, new LdGameModel());
        // FileDownloader's service runs in the app's process (assets/filedownloader.properties): the game library
        // asked for it to start, which Robolectric leaves to the test
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 0);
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

        download.performClick();
        idleUntil(() -> download.getText().toString().endsWith("%"));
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
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }
}
