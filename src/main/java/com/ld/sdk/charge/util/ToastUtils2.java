/*
 * Shows a short toast via the application context; Toast needs a Looper thread, such as main.
 */
package com.ld.sdk.charge.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils2 {
    public static void show(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
