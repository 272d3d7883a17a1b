package com.ld.cloudsdk.callback;

import com.ld.cloudsdk.Device;

/**
 * Receives the result of a device creation: either the Device or the error codes.
 */
public interface CreateDeviceCallback {

    void onDevice(Device device);

    /**
     * err is the SDK code; server_err and server_msg carry the server's own result.
     */
    void onFail(long err, String device_id,
                long server_err, String server_msg);

}
