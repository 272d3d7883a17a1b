/*
 * Turns an install failure reason, reported as text, into a localized message. The reason is first
 * matched against fixed short codes. Any other text is searched for a "Requires newer sdk version
 * #N" and "current version is #M" pair, then for known package manager error names, and is finally
 * shown raw after the generic failure message. Version numbers are mapped to Android release names
 * by getAndroidVersionName, which, like getVersionErrorMessage, reads strings through
 * PrilaLor.getAppContext() rather than the caller's context.
 */
package com.ld.cloud.sdk.drive.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ld.cloud.sdk.base.PrilaLor;
import com.ld.cloud.sdk.drive.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InstallErrorMessages {

    public static String getInstallErrorMessage(Context context, String reason) {
        // Without a context no resource can be read, so an empty string is returned.
        if (context == null) {
            return "";
        }
        if (TextUtils.isEmpty(reason)) {
            return context.getString(R.string.drive_install_failed);
        } else {
            // Codes "1" to "7" and "-2" each map to one fixed message.
            switch (reason) {
                case "1":
                    return context.getString(R.string.drive_app_install_failed);
                case "2":
                    return context.getString(R.string.drive_application_is_restricted);
                case "3":
                    return context.getString(R.string.drive_application_installation_abnormally);
                case "4":
                    return context.getString(R.string.drive_apk_file_exception);
                case "5":
                    return context.getString(R.string.drive_application_overlay_installation_failed);
                case "6":
                    return context.getString(R.string.drive_storage_space_is_insufficient);
                case "7":
                    return context.getString(R.string.drive_application_is_not_compatible_with_the_android_system);
                case "-2":
                    return context.getString(R.string.drive_install_time_out_back_cloud_phone);
                default:
                    // Version errors are checked before error-name matches, so text carrying both
                    // gets the version message.
                    String result = getVersionErrorDetail(reason);
                    if (!TextUtils.isEmpty(result)) {
                        return result;
                    }
                    result = getInstallErrorDetail(context, reason);
                    if (!TextUtils.isEmpty(result)) {
                        return result;
                    }
                    // Example: reason "99" matches nothing and yields the generic message followed
                    // by ":99".
                    return context.getString(R.string.drive_install_failed) + ":" + reason;
            }
        }
    }

    /**
     * 获取更详细是安装失败信息
     */
    private static String getInstallErrorDetail(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Checks run in this order, and the first substring found wins.
        if (text.contains("INSTALL_PARSE_FAILED_NO_CERTIFICATES") || text.contains("INSTALL_FAILED_SHARED_USER_INCOMPATIBLE")) {
            return context.getString(R.string.drive_install_failed_system_sign_error);
        } else if (text.contains("INSTALL_PARSE_FAILED_UNEXPECTED_EXCEPTION")) {
            return context.getString(R.string.drive_install_failed_apk_file_error);
        } else if (text.contains("INSTALL_FAILED_VERSION_DOWNGRADE") || text.contains("INSTALL_FAILED_ALREADY_EXISTS") || text.contains("INSTALL_FAILED_UPDATE_INCOMPATIBLE")) {
            return context.getString(R.string.drive_install_failed_exit_old_version_error);
        }
        return "";
    }

    /**
     * 当前的android版本低，安装的apk要求android版本更高
     */
    private static String getVersionErrorDetail(String text) {
        // Both numbers are read from the same text; a missing one becomes -1.
        int requires = parseVersionNumber("Requires newer sdk version #(\\d+)", text);
        int current = parseVersionNumber("current version is #(\\d+)", text);
        return getVersionErrorMessage(requires, current);
    }

    public static String getVersionErrorMessage(int requires, int current) {
        // requires：系统需要的版本， current : 目前系统安装版本
        if (current > 0 && requires > current) {
            String cVs = getAndroidVersionName(current);
            if (cVs == null) cVs = "SDK " + current;
            String rVs = getAndroidVersionName(requires);
            if (rVs == null) rVs = "SDK " + requires;
            return String.format(PrilaLor.getAppContext().getString(R.string.drive_install_version_error), cVs, rVs);
        }
        return null;
    }

    /**
     * Returns -1 for empty text or pattern, for no match, or for a group that
     * NumericChecker.isNumeric rejects.
     */
    private static int parseVersionNumber(String pattern, String text) {
        int version = -1;
        if (TextUtils.isEmpty(text)) {
            return version;
        }
        if (TextUtils.isEmpty(pattern)) {
            return version;
        }
        String versionStr = null;
        versionStr = findFirstGroup(pattern, text);
        if (versionStr != null && !TextUtils.isEmpty(versionStr)) {
            if (NumericChecker.isNumeric(versionStr)) {
                version = Integer.parseInt(versionStr);
            }
        }
        return version;
    }

    private static String findFirstGroup(String pattern, String text) {
        // The pattern is compiled on each call; only the first match and its first capture group
        // are used.
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(text);
        if (m.find()) {
            return m.group(1);
        }
        return null;
    }

    /*
    * android版本对应的名称
    * */
    public static String getAndroidVersionName(int sdk) {
        // Cases follow Build.VERSION_CODES constants; any level not listed returns null, so the
        // caller falls back to "SDK n".
        switch (sdk) {
            case Build.VERSION_CODES.LOLLIPOP:
                return PrilaLor.getAppContext().getString(R.string.drive_android) + "5.0";
            case Build.VERSION_CODES.LOLLIPOP_MR1:
                return PrilaLor.getAppContext().getString(R.string.drive_android) + "5.1";
            case Build.VERSION_CODES.M:
                return PrilaLor.getAppContext().getString(R.string.drive_android) + "6.0";
            case Build.VERSION_CODES.N:
                return PrilaLor.getAppContext().getString(R.string.drive_android) + "7.0";
            case Build.VERSION_CODES.N_MR1:
                return PrilaLor.getAppContext().getString(R.string.drive_android) + "7.1";
            case Build.VERSION_CODES.O:
                return PrilaLor.getAppContext().getString(R.string.drive_android) + "8.0";
            case Build.VERSION_CODES.O_MR1:
                return PrilaLor.getAppContext().getString(R.string.drive_android) + "8.1";
            case Build.VERSION_CODES.P:
                return PrilaLor.getAppContext().getString(R.string.drive_android) + "9";
            case Build.VERSION_CODES.Q:
                return PrilaLor.getAppContext().getString(R.string.drive_android) + "10";
            case Build.VERSION_CODES.R:
                return PrilaLor.getAppContext().getString(R.string.drive_android) + "11";
            case Build.VERSION_CODES.S:
                return PrilaLor.getAppContext().getString(R.string.drive_android) + "12";
            case Build.VERSION_CODES.S_V2:
                return PrilaLor.getAppContext().getString(R.string.drive_android) + "";
            case Build.VERSION_CODES.TIRAMISU:
                return PrilaLor.getAppContext().getString(R.string.drive_android) + "13";
            case Build.VERSION_CODES.KITKAT:
                return PrilaLor.getAppContext().getString(R.string.drive_android) + "4.4";
            case Build.VERSION_CODES.KITKAT_WATCH:
                return PrilaLor.getAppContext().getString(R.string.drive_android);
            default:
                return null;
        }
    }
}
