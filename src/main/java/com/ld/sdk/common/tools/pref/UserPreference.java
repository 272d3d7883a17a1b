/*
 * Exposes three fixed instances, each bound by name to one private SharedPreferences file. Every
 * read or write reopens that file through the caller's context. Writes use apply, so they reach
 * memory at once and disk in the background. The private constructor keeps the set of files to
 * these three.
 */
package com.ld.sdk.common.tools.pref;

import android.content.Context;
import android.content.SharedPreferences;

/** Named preference files of the SDK: user data, device data and the shared SpUtil file. */
public class UserPreference {

    private static final UserPreference USER = new UserPreference("ld_sdk_user");
    private static final UserPreference DEVICE = new UserPreference("ld_sdk_device");
    private static final UserPreference SP_UTILS = new UserPreference("SpUtil");

    private final String name;

    private UserPreference(String name) {
        this.name = name;
    }

    public static UserPreference getUserPreference() {
        return USER;
    }

    public static UserPreference getDevicePreference() {
        return DEVICE;
    }

    public static UserPreference getPreferenceSpUtils() {
        return SP_UTILS;
    }

    /**
     * getSharedPreferences caches one object per name in the process, so calling it on each access
     * stays cheap and every caller sees the same data.
     */
    private SharedPreferences sp(Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void setPrefString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * def comes back when the key is absent; a key stored with another type throws
     * ClassCastException.
     */
    public String getPrefString(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public void setPrefBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public boolean getPrefBoolean(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }

    public void setPrefLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public long getPrefLong(Context context, String key, long def) {
        return sp(context).getLong(key, def);
    }

    /**
     * Removes just this key; the file's other entries stay.
     */
    public void clearKey(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
