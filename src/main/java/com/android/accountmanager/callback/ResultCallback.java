/*
 * Single-method callback that receives the string result of an asynchronous request.
 */
package com.android.accountmanager.callback;

public interface ResultCallback {
    void onResult(String result);
}
