// Stand-in for the device-token service: a token per install and no flow of its own.
package com.veldavan.face.apdid;

import com.veldavan.face.utils.IdUtils;

public class ApdidManager {
    public static String token;

    public static synchronized String getToken() {
        if (token == null) {
            token = IdUtils.generateUuid();
        }
        return token;
    }

    public static String fetchCurrentFlow() {
        return null;
    }
}
