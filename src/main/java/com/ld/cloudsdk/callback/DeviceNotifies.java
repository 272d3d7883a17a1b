package com.ld.cloudsdk.callback;

import com.ld.cloudsdk.entity.CameraStart;
import com.ld.cloudsdk.entity.CameraStop;
import com.ld.cloudsdk.entity.ClipData;
import com.ld.cloudsdk.entity.IMEStatus;
import com.ld.cloudsdk.entity.KickOut;
import com.ld.cloudsdk.entity.RecordStart;
import com.ld.cloudsdk.entity.RecordStop;
import com.ld.cloudsdk.entity.Size;

/**
 * Every method has an empty default body, so an implementer overrides only the events it needs.
 */
public interface DeviceNotifies {

    /**
     * device is the native handle value, matching Device.getHandle().
     */
    default void onDeviceStatus(long device, long status, String description) {
    }

    default void onScreenChange(long device, Size screenSize) {
    }

    default void onOrientationChange(long device, int orientation) {
    }

    /**
     * The method name is spelled onCLipData; an override with any other spelling will not receive
     * this event.
     */
    default void onCLipData(long device, ClipData clipData) {
    }

    default void onKickOut(long device, KickOut reason) {
    }

    default void onDeviceError(long device, long err, String description) {
    }

    default void onDeviceReady(long device) {
    }

    default void onServerPushMsg(long device, String msg) {
    }

    default void onRecordStart(long device, RecordStart start) {
    }

    default void onRecordStop(long device, RecordStop stop) {
    }

    default void onCameraStart(long device, CameraStart start) {
    }

    default void onCameraStop(long device, CameraStop stop) {
    }

    default void onImeStatus(long device, IMEStatus status) {
    }
}
