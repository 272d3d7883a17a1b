package com.ld.commonlib.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Permission questions of the game library.
 */
public class PermissionUtils {

    public static boolean isSDCardPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Notes whether the installed-package list may be read, for the next scan. */
    public static void setPackageListPermission(Context context) {
        SPUtils.put(context, "config", "package_list_permission",
                ContextCompat.checkSelfPermission(context, "com.android.permission.GET_INSTALLED_APPS")
                        == PackageManager.PERMISSION_GRANTED);
    }
}
