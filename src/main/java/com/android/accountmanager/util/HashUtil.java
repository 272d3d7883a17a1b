/*
 * Gives a lowercase hex digest of a string's UTF-8 bytes: MD5 through hash() and SHA-1 through
 * sign().
 */
package com.android.accountmanager.util;

import java.security.MessageDigest;

public class HashUtil {
    /** MD5 hex, for nonces. */
    public static String hash(String text) {
        return digest("MD5", text);
    }

    /** SHA-1 hex, the signature WeChat's QR-code login checks. */
    public static String sign(String text) {
        return digest("SHA-1", text);
    }

    static String digest(String algorithm, String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"))) {
                // Each byte becomes exactly two hex digits, so MD5 gives 32 characters and SHA-1
                // gives 40.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
