package com.ld.commonlib.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The server's time, read once from a response's Date header.
 */
public class NetTimeManager {
    private static final NetTimeManager INSTANCE = new NetTimeManager();

    /** The server time in ms when the header was read; 0 until then. */
    public volatile long mLastTime;

    public static NetTimeManager getInstance() {
        return INSTANCE;
    }

    /** Reads an HTTP Date header ("EEE, dd MMM yyyy HH:mm:ss zzz"); an unreadable one leaves the time unset. */
    public void parser(String date) {
        if (date == null) return;
        try {
            mLastTime = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(date).getTime();
        } catch (Exception ignored) {
        }
    }
}
