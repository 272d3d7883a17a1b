package com.smile.net;

import java.util.HashMap;
import java.util.Map;

/**
 * Network settings shared by the app's HTTP clients: the headers every request carries besides its own.
 */
public class AppGlobals {

    private static final Map<String, String> commonHeaders = new HashMap<>();

    public static Map<String, String> getCommonHeaders() {
        return commonHeaders;
    }
}
