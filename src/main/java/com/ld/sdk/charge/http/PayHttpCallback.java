/*
 * Receives each HttpClient result: parsed body, parsed error body, or null.
 */
package com.ld.sdk.charge.http;

public interface PayHttpCallback<T> {
    void onResult(T response);
}
