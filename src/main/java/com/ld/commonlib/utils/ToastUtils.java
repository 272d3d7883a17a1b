/*
 * Shows one toast at a time through a shared main-thread Handler, so the show methods can be
 * called from any thread. Each request is posted to the main looper, where it cancels the last
 * toast held in the weak reference. It then builds a new toast from R.layout.toast_layout with the
 * application context, falling back to a plain system toast if that fails. release drops pending
 * posts and the Handler, and the next show call creates a new Handler.
 */
package com.ld.commonlib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ld.gamemodel.R;

import java.lang.ref.WeakReference;

public class ToastUtils {


    @SuppressLint("StaticFieldLeak")
    private static WeakReference<Toast> mToastWeakRef;
    /**
     * volatile works with the double-checked lock in checkInitToast, so other threads see a fully
     * built Handler.
     */
    private static volatile Handler mHandler;

    // 私有构造函数防止实例化
    private ToastUtils() {
        // Throwing here also blocks instantiation through reflection.
        throw new UnsupportedOperationException("Cannot instantiate utility class");
    }

    // =============== 公共 API ===============

    /**
     * 显示长时间Toast
     * @param context 未使用，统一使用ApplicationContext
     * @param message 显示内容
     */
    public static void showToastLongGravity(Context context, String message) {
        showToastLongGravity(message);
    }

    /**
     * 显示长时间Toast
     * @param message 显示内容
     */
    public static void showToastLongGravity(String message) {
        showToastInternal(message, true, Gravity.NO_GRAVITY);
    }


    /**
     * 显示短时间Toast
     * @param context 未使用，统一使用ApplicationContext
     * @param message 显示内容
     */
    public static void showToastShortGravity(Context context,String message) {
        showToastShortGravity(message);
    }

    /**
     * 显示短时间Toast
     * @param message 显示内容
     */
    public static void showToastShortGravity(String message) {
        showToastInternal(message, false, Gravity.NO_GRAVITY);
    }

    /**
     * 显示短时间Toast（居中显示）
     * @param message 显示内容
     */
    public static void showToastShortCenterGravity(String message) {
        showToastInternal(message, false, Gravity.CENTER);
    }

    // =============== 内部实现 ===============

    private static void showToastInternal(String message, boolean isLong, int gravity) {
        // Null or empty messages are dropped before any Handler is created.
        if (TextUtils.isEmpty(message)) return;

        checkInitToast();

        // mHandler is null again if release runs after checkInitToast; the message is then
        // dropped.
        if (mHandler != null) {
            // Posting defers the toast to a later turn of the main loop even on the main thread.
            // Errors are logged instead of being thrown on the main thread.
            mHandler.post(() -> {
                try {
                    showToastOnUiThread(message, isLong, gravity);
                } catch (Exception e) {
                    Log.e("ToastUtils", "Show toast error", e);
                }
            });
        }
    }

    @SuppressLint("InflateParams")
    private static void showToastOnUiThread(String message, boolean isLong, int gravity) {
        Context context = getSafeContext();
        if (context == null || TextUtils.isEmpty(message)) return;

        // 取消前一个Toast
        cancelPreviousToast();

        // 创建新Toast
        try {
            Toast toast = createCustomToast(context, message, isLong, gravity);
            toast.show();
            // The toast is stored only after show succeeds, so the next call cancels it. The
            // fallback system toast is never stored, so later calls do not cancel it.
            mToastWeakRef = new WeakReference<>(toast);
        } catch (Exception e) {
            Log.e("ToastUtils", "Create toast error", e);
            showSystemToast(context, message, isLong);
        }
    }

    private static Toast createCustomToast(Context context, String message,
                                           boolean isLong, int gravity) {
        View layout = View.inflate(context, R.layout.toast_layout, null);
        TextView tvToast = layout.findViewById(R.id.toast_tv);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Keeps the text 32 dp narrower than the screen; for example, 1080 px at density 3 gives
        // 1080 − 96 = 984 px.
        tvToast.setMaxWidth(metrics.widthPixels - dip2px(context, 32));
        tvToast.setText(message);

        Toast toast = new Toast(context);
        if (gravity == Gravity.CENTER) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            // 距顶部约 32% 屏幕高度
            int yOffset = (int) (metrics.heightPixels - metrics.heightPixels * 6.8 / 10);
            toast.setGravity(Gravity.NO_GRAVITY, 0, yOffset);
        }
        toast.setView(layout);
        toast.setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        return toast;
    }

    private static void showSystemToast(Context context, String message, boolean isLong) {
        int duration = isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        try {
            Toast toast = Toast.makeText(context, message, duration);
            // Uses the same offset as the custom toast, measured down from the top edge under
            // Gravity.TOP.
            toast.setGravity(Gravity.TOP, 0, getToastYOffset(context));
            toast.show();
        } catch (Exception e) {
            Log.e("ToastUtils", "System toast error", e);
        }
    }

    // =============== 工具方法 ===============

    private static Context getSafeContext() {
        try {
            // Any failure to reach the application yields null, which makes showToastOnUiThread
            // skip the toast.
            return LibApplicationUtils.getApplication().getApplicationContext();
        } catch (Exception e) {
            Log.e("ToastUtils", "Get application context error", e);
            return null;
        }
    }

    private static void cancelPreviousToast() {
        if (mToastWeakRef != null) {
            Toast oldToast = mToastWeakRef.get();
            if (oldToast != null) {
                oldToast.cancel();
            }
            // Clearing after the cancel leaves nothing for a later call to cancel again.
            mToastWeakRef.clear();
        }
    }

    private static void checkInitToast() {
        if (mHandler == null) {
            synchronized (ToastUtils.class) {
                if (mHandler == null) {
                    mHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
    }

    /**
     * 释放资源
     */
    public static void release() {
        cancelPreviousToast();
        if (mHandler != null) {
            // Removing every callback discards queued toasts that have not run yet.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mToastWeakRef = null;
    }



    // =============== 尺寸转换工具 ===============

    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel instead of truncating; for example, 32 dp at
        // density 1.33 gives 42.56 + 0.5, which becomes 43 rather than 42.
        return (int) (dpValue * scale + 0.5f);
    }

    private static int getToastYOffset(Context context){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.heightPixels - metrics.heightPixels * 6.8 / 10);
    }
}
