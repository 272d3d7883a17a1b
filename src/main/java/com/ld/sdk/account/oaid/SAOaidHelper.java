/*
 * Fetches the device's OAID, caches it in memory and in user preferences, and delivers it to
 * callers on the main thread. getOaid queues callbacks and lets one caller win mIsGetting. The
 * winner runs getOpenAdIdentifier on a single background thread and races it against a main-thread
 * timeout; whichever side first flips mHasNotified drains the queue for that round.
 * getOpenAdIdentifier asks RomOaidProvider synchronously and normalises blank or all-zero results
 * to an empty string, which means "no OAID" throughout. A device key built from Build fields ties
 * cached values to the hardware, and a key change clears the memory caches.
 */
package com.ld.sdk.account.oaid;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ld.sdk.account.oaid.rom.RomOaidProvider;
import com.ld.sdk.common.tools.pref.UserPreference;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Helper class to retrieve OAID (Open Anonymous Device Identifier) asynchronously.
 * 异步获取 OAID 的工具类
 */
public class SAOaidHelper {

    private static final String TAG = "SA.SAOaidHelper";

    /**
     * If the background fetch has not finished 1200 ms after it starts, waiting callbacks get an
     * empty string; a late result is still written to mOAID and preferences, so later calls can
     * use it.
     */
    private static final long OAID_TIMEOUT_MS = 1200L;

    /**
     * One thread runs fetches in order, and mIsGetting keeps a second fetch from being submitted
     * while one is in flight.
     */
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    // 请求状态控制
    private static final AtomicBoolean mIsGetting = new AtomicBoolean(false);
    /**
     * Reset at the start of each round, then claimed with compareAndSet by the timeout, the
     * worker's finally block, the submit-failure path and the fallback, so only the first of them
     * delivers the round's result.
     */
    private static final AtomicBoolean mHasNotified = new AtomicBoolean(false);
    // 当前获取轮次，用于让 fallback 只作用于其所属的轮次
    private static final AtomicInteger sFetchRound = new AtomicInteger(0);

    // 使用线程安全队列
    private static final Queue<OaidCallback> mPendingCallbacks =
            new ConcurrentLinkedQueue<>();

    // 保存当前的超时 Runnable，用于取消
    private static volatile Runnable sCurrentTimeoutRunnable = null;

    /**
     * The oaid key only ever receives valid IDs; the device key records which device the stored
     * values belong to, and the fetched flag marks that a fetch finished for that device even when
     * it found nothing.
     */
    private static final String PREF_OAID = "oaid";
    private static final String PREF_OAID_DEVICE_KEY = "oaid_device_key";
    private static final String PREF_OAID_FETCHED = "oaid_fetched";

    /**
     * An empty value means not yet known; once non-empty, both getters return it without asking
     * the ROM again.
     */
    private static volatile String mOAID = "";
    private static volatile String mOaidDeviceKey = "";
    /**
     * Computed once per process on first use by getProcessDeviceKey.
     */
    private static volatile String mProcessDeviceKey = "";

    /**
     * Holds the last ROM result after null and all-zero values were turned into an empty string;
     * cleared together with mOAID when the device key changes.
     */
    private static String mReflectionOAID = "";

    /**
     * 异步获取 OAID，多个线程同时调用时只执行一次获取
     */
    public static void getOaid(final Context context, final OaidCallback callback) {
        try {
            // 参数校验
            if (context == null) {
                // With no context, the callback gets an empty string and no shared state is
                // touched.
                postOaidResult(callback, "");
                return;
            }

            // Must run before the cache check, so an OAID cached under a different device key is
            // dropped instead of returned.
            refreshMemoryCacheIfDeviceChanged(context);

            // 1. 内存缓存命中
            if (!TextUtils.isEmpty(mOAID)) {
                // Saving a cache hit again also rewrites the device key and fetched flag in
                // preferences.
                saveOaidToPreference(context, mOAID, true);
                postOaidResult(callback, mOAID);
                return;
            }

            // ✅ 2. 将回调加入等待队列
            if (callback != null) {
                // The callback is queued before the race, so the winner's delivery, the timeout or
                // the fallback can drain it even if this caller loses. A null callback is not
                // queued, but its call can still start a fetch that fills the cache.
                mPendingCallbacks.add(callback);
            }

            // ✅ 3. 原子竞争：尝试获取"执行权"
            if (mIsGetting.compareAndSet(false, true)) {
                // ========== ┌─ 只有竞争成功的线程才能执行以下代码 ─┐ ==========

                sFetchRound.incrementAndGet();
                // Bumping the round makes fallbacks scheduled in earlier rounds do nothing, and
                // clearing the flag lets this round deliver once.
                mHasNotified.set(false);

                try {
                    // 启动超时保护
                    final Runnable timeoutRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Delivers an empty string and releases mIsGetting, so the next
                            // getOaid call can start a new round even while the old fetch is still
                            // running.
                            if (mHasNotified.compareAndSet(false, true)) {
                                SaLogger.log(TAG, "OAID获取超时，强制回调空字符串");
                                notifyAllCallbacks("");
                                mIsGetting.set(false);
                                // 清空当前超时引用
                                sCurrentTimeoutRunnable = null;
                            }
                        }
                    };
                    // Stored so the worker can cancel this timeout when it finishes first.
                    sCurrentTimeoutRunnable = timeoutRunnable;
                    sMainHandler.postDelayed(timeoutRunnable, OAID_TIMEOUT_MS);

                    sExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            String oaid = "";
                            try {
                                // Runs on the executor thread, so the main-thread guard in
                                // getOpenAdIdentifier passes. That method saves with
                                // fetched=false, and the next line saves again with true, so an
                                // empty result also marks this device as fetched.
                                oaid = getOpenAdIdentifier(context);
                                mOAID = oaid;
                                saveOaidToPreference(context, mOAID, true);
                            } catch (Throwable e) {
                                SaLogger.log(TAG, "Failed to get OAID: " + e);
                                // 保底结果
                                oaid = "";
                            } finally {
                                // 取消当前的超时任务（使用保存的引用）
                                Runnable timeout = sCurrentTimeoutRunnable;
                                // If the timeout already fired, removing it does nothing and the
                                // compareAndSet below fails, so waiting callbacks are not notified
                                // a second time.
                                if (timeout != null) {
                                    sMainHandler.removeCallbacks(timeout);
                                    sCurrentTimeoutRunnable = null;
                                }

                                // 确保只回调一次
                                if (mHasNotified.compareAndSet(false, true)) {
                                    notifyAllCallbacks(oaid);
                                    mIsGetting.set(false);
                                }
                            }
                        }
                    });
                } catch (Throwable e) {
                    // Reached when submitting to the executor throws, for example on rejection:
                    // the timeout is cancelled and an empty result is delivered at once.
                    SaLogger.log(TAG, "Failed to execute OAID task: " + e);
                    // 取消超时任务（使用保存的引用）
                    Runnable timeout = sCurrentTimeoutRunnable;
                    if (timeout != null) {
                        sMainHandler.removeCallbacks(timeout);
                        sCurrentTimeoutRunnable = null;
                    }
                    // 执行失败，保存空结果并回调
                    saveOaidToPreference(context, "", true);
                    if (mHasNotified.compareAndSet(false, true)) {
                        notifyAllCallbacks("");
                        mIsGetting.set(false);
                    }
                }
            } else {
                // ✅ 竞争失败的线程：设置fallback保护，防止回调丢失
                final int round = sFetchRound.get();
                // A losing caller's callback waits in the queue; 1700 ms later this delivers an
                // empty string only if the same round is still running and callbacks remain. For
                // example, a fallback captured in round 3 does nothing once a round 4 has started.
                final Runnable fallbackRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // 如果还在获取中且有等待的回调，说明可能出现问题，强制回调
                        if (round == sFetchRound.get()
                                && mIsGetting.get() && !mPendingCallbacks.isEmpty()) {
                            SaLogger.log(TAG, "检测到回调可能丢失，强制通知（fallback超时）");
                            if (mHasNotified.compareAndSet(false, true)) {
                                notifyAllCallbacks("");
                                mIsGetting.set(false);
                            }
                        }
                    }
                };
                // 比主超时多500ms作为fallback
                sMainHandler.postDelayed(fallbackRunnable, OAID_TIMEOUT_MS + 500);
            }
        } catch (Throwable e) {
            // Any unexpected throw still ends in an empty string being saved as fetched and posted
            // to this caller.
            SaLogger.log(TAG, "Unexpected error in getOaid: " + e);
            // 即使出错也保存缓存并回调
            saveOaidToPreference(context, "", true);
            postOaidResult(callback, "");
        }
    }

    /**
     * 通知所有等待的回调（使用Handler）
     */
    private static void notifyAllCallbacks(String result) {
        // Polls until the queue is empty, so callbacks added during the drain are also served.
        // Each callback is posted separately, so one failing callback does not stop the rest.
        String oaid = result != null ? result : "";
        OaidCallback callback;
        while (!mPendingCallbacks.isEmpty()) {
            callback = mPendingCallbacks.poll();
            if (callback != null) {
                try {
                    postOaidResult(callback, oaid);
                } catch (Throwable e) {
                    SaLogger.log(TAG, "Failed to notify callback: " + e);
                }
            }
        }
    }

    /**
     * On the main thread the callback runs immediately; on other threads it is posted to the main
     * looper. If posting throws, it runs on the current thread. Exceptions from the callback are
     * logged and never reach the caller.
     */
    private static void postOaidResult(final OaidCallback callback, final String oaid) {
        if (callback == null) {
            return;
        }

        final String result = oaid != null ? oaid : "";
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                try {
                    callback.onResult(result);
                } catch (Throwable throwable) {
                    SaLogger.log(TAG, "Callback threw exception: " + throwable);
                }
                return;
            }

            try {
                if (sMainHandler != null) {
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                callback.onResult(result);
                            } catch (Throwable throwable) {
                                SaLogger.log(TAG, "Callback threw exception: " + throwable);
                            }
                        }
                    });
                } else {
                    callback.onResult(result);
                }
            } catch (Throwable e) {
                SaLogger.log(TAG, "Failed to post to main thread: " + e);
                try {
                    callback.onResult(result);
                } catch (Throwable throwable) {
                    SaLogger.log(TAG, "Callback threw exception: " + throwable);
                }
            }
        } catch (Throwable fallbackThrowable) {
            SaLogger.log(TAG, "Unexpected error in postOaidResult: " + fallbackThrowable);
        }
    }

    /**
     * 同步获取 OAID Identifier. Returns an empty string on error.
     */
    public static String getOpenAdIdentifier(final Context context) {
        // Blocks the calling thread; returns an empty string for a null context, on the main
        // thread, when nothing is found, or on any error.
        try {
            // 参数校验
            if (context == null) {
                return "";
            }

            // Returns without querying when called on the main thread, so main-thread callers must
            // go through getOaid.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                SaLogger.log(TAG, "function can not be called on main thread");
                return "";
            }

            refreshMemoryCacheIfDeviceChanged(context);

            // 1. 检查内存缓存
            if (!TextUtils.isEmpty(mOAID)) {
                saveOaidToPreference(context, mOAID, true);
                return mOAID;
            }

            // 2. 尝试通过 ROM 获取
            try {
                // Null, empty and all-zero ROM values all become an empty string before they are
                // cached.
                mReflectionOAID = getROMOAID(context);
                if (mReflectionOAID == null) {
                    mReflectionOAID = "";
                }

                if (TextUtils.isEmpty(mReflectionOAID) || allZero(mReflectionOAID)) {
                    mReflectionOAID = "";
                }
                mOAID = mReflectionOAID;
                // A valid ID is stored with its device key and fetched flag by
                // saveOaidToPreference; an empty result changes nothing in preferences here.
                saveOaidToPreference(context, mOAID, false);
                SaLogger.log(TAG, "Rom OAID is" + mOAID);
            } catch (Throwable e) {
                // Both caches are cleared, so the next call asks the ROM again.
                SaLogger.log(TAG, "Failed to get OAID: " + e);
                mReflectionOAID = "";
                mOAID = "";
            }

            return mOAID != null ? mOAID : "";
        } catch (Throwable e) {
            // 顶层兜底
            SaLogger.log(TAG, "Unexpected error in getOpenAdIdentifier: " + e);
            return "";
        }
    }

    /**
     * Strips '-', '#' and '_', then requires every remaining character to be '0'. Null, empty or
     * separator-only input counts as all zero. For example, "12-0#0" becomes "120" and returns
     * false at the '1'. An unexpected error returns false, so the value is treated as non-zero.
     */
    private static boolean allZero(String str) {
        try {
            if (str == null || str.isEmpty()) {
                return true;
            }
            str = str.replace("-", "");
            str = str.replace("#", "");
            str = str.replace("_", "");
            if (str == null || str.isEmpty()) {
                return true;
            }
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) != '0') {
                    return false;
                }
            }
            return true;
        } catch (Throwable e) {
            SaLogger.log(TAG, "Failed to check allZero: " + e);
            return false;
        }
    }

    /**
     * 判断OAID是否有效
     */
    private static boolean isValidOaid(String oaid) {
        // Valid means non-empty and not all zeros as judged by allZero.
        return !TextUtils.isEmpty(oaid) && !allZero(oaid);
    }

    /**
     * 是否已经为当前设备拉取过 OAID（使用UserPreference）
     */
    public static boolean hasFetchedForCurrentDevice(final Context context) {
        // True only when the fetched flag is set and the stored device key equals this process's
        // key, so flags written under other Build values are ignored.
        try {
            if (context == null) {
                return false;
            }
            String currentDeviceKey = getProcessDeviceKey();
            String cachedDeviceKey = UserPreference.getPreferenceSpUtils()
                    .getPrefString(context, PREF_OAID_DEVICE_KEY, "");
            boolean fetched = UserPreference.getPreferenceSpUtils()
                    .getPrefBoolean(context, PREF_OAID_FETCHED, false);
            return fetched && !TextUtils.isEmpty(currentDeviceKey)
                    && currentDeviceKey.equals(cachedDeviceKey);
        } catch (Throwable e) {
            SaLogger.log(TAG, "Failed to check OAID fetched state: " + e);
            return false;
        }
    }

    /**
     * 获取当前设备缓存的 OAID，不触发重新拉取（使用UserPreference）
     */
    public static String getCachedOaid(final Context context) {
        try {
            // Reads preferences only and never starts a fetch. The empty result does not tell "not
            // fetched yet" apart from "fetched, none found".
            if (context == null || !hasFetchedForCurrentDevice(context)) {
                return "";
            }
            String cachedOaid = UserPreference.getPreferenceSpUtils()
                    .getPrefString(context, PREF_OAID, "");
            return isValidOaid(cachedOaid) ? cachedOaid : "";
        } catch (Throwable e) {
            SaLogger.log(TAG, "Failed to get cached OAID: " + e);
            return "";
        }
    }

    /**
     * 保存 OAID 到 SharedPreferences（使用UserPreference）
     */
    private static void saveOaidToPreference(final Context context, final String oaid,
                                             final boolean fetched) {
        // For a valid ID it writes the ID, device key and fetched flag. For an invalid one with
        // fetched=true it writes only the key and flag and leaves any stored oaid value in place.
        // With fetched=false it writes nothing. Updating mOaidDeviceKey stops
        // refreshMemoryCacheIfDeviceChanged from clearing what was just saved.
        try {
            if (context == null) {
                return;
            }

            String currentDeviceKey = getProcessDeviceKey();
            if (isValidOaid(oaid)) {
                UserPreference.getPreferenceSpUtils()
                        .setPrefString(context, PREF_OAID, oaid);
                UserPreference.getPreferenceSpUtils()
                        .setPrefString(context, PREF_OAID_DEVICE_KEY, currentDeviceKey);
                UserPreference.getPreferenceSpUtils()
                        .setPrefBoolean(context, PREF_OAID_FETCHED, true);
                mOaidDeviceKey = currentDeviceKey;
                return;
            }

            if (fetched) {
                UserPreference.getPreferenceSpUtils()
                        .setPrefString(context, PREF_OAID_DEVICE_KEY, currentDeviceKey);
                UserPreference.getPreferenceSpUtils()
                        .setPrefBoolean(context, PREF_OAID_FETCHED, true);
                mOaidDeviceKey = currentDeviceKey;
            }
        } catch (Throwable e) {
            SaLogger.log(TAG, "Failed to save OAID to preferences: " + e);
        }
    }

    /**
     * Loads the stored device key once when the memory copy is empty. If it differs from this
     * process's key, it clears mOAID, mReflectionOAID and RomOaidProvider's state and adopts the
     * current key. An empty stored key clears nothing.
     */
    private static void refreshMemoryCacheIfDeviceChanged(Context context) {
        try {
            String currentDeviceKey = getProcessDeviceKey();
            if (TextUtils.isEmpty(currentDeviceKey)) {
                return;
            }

            if (TextUtils.isEmpty(mOaidDeviceKey)) {
                mOaidDeviceKey = UserPreference.getPreferenceSpUtils()
                        .getPrefString(context, PREF_OAID_DEVICE_KEY, "");
            }

            if (!TextUtils.isEmpty(mOaidDeviceKey)
                    && !currentDeviceKey.equals(mOaidDeviceKey)) {
                mOAID = "";
                mReflectionOAID = "";
                mOaidDeviceKey = currentDeviceKey;
                RomOaidProvider.clear();
            }
        } catch (Throwable e) {
            SaLogger.log(TAG, "Failed to refresh OAID memory cache: " + e);
        }
    }

    /**
     * The key is cached for the process, so Build values are read only once.
     */
    private static String getProcessDeviceKey() {
        if (TextUtils.isEmpty(mProcessDeviceKey)) {
            mProcessDeviceKey = getCurrentDeviceKey();
        }
        return mProcessDeviceKey;
    }

    /**
     * Fields are trimmed, with null turned into empty, and joined with '|'. For example " Maker ",
     * "brand", "X1" and null give "Maker|brand|X1|".
     */
    private static String getCurrentDeviceKey() {
        return safeBuildValue(Build.MANUFACTURER) + "|"
                + safeBuildValue(Build.BRAND) + "|"
                + safeBuildValue(Build.MODEL) + "|"
                + safeBuildValue(Build.DEVICE);
    }

    private static String safeBuildValue(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * A null result or a null ID from the provider becomes an empty string, and any throw is
     * logged and returns an empty string.
     */
    private static String getROMOAID(Context context) {
        try {
            if (context == null) {
                return "";
            }
            RomOaidResult result = RomOaidProvider.fetch(context);
            if (result == null) {
                return "";
            }
            String oaid = result.getOaid();
            return oaid != null ? oaid : "";
        } catch (Throwable e) {
            SaLogger.log(TAG, "Failed to get ROM OAID: " + e);
            return "";
        }
    }

}
