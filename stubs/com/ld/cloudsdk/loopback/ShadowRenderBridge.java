// Stand-in binding of com.ld.cloudsdk.render.RenderBridge's native renderer to LoopbackCloud (Robolectric shadow).
package com.ld.cloudsdk.loopback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "com.ld.cloudsdk.render.RenderBridge", isInAndroidSdk = false)
public class ShadowRenderBridge {
    @RealObject
    private Object realBridge;

    @Implementation
    protected long videoRenderInit() {
        return LoopbackCloud.registerRenderer(realBridge);
    }

    @Implementation
    protected int videoRenderDestroy(long reader) {
        LoopbackCloud.unregisterRenderer(reader);
        return 0;
    }

    @Implementation
    protected long audioRenderInit() {
        return LoopbackCloud.newHandle();
    }
}
