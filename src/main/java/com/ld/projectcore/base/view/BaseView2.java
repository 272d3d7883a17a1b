/*
 * Contract for a page that switches between loading, error, empty and content placeholders, shows
 * or hides a progress dialog, and exposes its hosting BaseActivity.
 */
package com.ld.projectcore.base.view;

public interface BaseView2 {
    void showLoadingViewPlaceHolder();

    void showErrorViewPlaceHolder(String errorMessage);

    void showEmptyViewPlaceHolder(String emptyMsg);

    void showContentView();

    void showProgressDialogView(String message);

    void hideProgressDialogView();

    BaseActivity getBaseActivity();
}
