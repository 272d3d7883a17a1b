// Stand-in binding of com.ld.cloudsdk.Device's native methods to LoopbackCloud (Robolectric shadow).
package com.ld.cloudsdk.loopback;

import com.ld.cloudsdk.callback.DeviceNotifies;
import com.ld.cloudsdk.callback.QueryDiskCallback;
import com.ld.cloudsdk.callback.RequestCallback;
import com.ld.cloudsdk.entity.DeviceParam;
import com.ld.cloudsdk.entity.MoveEvent;
import com.ld.cloudsdk.entity.RealPlayParam;
import com.ld.cloudsdk.entity.RenderHandle;
import com.ld.cloudsdk.entity.Size;
import com.ld.cloudsdk.entity.TransferFileParam;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.ld.cloudsdk.Device", isInAndroidSdk = false)
public class ShadowDevice {

    @Implementation
    protected static int nativeAddDevice(long clientHandle, long[] handle, DeviceParam param, DeviceNotifies notifies) {
        handle[0] = LoopbackCloud.addDevice(param, notifies);
        return 0;
    }

    @Implementation
    protected static int nativeDeleteDevice(long handle) {
        return LoopbackCloud.deleteDevice(handle);
    }

    @Implementation
    protected static int nativeUpdateToken(long handle, String token) {
        return LoopbackCloud.updateToken(handle, token);
    }

    @Implementation
    protected static int nativeRealPlay(long handle, RenderHandle renderHandle, RealPlayParam param) {
        return LoopbackCloud.realPlay(handle, renderHandle, param);
    }

    @Implementation
    protected static int nativeStopRealPlay(long handle) {
        return LoopbackCloud.stopRealPlay(handle);
    }

    @Implementation
    protected static int nativeSendFunctionKey(long handle, int key) {
        return LoopbackCloud.sendKey(handle, key);
    }

    @Implementation
    protected static int nativeSendSystemKey(long handle, int keyCode) {
        return LoopbackCloud.sendKey(handle, keyCode);
    }

    @Implementation
    protected static int nativeSendMoveEvent(long handle, MoveEvent[] event) {
        return LoopbackCloud.sendMoveEvent(handle, event);
    }

    @Implementation
    protected static int nativeSwitchIME(long handle, int type, String imeId) {
        return LoopbackCloud.switchIME(handle, type);
    }

    @Implementation
    protected static int nativeSendText(long handle, String text) {
        return LoopbackCloud.sendText(handle, text);
    }

    @Implementation
    protected static int nativeClipData(long handle, String clipData) {
        return LoopbackCloud.clipData(handle, clipData);
    }

    @Implementation
    protected static int nativeSwitchVideoQuality(long handle, int bitrateKbps) {
        return LoopbackCloud.switchVideoQuality(handle, bitrateKbps);
    }

    @Implementation
    protected static int nativeSwitchVideoSize(long handle, Size size) {
        return LoopbackCloud.switchVideoSize(handle, size);
    }

    @Implementation
    protected static int nativeAdbCommand(long handle, String adb, RequestCallback callback) {
        return LoopbackCloud.adbCommand(handle, adb, callback);
    }

    @Implementation
    protected static int nativeTransferFile(long handle, TransferFileParam param, RequestCallback callback) {
        return LoopbackCloud.transferFile(handle, param.url, param.type, callback);
    }

    @Implementation
    protected static int nativeGetPackages(long handle, int flag, com.ld.cloudsdk.callback.GetPackagesCallback callback) {
        return LoopbackCloud.getPackages(handle, callback);
    }

    @Implementation
    protected static int nativeKickOutOther(long handle) {
        return LoopbackCloud.kickOutOther(handle);
    }

    @Implementation
    protected static int nativeQueryDisk(long handle, QueryDiskCallback callback) {
        return LoopbackCloud.queryDisk(handle, callback);
    }
}
