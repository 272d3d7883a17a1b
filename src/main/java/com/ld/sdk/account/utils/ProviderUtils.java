package com.ld.sdk.account.utils;

import android.content.Context;

/** Keeps the server sid for the other processes of the app. */
public class ProviderUtils {

    public static void saveServiceSid(Context context, String sid) {
        context.getSharedPreferences("ld_sdk_provider", Context.MODE_PRIVATE).edit().putString("serverSid", sid).apply();
    }
}
