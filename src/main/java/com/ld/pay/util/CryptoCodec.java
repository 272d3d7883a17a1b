/*
 * Provides hand-written Base64 encoding and decoding over the standard alphabet, plus 3DES
 * encryption whose ciphertext is returned as uppercase hex through toHex. encrypt3Des reads the
 * shared static desKey on each call, so reassigning it changes later results.
 */
package com.ld.pay.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class CryptoCodec {
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    public static String desKey = "YOUR_3DES_KEY_24_BYTES__";
    /**
     * Turns each full 3-byte group into four 6-bit alphabet indices, then pads 1 or 2 leftover
     * bytes with "==" or "=". Example: {0x4D, 0x61} skips the loop with i == len - 2, so d =
     * 0x4D6100 gives indices 19, 22, 4 and "TWE=". An empty array yields an empty string.
     */
    public static String encodeBase64(byte[] arr) {
        int len = arr.length;
        StringBuffer buf = new StringBuffer(arr.length * 3 / 2);
        int end = len - 3;
        int i = 0;
        int n = 0;
        int outputLine = 16;
        while (i <= end) {
            // Masking with 0x0ff stops negative bytes from sign-extending into the upper bits of
            // d.
            int d = (((((int)arr[i]) & 0x0ff) << 16) | ((((int)arr[i+1]) & 0x0ff) << 8) | (((int)arr[i+2]) & 0x0ff));
            buf.append(ALPHABET[(d >> 18) & 0x3f]);
            buf.append(ALPHABET[(d >> 12) & 0x3f]);
            buf.append(ALPHABET[(d >> 6) & 0x3f]);
            buf.append(ALPHABET[d & 0x3f]);
            i += 3;
            if (n++ >= (outputLine - 2)) {
                n = 0;
                buf.append("");
            }
        }

        if (i == len - 2) {
            int d = ((((int)arr[i]) & 0x0ff) << 16) | ((((int)arr[i+1]) & 0x0ff) << 8);
            buf.append(ALPHABET[(d >> 18) & 0x3f]);
            buf.append(ALPHABET[(d >> 12) & 0x3f]);
            buf.append(ALPHABET[(d >> 6) & 0x3f]);
            buf.append("=");
        } else if (i == len - 1) {
            int d = (((int)arr[i]) & 0x0ff) << 16;
            buf.append(ALPHABET[(d >> 18) & 0x3f]);
            buf.append(ALPHABET[(d >> 12) & 0x3f]);
            buf.append("==");
        }

        return buf.toString();
    }
    /**
     * Maps a Base64 character to its 6-bit value. '=' counts as 0 so padding adds no bits, and any
     * other character outside the alphabet throws a RuntimeException.
     */
    private static int decodeChar(char c) {
        if (c >= 'A' && c <= 'Z') {
            return c - 'A';
        } else if (c >= 'a' && c <= 'z'){
            return (c - 'a') + 26;
        } else if (c >= '0' && c <= '9') {
            return (c - '0') + 26 + 26;
        } else {
            switch (c) {
                case '+': return 62;
                case '/': return 63;
                case '=': return 0;
                default:  throw new RuntimeException("unexpected code: " + c);
            }
        }
    }
    /**
     * Decodes into an in-memory stream and rethrows IOException unchecked. Invalid characters
     * surface as the RuntimeException from decodeChar.
     */
    public static byte[] decodeBase64(String s) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decodeBase64To(s, bos);
        } catch (IOException e) {
            throw new RuntimeException();
        }
        byte[] decodedBytes = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException ex) {
            System.err.println("Error while decoding BASE64: " + ex.toString());
        }
        return decodedBytes;
    }

    private static void decodeBase64To(String s, OutputStream out) throws IOException {
        int i = 0;
        int len = s.length();
        while(true) {
            // Characters with codes up to ' ' are skipped before each 4-character group, so
            // line-broken input still decodes.
            while (i < len && s.charAt(i) <= ' ') {
                i++;
            }
            if (i == len)
                break;
            int tri = (decodeChar(s.charAt(i)) << 18)
                    + (decodeChar(s.charAt(i + 1)) << 12)
                    + (decodeChar(s.charAt(i + 2)) << 6)
                    + (decodeChar(s.charAt(i + 3)));
            out.write((tri >> 16) & 255);
            // Padding ends decoding: '=' in the third position means the group held one byte, and
            // in the fourth, two. With "TWE=", tri = 0x4D6100, so 0x4D and 0x61 are written and
            // the loop stops.
            if (s.charAt(i + 2) == '=')
                break;
            out.write((tri >> 8) & 255);
            if (s.charAt(i + 3) == '=')
                break;
            out.write(tri & 255);
            i += 4;
        }
    }
    /**
     * 对一段字符串做3DES加密，再转为十六进制字符串
     *
     * @param content
     *      要加密的字符串
     */
    public static String encrypt3Des(String content) {
        // Stays "default" if getting the cipher, init or encryption throws, for example when init
        // rejects the key length.
        String reStr = "default";
        SecretKey secretKey = new SecretKeySpec(desKey.getBytes(), "DESede");

        try {
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] rb = cipher.doFinal(content.getBytes());
            reStr = toHex(rb);
        } catch (Exception e) {
            System.err.println("3DES加密失败！");
            e.printStackTrace();
        }
        return reStr;
    }
    /**
     * 转为大写十六进制字符串
     * @param bytes 二进制
     */
    public static String toHex(byte[] bytes) {
        // Each byte becomes exactly two hex digits, with a leading zero below 0x10; {0x0A, 0xFF}
        // gives "0AFF".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                sb.append("0" + hex);
            } else {
                sb.append(hex);
            }
        }
        return sb.toString().toUpperCase();
    }
}
