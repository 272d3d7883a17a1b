package com.prilalor.charge.util;

import java.math.BigInteger;
import java.security.MessageDigest;

/** A file name for a url: the hex md5 of the url. */
public class UrlHashUtil {
    public static String hashUrl(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(url.hashCode());
        }
    }
}
