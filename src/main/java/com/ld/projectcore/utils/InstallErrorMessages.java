/*
 * Turns an install result code into Chinese text for the user. The codes -2 and 1 to 7 map to
 * fixed messages. Any other code is treated as raw installer output and searched with regular
 * expressions for a required SDK level and a current one. getAndroidVersionName turns those levels
 * into Android release names for a version-too-low message.
 */
package com.ld.projectcore.utils;

import android.text.TextUtils;

import com.ld.pay.util.PayStringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InstallErrorMessages {


    /**
     * Returns a generic failure text for null or empty input, and the empty string when no case or
     * pattern matches, so it never returns null.
     */
    public static String  getErrorMessage(String resultCode) {
        String errorMessage = "";
        if (TextUtils.isEmpty(resultCode)) return "安装失败";
        switch (resultCode) {
            case "-2":
                errorMessage = "安装超时，请返回云手机查看";
                break;

            case "1":
                errorMessage = "应用安装失败";
                break;

            case "2":
                errorMessage = "应用受限，不能安装";
                break;

            case "3":
                errorMessage = "应用安装异常中断";
                break;

            case "4":
                errorMessage = "APK文件异常";
                break;

            case "5":
                errorMessage = "应用覆盖安装失败";
                break;

            case "6":
                errorMessage = "云手机存储空间不足";
                break;

            case "7":
                errorMessage = "此应用不兼容本系统安卓版本";
                break;


            default:
                // Example: "Requires newer sdk version #30 ... current version is #28" gives
                // required 30 and current 28, so the text names 安卓9 as the current system and 安卓11
                // as the one needed.
                errorMessage = getVersionTooLowMessage(resultCode);
                if (TextUtils.isEmpty(errorMessage)){
                    errorMessage = "";
                }

        }

        return errorMessage;

    }

    private static String getVersionTooLowMessage(String message) {


        // Each search returns -1 when its phrase is absent, so a message lacking the current level
        // can never pass the comparison below.
        int requiredSdk = findVersionNumber("Requires newer sdk version #(\\d+)",message);
        int currentSdk = findVersionNumber("current version is #(\\d+)", message);

        // Only when the message reports a required SDK level higher than the current one
        if (currentSdk > 0 && requiredSdk > currentSdk) {
            String needAndroidVersionName = getAndroidVersionName(requiredSdk);
            if (needAndroidVersionName == null) needAndroidVersionName = "SDK " + requiredSdk;
            String currentAndroidVersionName = getAndroidVersionName(currentSdk);
            if (currentAndroidVersionName == null) currentAndroidVersionName = "SDK " + currentSdk;
            // Either name is null for a level outside 19..31, and then the SDK level is shown
            // instead.
            return "当前云手机" + currentAndroidVersionName + "系统版本过低, 你可以尝试更换" + needAndroidVersionName + "或更高系统进行安装";
        }
        return null;
    }

    private static int findVersionNumber(String regex, String message) {
        // Returns -1 for empty input, for no match, or for a capture that fails
        // PayStringUtils.isNumeric; callers rely on -1 being below any real level.
        if (TextUtils.isEmpty(message)) return -1;
        if (TextUtils.isEmpty(regex)) return -1;
        String matched = matchFirstGroup(regex, message);
        if (matched == null || TextUtils.isEmpty(matched) || !PayStringUtils.isNumeric(matched)) return -1;
        return Integer.parseInt(matched);
    }

    private static String matchFirstGroup(String regex, String content) {
        // The pattern is compiled again on each call, and only group 1 of the first match is
        // returned.
        Pattern pattern = Pattern.compile(regex);
        final Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            return matcher.group(1);
        } else {
            return null; // Return null if no match is found
        }
    }

    /**
     * Public lookup from API level to release name: 19 and 20 share the 4.4 name, and every
     * unlisted level returns null.
     */
    public static String getAndroidVersionName(int apiLevel) {
        switch (apiLevel) {
            case 19:
            case 20:
                return "安卓4.4";
            case 21:
                return "安卓5.0";
            case 22:
                return "安卓5.1";
            case 23:
                return "安卓6.0";
            case 24:
                return "安卓7.0";
            case 25:
                return "安卓7.1";
            case 26:
                return "安卓8.0";
            case 27:
                return "安卓8.1";
            case 28:
                return "安卓9";
            case 29:
                return "安卓10";
            case 30:
                return "安卓11";
            case 31:
                return "安卓12";
            default:
                return null;
        }
    }


}
