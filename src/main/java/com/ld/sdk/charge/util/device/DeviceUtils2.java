package com.ld.sdk.charge.util.device;

import java.io.File;

public class DeviceUtils2 {
    /** Whether the app runs inside a cloud phone, whose system carries the cloud-phone service library. */
    public static boolean isYunPhone() {
        return new File("/system/lib/libldyunphone.so").exists() || new File("/system/lib64/libldyunphone.so").exists();
    }
}
