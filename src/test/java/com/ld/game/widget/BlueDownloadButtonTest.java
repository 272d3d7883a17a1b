/*
 * Checks that BlueDownloadButton's label follows the download events posted for its game's
 * package. The setup points the game library at this test's application, rebuilds the task table,
 * stores one task for game 1002, and binds a new button to a matching GameInfoBean. after() posts
 * one event on DownloadMgr's LiveData, runs the main looper so the button can react, and reads the
 * label back, so each assertion sees the text left by every event posted before it.
 */
package com.ld.game.widget;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ld.game.download.DownloadMgr;
import com.ld.game.download.SqliteDBMgr;
import com.ld.game.download.bean.DownloadTaskInfo;
import com.ld.game.entry.GameInfoBean;
import com.ld.game.utils.ApplicationUtils;
import com.ld.gamemodel.R;
import com.ld.projectcore.LdGameModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The download button's label follows the download events of its game's task: progress in percent, and each state's word. */
@RunWith(RobolectricTestRunner.class)
public class BlueDownloadButtonTest {
    private static final String PACKAGE = "com.example.farm";
    private TextView label;

    @Before
    public void showButtonOfATask() {
        // the game library keeps an earlier test's application and task table (its own game's finished task):
        // this test's app, with a table of its own
        ApplicationUtils.setsApplication(RuntimeEnvironment.getApplication());
        // Clearing the singleton makes the next getInstance() build a table for this test's
        // application instead of the earlier test's one.
        ReflectionHelpers.setStaticField(SqliteDBMgr.class, "instance", null);
        ApplicationUtils.init(RuntimeEnvironment.getApplication(), new LdGameModel());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The task's game id (1002) and package must equal the GameInfoBean's below, or the button
        // would not treat this task as its own.
        SqliteDBMgr.getInstance().addDownloadTask(7, "http://files.example/farm.apk", "/data/farm.apk", "方块农场", "",
                PACKAGE, 1000, PACKAGE + ".apk", "", "", 1002, 0, 0);
        // The task list is updated before the button is made, so the button bound at
        // setDownloadData already has the stored task to match.
        SqliteDBMgr.getInstance().updateTaskModelList();
        BlueDownloadButton button = new BlueDownloadButton(activity);
        activity.setContentView(button);
        GameInfoBean game = new GameInfoBean();
        game.id = 1002;
        game.status = 1;
        game.app_package_name = PACKAGE;
        game.app_download_url = "http://files.example/farm.apk";
        game.gamename = "方块农场";
        button.setDownloadData(activity, game);
        label = button.findViewById(R.id.downloadBtn);
    }

    /**
     * Only packageName, status and the two byte counts are set; any other field of the event keeps
     * its default.
     */
    private String after(int status, long soFar, long total) {
        DownloadTaskInfo event = new DownloadTaskInfo();
        event.packageName = PACKAGE;
        event.status = status;
        event.soFarBytes = soFar;
        event.totalBytes = total;
        // LiveData.setValue has to run on the main thread, which is the thread a Robolectric test
        // runs on.
        DownloadMgr.getInstance().mTaskData.setValue(event);
        // The observer's work is run here, so the label is read only after the button has handled
        // the event.
        ShadowLooper.idleMainLooper();
        return label.getText().toString();
    }

    @Test
    public void progressShowsTheWholePercentDoneAndNoBytesLeaveTheLabel() {
        // The percent is soFar / total × 100: 50 of 200 is 25%, and 199 of 200 is 99.5, shown as
        // 99%, so the fraction is cut off, not rounded.
        assertEquals("25%", after(3, 50, 200));
        assertEquals("99%", after(3, 199, 200));
        // An event with zero bytes done leaves the previous 99% in place rather than showing 0%.
        assertEquals("99%", after(3, 0, 200));
    }

    @Test
    public void eachDownloadStateHasItsWord() {
        assertEquals("等待中", after(1, 0, 0));
        assertEquals("连接中", after(2, 0, 0));
        assertEquals("继续", after(-2, 0, 0));
        assertEquals("继续", after(5, 0, 0));
        // finished but the record isn't: nothing to install yet
        assertEquals("下载", after(-3, 0, 0));
        // Once the stored task is marked completed, the same -3 event shows a different word than
        // it did at 81.
        SqliteDBMgr.getInstance().updateOnlyDownloadState(PACKAGE, SqliteDBMgr.Status_Completed);
        assertEquals("安装", after(-3, 0, 0));
        // events of other games leave it
        DownloadTaskInfo other = new DownloadTaskInfo();
        other.packageName = "com.example.racing";
        other.status = -2;
        // A different package's event is posted; the label must keep the text it showed before.
        DownloadMgr.getInstance().mTaskData.setValue(other);
        assertEquals("安装", label.getText().toString());
    }
}
