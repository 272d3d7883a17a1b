/*
 * Exercises the DDYFactory singleton against DDY SDK helpers that record what reaches each phone.
 * Every test uses its own order id, so the per-id phones and orders do not mix across tests
 * sharing the singleton. Results come back through callbacks posted to the main looper, which
 * await pumps. Each test then compares the recorded phone state or collected callback values with
 * what it expects.
 */
package com.ld.yunphone.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.ld.projectcore.net.SmileException;
import com.ld.yunphone.bean.ScreenBean;
import com.ld.yunphone.bean.YunFile;
import com.zalrezo.ddysdk.device.bean.AppInfo;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandHelper;
import com.zalrezo.ddysdk.order.DdyOrderHelper;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The DDY cloud-phone path through DDYFactory, against the DDY SDK stand-in (stubs/com/zalrezo/ddysdk). */
@RunWith(RobolectricTestRunner.class)
public class DDYFactoryTest {
    /**
     * The same singleton serves every test in the class.
     */
    private final DDYFactory factory = DDYFactory.getInstance();

    /**
     * Unlike the waits in the other tests, this one fails the test once 5 s pass, checking the
     * deadline on each round.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void commandsReachTheOrdersPhone() throws Exception {
        long orderId = 501;
        // The phone is fetched up front so its recorded keys, clipboard and files can be read
        // after the commands.
        DdyDeviceCommandHelper.Phone phone = DdyDeviceCommandHelper.getInstance().phone(orderId);
        List<Object> results = new CopyOnWriteArrayList<>();

        // Each callback appends its result, null on success, so the size of results counts
        // finished commands across the steps.
        factory.sendInputKeyEvent(DdyOrderHelper.getInstance().order(orderId), 4, results::add);
        await(() -> results.size() == 1);
        assertEquals(Arrays.asList(4), phone.keys);

        Application app = RuntimeEnvironment.getApplication();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("t", "copied"));
        // No callback is passed, so the wait watches the phone's clipboard for the text put on the
        // app's clipboard just before.
        factory.setClipBoard(app, orderId);
        await(() -> "copied".equals(phone.clipboard));

        factory.installApp(orderId, "https://apps.example:443/a.apk", "com.example.a", results::add);
        await(() -> results.size() == 2);
        List<List<AppInfo>> apps = new CopyOnWriteArrayList<>();
        factory.getAppsInfo(orderId, (data, t) -> apps.add(data));
        await(() -> apps.size() == 1);
        assertEquals("com.example.a", apps.get(0).get(0).packageName);

        List<YunFile> files = new ArrayList<>();
        files.add(new YunFile("/data/local/a.png", "a.png", 1));
        files.add(new YunFile("/data/local/b.png", "b.png", 1));
        factory.pushFiles(orderId, 0, files, results::add);
        await(() -> results.size() == 3);
        factory.pushFile(orderId, 2, "/data/local/c.txt", "c.txt", results::add);
        await(() -> results.size() == 4);
        // Files pushed with 0 land under /sdcard/pic/ and the one pushed with 2 under
        // /sdcard/pushfile/, each keeping its given name.
        assertEquals(Arrays.asList("/sdcard/pic/a.png", "/sdcard/pic/b.png", "/sdcard/pushfile/c.txt"), phone.files);
        // Four nulls mean the key event, install, pushFiles and pushFile callbacks each finished
        // without an error.
        assertEquals(Arrays.asList(null, null, null, null), results);
    }

    @Test
    public void rootSwitchIsSeenByTheRootQuery() throws Exception {
        long orderId = 502;
        List<Object> seen = new CopyOnWriteArrayList<>();
        // The expected order is switchRoot's null, then onInfo with the order id, then done with
        // true. This shows the switch is already visible to the query.
        factory.switchRoot(orderId, true, seen::add);
        factory.queryRoot(orderId, new queryRootCallback() {
            @Override
            public void onInfo(DdyOrderInfo info) {
                seen.add(info.OrderId);
            }

            @Override
            public void done(Boolean rootState, Throwable t) {
                seen.add(rootState);
            }
        });
        await(() -> seen.size() == 3);
        assertEquals(Arrays.asList(null, orderId, true), seen);
    }

    @Test
    public void screenCapOfARunningPhoneOnlyAndStatusOtherwise() throws Exception {
        List<Object> seen = new CopyOnWriteArrayList<>();
        ScreenCapCallback callback = new ScreenCapCallback() {
            @Override
            public void onCapture(ScreenBean data, Throwable t) {
                seen.add(data.getOrderId());
            }

            @Override
            public void onStatus(int status) {
                seen.add("status " + status);
            }
        };
        factory.screenCap(503, 720, 1280, callback);
        await(() -> seen.size() == 1);
        // Order 503 has no status set, so a capture comes back carrying its order id as a long.
        assertEquals(503L, seen.get(0));

        // Marking the order as rebooting makes screenCap report the status through onStatus
        // instead of capturing.
        DdyOrderHelper.getInstance().order(504).OrderStatus = DdyOrderHelper.STATUS_REBOOTING;
        factory.screenCap(504, 720, 1280, callback);
        await(() -> seen.size() == 2);
        // The pause and extra idle let any late onCapture arrive, so the equality also shows that
        // no capture came for 504.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(503L, "status 5"), seen);
    }

    @Test
    public void aCommandWithoutAnOrderFails() throws Exception {
        List<Throwable> results = new CopyOnWriteArrayList<>();
        // A null order makes the command fail with a SmileException whose message is "no order".
        factory.sendInputKeyEvent(null, 4, results::add);
        await(() -> results.size() == 1);
        assertTrue(results.get(0) instanceof SmileException);
        assertEquals("no order", results.get(0).getMessage());
    }
}
