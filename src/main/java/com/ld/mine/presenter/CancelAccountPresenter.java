package com.ld.mine.presenter;

import com.ld.mine.contract.PasswordContract;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.sdk.account.AccountApiImpl;

/**
 * Cancels (voids) the signed-in account on the account server, after the user confirmed it in the
 * logout popup: success goes to the view's showLoading, which signs out; a refusal shows its message.
 */
public class CancelAccountPresenter extends RxPresenter<PasswordContract.PasswordView> implements PasswordContract.Presenter {

    @Override
    public void loadCommonControl() {
        view.showProgressDialogView("正在注销...");
        AccountApiImpl.getInstance().tovoidUser((code, msg) -> {
            if (view == null) return;
            if (code == 1000) {
                view.showLoading();
            } else {
                view.hideProgressDialogView();
                view.showErrorViewPlaceHolder(msg);
            }
        });
    }
}
