package com.ld.projectcore.utils;

import android.os.SystemClock;

/**
 * Tells a repeated tap within half a second of the last accepted one, so a double tap acts once.
 */
public class ClickFilter {

    private static final long INTERVAL_MS = 500;
    private static final ClickFilter instance = new ClickFilter();
    private long lastClickTime;

    public static ClickFilter getInstance() {
        return instance;
    }

    public boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public boolean isFilter() { return isFastClick(); }

    public boolean isFiltered() { return isFastClick(); }
}
