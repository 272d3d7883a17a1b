// Stand-in binding of com.ld.cloudsdk.ClientAPI's native methods to LoopbackCloud (Robolectric shadow).
package com.ld.cloudsdk.loopback;

import com.ld.cloudsdk.entity.ClientParam;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.ld.cloudsdk.ClientAPI", isInAndroidSdk = false)
public class ShadowClientAPI {

    @Implementation
    protected static int nativeInit(String logDir, int level) {
        return 0;
    }

    @Implementation
    protected static int nativeCreateClient(long[] handle, ClientParam param) {
        handle[0] = LoopbackCloud.newHandle();
        return 0;
    }

    @Implementation
    protected static void nativeWriteLog(String tag, int level, String msg) {
        LoopbackCloud.log(tag, level, msg);
    }
}
