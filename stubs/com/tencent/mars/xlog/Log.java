// Stand-in for Tencent Mars xlog, which no registry serves: the members the code calls, writing to logcat.
package com.tencent.mars.xlog;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
