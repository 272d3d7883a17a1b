package com.ld.game.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ld.backend.Backend;
import com.ld.game.download.DownloadMgr;
import com.ld.game.download.SqliteDBMgr;
import com.ld.game.download.bean.DownloadTaskInfo;
import com.ld.game.download.bean.TasksManagerModel;
import com.ld.game.download.install.ApkManager;
import com.ld.game.utils.ApplicationUtils;
import com.ld.gamemodel.R;
import com.ld.projectcore.LdGameModel;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The earlier detail page's download button fetches the game's package from the backend stand-in through DownloadMgr. */
@RunWith(RobolectricTestRunner.class)
public class HighBlueDownloadButtonTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** Runs the main looper while the requests go on on their own threads, in real time. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theDetailPageStartsTheDownloadItAsksFor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // this test's app, with a task table of its own, the download service and room for a download
        ApplicationUtils.setsApplication(app);
        ReflectionHelpers.setStaticField(SqliteDBMgr.class, "instance", null);
        ApplicationUtils.init(app, new LdGameModel());
        ApkManager.getInstance().unRegisterApkReceiver();
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 0);
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HighBlueDownloadButton button = new HighBlueDownloadButton(activity);
        activity.setContentView(button);
        String url = System.getProperty(Backend.URL_PROPERTY) + "game-file/com.example.farm.apk";
        button.setDownloadData(activity, 1002, 1000, 1, 3, "40052", url, "方块农场", "", "com.example.farm", "");
        assertEquals("下载", ((TextView) button.findViewById(R.id.downloadBtn)).getText().toString());

        // the page opened to download the game (or once storage may be written) asks the button for it
        button.downloadBtnClick();
        idleUntil(() -> SqliteDBMgr.getInstance().getTaskModelByPackage("com.example.farm") != null);
        TasksManagerModel task = SqliteDBMgr.getInstance().getTaskModelByPackage("com.example.farm");
        DownloadMgr.getInstance().clear(task.getId(), "com.example.farm");
        // the stopped (or finished) download's last event reaches the app before the next test's app starts
        idleUntil(() -> {
            DownloadTaskInfo last = DownloadMgr.getInstance().mTaskData.getValue();
            return last != null && "com.example.farm".equals(last.packageName) && (last.status == -2 || last.status == -3);
        });
        assertEquals(1002, task.getGameId());
    }
}
