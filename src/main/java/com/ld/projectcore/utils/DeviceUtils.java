package com.ld.projectcore.utils;

import android.content.Context;

import com.ld.sdk.account.api.DeviceInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The device id that gift claims send (the account SDK's), and the digest that signs them.
 */
public class DeviceUtils {

    public static String getDeviceId(Context context) {
        return DeviceInfo.getSdkDeviceId(context);
    }

    /** MD5 of the text, as lower-case hex. */
    public static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
