/*
 * Finds resource ids and views by name in the app's own package rather than through generated R
 * fields.
 */
package com.android.accountmanager.util;

import android.content.Context;
import android.view.View;

/** Looks the login library's resources up by name. */
public class ResourceUtil {
    public static int getResId(Context context, String type, String name) {
        // getIdentifier returns 0 when no resource of that type and name exists.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResourceId(Context context, String type, String name) {
        return getResId(context, type, name);
    }

    public static View findView(Context context, String name, View parent) {
        return parent.findViewById(getResId(context, "id", name));
    }
}
