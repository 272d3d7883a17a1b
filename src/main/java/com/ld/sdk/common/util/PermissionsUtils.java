package com.ld.sdk.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/** The SDK needs the phone state (device id) and storage (icon cache) permissions. */
public class PermissionsUtils {
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static boolean checkPermission(Activity activity) {
        for (String permission : PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
