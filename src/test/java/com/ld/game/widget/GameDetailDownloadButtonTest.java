package com.ld.game.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.ld.backend.Backend;
import com.ld.game.download.DownloadMgr;
import com.ld.game.download.SqliteDBMgr;
import com.ld.game.download.install.ApkManager;
import com.ld.game.utils.ApplicationUtils;
import com.ld.gamemodel.R;
import com.ld.phonestore.game.activity.GameDetailActivityV2;
import com.ld.phonestore.game.activity.GameHelper;
import com.ld.projectcore.LdGameModel;
import com.ld.sdk.account.api.AccountMgr;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The detail page's download bar fetches the game's package from the backend stand-in through DownloadMgr: a tap starts, pauses and resumes it. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailDownloadButtonTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** Runs the main looper while the download goes on on its own threads, in real time. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A singleton kept across test classes, made anew as at an app start (its LiveData may hold an earlier test's dropped post). */
    private static void fresh(Class<?> singleton) throws Exception {
        Field instance = singleton.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void tapsDownloadPauseAndResumeTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // FileProvider keeps its folders per authority for the JVM, and each test's app has folders of its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        AccountMgr.getInstance().setContext(app);
        ApplicationUtils.setsApplication(app);
        fresh(SqliteDBMgr.class);
        fresh(DownloadMgr.class);
        ApplicationUtils.init(app, new LdGameModel());
        ApkManager.getInstance().unRegisterApkReceiver();
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 0);
        // the device's storage has room for a game (FileDownloader checks it once it knows the size)
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);

        GameHelper.jumpDetailsActivity(app, 1002);
        Intent started = shadowOf(app).getNextStartedActivity();
        GameDetailActivityV2 activity = Robolectric.buildActivity(GameDetailActivityV2.class, started).setup().get();
        View bar = activity.findViewById(R.id.downloadButton);
        TextView label = bar.findViewById(R.id.downloadBtn);
        View tap = bar.findViewById(R.id.flBg);
        // the layout reads 下载 before the game's detail comes: the bar is the game's once it shows the size
        TextView size = bar.findViewById(R.id.tvTextSize);
        idleUntil(() -> label.getText().toString().equals("下载") && size.getText().length() > 0);

        tap.performClick();
        idleUntil(() -> label.getText().toString().endsWith("%"));
        int percent = Integer.parseInt(label.getText().toString().replace("%", ""));
        assertTrue(label.getText().toString(), percent >= 0 && percent <= 100);
        assertEquals(SqliteDBMgr.Status_Downloading, SqliteDBMgr.getInstance().getTaskModelByPackage("com.example.farm").getDownloadState());

        tap.performClick();
        idleUntil(() -> label.getText().toString().startsWith("继续"));
        assertEquals(SqliteDBMgr.Status_Pause, SqliteDBMgr.getInstance().getTaskModelByPackage("com.example.farm").getDownloadState());

        // resumed, it runs to the end: the backend's package is there to install
        tap.performClick();
        idleUntil(() -> label.getText().toString().equals("安装"));
        assertEquals(SqliteDBMgr.Status_Completed, SqliteDBMgr.getInstance().getTaskModelByPackage("com.example.farm").getDownloadState());
        long requests = Backend.start().log.stream().filter(line -> line.startsWith("GET /game-file/com.example.farm.apk")).count();
        assertTrue("resumed with a second request", requests >= 2);
    }
}
