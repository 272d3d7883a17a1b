// Stand-in for the native cloudsdk library and the cloud phones behind it: a loopback peer that accepts each connection and streams blank frames.
package com.ld.cloudsdk.loopback;

import android.util.Log;

import com.ld.cloudsdk.callback.DeviceNotifies;
import com.ld.cloudsdk.callback.QueryDeviceAddressCallback;
import com.ld.cloudsdk.callback.QueryDiskCallback;
import com.ld.cloudsdk.callback.RequestCallback;
import com.ld.cloudsdk.entity.ClipData;
import com.ld.cloudsdk.entity.DeviceParam;
import com.ld.cloudsdk.entity.ErrorCode;
import com.ld.cloudsdk.entity.IMEStatus;
import com.ld.cloudsdk.entity.KickOut;
import com.ld.cloudsdk.entity.MoveEvent;
import com.ld.cloudsdk.entity.QueryDiskRes;
import com.ld.cloudsdk.entity.RealPlayParam;
import com.ld.cloudsdk.entity.RenderHandle;
import com.ld.cloudsdk.entity.Size;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Handles are plain counters. Device events are sent from one "loopback-peer" thread, as the
 * native library sends them from its own threads; frames come from a scheduler at the asked fps.
 * The address a lookup answers is the setting cloudsdk.device.address (default this machine).
 */
public final class LoopbackCloud {
    private static final String TAG = "LoopbackCloud";
    private static final long ROUND_TRIP_MS = 50;
    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Map<Long, Session> sessions = new ConcurrentHashMap<>();
    private static final Map<String, RemoteDevice> devices = new ConcurrentHashMap<>();
    private static final Map<Long, Object> renderers = new ConcurrentHashMap<>();
    private static final ExecutorService peer = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "loopback-peer");
        t.setDaemon(true);
        return t;
    });
    private static final ScheduledExecutorService frames = Executors.newScheduledThreadPool(1, r -> {
        Thread t = new Thread(r, "loopback-frames");
        t.setDaemon(true);
        return t;
    });

    private LoopbackCloud() {
    }

    /** One cloud phone, seen from its side: what it received and what it shows. */
    public static final class RemoteDevice {
        public final String deviceId;
        public final List<Integer> keys = new ArrayList<>();
        public final List<MoveEvent> touches = new ArrayList<>();
        public final List<String> adbCommands = new ArrayList<>();
        /** Files pushed onto the phone (name from the download address → bytes) and the packages installed on it. */
        public final Map<String, byte[]> files = new ConcurrentHashMap<>();
        public final List<String> installed = new ArrayList<>();
        /** The name each installed app shows, by package (an app named nowhere shows its package). */
        public final Map<String, String> labels = new ConcurrentHashMap<>();
        public final StringBuilder text = new StringBuilder();
        public volatile String clipboard = "";
        public volatile int imeType = -1;
        public volatile int bitrateKbps;
        public volatile int diskFreePercent = 50;
        public volatile Size screen = new Size(720, 1280);

        RemoteDevice(String deviceId) {
            this.deviceId = deviceId;
        }

        /** The phone turns; every connected client is told. */
        public void rotate(int orientation) {
            forEachSession(deviceId, s -> s.notifies.onOrientationChange(s.handle, orientation));
        }

        /** Something on the phone copies text; every connected client gets the clip. */
        public void copy(String content) {
            clipboard = content;
            ClipData clip = new ClipData();
            clip.content = content;
            forEachSession(deviceId, s -> s.notifies.onCLipData(s.handle, clip));
        }

        /** An input field on the phone takes focus; the clients are told to show their keyboard. */
        public void focusInput(int inputType) {
            IMEStatus status = new IMEStatus();
            status.content = "{\"IMEIsActive\":true,\"inputType\":" + inputType + "}";
            forEachSession(deviceId, s -> s.notifies.onImeStatus(s.handle, status));
        }

        /** The phone drops its clients, for example when another phone takes control. */
        public void kickOut(int reason) {
            forEachSession(deviceId, s -> kick(s, reason));
        }

        public int sessionCount() {
            int n = 0;
            for (Session s : sessions.values()) {
                if (s.device == this) n++;
            }
            return n;
        }
    }

    static final class Session {
        final long handle;
        final DeviceParam param;
        final DeviceNotifies notifies;
        final RemoteDevice device;
        volatile String token;
        volatile Stream stream;

        Session(long handle, DeviceParam param, DeviceNotifies notifies, RemoteDevice device) {
            this.handle = handle;
            this.param = param;
            this.notifies = notifies;
            this.device = device;
            this.token = param.token;
        }
    }

    static final class Stream {
        final Object renderBridge;
        final RealPlayParam param;
        ScheduledFuture<?> task;
        Size sent;
        byte[] blank;
        boolean first = true;

        Stream(Object renderBridge, RealPlayParam param) {
            this.renderBridge = renderBridge;
            this.param = param;
        }
    }

    public static RemoteDevice device(String deviceId) {
        return devices.computeIfAbsent(deviceId, RemoteDevice::new);
    }

    /** Forgets every phone and session (between tests). */
    public static void reset() {
        for (Session s : sessions.values()) {
            stopStream(s);
        }
        sessions.clear();
        devices.clear();
    }

    // ----- client -----

    static long newHandle() {
        return nextHandle.getAndIncrement();
    }

    static void queryDeviceAddress(String deviceId, QueryDeviceAddressCallback callback) {
        String address = System.getProperty("cloudsdk.device.address", "127.0.0.1");
        int port = Integer.getInteger("cloudsdk.device.port", 9000);
        peer.execute(() -> callback.onDeviceAddress(0, "", address, port));
    }

    static void log(String tag, int level, String msg) {
        Log.println(Log.DEBUG + Math.max(0, Math.min(level, 3)), tag, msg);
    }

    // ----- device -----

    /**
     * The phone accepts a client that brings a token and refuses one without. Like the real
     * library, it answers after a network round trip, never before the add has returned.
     */
    static long addDevice(DeviceParam param, DeviceNotifies notifies) {
        long handle = newHandle();
        Session s = new Session(handle, param, notifies, device(param.deviceId));
        sessions.put(handle, s);
        frames.schedule(() -> peer.execute(() -> {
            if (!sessions.containsKey(handle)) return;
            if (param.token == null || param.token.isEmpty()) {
                notifies.onDeviceError(handle, ErrorCode.SDK_ERR_AUTH_FAILED, "token invalid");
            } else {
                notifies.onDeviceReady(handle);
            }
        }), ROUND_TRIP_MS, TimeUnit.MILLISECONDS);
        return handle;
    }

    static int deleteDevice(long handle) {
        Session s = sessions.remove(handle);
        if (s == null) return (int) ErrorCode.SDK_ERR_DEVICE_NOT_FOUND;
        stopStream(s);
        return 0;
    }

    static Session session(long handle) {
        return sessions.get(handle);
    }

    static int updateToken(long handle, String token) {
        Session s = sessions.get(handle);
        if (s == null) return (int) ErrorCode.SDK_ERR_DEVICE_NOT_FOUND;
        s.token = token;
        return 0;
    }

    /** Starts blank NV12 frames at the asked size and fps into the renderer of the handle. */
    static int realPlay(long handle, RenderHandle renderHandle, RealPlayParam param) {
        Session s = sessions.get(handle);
        if (s == null) return (int) ErrorCode.SDK_ERR_DEVICE_NOT_FOUND;
        if (s.stream != null) return (int) ErrorCode.SDK_ERR_ALREADY_CONNECTED;
        Object bridge = renderHandle == null ? null : renderers.get(renderHandle.videoRenderHandle);
        Stream stream = new Stream(bridge, param);
        if (param.capture_size != null) {
            s.device.screen = new Size(param.capture_size.width, param.capture_size.height);
        }
        s.device.bitrateKbps = param.bit_rate;
        s.stream = stream;
        long period = 1000L / Math.max(1, param.fps);
        stream.task = frames.scheduleAtFixedRate(() -> sendFrame(s, stream), 0, period, TimeUnit.MILLISECONDS);
        if (param.streamNotifies != null) {
            peer.execute(param.streamNotifies::onStreamReady);
        }
        return 0;
    }

    static int stopRealPlay(long handle) {
        Session s = sessions.get(handle);
        if (s == null) return (int) ErrorCode.SDK_ERR_DEVICE_NOT_FOUND;
        stopStream(s);
        return 0;
    }

    private static void stopStream(Session s) {
        Stream stream = s.stream;
        s.stream = null;
        if (stream != null && stream.task != null) {
            stream.task.cancel(false);
        }
    }

    private static void sendFrame(Session s, Stream stream) {
        if (s.stream != stream) return;
        Size size = s.device.screen;
        try {
            if (stream.renderBridge != null) {
                if (stream.sent == null || stream.sent.width != size.width || stream.sent.height != size.height) {
                    call(stream.renderBridge, "onVideoSize", new Class[]{Size.class, Size.class}, size, size);
                }
                int len = size.width * size.height * 3 / 2;
                ByteBuffer buf = (ByteBuffer) call(stream.renderBridge, "obtainVideoBuffer", new Class[]{int.class}, len);
                if (stream.blank == null || stream.blank.length != len) {
                    stream.blank = new byte[len];
                    int ySize = size.width * size.height;
                    java.util.Arrays.fill(stream.blank, 0, ySize, (byte) 16); // black in NV12
                    java.util.Arrays.fill(stream.blank, ySize, len, (byte) 128);
                }
                buf.put(stream.blank).flip();
                call(stream.renderBridge, "onVideoFrame", new Class[]{ByteBuffer.class, int.class, int.class, int.class}, buf, len, size.width, size.height);
            }
            stream.sent = size;
            if (stream.first) {
                stream.first = false;
                if (stream.param.streamNotifies != null) stream.param.streamNotifies.onFirstVideoFrame();
            }
        } catch (Exception e) {
            Log.e(TAG, "frame: " + e);
        }
    }

    private static Object call(Object target, String name, Class<?>[] types, Object... args) throws Exception {
        Method m = target.getClass().getDeclaredMethod(name, types);
        m.setAccessible(true);
        return m.invoke(target, args);
    }

    static int sendKey(long handle, int key) {
        Session s = sessions.get(handle);
        if (s == null) return (int) ErrorCode.SDK_ERR_DEVICE_NOT_FOUND;
        synchronized (s.device.keys) {
            s.device.keys.add(key);
        }
        return 0;
    }

    static int sendMoveEvent(long handle, MoveEvent[] events) {
        Session s = sessions.get(handle);
        if (s == null) return (int) ErrorCode.SDK_ERR_DEVICE_NOT_FOUND;
        synchronized (s.device.touches) {
            for (MoveEvent e : events) s.device.touches.add(e);
        }
        return 0;
    }

    static int switchIME(long handle, int type) {
        Session s = sessions.get(handle);
        if (s == null) return (int) ErrorCode.SDK_ERR_DEVICE_NOT_FOUND;
        s.device.imeType = type;
        return 0;
    }

    static int sendText(long handle, String text) {
        Session s = sessions.get(handle);
        if (s == null) return (int) ErrorCode.SDK_ERR_DEVICE_NOT_FOUND;
        synchronized (s.device.text) {
            s.device.text.append(text);
        }
        return 0;
    }

    static int clipData(long handle, String clip) {
        Session s = sessions.get(handle);
        if (s == null) return (int) ErrorCode.SDK_ERR_DEVICE_NOT_FOUND;
        s.device.clipboard = clip;
        return 0;
    }

    static int switchVideoQuality(long handle, int kbps) {
        Session s = sessions.get(handle);
        if (s == null) return (int) ErrorCode.SDK_ERR_DEVICE_NOT_FOUND;
        s.device.bitrateKbps = kbps;
        return 0;
    }

    /** The next frames come at the new size; the client is told the screen changed. */
    static int switchVideoSize(long handle, Size size) {
        Session s = sessions.get(handle);
        if (s == null) return (int) ErrorCode.SDK_ERR_DEVICE_NOT_FOUND;
        s.device.screen = new Size(size.width, size.height);
        peer.execute(() -> s.notifies.onScreenChange(handle, new Size(size.width, size.height)));
        return 0;
    }

    static int adbCommand(long handle, String cmd, RequestCallback callback) {
        Session s = sessions.get(handle);
        if (s == null) return (int) ErrorCode.SDK_ERR_DEVICE_NOT_FOUND;
        synchronized (s.device.adbCommands) {
            s.device.adbCommands.add(cmd);
        }
        // a file moved on the phone (mv 'from' 'to') keeps its bytes under the new name
        java.util.regex.Matcher mv = java.util.regex.Pattern.compile("^mv '([^']*)' '([^']*)'").matcher(cmd);
        if (mv.find()) {
            byte[] bytes = s.device.files.remove(mv.group(1).substring(mv.group(1).lastIndexOf('/') + 1));
            if (bytes != null) s.device.files.put(mv.group(2).substring(mv.group(2).lastIndexOf('/') + 1), bytes);
        }
        if (callback != null) peer.execute(() -> callback.onResult(0, ""));
        return 0;
    }

    /**
     * The phone fetches the pushed file from its address and keeps it under the address's last
     * segment; a download that fails is reported with its HTTP status.
     */
    /** type 1 (TransferType.kInstall) installs the fetched apk: a stand-in apk names its package in its text ("package=...", then its name: " label=..."). */
    static int transferFile(long handle, String url, int type, RequestCallback callback) {
        Session s = sessions.get(handle);
        if (s == null) return (int) ErrorCode.SDK_ERR_DEVICE_NOT_FOUND;
        peer.execute(() -> {
            long code;
            String msg = "";
            try {
                java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
                code = c.getResponseCode() == 200 ? 0 : c.getResponseCode();
                if (code == 0) {
                    byte[] bytes;
                    try (java.io.InputStream in = c.getInputStream()) {
                        bytes = in.readAllBytes();
                    }
                    String name = url.substring(url.lastIndexOf('/') + 1);
                    s.device.files.put(name, bytes);
                    if (type == 1) {
                        java.util.regex.Matcher apk = java.util.regex.Pattern.compile("package=([\\w.]+)(?: label=(\\S+))?")
                                .matcher(new String(bytes, java.nio.charset.StandardCharsets.UTF_8));
                        if (apk.find()) {
                            if (apk.group(2) != null) s.device.labels.put(apk.group(1), apk.group(2));
                            synchronized (s.device.installed) {
                                if (!s.device.installed.contains(apk.group(1))) s.device.installed.add(apk.group(1));
                            }
                        } else {
                            code = -1;
                            msg = "INSTALL_FAILED_INVALID_APK";
                        }
                    }
                } else {
                    msg = "download failed";
                }
            } catch (Exception e) {
                code = -1;
                msg = String.valueOf(e.getMessage());
            }
            if (callback != null) callback.onResult(code, msg);
        });
        return 0;
    }

    /** The phone's installed apps, one "launch activity|version|name|package|flags" entry each, comma separated (a stand-in app starts at <package>.MainActivity). */
    static int getPackages(long handle, com.ld.cloudsdk.callback.GetPackagesCallback callback) {
        Session s = sessions.get(handle);
        if (s == null) return (int) ErrorCode.SDK_ERR_DEVICE_NOT_FOUND;
        StringBuilder list = new StringBuilder();
        synchronized (s.device.installed) {
            for (String pkg : s.device.installed) list.append(list.length() == 0 ? "" : ",").append(pkg).append(".MainActivity|1|")
                    .append(s.device.labels.getOrDefault(pkg, pkg)).append('|').append(pkg).append("|0");
        }
        peer.execute(() -> callback.onPackages(0, "", list.toString()));
        return 0;
    }

    /** The phone's disk: alarm once less than a tenth is free. */
    static int queryDisk(long handle, QueryDiskCallback callback) {
        Session s = sessions.get(handle);
        if (s == null) return (int) ErrorCode.SDK_ERR_DEVICE_NOT_FOUND;
        QueryDiskRes res = new QueryDiskRes();
        res.alarm = s.device.diskFreePercent < 10;
        peer.execute(() -> callback.onQueryDisk(0, "", res));
        return 0;
    }

    /** The other clients of the same phone are dropped with reason 1 (taken over). */
    static int kickOutOther(long handle) {
        Session me = sessions.get(handle);
        if (me == null) return (int) ErrorCode.SDK_ERR_DEVICE_NOT_FOUND;
        for (Session s : sessions.values()) {
            if (s != me && s.device == me.device) kick(s, 1);
        }
        return 0;
    }

    private static void kick(Session s, int reason) {
        stopStream(s);
        KickOut k = new KickOut();
        k.reason = reason;
        peer.execute(() -> s.notifies.onKickOut(s.handle, k));
    }

    private static void forEachSession(String deviceId, java.util.function.Consumer<Session> action) {
        for (Session s : sessions.values()) {
            if (s.device.deviceId.equals(deviceId)) peer.execute(() -> action.accept(s));
        }
    }

    // ----- renderer -----

    static long registerRenderer(Object renderBridge) {
        long id = newHandle();
        renderers.put(id, renderBridge);
        return id;
    }

    static void unregisterRenderer(long id) {
        renderers.remove(id);
    }
}
