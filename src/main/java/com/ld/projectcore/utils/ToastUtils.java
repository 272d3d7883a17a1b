/*
 * Every public method except showDedugToast ends in the private show. That method drops empty text
 * or a missing application, then on the main thread cancels the held toast and makes the next one.
 * It runs there directly, or posts there when called from another thread. So a new message
 * replaces the old one rather than queuing behind it. Five names give the short length and
 * showLong the long one.
 */
package com.ld.projectcore.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.ld.projectcore.base.application.BaseApplication;

/**
 * The app's toasts: one toast at a time, shown on the main thread whatever thread calls.
 */
public class ToastUtils {

    /**
     * Read and replaced only inside the runnable, which always runs on the main thread.
     */
    private static Toast toast;

    private static void show(String msg, int duration) {
        if (TextUtils.isEmpty(msg) || BaseApplication.getsInstance() == null) {
            return;
        }
        Runnable r = () -> {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(BaseApplication.getsInstance(), msg, duration);
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    public static void show(String msg) { show(msg, Toast.LENGTH_SHORT); }

    public static void showSingleToast(String msg) { show(msg, Toast.LENGTH_SHORT); }

    public static void showToast(String msg) { show(msg, Toast.LENGTH_SHORT); }

    public static void showShort(String msg) { show(msg, Toast.LENGTH_SHORT); }

    public static void showMessage(String msg) { show(msg, Toast.LENGTH_SHORT); }

    public static void showLong(String msg) { show(msg, Toast.LENGTH_LONG); }

    /** A developer's message: logged, not shown to the user. */
    public static void showDedugToast(String msg) { LogUtils.d("ToastUtils", msg); }
}
