/*
 * Package-private helper that writes a debug-level message to Android's log.
 */
package com.ld.sdk.account.oaid;

import android.util.Log;

class SaLogger {
    static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
