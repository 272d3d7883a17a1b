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
import com.ld.game.network.GameApiManager;
import com.ld.game.utils.ApplicationUtils;
import com.ld.game.utils.LdChangeUtils;
import com.ld.gamemodel.R;
import com.ld.mine.MineScreens;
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

    /** The game's detail page, opened as a store row opens it, with the download service and room for a download. */
    private static GameDetailActivityV2 detailOf(int gameId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the store client the app's start makes (it asks for the store's channels), made once the stand-in runs
        fresh(GameApiManager.class);
        // FileProvider keeps its folders per authority for the JVM, and each test's app has folders of its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        AccountMgr.getInstance().setContext(app);
        ApplicationUtils.setsApplication(app);
        fresh(SqliteDBMgr.class);
        fresh(DownloadMgr.class);
        ApplicationUtils.init(app, new LdGameModel());
        // the store's channels, which the app asks for at its start, before a user opens a game
        idleUntil(() -> LdChangeUtils.channelMap != null);
        ApkManager.getInstance().unRegisterApkReceiver();
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 0);
        // the device's storage has room for a game (FileDownloader checks it once it knows the size)
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);

        GameHelper.jumpDetailsActivity(app, gameId);
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(GameDetailActivityV2.class, started).setup().visible().get();
    }

    @Test
    public void tapsDownloadPauseAndResumeTheGame() throws Exception {
        GameDetailActivityV2 activity = detailOf(1002);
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

    @Test
    public void theChannelPickedFromThePickerIsTheOneDownloaded() throws Exception {
        GameDetailActivityV2 activity = detailOf(1002);
        View page = activity.getWindow().getDecorView();
        View bar = activity.findViewById(R.id.downloadButton);
        TextView label = bar.findViewById(R.id.downloadBtn);
        // the game's first channel, named beside the bar once the store's channels are known, opens the picker
        idleUntil(() -> MineScreens.find(page, "官方服") != null && label.getText().toString().equals("下载"));
        MineScreens.tap(page, "官方服");
        idleUntil(() -> MineScreens.find(page, "渠道服") != null);
        MineScreens.tap(page, "渠道服");

        // the bar is now the other channel's: its name, its package's size, and its package is what 下载 fetches
        TextView size = bar.findViewById(R.id.tvTextSize);
        idleUntil(() -> MineScreens.find(page, "渠道服") != null && size.getText().toString().equals("100.0MB"));
        MineScreens.tap(bar, "下载");
        idleUntil(() -> label.getText().toString().equals("安装"));
        assertEquals(SqliteDBMgr.Status_Completed, SqliteDBMgr.getInstance().getTaskModelByPackage("com.example.farm.qd").getDownloadState());
        assertTrue(Backend.start().log.stream().anyMatch(line -> line.startsWith("GET /game-file/com.example.farm.qd.apk")));
    }
}
