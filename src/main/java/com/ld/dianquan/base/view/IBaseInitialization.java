/*
 * Setup hooks that BaseActivity calls from onCreate: layout id, view setup, data loading and an
 * optional presenter.
 */
package com.ld.dianquan.base.view;

import android.os.Bundle;
import android.support.annotation.LayoutRes;

import com.ld.dianquan.base.presenter.RxPresenter;

/**
 *
 * 基类初始化
 */

public interface IBaseInitialization {

    //获得布局ID
    @LayoutRes
    int getLayoutResId();

    //逻辑处理
    void initData();

    /**
     * Ignores the saved state and calls the no-argument form, so implementers override whichever
     * one they need.
     */
    default void configViews(Bundle savedInstanceState) {
        configViews();
    }

    void configViews();

    RxPresenter bindRxPresenter();
}
