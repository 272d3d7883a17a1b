/*
 * Presenter contract: attach a view, later detach it.
 */
package com.ld.dianquan.base.presenter;

/**
 *
 * Presenter 基类
 */

public interface IBasePresenter<T> {

    void attachView(T mModel);

    void detachView();
}
