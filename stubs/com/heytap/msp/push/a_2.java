// Stand-in for the OPPO push SDK's manager (push service not rebuilt): registers at once with an id of its own.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.api.PushResultCallback;

import java.util.UUID;

public class a_2 {
    public static String registerId;
    public static boolean initialized;

    public static void a(Context context, boolean debug) {
        initialized = true;
    }

    /** Supported when initialised. */
    public static boolean c(Context context) {
        return initialized;
    }

    public static void a(Context context, String appKey, String appSecret, PushResultCallback callback) {
        if (registerId == null) {
            registerId = "OPPO_" + UUID.randomUUID();
        }
        callback.onRegister(0, registerId);
    }

    public static String a() {
        return registerId;
    }

    public static boolean h(Context context) {
        return false;
    }

    public static void j() {
    }

    public static void k() {
    }

    public static String m() {
        return "3.1.0";
    }
}
