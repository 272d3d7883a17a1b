/*
 * Drives the download manager page through its real screens. Each test signs in with SignedInApp,
 * opens DownLoadMannagerFragment in CommonActivity, and finds tabs by their visible text with the
 * recursive find helper. The update test installs a package through Robolectric's package manager
 * and broadcasts ACTION_PACKAGE_ADDED while a first manager page is open. It then opens a second
 * page, taps that page's update tab and waits until the update adapter holds one row. The stored
 * "apkInfos" list is emptied before and after the test, so recorded installs do not carry into
 * another test.
 */
package com.ld.projectcore.commonui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.projectcore.R;
import com.ld.projectcore.SignedInApp;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.GameDetailRsp;
import com.ld.projectcore.utils.SpUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The download manager's 更新列表: a store app installed while it listened is listed once the store has a newer version. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadMannagerFragmentTest {

    @After
    public void forgetInstalls() {
        // Also called inside the update test, after sign-in and before the first page opens, so
        // the page that listens for the install starts from an empty list.
        SpUtil.putList(RuntimeEnvironment.getApplication(), "apkInfos", new ArrayList<>()); // SpUtil outlives the test
    }

    @Test
    public void anInstalledStoreAppWithANewerVersionIsListedForUpdate() throws Exception {
        SignedInApp.start();
        Application app = RuntimeEnvironment.getApplication();
        forgetInstalls();
        // This first page is open only while the install broadcast is sent; the assertions read
        // from the second page opened below.
        SignedInApp.open("下载管理", DownLoadMannagerFragment.class, null);

        // 拼图乐园 1.1.0 (versionCode 11) gets installed; the store has 1.2.0 (12)
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.puzzle";
        installed.versionCode = 11;
        installed.versionName = "1.1.0";
        // The package manager gets the package before the broadcast goes out, so anything handling
        // the broadcast can look up versionName 1.1.0 and versionCode 11; the idle then runs the
        // work queued on the main looper.
        shadowOf(app.getPackageManager()).installPackage(installed);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.puzzle")));
        shadowOf(Looper.getMainLooper()).idle();

        CommonActivity manager = SignedInApp.open("下载管理", DownLoadMannagerFragment.class, null);
        tap(manager.getWindow().getDecorView(), "更新列表");
        RecyclerView rows = manager.findViewById(R.id.rcy_update);
        UpdateAdapter updates = (UpdateAdapter) rows.getAdapter();
        // Rows arrive asynchronously and waitFor gives up after 15 seconds without failing, so a
        // timeout shows up as the size assertion below failing.
        SignedInApp.waitFor(() -> updates.getData().size() == 1);

        assertEquals(1, updates.getData().size());
        GameDetailRsp update = updates.getData().get(0);
        assertEquals("拼图乐园", update.gamename);
        // The expected text joins the installed version, kept as oldVersionName, with the store's
        // app_version: "1.1.0" + " → " + "1.2.0".
        assertEquals("1.1.0 → 1.2.0", update.oldVersionName + " → " + update.app_version);
    }

    @Test
    public void eachTabGetsTheTwentyDpSideMargins() throws Exception {
        SignedInApp.start();
        CommonActivity manager = SignedInApp.open("下载管理", DownLoadMannagerFragment.class, null);
        // getDimensionPixelOffset turns dp_20 into whole pixels, the same int form
        // LinearLayout.LayoutParams stores its margins in.
        int side = manager.getResources().getDimensionPixelOffset(R.dimen.dp_20);
        for (String title : new String[]{"下载列表", "更新列表"}) {
            View tab = find(manager.getWindow().getDecorView(), title);
            while (!tab.isClickable()) tab = (View) tab.getParent();
            // The label found is an inner TextView, so the climb above stops at its first
            // clickable ancestor, the tab itself, whose LinearLayout params carry the margins.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
            assertEquals(side, params.leftMargin);
            assertEquals(side, params.rightMargin);
        }
    }

    /**
     * Climbs from the matching label to its first clickable ancestor and clicks it, then idles the
     * main looper so the work the click posted runs before the test goes on; find returns null
     * when nothing matches, which makes isClickable throw.
     */
    private static void tap(View root, String word) {
        View found = find(root, word);
        while (!found.isClickable()) found = (View) found.getParent();
        found.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals word
     * character for character, or null.
     */
    private static View find(View view, String word) {
        if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), word);
                if (found != null) return found;
            }
        }
        return null;
    }
}
