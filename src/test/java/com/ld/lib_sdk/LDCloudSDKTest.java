/*
 * Drives a cloud-phone session through LDCloudSDK, DeviceConnector and DeviceController against
 * LoopbackCloud, which records what reaches the phone (keys, text, touches, commands) and lets the
 * test make the phone send events. setUp configures the SDK singleton and registers an Events
 * listener for device 101, and tearDown clears DeviceManager and resets LoopbackCloud, so every
 * test starts with no devices and no sessions. Callbacks arrive on other threads, so connect,
 * Events.next and await each wait up to five seconds before failing.
 */
package com.ld.lib_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;

import com.ld.cloudsdk.Client;
import com.ld.cloudsdk.ClientAPI;
import com.ld.cloudsdk.Device;
import com.ld.cloudsdk.entity.ClientParam;
import com.ld.cloudsdk.entity.ClipData;
import com.ld.cloudsdk.entity.DeviceParam;
import com.ld.cloudsdk.entity.FunctionKey;
import com.ld.cloudsdk.entity.IMEStatus;
import com.ld.cloudsdk.entity.IMEType;
import com.ld.cloudsdk.entity.KickOut;
import com.ld.cloudsdk.entity.MoveEvent;
import com.ld.cloudsdk.entity.QueryDiskRes;
import com.ld.cloudsdk.entity.RealPlayParam;
import com.ld.cloudsdk.entity.Rotation;
import com.ld.cloudsdk.entity.SdkLogLevel;
import com.ld.cloudsdk.entity.Size;
import com.ld.cloudsdk.entity.TransportType;
import com.ld.cloudsdk.gl.filter.YUV420pRenderFilter;
import com.ld.cloudsdk.loopback.LoopbackCloud;
import com.ld.cloudsdk.view.AVPlayerView;
import com.ld.lib_sdk.callback.DefaultDeviceNotifies;
import com.ld.lib_sdk.callback.DefaultStreamNotifies;
import com.ld.lib_sdk.helper.DeviceController;
import com.ld.lib_sdk.manager.DeviceListenerManager;
import com.ld.lib_sdk.manager.DeviceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * A cloud-phone session the way YunPhoneActivity drives it, against the loopback stand-in of the
 * native library (stubs/com/ld/cloudsdk/loopback).
 */
@RunWith(RobolectricTestRunner.class)
public class LDCloudSDKTest {
    private static final String ID = "101";
    private static final String ADDRESS = System.getProperty("cloudsdk.device.address", "127.0.0.1");

    /**
     * JUnit makes a new test instance for each test, so each test gets an empty event queue.
     */
    private final Events events = new Events();

    /** What YunPhoneActivity receives as the device's listener. */
    static class Events extends DefaultDeviceNotifies {
        /**
         * Every callback adds its payload to one shared queue. onDeviceError adds only the code,
         * as a Long, and onOrientationChange adds an Integer, so next(Long.class) and
         * next(Integer.class) pick those out by type.
         */
        final BlockingQueue<Object> queue = new LinkedBlockingQueue<>();

        @Override public void onKickOut(long h, KickOut kick) { queue.add(kick); }
        @Override public void onImeStatus(long h, IMEStatus s) { queue.add(s); }
        @Override public void onCLipData(long h, ClipData c) { queue.add(c); }
        @Override public void onOrientationChange(long h, int rotation) { queue.add(rotation); }
        @Override public void onScreenChange(long h, Size screen) { queue.add(screen); }
        @Override public void onDeviceError(long h, long code, String msg) { queue.add(code); }

        @SuppressWarnings("unchecked")
        <T> T next(Class<T> type) throws InterruptedException {
            Object o = queue.poll(5, TimeUnit.SECONDS);
            assertNotNull("no " + type.getSimpleName(), o);
            assertTrue(o.toString(), type.isInstance(o));
            return (T) o;
        }
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The uid, app key and token are set before init, and setToken is called again by
        // startConnect for each connection.
        LDCloudSDK.getInstance().setUid("1001").setAppKey("key").setToken("token");
        LDCloudSDK.getInstance().init(app, app.getCacheDir().getPath(), SdkLogLevel.kInfo);
        // The listener is added under the same ID the connector uses, and before any connect, so
        // events raised while connecting are heard as well.
        DeviceListenerManager.INSTANCE.addListener(ID, events);
    }

    @After
    public void tearDown() {
        // Devices are removed before the loopback is reset, so removal still ends their sessions
        // on the phone.
        DeviceManager.INSTANCE.clearAll();
        LoopbackCloud.reset();
    }

    private Device connect(String token) throws InterruptedException {
        BlockingQueue<Object> result = new LinkedBlockingQueue<>();
        startConnect(token, result);
        Object o = result.poll(5, TimeUnit.SECONDS);
        assertNotNull("connect gave no answer", o);
        // On failure the queue holds a Long code (-1 when the failure gives none), so connect
        // returns null.
        return o instanceof Device ? (Device) o : null;
    }

    private void startConnect(String token, BlockingQueue<Object> result) {
        LDCloudSDK.getInstance().setToken(token);
        new DeviceConnector().setDeviceId(ID).setIp(ADDRESS).setPort(9000)
                .setTransportType(TransportType.Default)
                .setSuccessListener(result::add)
                .setFailureListener((code, msg) -> result.add(code == null ? -1L : code))
                .connect();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /**
     * getDeclaredField looks only at the target's own class, so a field declared in a superclass
     * is not found here.
     */
    private static Object field(Object target, String name) throws Exception {
        java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    @Test
    public void streamingSession() throws Exception {
        AVPlayerView view = new AVPlayerView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 720, 1280);
        CountDownLatch glReady = new CountDownLatch(1);
        view.setOnViewLifeCallback(new AVPlayerView.OnViewLifeCallback() {
            @Override public void onReady(AVPlayerView v, int width, int height) { glReady.countDown(); }
            @Override public void onDestroy(AVPlayerView v) { }
            @Override public void onError(Exception e) { }
        });
        // Giving the view a surface texture of its laid-out size is what starts its GL setup;
        // onReady releases the latch.
        view.onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        assertTrue(glReady.await(5, TimeUnit.SECONDS));

        Device device = connect("token");
        assertNotNull(device);
        assertSame(device, DeviceManager.INSTANCE.getDevice(ID));
        LoopbackCloud.RemoteDevice phone = LoopbackCloud.device(ID);

        // show its picture
        CountDownLatch firstFrame = new CountDownLatch(1);
        RealPlayParam param = RealPlayParam.getByQuality(RealPlayParam.vq_720p);
        param.streamNotifies = new DefaultStreamNotifies() {
            @Override public void onFirstVideoFrame() { firstFrame.countDown(); }
        };
        // The view is bound before playback starts, so the first frames have a view to be drawn
        // in.
        assertEquals(0, device.bindRenderView(view));
        assertEquals(0L, DeviceController.safeStartRealPlay(ID, param));
        assertTrue(firstFrame.await(5, TimeUnit.SECONDS));
        // playing again is refused by the device, and the safe start restarts the stream
        assertEquals(10005L, device.startRealPlay(param));
        assertEquals(0L, DeviceController.safeStartRealPlay(ID, param));
        // The view's private frame consumer is read to see decoded frames; its frame size follows
        // the stream's size.
        YUV420pRenderFilter input = (YUV420pRenderFilter) field(view, "imageDataConsumer");
        await(() -> input.getFrame() != null);
        assertEquals(720, input.getFrameSize().width);

        // keys
        DeviceController.sendFunctionKey(ID, FunctionKey.kHome);
        DeviceController.sendFunctionKey(ID, FunctionKey.kBack);
        // The phone records the key codes in the order they were sent: Home's, then Back's.
        assertEquals(java.util.Arrays.asList(172, 158), phone.keys);

        // text input: the phone's field asks for the keyboard, the text goes in through the IME
        phone.focusInput(1);
        assertTrue(events.next(IMEStatus.class).content.contains("\"IMEIsActive\":true"));
        DeviceController.switchIME(ID, IMEType.kADB, null);
        DeviceController.sendText(ID, "hello");
        // Switching to the ADB IME before sending text is what makes the phone append it to its
        // text.
        assertEquals(IMEType.kADB.value, phone.imeType);
        assertEquals("hello", phone.text.toString());

        // clipboard from the phone
        phone.copy("copied on the phone");
        assertEquals("copied on the phone", events.next(ClipData.class).content);

        // rotation: the phone turns, the view is turned and touches map onto the turned screen
        phone.rotate(1);
        assertEquals(Integer.valueOf(1), events.next(Integer.class));
        assertEquals(0L, view.setRotation(Rotation.kRotation_90, false, false));
        // The touch is at 20% across and 60% down (144, 768 on 720×1280). With the view turned
        // 90°, the phone gets x = 0.6, the old vertical share, and y = 1 − 0.2 = 0.8.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0.2f * 720, 0.6f * 1280, 0);
        view.dispatchTouchEvent(down);
        MoveEvent touch = phone.touches.get(phone.touches.size() - 1);
        assertEquals(0.6f, touch.x, 0.001f);
        assertEquals(0.8f, touch.y, 0.001f);

        // the disk check YunPhoneActivity runs after entering
        BlockingQueue<QueryDiskRes> disk = new LinkedBlockingQueue<>();
        // The callback adds the result to a queue, so the test can wait for an answer that comes
        // on another thread.
        DeviceController.queryDisk(ID, (code, msg, res) -> disk.add(res));
        assertNotNull(disk.poll(5, TimeUnit.SECONDS));
        DeviceController.shake(ID);

        // quality switch
        DeviceController.switchVideoQuality(ID, 4096);
        // The bitrate is stored on the phone as sent (4096 kbps), while the new size comes back as
        // a Size event and, later, as frames 1080 wide.
        DeviceController.switchVideoSize(ID, new Size(1080, 1920));
        assertEquals(4096, phone.bitrateKbps);
        assertEquals(1920, events.next(Size.class).height);
        await(() -> input.getFrameSize().width == 1080);

        // disconnect
        DeviceManager.INSTANCE.removeDevice(ID);
        assertNull(DeviceManager.INSTANCE.getDevice(ID));
        // Removing the device ends its session on the phone, leaving no sessions.
        assertEquals(0, phone.sessionCount());
    }

    @Test
    public void kickOut() throws Exception {
        Device device = connect("token");
        assertNotNull(device);
        LoopbackCloud.RemoteDevice phone = LoopbackCloud.device(ID);

        // another phone holds the same cloud phone; this one kicks it out and stays
        ClientParam clientParam = new ClientParam();
        // A second client with its own token opens the same device id, so the phone holds two
        // sessions until one is kicked out.
        Client other = ClientAPI.createCLient(clientParam);
        BlockingQueue<KickOut> otherKicked = new LinkedBlockingQueue<>();
        DeviceParam param = new DeviceParam();
        param.deviceId = ID;
        param.token = "other token";
        other.createDevice(param, new DefaultDeviceNotifies() {
            @Override public void onKickOut(long h, KickOut kick) { otherKicked.add(kick); }
        });
        await(() -> phone.sessionCount() == 2);
        // kickOutOther tells the other session to go with reason 1, while this device stays in
        // DeviceManager.
        DeviceController.kickOutOther(ID);
        KickOut kick = otherKicked.poll(5, TimeUnit.SECONDS);
        assertNotNull(kick);
        assertEquals(1, kick.reason);
        assertSame(device, DeviceManager.INSTANCE.getDevice(ID));

        // now this phone is taken over: the listener hears why, and the device is dropped
        phone.kickOut(1);
        assertEquals(1, events.next(KickOut.class).reason);
        await(() -> DeviceManager.INSTANCE.getDevice(ID) == null);
    }

    @Test
    public void connectWithoutTokenFailsWithAuthError() throws Exception {
        BlockingQueue<Object> result = new LinkedBlockingQueue<>();
        // With a null token the connection is refused, and the code 3 comes through the device
        // listener's error callback rather than through the result queue.
        startConnect(null, result);
        // YunPhoneActivity hears the auth failure (code 3) through its device listener
        assertEquals(Long.valueOf(3), events.next(Long.class));
        await(() -> DeviceManager.INSTANCE.getDevice(ID) == null);
    }

    @Test
    public void commandOnUnconnectedDeviceConnectsThroughAddressLookupFirst() throws Exception {
        BlockingQueue<Long> result = new LinkedBlockingQueue<>();
        // Device 202 has no connection yet, so the command first connects it and then runs; the
        // callback's code 0 and the phone's command list show both steps happened.
        DeviceController.adbCommand("202", "input keyevent 3", (code, msg) -> result.add(code));
        assertEquals(Long.valueOf(0), result.poll(5, TimeUnit.SECONDS));
        assertEquals(java.util.Collections.singletonList("input keyevent 3"), LoopbackCloud.device("202").adbCommands);
        assertNotNull(DeviceManager.INSTANCE.getDevice("202"));
    }
}
