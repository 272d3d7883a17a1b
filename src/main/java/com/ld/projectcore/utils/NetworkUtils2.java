package com.ld.projectcore.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ld.projectcore.base.application.BaseApplication;

/**
 * Whether the device has a network connection.
 */
public class NetworkUtils2 {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isNetworkConnected() {
        return isNetworkConnected(BaseApplication.getsInstance());
    }

    public static boolean isNetworkAvailable() {
        return isNetworkConnected(BaseApplication.getsInstance());
    }

    /** The kind of the current connection (WIFI, 4G, ... NONE), as a fault report names it. */
    public static String getNetworkType() {
        return com.blankj.utilcode.util.NetworkUtils.getNetworkType().name();
    }
}
