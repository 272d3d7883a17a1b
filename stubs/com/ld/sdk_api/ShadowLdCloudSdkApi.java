// Stand-in for the native core-client library and the cloud phone behind it (Robolectric shadow of LdCloudSdkApi's native methods): the phone keeps the clipboard text and the files sent to it, and answers each transfer.
package com.ld.sdk_api;

import android.util.Log;

import com.ld.sdk_api.utils.Logging;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers come from one "core-client-peer" thread, as the library sends them from its own. The
 * phone's address is the setting cloudsdk.device.address (default this machine).
 */
@Implements(className = "com.ld.sdk_api.LdCloudSdkApi", isInAndroidSdk = false)
public class ShadowLdCloudSdkApi {
    /** The phone's clipboard, as the app last sent it. */
    public static volatile String phoneClipboard = null;
    /** The files sent to the phone, in order. */
    public static final List<String> phoneFiles = new CopyOnWriteArrayList<>();
    private static final ExecutorService peer = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "core-client-peer");
        t.setDaemon(true);
        return t;
    });

    @RealObject
    private LdCloudSdkApi api;

    /** The phone copies text: the library hands it to the app's clipboard callback. */
    public static void phoneCopies(String text) {
        JniCallBack.ClipCallback callback = JniCallBack.sClipCallback;
        if (callback != null) {
            callback.clipData(text);
        }
    }

    @Implementation
    protected void native_init(String SystemUserName) {
    }

    @Implementation
    protected void native_uninit() {
    }

    @Implementation
    protected void _nativeWriteLog(int severity, String tag, String message) {
        Log.println(severity >= Logging.SeverityLevel.ERROR.ordinal() ? Log.ERROR : Log.INFO, tag, message);
    }

    @Implementation
    protected void native_send_clip_data(String content, Object mLdCloudRenderManager) {
        phoneClipboard = content;
    }

    @Implementation
    protected String native_get_ip_tob(String Uid, String DeviceId) {
        return System.getProperty("cloudsdk.device.address", "127.0.0.1");
    }

    @Implementation
    protected void native_send_transfer_file_tob(String Uid, String[] Exec_Payload, int Payload_Flags, String PackageName, int Cmd, Object mLdCloudRenderManager) {
        String ip = native_get_ip_tob(Uid, null);
        for (String file : Exec_Payload) {
            peer.execute(() -> {
                phoneFiles.add(file);
                answer("onTransferFileResult", new Class<?>[]{String.class, int.class, String.class, int.class, String.class},
                        ip, 0, file, 0, "");
            });
        }
    }

    private void answer(String name, Class<?>[] types, Object... args) {
        try {
            Method method = LdCloudSdkApi.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            method.invoke(api, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
