/*
 * Stores and reads the default payment way as an int in the ld_pay_config preferences file, and
 * reads boolean flags from a separate SpUtil file.
 */
package com.ld.pay.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PayPrefs {
    public static final String PREFS_NAME = "ld_pay_config";
    public static final String KEY_DEFAULT_WAY = "ld_pay_default_way";
    public static final String KEY_FORCE_RECORD = "is_force_record";
    public static void setDefaultPayWay(Context context, int way) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(KEY_DEFAULT_WAY, way);
        // apply writes to disk in the background, but a following getDefaultPayWay already sees
        // the new value through the in-memory preferences.
        editor.apply();
    }

    public static int getDefaultPayWay(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        // -1 means no way has been stored yet.
        return settings.getInt(KEY_DEFAULT_WAY,-1);
    }
    public static boolean getSpUtilFlag(Context context,String key) {
        // A key that was never stored reads as true.
        return context.getSharedPreferences("SpUtil", Context.MODE_PRIVATE).getBoolean(key, true);
    }
}
