/*
 * Reports one upload as an integer code and a String.
 */
package com.ld.sdk.account.listener;


public interface UploadImageListener {
    void callBack(int code, String data);
}
