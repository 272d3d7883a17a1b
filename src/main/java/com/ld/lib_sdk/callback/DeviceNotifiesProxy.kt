/*
 * Routes DeviceNotifies events for one device, fixed by the deviceId given at construction, to
 * caller-supplied lambdas and to whatever listener DeviceListenerManager holds for that id. Ready,
 * kick-out and error events first run their lambda and then reach the listener; the other events
 * go to the listener alone. The listener is looked up again on every event, so one registered or
 * replaced later still receives what follows, and none is called while none is registered. Each
 * event except server push messages ends with a debug log line.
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
import com.ld.lib_sdk.manager.DeviceListenerManager

/**
 * deviceId keys the listener lookup; the three lambdas receive ready, kick-out and error events
 * without the device handle.
 */
class DeviceNotifiesProxy(
    private val deviceId: String,
    private val onDeviceReady: () -> Unit,
    private val kickout: (kick: KickOut) -> Unit,
    private val onDeviceError: (code: Long, msg: String?) -> Unit,
) : DeviceNotifies {
    private val tag = "DeviceNotifiesProxy"
    /**
     * Order is lambda, then listener, then log, so the lambda's work is finished before the
     * listener sees the kick-out.
     */
    override fun onKickOut(deviceHandle: Long, kick: KickOut) {
        kickout.invoke(kick)
        // Lookup uses the stored deviceId, not deviceHandle; when no listener is found, the safe
        // call skips it.
        DeviceListenerManager.getListener(deviceId)?.onKickOut(deviceHandle, kick)
        LdCLoudLog.d(tag, "onKickOut deviceHandle: $deviceHandle, kick: $kick")
    }

    override fun onImeStatus(deviceHandle: Long, imeStatus: IMEStatus) {
        DeviceListenerManager.getListener(deviceId)?.onImeStatus(deviceHandle, imeStatus)
        LdCLoudLog.d(tag, "onImeStatus deviceHandle: $deviceHandle, imeStatus: $imeStatus")
    }

    override fun onCameraStart(deviceHandle: Long, start: CameraStart) {
        DeviceListenerManager.getListener(deviceId)?.onCameraStart(deviceHandle, start)
        LdCLoudLog.d(tag, "onCameraStart deviceHandle: $deviceHandle, start: $start")
    }

    override fun onCameraStop(deviceHandle: Long, stop: CameraStop) {
        DeviceListenerManager.getListener(deviceId)?.onCameraStop(deviceHandle, stop)
        LdCLoudLog.d(tag, "onCameraStop deviceHandle: $deviceHandle, stop: $stop")
    }

    override fun onRecordStart(deviceHandle: Long, start: RecordStart) {
        DeviceListenerManager.getListener(deviceId)?.onRecordStart(deviceHandle, start)
        LdCLoudLog.d(tag, "onRecordStart deviceHandle: $deviceHandle, start: $start")
    }

    override fun onRecordStop(deviceHandle: Long, stop: RecordStop) {
        DeviceListenerManager.getListener(deviceId)?.onRecordStop(deviceHandle, stop)
        LdCLoudLog.d(tag, "onRecordStop deviceHandle: $deviceHandle, stop: $stop")
    }

    override fun onCLipData(deviceHandle: Long, clipData: ClipData) {
        DeviceListenerManager.getListener(deviceId)?.onCLipData(deviceHandle, clipData)
        LdCLoudLog.d(tag, "onCLipData deviceHandle: $deviceHandle, clipData: $clipData")
    }

    override fun onDeviceReady(deviceHandle: Long) {
        // Runs before the listener lookup, so the ready lambda fires even when no listener is
        // registered.
        onDeviceReady.invoke()
        DeviceListenerManager.getListener(deviceId)?.onDeviceReady(deviceHandle)
        LdCLoudLog.d(tag, "onDeviceReady deviceHandle: $deviceHandle")
    }

    override fun onOrientationChange(deviceHandle: Long, rotation: Int) {
        DeviceListenerManager.getListener(deviceId)?.onOrientationChange(deviceHandle, rotation)
        LdCLoudLog.d(tag, "onOrientationChange deviceHandle: $deviceHandle, rotation: $rotation")
    }

    override fun onScreenChange(deviceHandle: Long, screen: Size) {
        DeviceListenerManager.getListener(deviceId)?.onScreenChange(deviceHandle, screen)
        LdCLoudLog.d(tag, "onScreenChange deviceHandle: $deviceHandle, screen: $screen")
    }

    override fun onDeviceStatus(deviceHandle: Long, status: Long, statusMsg: String?) {
        DeviceListenerManager.getListener(deviceId)?.onDeviceStatus(deviceHandle, status, statusMsg)
        // Logs the deviceId rather than the handle, tying each status to the device key.
        LdCLoudLog.d(tag, "onDeviceStatus deviceId: $deviceId, OnStatus: $status, statusMsg $statusMsg")
    }

    override fun onServerPushMsg(deviceHandle: Long, json: String) {
        // Forwarded without a log line, so the JSON text never reaches the log.
        DeviceListenerManager.getListener(deviceId)?.onServerPushMsg(deviceHandle, json)
    }

    override fun onDeviceError(deviceHandle: Long, code: Long, msg: String?) {
        // The error lambda gets only code and message and runs first; an exception thrown from it
        // would skip the listener call and the log line.
        onDeviceError.invoke(code, msg)
        DeviceListenerManager.getListener(deviceId)?.onDeviceError(deviceHandle, code, msg)
        LdCLoudLog.d(tag, "onDeviceError deviceId: $deviceId, code: $code, msg $msg")
    }
}
