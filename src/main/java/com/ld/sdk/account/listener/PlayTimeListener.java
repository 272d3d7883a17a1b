/*
 * Single-method callback handed one integer time value.
 */
package com.ld.sdk.account.listener;


public interface PlayTimeListener {
    void callback(int time);
}
