package com.ld.yunphone.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Parcel;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.ld.cloud.sdk.base.bean.MineFileRecord;
import com.ld.cloud.sdk.drive.R;
import com.ld.cloud.sdk.drive.activity.CloudDiskActivity;
import com.ld.cloud.sdk.drive.activity.TransmissionActivity;
import com.ld.cloud.sdk.drive.activity.YunUploadActivity;
import com.ld.cloud.sdk.drive.adapter.UploadFileAdapter;
import com.ld.cloud.sdk.drive.fragment.CloudDiskFragment;
import com.ld.cloud.sdk.drive.fragment.UploadFileFragment;
import com.ld.cloud.sdk.drive.internal.LDInitProvider;
import com.ld.cloudsdk.loopback.LoopbackCloud;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.yunphone.activity.YunPhoneActivity;
import com.ld.yunphone.activity.YunPhoneActivityTest;
import com.ld.yunphone.cloudtools.CloudDiskHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The phone screen's side menu 上传 (YunPhoneActivity.openCloudDisk): the drive opens for the phone, a local file picked in
 * its upload screen goes through the transfer list's worker into the drive, and from the drive onto the phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CloudDiskUploadTest {

    @Test
    public void aPickedFileIsUploadedAndLandsOnThePhone() throws Exception {
        ShareKit.start();
        // the app's start (App.onCreate) configures the drive SDK: again, now that the stand-in's address is set
        CloudDiskHelper.init();
        // the app's process start: its manifest providers (drive SDK init, WorkManager)
        Robolectric.setupContentProvider(LDInitProvider.class);
        Robolectric.setupContentProvider(InitializationProvider.class);
        // a local copy of content the drive holds already (new content needs the storage key, which the code hides)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File storage = Environment.getExternalStorageDirectory();
        storage.mkdirs();
        byte[] bytes = "png placeholder bytes".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(storage, "holiday.png").toPath(), bytes);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");

        // the phone screen's side menu: 上传 opens the drive for this phone
        AtomicReference<List<PhoneRsp.RecordsBean>> phones = new AtomicReference<>();
        YunPhoneActivity phoneScreen = YunPhoneActivityTest.openFirstPhone(-999, phones);
        String phone = String.valueOf(phones.get().get(0).deviceId);
        YunPhoneActivityTest.openManagePanel(phoneScreen).getDialog().findViewById(com.ld.yunphone.R.id.upload).performClick();
        CloudDiskActivity drive = Robolectric.buildActivity(CloudDiskActivity.class,
                shadowOf(phoneScreen).getNextStartedActivity()).setup().get();
        drive.findViewById(R.id.rl_upload).performClick();
        YunUploadActivity upload = Robolectric.buildActivity(YunUploadActivity.class,
                shadowOf(drive).getNextStartedActivity()).setup().get();
        UploadFileFragment files = (UploadFileFragment) upload.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UploadFileFragment).findFirst().get();
        UploadFileAdapter adapter = (UploadFileAdapter) ((RecyclerView) files.requireView().findViewById(R.id.rv_picture)).getAdapter();
        ShareKit.waitFor(() -> adapter.getData().stream().anyMatch(f -> "holiday.png".equals(f.getFileName())));
        // the upload screen drops taps within 500 ms of the clock's start (a double-tap guard)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int row = 0;
        while (!"holiday.png".equals(adapter.getData().get(row).getFileName())) row++;
        adapter.getOnItemClickListener().onItemClick(adapter, files.requireView(), row);
        files.requireView().findViewById(R.id.btn_upload_file).performClick();
        ShareKit.waitFor(upload::isFinishing);

        // the transfer list runs the upload and closes when its queue is done
        Intent toTransfers = shadowOf(upload).getNextStartedActivity();
        assertEquals(TransmissionActivity.class.getName(), toTransfers.getComponent().getClassName());
        // as the system hands it on: through a parcel (the rows' icons stay behind)
        Parcel parcel = Parcel.obtain();
        toTransfers.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ActivityController<TransmissionActivity> transfers = Robolectric.buildActivity(TransmissionActivity.class,
                Intent.CREATOR.createFromParcel(parcel)).setup();
        ShareKit.waitFor(transfers.get()::isFinishing);
        assertTrue(transfers.get().isFinishing());
        transfers.pause().stop().destroy();

        // the drive lists it; a tap pushes it onto the phone
        CloudDiskFragment all = null;
        for (Object f : drive.getSupportFragmentManager().getFragments()) {
            if (f instanceof CloudDiskFragment && ((CloudDiskFragment) f).getCloudDisk() == CloudDiskFragment.FILTER_ALL) all = (CloudDiskFragment) f;
        }
        CloudDiskFragment list = all;
        ShareKit.waitFor(() -> list.getAdapter().getData().stream().anyMatch(f -> "holiday.png".equals(f.getFileName())));
        List<MineFileRecord> records = list.getAdapter().getData();
        int uploaded = 0;
        while (!"holiday.png".equals(records.get(uploaded).getFileName())) uploaded++;
        // the phone keeps it under the name of its drive address (an earlier push may have left one there)
        String address = records.get(uploaded).getPath();
        String name = address.substring(address.lastIndexOf('/') + 1);
        LoopbackCloud.device(phone).files.remove(name);
        list.getAdapter().getOnItemClickListener().onItemClick(list.getAdapter(), list.requireView(), uploaded);
        ShareKit.waitFor(() -> LoopbackCloud.device(phone).files.containsKey(name));
        assertArrayEquals(bytes, LoopbackCloud.device(phone).files.get(name));
        // the drive as the other tests know it
        ShareKit.post("api/rest/cph/user/file/del?uid=" + UserSession.getInstance().getUserId() + "&token="
                + UserSession.getInstance().getToken() + "&fid=" + records.get(uploaded).getId());
    }
}
