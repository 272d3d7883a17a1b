/*
 * Tests the update dialog under Robolectric. Tapping the version row on 关于我们 asks the backend,
 * which offers 4.5.0, and the dialog appears under the tag "update". On confirm it downloads the
 * APK and starts an install intent carrying a FileProvider URI. closeButton builds the dialog
 * straight from an UpdateRsp to check when the close button is hidden. A third test denies the
 * storage request and checks that nothing further starts and a tip is shown.
 */
package com.ld.projectcore.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ld.mine.setting.AboutUsFragment;
import com.ld.projectcore.R;
import com.ld.projectcore.SignedInApp;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.UpdateRsp;
import com.ld.yunphone.fragment.NewYunPhoneFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;

/** "Check for updates": the backend offers a newer version, the dialog downloads it and hands the file to the installer; a forced update cannot be closed. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogFragmentTest {

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        SignedInApp.start();
        Application app = RuntimeEnvironment.getApplication();
        // Granting storage first lets the download start without the permission request that the
        // third test covers.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the folder is a static the first application of the process sets: this test's application's
        UpdateDialogFragment.apkSaveDir = app.getExternalCacheDir() + File.separator + "leidian_save/apk" + File.separator;
        CommonActivity activity = SignedInApp.open("关于我们", AboutUsFragment.class, null);

        activity.findViewById(com.ld.mine.R.id.tv_current_version).performClick();
        // The version check is a network call, so the dialog shows up later; the wait polls the
        // fragment manager for its tag.
        SignedInApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("update") != null);
        UpdateDialogFragment dialog = (UpdateDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("update");
        assertNotNull(dialog);
        // The title names the offered 4.5.0, not the installed 4.4.2.
        assertEquals("是否升级到4.5.0版本？", ((TextView) dialog.requireView().findViewById(R.id.tv_title)).getText().toString());

        dialog.requireView().findViewById(R.id.btn_ok).performClick();
        // The expected file name ends in the current 4.4.2 followed by apkSuffix, not the offered
        // 4.5.0.
        File apk = new File(UpdateDialogFragment.apkSaveDir + "com.ld.dianquanapp4.4.2" + UpdateDialogFragment.apkSuffix);
        // A one-element array lets the lambda below keep the intent it saw, since a lambda cannot
        // assign a local variable.
        Intent[] install = new Intent[1];
        // The download runs off the main thread; the wait ends once the application records a
        // started activity, which should be the installer.
        SignedInApp.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);

        assertNotNull(install[0]);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // The installer gets the APK MIME type and a content URI under the app's FileProvider
        // authority, not a plain file path.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.ld.dianquan.fileprovider", install[0].getData().getAuthority());
        // A partial download fails this check: the file on disk must hold all 65536 bytes.
        assertEquals(65536, apk.length());
        // Once the file is in, the confirm button reads 安装.
        assertEquals("安装", ((TextView) dialog.requireView().findViewById(R.id.btn_ok)).getText().toString());
    }

    @Test
    public void olderThanTheForcedTargetVersionCannotCloseTheDialog() throws Exception {
        SignedInApp.start();
        // The installed version is 4.4.2. updateType force hides close whatever the target. For
        // normal updates, compareVersions("4.4.2", "4.5.0") is -1, so a target of 4.5.0 hides
        // close. compareVersions("4.4.2", "4.4.0") is 1, so a target of 4.4.0 leaves it visible,
        // as does having no target.
        assertEquals(View.GONE, closeButton("force", null));
        assertEquals(View.GONE, closeButton("normal", "4.5.0"));
        assertEquals(View.VISIBLE, closeButton("normal", "4.4.0"));
        assertEquals(View.VISIBLE, closeButton("normal", null));
    }

    @Test
    public void aDeclinedStoragePermissionIsNotAskedForAgainAtOnce() throws Exception {
        SignedInApp.start();
        Application app = RuntimeEnvironment.getApplication();
        // declined once before, without "don't ask again"
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        CommonActivity activity = SignedInApp.open("关于我们", AboutUsFragment.class, null);

        // The row is found by its shown text, 当前版本：4.4.2, rather than by its id.
        NewYunPhoneFragmentTest.word(activity.getWindow().getDecorView(), "当前版本：4.4.2").performClick();
        SignedInApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("update") != null);
        UpdateDialogFragment dialog = (UpdateDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("update");
        // the check leaves the app's "update offered" flag set, whose badge on a later 关于我们 takes the row's id
        BaseApplication.isUpdate = false;
        NewYunPhoneFragmentTest.word(dialog.requireView(), "立即更新").performClick();
        // Idling lets the click's permission request run, and Robolectric records it as a started
        // activity.
        ShadowLooper.idleMainLooper();

        // the system's permission dialog, answered 拒绝
        Intent request = shadowOf(activity).getNextStartedActivity();
        // A runtime permission request reaches the shadow as this intent, and its extras list the
        // permissions asked for.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        String[] permissions = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] answers = new int[permissions.length];
        // Every permission asked is denied, as if 拒绝 were tapped in the system dialog.
        Arrays.fill(answers, PackageManager.PERMISSION_DENIED);
        // Delivering the result the way the system would lets the activity's permission callback
        // run with those denials.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", answers));
        ShadowLooper.idleMainLooper();

        // After the denial nothing more is started: no second request and no installer.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(UpdateDialogFragment.storagePermissionTip, SignedInApp.toast());
    }

    /** The close button's visibility on the dialog of an update of that type and forced target version. */
    private static int closeButton(String type, String forcedTarget) {
        UpdateRsp update = new UpdateRsp();
        update.versionName = "4.5.0";
        update.versionCode = 150;
        update.updateType = type;
        update.updateContent = "修复已知问题";
        // Without a target, force_update_target_version stays null, and only updateType decides.
        if (forcedTarget != null) {
            update.force_update_target_version = new UpdateRsp.ForceUpdateTargetVersionBean();
            update.force_update_target_version.is_force_update_target_version = true;
            update.force_update_target_version.force_update_target_version_name = forcedTarget;
        }
        Bundle args = new Bundle();
        // The dialog reads its offer from the Serializable stored under "update" in the arguments
        // passed to newInstance.
        args.putSerializable("update", update);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UpdateDialogFragment.newInstance(args).show(host.getSupportFragmentManager(), "update");
        // show only commits a fragment transaction; idling runs it, so the view exists before the
        // lookup.
        ShadowLooper.idleMainLooper();
        return ((UpdateDialogFragment) host.getSupportFragmentManager().findFragmentByTag("update"))
                .requireView().findViewById(R.id.iv_close).getVisibility();
    }
}
