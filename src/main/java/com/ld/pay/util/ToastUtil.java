/*
 * Shows a toast through the application context, so the toast does not hold on to the passed
 * Activity.
 */
package com.ld.pay.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }
}
