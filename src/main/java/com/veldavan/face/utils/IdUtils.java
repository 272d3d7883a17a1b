/*
 * Each call returns a new random UUID in its 36-character text form.
 */
package com.veldavan.face.utils;

import java.util.UUID;

public class IdUtils {
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }
}
