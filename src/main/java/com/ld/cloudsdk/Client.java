/*
 * Holds one native client handle and passes it to native address queries and to each Device it
 * creates. The constructor is package-private. ClientAPI.createCLient builds a client only when
 * the native call succeeds with a non-zero handle.
 */
package com.ld.cloudsdk;

import com.ld.cloudsdk.callback.DeviceNotifies;
import com.ld.cloudsdk.callback.QueryDeviceAddressCallback;
import com.ld.cloudsdk.entity.DeviceParam;

/**
 * Wraps one native client handle, the parent of the devices it creates.
 */
public class Client {

    private final long handle_;

    Client(long handle) {
        handle_ = handle;
    }

    public long getHandle() { return handle_; }

    public Device createDevice(DeviceParam param, DeviceNotifies notifies) {
        return new Device(handle_, param, notifies);
    }

    public long queryDeviceAddress(String deviceId, String uid, String token,
                                   QueryDeviceAddressCallback callback) {
        // The native int result is widened to long.
        return nativeQueryDeviceAddress(handle_, deviceId, uid, token, callback);
    }

    private static native int nativeQueryDeviceAddress(long handle, String deviceId, String uid,
                                                       String token,
                                                       QueryDeviceAddressCallback callback);
}
