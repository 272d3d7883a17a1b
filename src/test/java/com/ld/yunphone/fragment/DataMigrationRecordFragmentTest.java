/*
 * Backs up one of the demo account's phones from the backup records screen and clones that backup
 * back onto a phone. ShareKit supplies the backend, sign-in, waits and request counts.
 * LoopbackCloud holds each phone's installed-app list, which the test seeds before the backup and
 * clears after it. Each request count is taken before an action and passed to waitForRequest, so
 * every wait is tied to a request sent after that point. pickFirst serves both the backup and the
 * clone flows.
 */
package com.ld.yunphone.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.backend.Backend;
import com.ld.cloudsdk.loopback.LoopbackCloud;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.DataBackupRecordBean;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.yunphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

/** A backup of a phone shows in the records, and cloning it back puts the phone's apps as they were. */
@RunWith(RobolectricTestRunner.class)
public class DataMigrationRecordFragmentTest {

    @Test
    public void aBackupClonedBackRestoresThePhonesApps() throws Exception {
        Backend backend = ShareKit.start();
        ShareKit.signIn("demo", "demo1234");
        ShareKit.demosPhonesBack();
        // The count is taken before the screen opens, so the wait below needs a list request sent
        // by this screen.
        int listed = ShareKit.requests(backend, "/api/rest/cph/device/clone/backup/list");
        CommonActivity records = ShareKit.open(DataMigrationRecordFragment.class, null);
        ShareKit.waitForRequest(backend, "/api/rest/cph/device/clone/backup/list", listed);
        // the records' list shows with their first answer, which opens 新建备份 to a first backup
        RecyclerView list = records.findViewById(R.id.view_pager).findViewById(R.id.recycleView);
        ShareKit.waitFor(list::isShown);

        // 新建备份 → the phone picker → the backup's name
        records.findViewById(R.id.tv_back_up).performClick();
        // ShareKit.next opens the activity that the records screen started, here the phone picker.
        CommonActivity picker = ShareKit.next(records);
        PhoneRsp.RecordsBean phone = pickFirst(backend, picker);
        List<String> apps = LoopbackCloud.device(String.valueOf(phone.deviceId)).installed;
        // The list is changed under its own lock, because the same list object is read again at
        // the end.
        synchronized (apps) {
            apps.clear();
            apps.add("com.example.notes");
        }
        picker.findViewById(R.id.confirm).performClick();
        ShareKit.idle();
        // the name dialog: 确定 does nothing while the name is empty; with a name it backs the phone up
        android.app.Dialog name = ShadowDialog.getLatestDialog();
        int asked = ShareKit.requests(backend, "/api/rest/cph/device/clone/backup");
        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(name.getWindow().getDecorView(), "确定"));
        // The sleep and idle give a wrongly accepted tap time to send its request before the two
        // checks run.
        Thread.sleep(300);
        ShareKit.idle();
        assertEquals(true, name.isShowing());
        // An unchanged backup-request count shows that the empty name sent nothing.
        assertEquals(asked, ShareKit.requests(backend, "/api/rest/cph/device/clone/backup"));
        ((EditText) name.findViewById(R.id.edt_task_name)).setText("周末备份");
        // Once the name is valid, the backup counts as done when the records list is fetched
        // again, hence a fresh count here.
        listed = ShareKit.requests(backend, "/api/rest/cph/device/clone/backup/list");
        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(name.getWindow().getDecorView(), "确定"));
        ShareKit.waitForRequest(backend, "/api/rest/cph/device/clone/backup/list", listed);

        // Both the data and a bound first holder are needed, since the row's views are read and
        // clicked below.
        ShareKit.waitFor(() -> !((com.ld.rvadapter.base.BaseRecyclerAdapter<?, ?>) list.getAdapter()).getData().isEmpty()
                && list.findViewHolderForAdapterPosition(0) != null);
        @SuppressWarnings("unchecked")
        List<DataBackupRecordBean.DataBackupRecord> backups =
                ((com.ld.rvadapter.base.BaseRecyclerAdapter<DataBackupRecordBean.DataBackupRecord, ?>) list.getAdapter()).getData();
        // The new backup is expected first, with the given name and the picked phone's id.
        assertEquals("周末备份", backups.get(0).getName());
        assertEquals(phone.deviceId, backups.get(0).getDeviceId());

        // the phone changes; its backup cloned back onto it puts the apps back
        synchronized (apps) {
            // Emptying the app list makes the final equality prove that the restore wrote the apps
            // back.
            apps.clear();
        }
        ShareKit.idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_clone).performClick();
        CommonActivity target = ShareKit.next(records);
        pickFirst(backend, target);
        target.findViewById(R.id.confirm).performClick();
        ShareKit.idle();
        // The count is taken before the confirm's right button is clicked, so the wait needs the
        // restore request that this click sends.
        int cloned = ShareKit.requests(backend, "/api/rest/cph/device/clone/restore");
        ShadowDialog.getLatestDialog().findViewById(com.ld.projectcore.R.id.btn_right).performClick();
        ShareKit.waitForRequest(backend, "/api/rest/cph/device/clone/restore", cloned);
        // Equality with a one-item list shows that the restore put back exactly the app present at
        // backup time.
        assertEquals(Collections.singletonList("com.example.notes"), apps);
    }

    /**
     * Waits until the picker's list has data and a laid-out first row, taps that row and returns
     * its record, the phone the picker now holds as chosen.
     */
    private static PhoneRsp.RecordsBean pickFirst(Backend backend, CommonActivity picker) throws InterruptedException {
        RecyclerView rows = picker.findViewById(R.id.rcy_device);
        ShareKit.waitFor(() -> rows.getAdapter() != null && !((com.ld.rvadapter.base.BaseRecyclerAdapter<?, ?>) rows.getAdapter()).getData().isEmpty()
                && rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShareKit.idle();
        return (PhoneRsp.RecordsBean) ((com.ld.rvadapter.base.BaseRecyclerAdapter<?, ?>) rows.getAdapter()).getData().get(0);
    }
}
