// Stand-in binding of com.ld.cloudsdk.Client's native methods to LoopbackCloud (Robolectric shadow).
package com.ld.cloudsdk.loopback;

import com.ld.cloudsdk.callback.QueryDeviceAddressCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.ld.cloudsdk.Client", isInAndroidSdk = false)
public class ShadowClient {

    @Implementation
    protected static int nativeQueryDeviceAddress(long handle, String deviceId, String uid, String token,
                                                  QueryDeviceAddressCallback callback) {
        LoopbackCloud.queryDeviceAddress(deviceId, callback);
        return 0;
    }
}
