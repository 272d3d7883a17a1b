package com.ld.projectcore.utils;

import com.ld.projectcore.base.application.BaseApplication;

/**
 * Whether the user has set a password of their own (the change-password screen records it).
 */
public class PasswordUtils {

    private static final String KEY = "is_password_changed";
    private static final String SAVED_KEY = "saved_password";

    /** What is kept on the device for a password: only whether it is complex enough ("1" or "0"). */
    public static String process(String password) {
        return password == null ? null : (isPasswordComplex(password) ? "1" : "0");
    }

    /** Keeps what process() gave for the signed-in account's password, for isPasswordStrong. */
    public static void save(String processed) {
        SpUtil.putString(BaseApplication.getsInstance(), SAVED_KEY, processed);
    }

    /** Whether the saved password is complex enough; true when none is saved. */
    public static boolean isPasswordStrong() {
        String saved = SpUtil.getString4(BaseApplication.getsInstance(), SAVED_KEY, "");
        if (saved.isEmpty()) {
            return true;
        }
        if ("1".equals(saved) || "0".equals(saved)) {
            return "1".equals(saved);
        }
        boolean strong = isPasswordComplex(new String(android.util.Base64.decode(saved, android.util.Base64.NO_WRAP),
                java.nio.charset.StandardCharsets.UTF_8));
        save(strong ? "1" : "0");
        return strong;
    }

    public static boolean isPasswordSet() {
        return SpUtil.getBoolean(BaseApplication.getsInstance(), KEY, false);
    }

    public static void setPasswordChanged(boolean changed) {
        SpUtil.putBoolean(BaseApplication.getsInstance(), KEY, changed);
    }

    /**
     * At least two of the three kinds: digits, letters and other symbols ("a1b2c3" passes, "abcdef" does not).
     */
    public static boolean isPasswordComplex(String password) {
        if (password == null) {
            return false;
        }
        boolean digit = false, letter = false, symbol = false;
        for (char c : password.toCharArray()) {
            if (c >= '0' && c <= '9') {
                digit = true;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                letter = true;
            } else {
                symbol = true;
            }
        }
        return (digit ? 1 : 0) + (letter ? 1 : 0) + (symbol ? 1 : 0) >= 2;
    }
}
