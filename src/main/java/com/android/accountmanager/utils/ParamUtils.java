package com.android.accountmanager.utils;

import java.util.Map;

public class ParamUtils {
    /** Missing values are sent, and signed, as empty strings. */
    public static void normalize(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                entry.setValue("");
            }
        }
    }
}
