package com.ld.cloudsdk.callback;

/**
 * Reports a device address and port along with an error code.
 */
public interface QueryDeviceAddressCallback {

    void onDeviceAddress(long err, String msg, String address,int port);

}
