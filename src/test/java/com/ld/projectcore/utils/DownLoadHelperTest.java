package com.ld.projectcore.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ld.backend.Backend;
import com.ld.projectcore.R;
import com.ld.projectcore.SignedInApp;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.DownloadTaskInfo;
import com.ld.projectcore.bean.TaskDataBase;
import com.ld.projectcore.commonui.DownLoadTaskFragment;
import com.ld.projectcore.view.DownLoadButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** A store app's download button: a tap (on mobile data, once confirmed) downloads the file from the backend, hands it to the installer and lists it in the download manager. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadHelperTest {

    @Test
    public void tapDownloadsTheAppHandsItToTheInstallerAndListsIt() throws Exception {
        SignedInApp.start();
        Application app = RuntimeEnvironment.getApplication();
        // the folder is a static the first application of the process sets: this test's application's
        DownLoadUtils.mSinglePath = app.getExternalCacheDir() + File.separator + "leidian_save/apk" + File.separator;
        // the page the download button sits on
        SignedInApp.open("下载管理", DownLoadTaskFragment.class, null);
        String url = System.getProperty(Backend.URL_PROPERTY) + "files/com.example.puzzle.apk";
        DownloadTaskInfo info = TaskDataBase.getInstance().getDownloadTaskInfo(url, "com.example.puzzle", "拼图乐园", 40960, "", 7, 12);
        DownLoadButton button = new DownLoadButton(app, null);
        DownLoadHelper.getInstance().initState(info, button);

        button.performClick();
        // the page binds its button again, now to the started task, as a list does when it refreshes
        DownLoadHelper.getInstance().initState(TaskDataBase.getInstance().getTaskByPackageName("com.example.puzzle"), button);
        // on mobile data the first start, for Wi-Fi only, is refused (the button waits for Wi-Fi) and the app
        // asks: download now (tapped before that refusal, the second start of the same task is turned away)
        SignedInApp.waitFor(() -> button.getState() == 5);
        Button now = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && "继续下载".contentEquals(((AlertDialog) shown).getButton(AlertDialog.BUTTON_POSITIVE).getText())) {
                now = ((AlertDialog) shown).getButton(AlertDialog.BUTTON_POSITIVE);
            }
        }
        assertNotNull(now);
        now.performClick();
        Intent[] install = new Intent[1];
        SignedInApp.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);

        assertNotNull(install[0]);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        DownloadTaskInfo task = TaskDataBase.getInstance().getTaskByPackageName("com.example.puzzle");
        assertEquals(40960, new File(task.path).length());

        CommonActivity manager = SignedInApp.open("下载管理", DownLoadTaskFragment.class, null);
        RecyclerView rows = manager.findViewById(R.id.rcy_download_task);
        BaseQuickAdapter<?, ?> listed = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        assertEquals(1, listed.getData().size());
        assertEquals("拼图乐园", ((DownloadTaskInfo) listed.getData().get(0)).name);
    }

    @Test
    public void deletingAPackagesDownloadRemovesItsFileAndItsUnfinishedPart() throws Exception {
        SignedInApp.start();
        DownLoadUtils.mSinglePath = RuntimeEnvironment.getApplication().getExternalCacheDir() + File.separator + "leidian_save/apk" + File.separator;
        File apk = new File(DownLoadUtils.mSinglePath + "com.example.racer.apk");
        File part = new File(apk.getPath() + ".temp");
        apk.getParentFile().mkdirs();
        java.nio.file.Files.write(apk.toPath(), new byte[]{1});
        java.nio.file.Files.write(part.toPath(), new byte[]{1});

        DownLoadUtils.getInstance().delete_single("com.example.racer");

        assertFalse(apk.exists());
        assertFalse(part.exists());
    }
}
