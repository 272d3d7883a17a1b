/*
 * Result callback: success carries the result, and error carries a code, a message and a result.
 */
package com.veldavan.face.network;

public interface APICallback<T> {
    void onSuccess(T result);

    void onError(String errCode, String errMsg, T result);
}
