/*
 * Callback that is handed an Exception to deal with.
 */
package com.ld.projectcore.view;

public interface ExceptionHandler {
    void onException(Exception e);
}
