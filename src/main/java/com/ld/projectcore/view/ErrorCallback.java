/*
 * Single-method callback through which a caller reports an exception.
 */
package com.ld.projectcore.view;

public interface ErrorCallback {

    void onError(Exception e);

}
