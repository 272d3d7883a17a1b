/*
 * Shows a custom-layout toast from any thread: each public call posts to a handler on the main
 * looper. The posted task cancels the previous toast, inflates a fresh view and shows it at a
 * fixed fraction of the screen height.
 */
package com.ld.architecture.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ld.gamemodel.R;

public class ToastUtils2  {
    /**
     * Last toast shown; it is only touched inside tasks run on the main looper, which lets show
     * cancel it before the next one appears.
     */
    private static Toast toast;
    private static Handler handler;

    public static void showLong(final String msg) {
        ensureHandler();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    show(AppContextHolder.INSTANCE.getContext(), msg, true);
                }
            });
        }
    }

    public static void showShort(final String msg) {
        ensureHandler();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    show(AppContextHolder.INSTANCE.getContext(), msg, false);
                }
            });
        }
    }

    private static void ensureHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    private static void show(Context context, String content, boolean isLong) {
        // Any error while inflating or showing is swallowed, so a toast failure never reaches the
        // caller.
        try {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
            // The old toast is already cancelled, so a null context clears it without showing
            // anything.
            if (context == null) {
                return;
            }
            View view = View.inflate(context, R.layout.toast_architure_layout, null);
            TextView tvToast = (TextView) view.findViewById(R.id.toast_tv);
            if (toast == null) {
                toast = new Toast(context);
                double toast_dy = context.getResources().getDisplayMetrics().heightPixels;
                double realDy = 6.8 * toast_dy / 10;
                // The offset is 0.32 of the screen height: for 2000 pixels, realDy is 1360 and the
                // y offset is 640.
                toast.setGravity(Gravity.NO_GRAVITY, 0, (int) (toast_dy - realDy));
            }

            tvToast.setText(content);
            toast.setView(view);
            int doration = Toast.LENGTH_SHORT;
            if (isLong) {
                doration = Toast.LENGTH_LONG;
            }
            toast.setDuration(doration);
            toast.show();
        } catch (Throwable e) {
        }
    }
}
