/*
 * Null checks for text and maps, plus closing a stream without caring whether close fails.
 */
package com.ld.cloud.sdk.analytics.net;

import java.io.Closeable;
import java.io.IOException;
import java.util.Map;

/**
 * 字符串与集合的空值判断, 以及流的静默关闭
 */
public class StringUtils2 {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Unlike isEmpty, this trims first, so whitespace-only text such as "  " counts as empty.
     */
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * A null stream is ignored, and an IOException from close is swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
