/*
 * Passes messages to android.util.Log only after setDebug(true); until then isDebug is false and
 * every call is dropped. The short methods log under the fixed tag, except d(tag, msg). iLong
 * splits text too large for one logcat entry into numbered pieces of at most 4000 bytes, logged at
 * debug level with the caller's tag as a prefix.
 */
package com.ld.commonlib.utils;

import android.util.Log;

import java.util.Arrays;

/**
 * 日志工具类
 */
public final class LogUtils {

    private static boolean isDebug;
    private static final String TAG = "LdAide";


    private LogUtils() {
    }

    public static void setDebug(boolean isDebug) {
        LogUtils.isDebug = isDebug;
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (isDebug) {
            Log.w(TAG, msg);
        }
    }

    /**
     * 分段log.
     *
     * @param tag  tag
     * @param text 用于分段log的text
     */
    public static void iLong(String tag, String text) {
        if (!isDebug) {
            return;
        }

        int MAX_LENGTH = 4000; //LOG打印最大字节数

        // 分段打印出log的必要性判断 --- 文本长度小于 1000时
        if (text.length() < MAX_LENGTH / 4) {
            // With Android's UTF-8 default charset a Java char takes at most three bytes, so text
            // under 1000 chars stays under 4000 bytes and needs no byte count.
            Log.d(TAG, String.format("%s : %s", tag, text));
            return;
        }

        // 分段打印出log的必要性判断 --- 文本的字节数不超过 MAX_LENGTH 时
        int strLength = text.getBytes().length;
        if (MAX_LENGTH >= strLength) {
            Log.d(TAG, String.format("%s : %s", tag, text));
            return;
        }

        byte[] current = text.getBytes();
        // For example, 9000 bytes gives ceil(9000 / 4000) = 3, labelled 1/3, 2/3 and 3/3.
        int allNum = (int) Math.ceil(((double) strLength) / MAX_LENGTH);//计算总段数
        int curNum = 1;//当前段索引
        while (MAX_LENGTH < current.length) {
            String cut = cutStr(current, MAX_LENGTH);
            Log.d(TAG, String.format("%s : 分段打印(%s/%s): %s", tag, curNum, allNum, cut));
            // The loop advances by the piece's own encoded length rather than by 4000, so bytes
            // that cutStr left out start the next piece.
            current = Arrays.copyOfRange(current, cut.getBytes().length, current.length);
            curNum++;
        }
        // The remainder is now at most 4000 bytes and goes out as the last numbered piece.
        Log.d(TAG, String.format("%s : 分段打印(%s/%s): %s", tag, curNum, allNum, new String(current)));
    }

    /**
     * 截取字符串.
     */
    private static String cutStr(byte[] target, int end) {
        if (null == target || end < 1) {
            return null;
        }

        if (end >= target.length) {
            return new String(target);
        }
        String temp = new String(Arrays.copyOf(target, end));
        // Dropping the last decoded character keeps a multi-byte character that was cut at the
        // byte boundary out of this piece. The caller resumes right after the returned text, so
        // that character begins the next piece.
        return temp.substring(0, temp.length() - 1);
    }
}
