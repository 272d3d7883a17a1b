package com.ld.commonlib.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.ld.commonlib.manager.AppActivityManager;

/**
 * Permission questions of the game library.
 */
public class PermissionUtils {
    /** The installed-apps permission some ROMs add; where it exists it guards the package list. */
    private static final String GET_INSTALLED_APPS = "com.android.permission.GET_INSTALLED_APPS";

    public static boolean isSDCardPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for the installed-apps permission from the current screen where the ROM has it and it isn't granted. */
    public static void setPackageListPermission(Context context) {
        Activity activity = AppActivityManager.getInstance().getCurrentActivity();
        if (activity == null || ContextCompat.checkSelfPermission(context, GET_INSTALLED_APPS) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            context.getPackageManager().getPermissionInfo(GET_INSTALLED_APPS, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        ActivityCompat.requestPermissions(activity, new String[]{GET_INSTALLED_APPS}, 0);
    }

    /** Asks for the permissions; with showTip, one the user turned down before is explained by the tip first. */
    public static void requestPermissions(FragmentActivity activity, String[] permissions, boolean showTip, String tip) {
        for (String permission : permissions) {
            if (showTip && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                ToastUtils.showToastShortGravity(tip);
                break;
            }
        }
        ActivityCompat.requestPermissions(activity, permissions, 0);
    }
}
