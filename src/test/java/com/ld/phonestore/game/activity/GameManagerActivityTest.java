package com.ld.phonestore.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.backend.Backend;
import com.ld.game.download.SqliteDBMgr;
import com.ld.game.network.GameApiManager;
import com.ld.game.download.install.ApkManager;
import com.ld.game.fragment.GameManagerFragment;
import com.ld.game.utils.ApkPackageUtils;
import com.ld.game.utils.ApplicationUtils;
import com.ld.gamemodel.R;
import com.ld.projectcore.LdGameModel;
import com.ld.sdk.account.api.AccountMgr;

import net.lucode.hackware.gamemodel.magicindicator.MagicIndicator;
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The game manager lists the download tasks (a task's menu deletes it) and, on its second tab, the installed games
 * that the store has a newer version of, with a dot on the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class GameManagerActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
        // the store client is made once, at the first use: an earlier test's app start may have made it before the
        // stand-in ran (pointing at the real host), so the update lookup gets a client of its own (as HomeRequesterTest)
        try {
            Field instance = GameApiManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void listsTasksAndUpdates() throws Exception {
        // a paused download, and an installed game older than the store's (version 10 of 12)
        Application app = startWithPausedFarm();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.starsea";
        installed.setLongVersionCode(10);
        shadowOf(app.getPackageManager()).installPackage(installed);
        // the app's scan of the installed packages, which the update check reads
        ApkPackageUtils.updatePackageInfo("", "");
        idleUntil(() -> ApkPackageUtils.isUpdate("com.example.starsea", 12));

        GameManagerFragment manager = openManager(app);
        View task = rows(manager.getView(), 0).getChildAt(0);
        assertEquals("方块农场", ((TextView) task.findViewById(R.id.download_task_name)).getText().toString());

        // the row's menu deletes the task
        task.findViewById(R.id.open_popwindow_img).performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        TextView delete = (TextView) menu.getContentView();
        assertEquals("删除下载", delete.getText().toString());
        delete.performClick();
        assertNull(SqliteDBMgr.getInstance().getTaskModelByPackage("com.example.farm"));
        idleUntil(() -> rows(manager.getView(), 0).getChildCount() == 0);

        // the updates: the tab's dot for the store's newer 星海远征, gone once the tab is opened; the game to update
        MagicIndicator tabs = manager.getView().findViewById(R.id.magic_indicator);
        View dot = ((CommonNavigator) tabs.getNavigator()).getTitleContainer().getChildAt(1).findViewById(R.id.hotImg);
        // (the pager lays its pages out, as the screen does on each frame)
        idleUntil(() -> rows(manager.getView(), 1) != null && dot.getVisibility() == View.VISIBLE);
        manager.viewPager2.setCurrentItem(1, false);
        assertEquals(View.GONE, dot.getVisibility());
        idleUntil(() -> rows(manager.getView(), 1) != null && rows(manager.getView(), 1).getChildCount() == 1);
        View update = rows(manager.getView(), 1).getChildAt(0);
        assertEquals("星海远征", ((TextView) update.findViewById(R.id.download_task_name)).getText().toString());
        assertEquals("更新", ((TextView) update.findViewById(R.id.downloadBtn)).getText().toString());
    }

    @Test
    public void aTasksIconOpensItsGamesPage() throws Exception {
        Application app = startWithPausedFarm();

        GameManagerFragment manager = openManager(app);
        // the task's icon opens its game's detail page
        rows(manager.getView(), 0).getChildAt(0).findViewById(R.id.download_task_icon).performClick();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertNotNull(details);
        assertEquals(GameDetailActivityV2.class.getName(), details.getComponent().getClassName());
        assertEquals(1002, details.getIntExtra("gameId", 0));
    }

    /** The app's start as far as the game library goes, with a paused download of 方块农场 in a fresh task list. */
    private static Application startWithPausedFarm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountMgr.getInstance().setContext(app);
        ApplicationUtils.setsApplication(app);
        freshDownloadList();
        ApplicationUtils.init(app, new LdGameModel());
        ApkManager.getInstance().unRegisterApkReceiver();
        SqliteDBMgr.getInstance().addDownloadTask(5, "http://files.example/farm.apk", "/data/com.example.farm.apk", "方块农场", "",
                "com.example.farm", 1000, "com.example.farm.apk", "", "", 1002, 0, 0);
        SqliteDBMgr.getInstance().updateOnlyDownloadState("com.example.farm", SqliteDBMgr.Status_Pause);
        return app;
    }

    /** The game manager, opened as the app opens it, once its task list shows its one row. */
    private static GameManagerFragment openManager(Application app) throws InterruptedException {
        GameManagerActivity.jumpPage(app);
        GameManagerActivity activity = Robolectric.buildActivity(GameManagerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        GameManagerFragment manager = (GameManagerFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment");
        idleUntil(() -> manager.getView() != null && rows(manager.getView(), 0) != null && rows(manager.getView(), 0).getChildCount() == 1);
        return manager;
    }

    /**
     * The download list is a singleton kept across test classes. Its LiveData can be stuck: an earlier test's app start
     * posted the list (postValue) and ended before the main looper ran the post, which Robolectric then dropped; LiveData
     * still counts that post as pending and ignores every later postValue, so the list never reaches the screen. A new
     * one, on this test's database, as a fresh app start has.
     */
    private static void freshDownloadList() throws Exception {
        Field instance = SqliteDBMgr.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The list of the pager's page (0 downloads, 1 updates), laid out. */
    private static RecyclerView rows(View manager, int page) {
        RecyclerView pages = (RecyclerView) ((ViewGroup) manager.findViewById(R.id.viewPager2)).getChildAt(0);
        pages.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 720, 1280);
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(page);
        if (holder == null) return null;
        RecyclerView list = holder.itemView.findViewById(R.id.content_recycler);
        if (list == null) return null;
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        return list;
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        org.junit.Assert.assertTrue(done.getAsBoolean());
    }
}
