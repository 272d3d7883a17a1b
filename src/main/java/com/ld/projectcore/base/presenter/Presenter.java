package com.ld.projectcore.base.presenter;

/**
 * <pre>
 *     desc   : Presenter基类
 * </pre>
 */

public interface Presenter<T> {

    /**
     * The view passed here is the one a presenter drives until detachView is called.
     */
    void attachView(T view);

    void detachView();
}
