/*
 * View-side contract for progress display, load completion, login prompts and access to the host
 * BaseActivity.
 */
package com.ld.dianquan.base.view;

/**
 *
 * View 基类
 */

public interface IBaseView {

    void showProgress(String msg);

    void hideProgress();

    void complete();                    //加载完毕

    BaseActivity getBaseActivity();

    void shouldLogin();
}
