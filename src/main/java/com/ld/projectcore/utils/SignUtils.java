package com.ld.projectcore.utils;

/**
 * Signs a request's fields: the digest of their joined text.
 */
public class SignUtils {

    public static String digest(String text) {
        return DeviceUtils.digest(text);
    }
}
