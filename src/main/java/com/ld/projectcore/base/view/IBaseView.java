package com.ld.projectcore.base.view;

/**
 * What a presenter may call back on its view: the host activity and a progress indicator.
 */
public interface IBaseView {

    BaseActivity getBaseActivity();

    /**
     * Shows a progress indicator with the given message; callers pair it with hideProgress.
     */
    void showProgress(String msg);

    void hideProgress();
}
