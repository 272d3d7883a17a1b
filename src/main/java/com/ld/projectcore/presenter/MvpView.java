/*
 * States a presenter switches the view between: loading, empty, error and content placeholders,
 * plus a progress dialog.
 */
package com.ld.projectcore.presenter;

public interface MvpView {
    void showLoadingViewPlaceHolder();

    void showEmptyViewPlaceHolder(String msg);

    void showErrorViewPlaceHolder(String msg);

    void showContentView();

    void showProgressDialogView(String progressText);

    void hideProgressDialogView();
}
