package com.ld.projectcore.utils;

import com.ld.pay.util.CryptoCodec;

/**
 * Encrypts a value that goes out with a statistics report, with the app's 3DES codec.
 */
public class CryptoUtils {

    public static String encrypt(String content) {
        return CryptoCodec.encrypt3Des(content);
    }
}
