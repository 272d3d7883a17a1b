/*
 * Presenters bind to a view of type T with attachView and release it with detachView.
 */
package com.ld.projectcore.base.presenter;

/**
 * P 基类
 */
public interface IBasePresenter<T> {

    void attachView(T view);

    void detachView();
}
