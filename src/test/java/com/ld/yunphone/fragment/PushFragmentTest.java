/*
 * Drives the flow from cloud disk to device picker end to end against the local backend. pickerFor
 * signs in as demo, opens the drive through CloudDiskHelper and taps the named file in the
 * all-files list. It returns the picker activity that tap started, once the picker has asked the
 * backend for the account's devices. Each test then selects the first listed phone, presses the
 * confirm button and waits for that row's status text. It then checks the file's bytes or the
 * installed package on the LoopbackCloud device with the same deviceId. The apk test empties that
 * device's installed list and restores it afterwards.
 */
package com.ld.yunphone.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.backend.Backend;
import com.ld.cloud.sdk.drive.activity.CloudDiskActivity;
import com.ld.cloud.sdk.drive.fragment.CloudDiskFragment;
import com.ld.cloud.sdk.drive.internal.LDInitProvider;
import com.ld.cloudsdk.loopback.LoopbackCloud;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.utils.AppInitializer;
import com.ld.yunphone.R;
import com.ld.yunphone.cloudtools.CloudDiskHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** A cloud-disk file opened without a device goes to the device picker, which pushes it onto the phone picked. */
@RunWith(RobolectricTestRunner.class)
public class PushFragmentTest {

    @Test
    public void aDriveFileIsPushedOntoThePickedPhone() throws Exception {
        // Starts the backend and the app state that pickerFor relies on; pickerFor counts
        // device-list requests in the returned backend's log.
        Backend backend = ShareKit.start();
        CommonActivity picker = pickerFor(backend, "photo.png");
        RecyclerView list = picker.findViewById(R.id.rcy_push);
        // The first row's bean is read from the adapter data rather than the view, so its deviceId
        // can later pick the matching LoopbackCloud device.
        PhoneRsp.RecordsBean phone = (PhoneRsp.RecordsBean) ((com.ld.rvadapter.base.BaseRecyclerAdapter<?, ?>) list.getAdapter()).getData().get(0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Runs the queued click handling and draws a frame, so the selection count in check_all is
        // updated before it is read.
        ShareKit.idle();
        // With exactly one row selected, the select-all label reads 全部(1).
        assertEquals("全部(1)", ((TextView) picker.findViewById(R.id.check_all)).getText().toString());
        picker.findViewById(R.id.sure).performClick();

        // the phone fetched the file from the drive; the row and the button tell it is done, the other phone's row nothing
        TextView status = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.install_status);
        // The push finishes asynchronously. waitFor polls for up to 15 seconds and does not throw,
        // so the assertEquals below is what fails if the text never arrives.
        ShareKit.waitFor(() -> "推送成功".contentEquals(status.getText()));
        assertEquals("推送成功", status.getText().toString());
        assertArrayEquals("png placeholder bytes".getBytes(StandardCharsets.UTF_8),
                LoopbackCloud.device(String.valueOf(phone.deviceId)).files.get("photo.png"));
        // Once the push is over, the confirm button reads 推送.
        assertEquals("推送", ((TextView) picker.findViewById(R.id.sure)).getText().toString());
        TextView other = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.install_status);
        // Only the picked row changes; the second row's status must not show the success text.
        assertNotEquals("推送成功", other.getText().toString());
    }

    /** An apk is installed: the phone holds its package once the row says 安装成功. */
    @Test
    public void aDriveApkIsInstalledOnThePickedPhone() throws Exception {
        Backend backend = ShareKit.start();
        CommonActivity picker = pickerFor(backend, "starsea.apk");
        RecyclerView list = picker.findViewById(R.id.rcy_push);
        PhoneRsp.RecordsBean phone = (PhoneRsp.RecordsBean) ((com.ld.rvadapter.base.BaseRecyclerAdapter<?, ?>) list.getAdapter()).getData().get(0);
        // The installed list belongs to the device object, which other tests also use, so it is
        // reached by the phone's deviceId.
        java.util.List<String> installed = LoopbackCloud.device(String.valueOf(phone.deviceId)).installed;
        java.util.List<String> had;
        // Copied and cleared under the list's own lock, so the assertion below sees only the
        // install this test causes.
        synchronized (installed) {
            had = new java.util.ArrayList<>(installed);
            installed.clear();
        }
        try {
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            ShareKit.idle();
            picker.findViewById(R.id.sure).performClick();
            TextView status = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.install_status);
            ShareKit.waitFor(() -> "安装成功".contentEquals(status.getText()));
            // Exactly one entry, the package from starsea.apk, installed once.
            assertEquals(java.util.Collections.singletonList("com.example.starsea"), installed);
        } finally { // the phone's apps are the other tests' too
            // Restores the earlier contents even when the test fails, so later tests find the
            // device as it was.
            synchronized (installed) {
                installed.clear();
                installed.addAll(had);
            }
        }
    }

    /** demo's drive opened from the tab with no device: a tap on the file opens the device picker, which lists the phones. */
    private static CommonActivity pickerFor(Backend backend, String fileName) throws Exception {
        // Registers the SDK's provider, signs in as demo, then initialises the SDK and the helper,
        // all before any drive screen opens.
        Robolectric.setupContentProvider(LDInitProvider.class);
        ShareKit.signIn("demo", "demo1234");
        AppInitializer.initLDCloudSdk(RuntimeEnvironment.getApplication());
        CloudDiskHelper.init();

        // A plain Activity acts as the tab that launches the drive; the intent it starts is then
        // built into a real CloudDiskActivity.
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        CloudDiskHelper.openCloudDisk(tab, null);
        Intent toDrive = shadowOf(tab).getNextStartedActivity();
        CloudDiskActivity drive = Robolectric.buildActivity(CloudDiskActivity.class, toDrive).setup().get();
        CloudDiskFragment files = null;
        // The drive may hold more than one CloudDiskFragment; the loop keeps the last one whose
        // filter is FILTER_ALL.
        for (Object f : drive.getSupportFragmentManager().getFragments()) {
            if (f instanceof CloudDiskFragment && ((CloudDiskFragment) f).getCloudDisk() == CloudDiskFragment.FILTER_ALL) files = (CloudDiskFragment) f;
        }
        // Copied into an effectively final local so the waitFor lambda can read it.
        CloudDiskFragment all = files;
        ShareKit.waitFor(() -> !all.getAdapter().getData().isEmpty());
        // Linear search for the file's row by name; if no row has that name, the index runs past
        // the list and get throws.
        int file = 0;
        while (!fileName.equals(all.getAdapter().getData().get(file).getFileName())) file++;
        // The device-list request count is taken before the tap, so waitForRequest below waits for
        // a request made after the tap, not one left from an earlier screen.
        int listed = ShareKit.requests(backend, "/api/rest/cph/device/my-device");
        // Calls the adapter's item-click listener directly with the file's position instead of
        // tapping a laid-out view.
        all.getAdapter().getOnItemClickListener().onItemClick(all.getAdapter(), all.requireView(), file);

        CommonActivity picker = ShareKit.next(drive);
        assertEquals("选择设备", ((TextView) picker.findViewById(com.ld.projectcore.R.id.tv_center)).getText().toString());
        // Returns only once the picker's device-list request has reached the backend and several
        // frames have run, so callers can read its rows.
        ShareKit.waitForRequest(backend, "/api/rest/cph/device/my-device", listed);
        return picker;
    }
}
