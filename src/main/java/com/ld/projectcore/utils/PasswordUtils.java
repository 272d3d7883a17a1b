package com.ld.projectcore.utils;

import com.ld.projectcore.base.application.BaseApplication;

/**
 * Whether the user has set a password of their own (the change-password screen records it).
 */
public class PasswordUtils {

    private static final String KEY = "is_password_changed";

    public static boolean isPasswordSet() {
        return SpUtil.getBoolean(BaseApplication.getsInstance(), KEY, false);
    }

    public static void setPasswordChanged(boolean changed) {
        SpUtil.putBoolean(BaseApplication.getsInstance(), KEY, changed);
    }
}
