package com.ld.dianquan.view.update;

/**
 * 版本更新异常处理接口。
 *
 * @see ExceptionHandlerHelper
 */
public interface ExceptionHandler {

    /**
     * 异常处理回调方法。
     * <em>注：一般使用{@link ExceptionHandlerHelper#getInstance()}获取接口。</em>
     *
     * @param e 异常对象。
     */
    void onException(Exception e);
}
