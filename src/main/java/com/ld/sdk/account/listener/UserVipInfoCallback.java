/*
 * Single-method callback handed VIP info as one String.
 */
package com.ld.sdk.account.listener;


public interface UserVipInfoCallback {
    void callback(String info);
}
