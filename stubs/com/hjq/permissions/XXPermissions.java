// Stand-in for XXPermissions: checks grants with the platform and hands requests to the interceptor.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor = new IPermissionInterceptor() {
    };

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(androidx.fragment.app.Fragment fragment) {
        return with(fragment.requireContext());
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public XXPermissions permission(List<String> permissions) {
        this.permissions.addAll(permissions);
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /**
     * Does nothing here; the library's unchecked() turns off its debug-time checks of the request.
     */
    public XXPermissions unchecked() {
        return this;
    }

    public void request(OnPermissionCallback callback) {
        interceptor.launchPermissionRequest(context instanceof Activity ? (Activity) context : null, permissions, callback);
    }

    public static boolean isGranted(Context context, String... permissions) {
        return isGranted(context, Arrays.asList(permissions));
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            // Special permissions such as MANAGE_EXTERNAL_STORAGE also go through
            // checkSelfPermission here; the library tests those its own way.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
