/*
 * Declares a two-argument callback that receives a value together with an error object.
 */
package com.ld.cloud.sdk.drive.callback;

public interface BiCallback<T1, T2> {
    void accept(T1 value, T2 error);
}
