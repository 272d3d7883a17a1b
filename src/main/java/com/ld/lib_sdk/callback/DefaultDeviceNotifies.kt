/*
 * Answers each DeviceNotifies callback it overrides by writing one debug line through LdCLoudLog
 * and doing nothing else. Each line carries the fixed tag and the event's arguments, rendered
 * through string templates. The class is open, so a subclass can override only the events it cares
 * about and keep this logging for the rest. It holds no state beyond the tag, and no callback
 * changes anything or returns a result.
 */
package com.ld.lib_sdk.callback

import com.ld.cloudsdk.callback.DeviceNotifies
import com.ld.cloudsdk.entity.CameraStart
import com.ld.cloudsdk.entity.CameraStop
import com.ld.cloudsdk.entity.ClipData
import com.ld.cloudsdk.entity.IMEStatus
import com.ld.cloudsdk.entity.KickOut
import com.ld.cloudsdk.entity.RecordStart
import com.ld.cloudsdk.entity.RecordStop
import com.ld.cloudsdk.entity.Size
import com.ld.lib_sdk.log.LdCLoudLog

/**
 * Override members stay open, so a subclass may replace a single callback and call super to keep
 * its log line.
 */
open class DefaultDeviceNotifies : DeviceNotifies {
    /**
     * One tag shared by every entry this class writes.
     */
    private val tag = "DefaultDeviceNotifies"

    override fun onKickOut(deviceHandle: Long, kick: KickOut) {
        LdCLoudLog.d(tag, "onKickOut kick: $kick")
    }

    override fun onImeStatus(deviceHandle: Long, imeStatus: IMEStatus) {
        LdCLoudLog.d(tag, "OnImeStatus imeStatus: $imeStatus")
    }

    override fun onCameraStart(deviceHandle: Long, start: CameraStart) {
        LdCLoudLog.d(tag, "onCameraStart start: $start")
    }

    override fun onCameraStop(deviceHandle: Long, stop: CameraStop) {
        LdCLoudLog.d(tag, "onCameraStop stop: $stop")
    }

    override fun onRecordStart(deviceHandle: Long, start: RecordStart) {
        LdCLoudLog.d(tag, "onRecordStart start: $start")
    }

    override fun onRecordStop(deviceHandle: Long, stop: RecordStop) {
        LdCLoudLog.d(tag, "onRecordStop stop: $stop")
    }

    override fun onCLipData(deviceHandle: Long, clipData: ClipData) {
        LdCLoudLog.d(tag, "onCLipData clipData: $clipData")
    }

    override fun onDeviceReady(deviceHandle: Long) {
        LdCLoudLog.d(tag, "onDeviceReady deviceHandle: $deviceHandle")
    }

    override fun onOrientationChange(deviceHandle: Long, rotation: Int) {
        LdCLoudLog.d(tag, "OnOrientationChange deviceHandle: $deviceHandle, rotation: $rotation")
    }

    override fun onScreenChange(deviceHandle: Long, screen: Size) {
        LdCLoudLog.d(tag, "OnScreenChange deviceHandle: $deviceHandle, screen: $screen")
    }

    /**
     * The status code and message are logged raw; no value is interpreted here.
     */
    override fun onDeviceStatus(deviceHandle: Long, status: Long, statusMsg: String?) {
        LdCLoudLog.d(tag, "onDeviceStatus deviceHandle: $deviceHandle, status: $status, statusMsg: $statusMsg")
    }

    /**
     * In this line p0 is the device handle and p1 is the pushed JSON text.
     */
    override fun onServerPushMsg(deviceHandle: Long, json: String) {
        LdCLoudLog.d(tag, "onServerPushMsg p0: $deviceHandle, p1: $json")
    }

    /**
     * Here p0 is the handle, p1 the error code and p2 the message; the error is only logged at
     * debug level, not rethrown.
     */
    override fun onDeviceError(deviceHandle: Long, code: Long, msg: String?) {
        LdCLoudLog.d(tag, "onDeviceError p0: $deviceHandle, p1: $code, p2: $msg")
    }
}
