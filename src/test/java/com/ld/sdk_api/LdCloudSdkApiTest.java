/*
 * Runs LdCloudSdkApi under Robolectric against ShadowLdCloudSdkApi, whose static fields
 * phoneClipboard and phoneFiles record what reached the phone side. Before each test, setUp clears
 * phoneClipboard and calls Init with the test application. One test checks that the clipboard
 * travels in both directions. The other checks that transfer results reach a BSCallBack only while
 * it is registered.
 */
package com.ld.sdk_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** LdCloudSdkApi against the stand-in of its native library (stubs/com/ld/sdk_api/ShadowLdCloudSdkApi). */
@RunWith(RobolectricTestRunner.class)
public class LdCloudSdkApiTest {
    private Application app;
    private ClipboardManager clipboard;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The app's own clipboard. The first test writes to it and reads it back, to compare it
        // with the phone side.
        clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // phoneClipboard is static and outlives a test, so it is cleared here. The null check in
        // the clipboard test can then only pass through this test's own calls.
        ShadowLdCloudSdkApi.phoneClipboard = null;
        LdCloudSdkApi.instance().Init("user", app);
    }

    @Test
    public void clipboardGoesBothWays() {
        // The app clipboard is still empty here, so nothing may reach the phone. The next sending
        // call shows that SendClipData copies the app's primary clip and does not use its null
        // argument.
        LdCloudSdkApi.instance().SendClipData(null);
        assertNull(ShadowLdCloudSdkApi.phoneClipboard);

        clipboard.setPrimaryClip(ClipData.newPlainText("x", "from the app"));
        LdCloudSdkApi.instance().SendClipData(null);
        assertEquals("from the app", ShadowLdCloudSdkApi.phoneClipboard);

        // Text copied on the phone side must land in the app's primary clip as its first item.
        ShadowLdCloudSdkApi.phoneCopies("from the phone");
        assertEquals("from the phone", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** As TransmitListFragment listens: registered, it hears each transfer once; removed, no more. */
    @Test
    public void transferResultsReachRegisteredCallbacksOnly() throws Exception {
        BlockingQueue<String> results = new LinkedBlockingQueue<>();
        // Each result is queued as "ip url err". Delivery may come from another thread, so the
        // asserts poll the queue with a timeout.
        LdCloudSdkApi.BSCallBack callBack = new LdCloudSdkApi.BSCallBack() {
            @Override
            public void OnTransferFileResult(String target_ip, int result_code, String file_url, int err, String err_msg) {
                results.add(target_ip + " " + file_url + " " + err);
            }

            @Override
            public void OnPreViewResult(String target_ip, int instance_index, byte[] data) {
            }
        };
        LdCloudSdkApi api = LdCloudSdkApi.instance();
        api.AddBSCallBack(callBack);
        // The callback is added twice but removed once below. The empty poll after the removal
        // only holds if the duplicate add leaves a single registration.
        api.AddBSCallBack(callBack);
        api.native_send_transfer_file_tob("uid", new String[]{"/sdcard/a.apk"}, 0, "pkg", 1, null);
        assertEquals("127.0.0.1 /sdcard/a.apk 0", results.poll(5, TimeUnit.SECONDS));

        api.RemoveBSCallBack(callBack);
        api.native_send_transfer_file_tob("uid", new String[]{"/sdcard/b.apk"}, 0, "pkg", 1, null);
        // After removal, a one-second poll must find nothing.
        assertNull(results.poll(1, TimeUnit.SECONDS));
        // The last entry in phoneFiles is b.apk. So the transfer still took place, and only the
        // callback stayed silent.
        assertEquals("/sdcard/b.apk", ShadowLdCloudSdkApi.phoneFiles.get(ShadowLdCloudSdkApi.phoneFiles.size() - 1));
    }
}
