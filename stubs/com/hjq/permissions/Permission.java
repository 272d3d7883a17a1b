// Stand-in for XXPermissions' Permission names.
package com.hjq.permissions;

public final class Permission {
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    public static final String GET_INSTALLED_APPS = "com.android.permission.GET_INSTALLED_APPS";

    private Permission() {
    }
}
