/*
 * Opens the login-devices page, waits for the adapter to hold the two devices the server lists,
 * then removes the first one through its confirm dialog and checks that only P40 is left. A second
 * page then loads the list anew, showing that the removal persisted on the server and not only in
 * the first page's adapter.
 */
package com.ld.mine;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.mine.adapter.LoginDevicesManageAdapter;
import com.ld.projectcore.base.view.CommonActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

/** Trusted login devices: the account's list from the server; a device removed there leaves it for good. */
@RunWith(RobolectricTestRunner.class)
public class LoginDevicesManageFragmentTest {

    @After
    public void closePages() {
        MineScreens.closeAll();
    }

    @Test
    public void removedDeviceLeavesTheList() {
        MineScreens.signIn();
        CommonActivity page = MineScreens.open(LoginDevicesManageFragment.class, null);
        RecyclerView rows = page.findViewById(R.id.rv_device_manage);
        LoginDevicesManageAdapter adapter = (LoginDevicesManageAdapter) rows.getAdapter();
        // Loading is asynchronous; the adapter's data size, not the view's children, tells when
        // both rows have arrived.
        MineScreens.idleUntil(() -> adapter.getData().size() == 2);
        assertEquals(Arrays.asList("MI 10", "P40"), MineScreens.texts(rows, R.id.tv_device_model));

        // Tapping a row opens the delete dialog rather than removing the device at once.
        rows.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("删除登录设备", ((TextView) dialog.findViewById(com.ld.projectcore.R.id.tv_title)).getText().toString());
        // btn_right confirms; the adapter shrinks to one row only after the removal completes.
        dialog.findViewById(com.ld.projectcore.R.id.btn_right).performClick();
        MineScreens.idleUntil(() -> adapter.getData().size() == 1);
        assertEquals(Collections.singletonList("P40"), MineScreens.texts(rows, R.id.tv_device_model));

        // the server's list, read again by a new page, no longer holds it
        CommonActivity again = MineScreens.open(LoginDevicesManageFragment.class, null);
        RecyclerView list = again.findViewById(R.id.rv_device_manage);
        MineScreens.idleUntil(() -> ((LoginDevicesManageAdapter) list.getAdapter()).getData().size() == 1);
        assertEquals(Collections.singletonList("P40"), MineScreens.texts(list, R.id.tv_device_model));
    }
}
