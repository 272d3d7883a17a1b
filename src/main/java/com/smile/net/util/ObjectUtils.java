/*
 * Returns obj unchanged, throwing NullPointerException with message when obj is null.
 */
package com.smile.net.util;

import java.util.Objects;

public class ObjectUtils {
    public static <T> T requireNonNull(T obj, String message) {
        Objects.requireNonNull(obj, message);
        return obj;
    }
}
