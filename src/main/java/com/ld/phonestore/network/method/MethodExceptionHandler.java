/*
 * Gathers heap, native-memory, device and page details and sends them as a "method_protect_point"
 * report through the lib interface's ldReport. handleException builds the fullest report from a
 * caught Throwable. uploadExceptionMessage sends a caller-supplied file name and content.
 * getRuntimeInfo returns only the memory and run-time part as a JSON string. The only shared state
 * is appStartTime, which initStartTime sets and both run-time reports read, so initStartTime
 * should run once at app start before any report. getRuntimeInfo and uploadExceptionMessage catch
 * any Throwable, and handleException catches those raised while building or sending its report.
 */
package com.ld.phonestore.network.method;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.ld.commonlib.manager.AppActivityManager;
import com.ld.commonlib.utils.DeviceUtils;
import com.ld.commonlib.utils.ExceptionUtils;
import com.ld.commonlib.utils.GlideUtils;
import com.ld.commonlib.utils.LibApplicationUtils;
import com.ld.phonestore.monitor.MemoryMonitor;

import java.util.Arrays;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 捕获方法调用中的异常、并上报
 */
public class MethodExceptionHandler {

    private static final String TAG = "exception_analysis";

    /* 记录启动时间 */
    private static long appStartTime;

    /**
     * Records the current wall-clock time as the base for app_runTime_time in getRuntimeInfo and
     * handleException; until this runs the base is 0.
     */
    public static void initStartTime() {
        appStartTime = System.currentTimeMillis();
    }

    // 毫秒转分钟并保留4位小数
    private static double millisecondsToMinutes(long milliseconds) {
        // Example: 90000 ms gives 1.5 minutes, formatted as "1.5000" and parsed back to 1.5;
        // Locale.US keeps the decimal separator a dot so parseDouble can read it under any device
        // locale.
        double minutes = (double) milliseconds / 60000;
        return Double.parseDouble(String.format(Locale.US, "%.4f",
                minutes));
    }

    public static String getRuntimeInfo() {
        try {
            JSONObject reportParam = new JSONObject();

            // Each figure is converted to whole MiB and truncated by the int cast, e.g. 268435456
            // bytes become 256.
            int maxMemory = (int) (Runtime.getRuntime().maxMemory() * 1.0 / (1024 * 1024));
            int totalMemory = (int) (Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024));
            int freeMemory = (int) (Runtime.getRuntime().freeMemory() * 1.0 / (1024 * 1024));

            // Used heap as a whole percent of the max heap: with max 256, total 128 and free 32,
            // the used 96 gives 37.5, cut to 37.
            int result = Double.valueOf((totalMemory - freeMemory) * 1.0 / maxMemory * 100).intValue();
            Log.d(TAG, "maxMemory=" + maxMemory + " result=" + result + " 进程id为:" + android.os.Process.myPid() + " 当前线程名字为:" + Thread.currentThread().getName());
            JSONObject memoryInfo = new JSONObject();
            memoryInfo.put("maxMemory", maxMemory);
            memoryInfo.put("memoryResult", result);
            memoryInfo.put("pid", android.os.Process.myPid());
            memoryInfo.put("thread_name", Thread.currentThread().getName());
            // Each nested object is stored as its JSON string rather than as a nested object, so a
            // reader must parse it a second time.
            reportParam.put("memory_info", memoryInfo.toString());
            JSONObject nativeInfo = new JSONObject();
            long usedNativeMemory = MemoryMonitor.readNativeMemory();
            long nativeMemory = MemoryMonitor.getTotalSystemMemory();
            nativeInfo.put("nativeMemory", usedNativeMemory);
            nativeInfo.put("totalNativeMemory", nativeMemory);
            int nativeMemoryPercent = 0;
            // Guards the division; when the total native memory is 0 the percent stays 0.
            if (nativeMemory > 0) {
                // Integer division truncates, e.g. 1500 used of 4000 total gives 37.
                nativeMemoryPercent = (int) ((usedNativeMemory) * 100 / nativeMemory);
            }
            nativeInfo.put("usagePercent", nativeMemoryPercent);
            reportParam.put("native_info", nativeInfo.toString());
            // Minutes since initStartTime, rounded to four decimals.
            reportParam.put("app_runTime_time", millisecondsToMinutes(System.currentTimeMillis() - appStartTime));
            return reportParam.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * 上报指定的异常信息，需要传入 file_name content
     */
    public static void uploadExceptionMessage(Context context, String fileName, String content) {
        try {
            JSONObject reportParam = new JSONObject();
            String mNewDeviceId = LibApplicationUtils.getLdGameLibInterface().getNewDeviceId();
            // A null device id is replaced by a fixed placeholder text, so the deviceId key is
            // always present.
            if (mNewDeviceId != null) {
                reportParam.put("deviceId", mNewDeviceId);
            } else {
                reportParam.put("deviceId", "设备id为空");
            }
            reportParam.put("version", DeviceUtils.getVerName(context));
            reportParam.put("androidVersion", Build.VERSION.SDK_INT);
            reportParam.put("file_name", fileName);
            reportParam.put("content", content);
            reportParam.put("device_brand", Build.BRAND);
            reportParam.put("device_model", Build.MODEL);
            reportParam.put("isPad", DeviceUtils.isPad(LibApplicationUtils.getApplication()));
            JSONObject jsonObject = new JSONObject();
            // The whole device payload is nested as one JSON string under method_invoke_trace,
            // beside the app version; handleException builds the same envelope.
            jsonObject.put("method_invoke_trace", reportParam.toString());
            jsonObject.put("ldq_version", DeviceUtils.getVerName(context));
            LibApplicationUtils.getLdGameLibInterface().ldReport("method_protect_point", jsonObject);
            Log.d(TAG, "上报崩溃异常信息成功");
        } catch (Throwable e) {
            // Any failure, including a null lib interface, is only printed; the report is dropped
            // and the caller never sees an error.
            e.printStackTrace();
        }
    }

    /**
     * 处理异常并上报
     */
    public static void handleException(Throwable e) {
        // Clears Glide's memory cache and requests a GC before the report is built, so the
        // allocations below have more room.
        if (e instanceof OutOfMemoryError) {
            clearAndGc();
        }
        JSONObject reportParam = new JSONObject();
        try {
            String stackTrace = "";
            // Exceptions go through ExceptionUtils; other Throwables such as Errors get only their
            // frames joined by Arrays.toString, and the message is sent separately as
            // trace_message.
            if (e instanceof Exception) {
                Exception mException = (Exception) e;
                stackTrace = ExceptionUtils.getStackTrace(mException);
            } else {
                stackTrace = Arrays.toString(e.getStackTrace());
            }

            // Same heap and native figures as in getRuntimeInfo, built inline; see the worked
            // numbers there.
            int maxMemory = (int) (Runtime.getRuntime().maxMemory() * 1.0 / (1024 * 1024));
            int totalMemory = (int) (Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024));
            int freeMemory = (int) (Runtime.getRuntime().freeMemory() * 1.0 / (1024 * 1024));

            int result = Double.valueOf((totalMemory - freeMemory) * 1.0 / maxMemory * 100).intValue();
            Log.d(TAG, "maxMemory=" + maxMemory + " result=" + result + " 进程id为:" + android.os.Process.myPid() + " 当前线程名字为:" + Thread.currentThread().getName());
            JSONObject memoryInfo = new JSONObject();
            memoryInfo.put("maxMemory", maxMemory);
            memoryInfo.put("memoryResult", result);
            memoryInfo.put("pid", android.os.Process.myPid());
            memoryInfo.put("thread_name", Thread.currentThread().getName());
            reportParam.put("memory_info", memoryInfo.toString());
            JSONObject nativeInfo = new JSONObject();
            long usedNativeMemory = MemoryMonitor.readNativeMemory();
            long nativeMemory = MemoryMonitor.getTotalSystemMemory();
            nativeInfo.put("nativeMemory", usedNativeMemory);
            nativeInfo.put("totalNativeMemory", nativeMemory);
            int nativeMemoryPercent = 0;
            if (nativeMemory > 0) {
                nativeMemoryPercent = (int) ((usedNativeMemory) * 100 / nativeMemory);
            }
            nativeInfo.put("usagePercent", nativeMemoryPercent);
            reportParam.put("native_info", nativeInfo.toString());

            // If there is no current activity the page is left out of the report.
            Object currentActivity = AppActivityManager.getInstance().getCurrentActivity();
            if (currentActivity != null) {
                reportParam.put("current_page", currentActivity.getClass().getSimpleName());
            }
            reportParam.put("trace_message", e.getMessage());
            reportParam.put("stack_trace", stackTrace);
            // Without the lib interface, the report is built but nothing is sent and no failure is
            // logged.
            if (LibApplicationUtils.getLdGameLibInterface() != null) {
                String mNewDeviceId = LibApplicationUtils.getLdGameLibInterface().getNewDeviceId();
                if (mNewDeviceId != null) {
                    reportParam.put("deviceId", mNewDeviceId);
                } else {
                    reportParam.put("deviceId", "设备id为空");
                }
                reportParam.put("version", DeviceUtils.getVerName(LibApplicationUtils.getApplication()));
                reportParam.put("androidVersion", Build.VERSION.SDK_INT);
                // Run time is added only when the report is actually sent.
                reportParam.put("app_runTime_time", millisecondsToMinutes(System.currentTimeMillis() - appStartTime));
                reportParam.put("device_brand", Build.BRAND);
                reportParam.put("device_model", Build.MODEL);
                reportParam.put("isPad", DeviceUtils.isPad(LibApplicationUtils.getApplication()));
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("method_invoke_trace", reportParam.toString());
                jsonObject.put("ldq_version", DeviceUtils.getVerName(LibApplicationUtils.getApplication()));
                // Uses the same event name and envelope as uploadExceptionMessage.
                LibApplicationUtils.getLdGameLibInterface().ldReport("method_protect_point", jsonObject);
                Log.d(TAG, "上报异常成功");
            }

        } catch (OutOfMemoryError mOutOfMemoryError) {
            // Running out of memory while building the report clears the caches again, and the
            // report is dropped.
            clearAndGc();
        } catch (Throwable ignored) {
            // Any other failure, e.g. a null e reaching e.getStackTrace, is only logged; nothing
            // is rethrown.
            Log.d(TAG, "上报异常失败");
        }
    }

    /**
     * 内存不足时 清除Glide内存缓存，并主动触发GC
     */
    private static void clearAndGc() {
        // Delegates to GlideUtils; it is called both before an OutOfMemoryError is reported and
        // when reporting itself runs out of memory.
        GlideUtils.clearAndGc();
    }
}
