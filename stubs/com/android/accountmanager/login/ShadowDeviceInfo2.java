// Stand-in for the emulator's native library /system/lib/libldutils.so, whose presence marks the device as the emulator: bound as a Robolectric shadow (src/test/resources/com/ld/robolectric.properties), the WeChat/QQ sign-in finds it and offers its QR-code dialogs.
package com.android.accountmanager.login;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.android.accountmanager.login.DeviceInfo2", isInAndroidSdk = false)
public class ShadowDeviceInfo2 {

    @Implementation
    protected static boolean isMnqEmulator() {
        return true;
    }
}
