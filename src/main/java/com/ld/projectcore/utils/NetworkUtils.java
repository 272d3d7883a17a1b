package com.ld.projectcore.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ld.projectcore.base.application.BaseApplication;

/**
 * The active network as the download and report code asks about it.
 */
public class NetworkUtils {
    private static volatile boolean wifi;

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getsInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The Wi-Fi state seen when setNetworkListener last ran or the network last changed. */
    public static boolean isWifi() {
        return wifi;
    }

    /** Follows the network, so isWifi answers without asking the system each time. */
    public static void setNetworkListener() {
        wifi = isWifiConnected();
        com.blankj.utilcode.util.NetworkUtils.registerNetworkStatusChangedListener(new com.blankj.utilcode.util.NetworkUtils.OnNetworkStatusChangedListener() {
            @Override
            public void onDisconnected() {
                wifi = false;
            }

            @Override
            public void onConnected(com.blankj.utilcode.util.NetworkUtils.NetworkType networkType) {
                wifi = networkType == com.blankj.utilcode.util.NetworkUtils.NetworkType.NETWORK_WIFI;
            }
        });
    }

    /** "WIFI", "MOBILE" (with the mobile subtype, e.g. "MOBILE LTE") or "NONE". */
    public static String getNetWorkTypeName() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        String sub = info.getSubtypeName();
        return sub == null || sub.isEmpty() ? "MOBILE" : "MOBILE " + sub;
    }
}
