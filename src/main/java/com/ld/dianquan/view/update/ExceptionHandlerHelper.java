/*
 * Holds one process-wide update ExceptionHandler. init keeps the first non-null handler and
 * ignores later ones, and getInstance returns null until then.
 */
package com.ld.dianquan.view.update;

/**
 * 版本更新异常处理工具类 。
 */
public class ExceptionHandlerHelper {

    private static ExceptionHandler instance;

    /**
     * 初始化异常处理接口对象，只在首次调用时生效。
     *
     * @param handler 异常处理接口。
     */
    public static void init(ExceptionHandler handler) {
        if (instance == null) {
            synchronized (ExceptionHandlerHelper.class) {
                // The re-check inside the lock stops two racing first calls from both storing a
                // handler.
                if (instance == null) {
                    instance = handler;
                }
            }
        }
    }

    /**
     * 获取异常处理接口对象。
     * <em>注：使用init(ExceptionHandler handler)进行初始化。</em>
     * @return 异常处理接口对象。
     */
    public static ExceptionHandler getInstance() {
        return instance;
    }
}
