/*
 * Callback taking an integer code and the answer as a String.
 */
package com.ld.sdk.account.listener;


public interface RequestListener {
    void callback(int code, String data);
}
