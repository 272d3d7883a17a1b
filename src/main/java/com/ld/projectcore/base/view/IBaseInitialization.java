/*
 * Contract a screen fills in to be built: layout id, view setup, optional data loading and its
 * presenter.
 */
package com.ld.projectcore.base.view;

import android.os.Bundle;

import com.ld.projectcore.base.presenter.RxPresenter;

public interface IBaseInitialization {

    int getLayoutResId();

    /**configViews
     * 初始化界面传递过来的参数
     * @param savedInstanceState
     */
    default void configViews(Bundle savedInstanceState){
        // The bundle is dropped, so saved state reaches an implementer only if it overrides this
        // overload.
        configViews();
    };

    /**
     * 初始化界面传递过来的参数
     */
    void configViews();

    /**
     * 加载数据
     */
    default void initData() {
    }

    RxPresenter bindRxPresenter();

}
