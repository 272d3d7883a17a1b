/*
 * Static lookups on the host app: manifest meta-data, hidden system properties read by reflection,
 * and its icon; report() opens a URL. Every lookup returns "" or null instead of throwing.
 */
package com.android.accountmanager.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import java.lang.reflect.Method;

/** The host app's login settings (its manifest meta-data, e.g. WECHATAPPID, QQAPPID) and the device's system properties. */
public class ConfigReader {

    public static String getValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // String.valueOf turns non-text meta-data into text, so a numeric app id stored as an
            // Integer comes back as its digits. Missing meta-data or a missing key gives "".
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getConfigValue(Context context, String key) {
        // A null context gives "" without touching the package manager.
        return context == null ? "" : getValue(context, key);
    }

    public static String getProperty(Context context, String key) {
        try {
            // SystemProperties is not public API, so it is loaded by name. Any failure along the
            // way, including a missing method, gives "".
            Class<?> properties = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }

    public static Drawable getHostIcon(Context context) {
        try {
            return context.getPackageManager().getApplicationIcon(context.getPackageName());
        } catch (Exception e) {
            return null;
        }
    }

    /** Opens the customer-service page the host answered with, for a report of the given type. */
    public static void report(Context context, String type, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The type is added as a query parameter, so a URL ending in /help with type "2" opens
        // /help?type=2.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url).buildUpon().appendQueryParameter("type", type).build());
        // Needed because the context may not be an Activity, and startActivity from such a context
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // If no app can open the URL, the exception is logged and nothing opens.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
