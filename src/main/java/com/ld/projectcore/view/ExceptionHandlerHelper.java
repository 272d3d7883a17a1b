/*
 * Holds one process-wide ExceptionHandler. The first non-null handler passed to init is kept,
 * later calls are ignored, and getInstance returns null until then.
 */
package com.ld.projectcore.view;

public class ExceptionHandlerHelper {
    private static ExceptionHandler instance;

    public static void init(ExceptionHandler instance) {
        if (ExceptionHandlerHelper.instance == null) {
            synchronized (ExceptionHandlerHelper.class) {
                if (ExceptionHandlerHelper.instance == null)
                    ExceptionHandlerHelper.instance = instance;
            }
        }
    }

    public static ExceptionHandler getInstance() {
        return instance;
    }
}
