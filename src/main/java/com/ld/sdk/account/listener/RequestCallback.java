/*
 * Generic single-method callback; VerifyIdCardView passes one typed result through it.
 */
package com.ld.sdk.account.listener;

public interface RequestCallback<T> {
    void callback(T data);
}
