package com.ld.cloudsdk;

import com.ld.cloudsdk.callback.DeviceNotifies;
import com.ld.cloudsdk.callback.GameSaveCallback;
import com.ld.cloudsdk.callback.GetPackagesCallback;
import com.ld.cloudsdk.callback.LoadGameSaveCallback;
import com.ld.cloudsdk.callback.PreviewCallback;
import com.ld.cloudsdk.callback.QueryDiskCallback;
import com.ld.cloudsdk.callback.QueryScreenCallback;
import com.ld.cloudsdk.callback.RequestCallback;
import com.ld.cloudsdk.callback.ResourceDetailCallback;
import com.ld.cloudsdk.entity.DeviceParam;
import com.ld.cloudsdk.entity.FunctionKey;
import com.ld.cloudsdk.entity.GameInfo;
import com.ld.cloudsdk.entity.GameSave;
import com.ld.cloudsdk.entity.GameSaveLoad;
import com.ld.cloudsdk.entity.GamepadButton;
import com.ld.cloudsdk.entity.IMEType;
import com.ld.cloudsdk.entity.JoystickAxis;
import com.ld.cloudsdk.entity.MoveEvent;
import com.ld.cloudsdk.entity.PackageType;
import com.ld.cloudsdk.entity.PreviewParam;
import com.ld.cloudsdk.entity.RealPlayParam;
import com.ld.cloudsdk.entity.RenderHandle;
import com.ld.cloudsdk.entity.SensorData;
import com.ld.cloudsdk.entity.Size;
import com.ld.cloudsdk.entity.TouchEvent;
import com.ld.cloudsdk.entity.TransferFileParam;
import com.ld.cloudsdk.view.AVPlayerView;

/**
 * Wraps one native device handle; every call passes handle_ to a static native method and returns
 * its status, 0 meaning success.
 */
public class Device {

    private static final String TAG = "Device";

    /**
     * Volatile so destroy and unbindRenderView, which do not lock, see the state set inside the
     * synchronized play methods.
     */
    private volatile boolean     isPlaying_ = false;
    private volatile AVPlayerView renderView_ = null;
    private RenderHandle renderHandle_ = null;

    /**
     * Set once by the constructor and zeroed by destroy; calls made after destroy pass 0 to native
     * code.
     */
    private long handle_;

    public Device(long clientHandle,
                  DeviceParam param,
                  DeviceNotifies notifies) {
        // the native side writes the new device handle into h[0]
        long[] h = new long[1];
        // The native return status is ignored, so a failed add leaves handle_ at 0.
        nativeAddDevice(clientHandle, h, param, notifies);
        handle_ = h[0];
    }

    /**
     * Stops playback and drops the view first, because unbindRenderView refuses while isPlaying_
     * is true.
     */
    public long destroy() {
        if (isPlaying_) {
            // If the stop fails, isPlaying_ stays true and the unbind below is refused, but the
            // native device is still deleted.
            stopRealPlay();
            unbindRenderView();
        }
        nativeDeleteDevice(handle_);
        handle_ = 0;
        return 0;
    }

    public long getHandle() { return handle_; }

    /**
     * Only one view may be bound; bind again only after unbindRenderView has cleared renderView_.
     */
    public long bindRenderView(AVPlayerView v) {
        if (renderView_ != null) {
            Logger.error(TAG, "Device already bind render view!");
            return 10009L;
        }
        try {
            // A null v or a failing getRenderHandle ends up here and returns 10009 without
            // binding.
            renderHandle_ = v.getRenderHandle();
        } catch (Exception e) {
            Logger.error(TAG, "get render handle:" + e.getMessage());
            return 10009L;
        }
        // Set only after the handle is obtained, so a failed bind leaves renderView_ null and the
        // bind can be retried.
        renderView_ = v;
        return 0;
    }
    /**
     * renderHandle_ is not cleared here; it keeps the last bound view's handle and is what
     * nativeRealPlay receives.
     */
    public long unbindRenderView() {
        if (isPlaying_) {
            Logger.error(TAG, "Device was playing!");
            return 10009L;
        }
        renderView_ = null;
        return 0;
    }

    public long updateToken(String token) {
        return nativeUpdateToken(handle_, token);
    }

    /**
     * Locked with stopRealPlay so two callers cannot both start or interleave start and stop.
     */
    public long startRealPlay(RealPlayParam param) {
        synchronized (this) {
            if (isPlaying_) {
                Logger.error(TAG, "Device was playing!");
                return 10005L;
            }

            // Without a bound view, native play still starts, using whatever renderHandle_ holds,
            // which may be null.
            if (renderView_ != null) {
                // Forwards touches from the view to the device; stopRealPlay removes this
                // callback.
                renderView_.setOnTouchCallback(new AVPlayerView.OnTouchCallback() {
                    @Override
                    public void onTouchEvent(TouchEvent event) {
                        sendTouchEvent(event);
                    }

                    @Override
                    public void onMoveEvent(MoveEvent[] evts) {
                        sendMoveEvent(evts);
                    }
                });

                long ret = renderView_.startPlay(param, this);
                // An error from the view returns before native play and leaves isPlaying_ false,
                // but the touch callback stays installed.
                if (ret != 0) return ret;
            }

            int ret = nativeRealPlay(handle_, renderHandle_, param);

            // isPlaying_ becomes true only when both the view and native play succeed.
            if (ret != 0) {
                if (renderView_ != null) {
                    renderView_.setOnTouchCallback(null);
                    renderView_.stopPlay(this);
                }
                return ret;
            }
            isPlaying_ = true;
            return ret;
        }
    }

    /**
     * Runs even when not playing; the view is told to stop and the callback is removed before the
     * native stop.
     */
    public long stopRealPlay() {
        synchronized (this) {
            if (renderView_ != null) {
                renderView_.setOnTouchCallback(null);

                long ret = renderView_.stopPlay(this);
                // If the view fails to stop, native play keeps running and isPlaying_ stays true.
                if (ret != 0) return ret;
            }

            int ret = nativeStopRealPlay(handle_);
            if (ret != 0) return ret;
            isPlaying_ = false;
            return ret;
        }
    }

    public long requestIDR() {
        return nativeIDR(handle_);
    }

    public long sendFunctionKey(FunctionKey key) {
        return nativeSendFunctionKey(handle_, key.value);
    }

    public long sendTouchEvent(TouchEvent event) {
        return nativeSendTouchEvent(handle_, event);
    }

    public long sendMoveEvent(MoveEvent[] event) {
        return nativeSendMoveEvent(handle_, event);
    }

    public long getPreview(PreviewParam param, PreviewCallback callback) {
        return nativeGetPreview(handle_, param, callback);
    }
    public long transferFile(TransferFileParam param, RequestCallback callback) {
        return nativeTransferFile(handle_, param, callback);
    }

    public long adbCommand(String adbCmd, RequestCallback callback) {
        return nativeAdbCommand(handle_, adbCmd, callback);
    }

    public long getPackages(PackageType type, GetPackagesCallback callback) {
        return nativeGetPackages(handle_, type.value, callback);
    }

    public long switchIME(IMEType imeType, String imeId) {
        // Null becomes an empty string before crossing into native code.
        if (imeId == null) imeId = "";
        return nativeSwitchIME(handle_, imeType.value, imeId);
    }
    public long sendText(String text) {
        return nativeSendText(handle_, text);
    }
    public long clipData(String clipData) {
        return nativeClipData(handle_, clipData);
    }
    /**
     * Bitrate is in kilobits per second, for example 2000 for 2 Mbps.
     */
    public long switchVideoQuality(int bitrateKbps) {
        Logger.info(TAG, "change bitrate:"+bitrateKbps);
        return nativeSwitchVideoQuality(handle_, bitrateKbps);
    }
    public long sendSensorData(SensorData data) {
        return nativeSendSensorData(handle_, data);
    }
    public long getResourceDetail(ResourceDetailCallback callback) {
        return nativeGetResourceDetail(handle_, callback);
    }
    public long configTombstonesObservation(int period) {
        return nativeConfigTombstonesObservation(handle_, period);
    }
    public long switchSystemLocale(String lc) {
        return nativeSwitchSystemLocale(handle_, lc);
    }
    public long shake() { return nativeShake(handle_); }
    public long queryScreen(QueryScreenCallback callback) {
        return nativeQueryScreen(handle_, callback);
    }
    public long configGame(GameInfo gameInfo) {
        return nativeConfigGame(handle_, gameInfo);
    }
    public long startGame(GameInfo gameInfo) {
        return nativeStartGame(handle_, gameInfo);
    }
    public long restartGame(GameInfo gameInfo) { return nativeRestartGame(handle_, gameInfo); }
    public long saveGameSave(GameSave gameSave, GameSaveCallback callback) {
        return nativeSaveGameSave(handle_, gameSave, callback);
    }
    public long loadGameSave(GameSaveLoad gameSaveLoad, LoadGameSaveCallback callback) {
        return nativeLoadGameSave(handle_, gameSaveLoad, callback);
    }

    public long queryDisk(QueryDiskCallback callback) {
        return nativeQueryDisk(handle_, callback);
    }
    public long mute(boolean isMute) {
        return nativeMute(handle_, isMute);
    }
    public long sendSystemKey(int keyCode) {
        return nativeSendSystemKey(handle_, keyCode);
    }
    public long kickOutOther() {
        return nativeKickOutOther(handle_);
    }
    public long switchVideoSize(Size size) {
        return nativeSwitchVideoSize(handle_, size);
    }
    public long gamepadConnect(int port) {
        return nativeGamepadConnect(handle_, port);
    }
    public long gamepadDisconnect(int port) {
        return nativeGamepadDisconnect(handle_, port);
    }
    public long sendGamepadButton(GamepadButton button) {
        return nativeSendGamepadButton(handle_, button);
    }
    /**
     * Sends one joystick axis value; the name repeats "Send" but this is the only axis call.
     */
    public long sendSendJoystickAxis(JoystickAxis axis) { return nativeSendJoystickAxis(handle_, axis);}

    private static native int nativeAddDevice(long clientHandle,
                                                     long[] handle,
                                                     DeviceParam param,
                                                     DeviceNotifies notifies);
    private static native int nativeDeleteDevice(long handle);

    private static native int nativeUpdateToken(long handle, String token);

    private static native int nativeRealPlay(long handle, RenderHandle renderHandle,
            RealPlayParam param);

    private static native int nativeStopRealPlay(long handle);

    private static native int nativeIDR(long handle);

    private static native int nativeSendFunctionKey(long handle, int key);

    private static native int nativeSendTouchEvent(long handle, TouchEvent event);

    private static native int nativeSendMoveEvent(long handle, MoveEvent[] event);

    private static native int nativeGetPreview(long handle,
            PreviewParam param,
            PreviewCallback callback);
    private static native int nativeTransferFile(long handle,
                                              TransferFileParam param,
                                              RequestCallback callback);
    private static native int nativeAdbCommand(long handle,
                                                 String adb,
                                                 RequestCallback callback);
    private static native int nativeGetPackages(long handle,
                                                int flag,
                                                GetPackagesCallback callback);
    private static native int nativeSwitchIME(long handle, int type, String imeId);

 private static native int nativeSendText(long handle, String text);

    private static native int nativeClipData(long handle,
                                                   String clipData);
    private static native int nativeSwitchVideoQuality(long handle,
                                                          int bitrateKbps);
    private static native int nativeSendSensorData(long handle, SensorData data);

    private static native int nativeGetResourceDetail(long handle,
                                                       ResourceDetailCallback callback);

    private static native int nativeConfigTombstonesObservation(long handle, int period);

    private static native int nativeSwitchSystemLocale(long handle, String lc);
    private static native  int nativeShake(long handle);
    private static native int nativeQueryScreen(long handle, QueryScreenCallback callback);

    private static native int nativeConfigGame(long handle, GameInfo gameInfo);
    private static native int nativeStartGame(long handle, GameInfo gameInfo);
    private static native int nativeRestartGame(long handle, GameInfo gameInfo);
    private static native int nativeSaveGameSave(long handle, GameSave gameSave, GameSaveCallback callback);
    private static native int nativeLoadGameSave(long handle, GameSaveLoad gameSaveLoad, LoadGameSaveCallback callback);
    private static native int nativeQueryDisk(long handle, QueryDiskCallback callback);

    private static native int nativeMute(long handle, boolean isMute);

    private static native int nativeSendSystemKey(long handle, int keyCode);

    private static native int nativeKickOutOther(long handle);
    private static native int nativeSwitchVideoSize(long handle, Size size);

    private static native int nativeGamepadConnect(long handle, int port);
    private static native int nativeGamepadDisconnect(long handle, int port);
    private static native int nativeSendGamepadButton(long handle, GamepadButton button);
    private static native int nativeSendJoystickAxis(long handle, JoystickAxis axis);

}
