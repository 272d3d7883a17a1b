package com.ld.sdk.account.utils;

import java.util.Map;

/** Makes request parameters signable: a missing value is sent as "". */
public class RequestParams {

    public static void fillMissing(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                entry.setValue("");
            }
        }
    }
}
