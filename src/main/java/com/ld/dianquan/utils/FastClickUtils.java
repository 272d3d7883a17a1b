/*
 * Filters repeated clicks by comparing the current time with the previous check, kept in one
 * static field shared by all callers.
 */
package com.ld.dianquan.utils;

/**
 * 快速点击过滤
 */

public class FastClickUtils {

    private FastClickUtils() {
    }

    private static class SingletonHolder {
        private static final FastClickUtils INSTANCE = new FastClickUtils();
    }

    public static final FastClickUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static long time = 0;

    /**
     * Returns true under 400 ms since the last check; the time updates either way, so clicks every
     * 300 ms keep returning true.
     */
    public boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - time < 400) {
            time = now;
            return true;
        }
        time = now;
        return false;
    }
    public boolean isFastClick(long interval) {
        long now = System.currentTimeMillis();
        if (now - time < interval) {
            time = now;
            return true;
        }
        time = now;
        return false;
    }
}
