package com.ld.sdk.account.utils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Digests and encryption of the account requests. */
public class AccountCrypto {

    /** MD5 of the bytes, lower-case hex. */
    public static String md5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** A password as the server keeps it: its MD5. */
    public static String passwordMd5(String password) {
        return password == null ? "" : md5(password.getBytes());
    }

    /** AES of the text with a key made from the timestamp, Base64. */
    public static String encrypt(String text, String timestamp) throws Exception {
        byte[] key = md5(String.valueOf(timestamp).getBytes()).substring(0, 16).getBytes();
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
