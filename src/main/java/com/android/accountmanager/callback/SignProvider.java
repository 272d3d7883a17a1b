/*
 * Pluggable signer that turns a JSON payload string into a signature string, used by
 * SignInterceptor2.
 */
package com.android.accountmanager.callback;

public interface SignProvider {
    String sign(String signJson);
}
