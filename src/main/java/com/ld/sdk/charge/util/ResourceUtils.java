package com.ld.sdk.charge.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/** Looks resources up by name, for the SDK's views that carry no R class. */
public class ResourceUtils {
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static View inflateLayout(Context context, String name) {
        return LayoutInflater.from(context).inflate(getResourceId(context, "layout", name), null);
    }

    public static View findView(Context context, String name, View parent) {
        return parent.findViewById(getResourceId(context, "id", name));
    }
}
