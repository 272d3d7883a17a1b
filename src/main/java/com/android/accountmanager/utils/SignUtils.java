/*
 * Gives the lowercase hex MD5 that LoginApi.computeSign uppercases into the request's sign. If
 * hashing fails, it returns null.
 */
package com.android.accountmanager.utils;

import java.security.MessageDigest;

public class SignUtils {
    /** MD5 hex of the signed parameters' JSON. */
    public static String sign(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
