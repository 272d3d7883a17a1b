/*
 * Reports whether a click comes too soon after the previous one, using one static timestamp shared
 * by all callers.
 */
package com.ld.projectcore.utils;

public class FastClickUtils {

    private static long time;

    private static final class SingletonHolder {
        private static final FastClickUtils INSTANCE = new FastClickUtils();
    }

    private FastClickUtils() {
    }

    public static final FastClickUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * True when under 400 ms have passed since the last call. Every call resets the timestamp, so
     * clicks 300 ms apart all count as fast; the first call compares with 0 and returns false.
     */
    public boolean isFastClick() {
        long nowTime = System.currentTimeMillis();
        if (nowTime - time < 400) {
            time = nowTime;
            return true;
        }
        time = nowTime;
        return false;
    }

    public boolean isFastClick(long diff) {
        long nowTime = System.currentTimeMillis();
        if (nowTime - time < diff) {
            time = nowTime;
            return true;
        }
        time = nowTime;
        return false;
    }
}
