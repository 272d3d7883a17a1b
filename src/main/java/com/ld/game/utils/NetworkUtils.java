/*
 * Answers whether the device is on Wi-Fi and whether it has a connected network. isWifi prefers
 * sWifi, a flag written by the default-network callback that setNetworkListener registers, and
 * asks ConnectivityManager directly while that flag is still unset.
 */
package com.ld.game.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Whether the device is on Wi-Fi, kept current by a network callback once it is set.
 */
public class NetworkUtils {
    private static Boolean sWifi;

    private static ConnectivityManager manager() {
        return (ConnectivityManager) ApplicationUtils.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static boolean isWifi() {
        if (sWifi != null) return sWifi;
        ConnectivityManager manager = manager();
        // With no active network, or none whose capabilities are known, caps is null and the
        // answer is false.
        NetworkCapabilities caps = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /** Whether the device has a connected network. */
    @SuppressWarnings("deprecation")
    public static boolean isConnected() {
        android.net.NetworkInfo info = manager().getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void setNetworkListener() {
        manager().registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities caps) {
                sWifi = caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
            }

            @Override
            public void onLost(Network network) {
                // Losing the default network counts as not on Wi-Fi, so isWifi answers false from
                // then until the next capabilities change.
                sWifi = false;
            }
        });
    }
}
