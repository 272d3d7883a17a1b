package com.ld.projectcore.base.view;

/**
 * What a presenter may call back on its view: the host activity and a progress indicator.
 * The older views' base: it is this version's BaseView2 (so RxPresenter takes them), its progress
 * calls those of BaseView2.
 */
public interface IBaseView extends BaseView2 {

    BaseActivity getBaseActivity();

    /**
     * Shows a progress indicator with the given message; callers pair it with hideProgress.
     */
    default void showProgress(String msg) {
        showProgressDialogView(msg);
    }

    default void hideProgress() {
        hideProgressDialogView();
    }

    // the older views show no placeholders for a page's state
    default void showLoadingViewPlaceHolder() {
    }

    default void showErrorViewPlaceHolder(String errorMessage) {
    }

    default void showEmptyViewPlaceHolder(String emptyMsg) {
    }

    default void showContentView() {
    }
}
