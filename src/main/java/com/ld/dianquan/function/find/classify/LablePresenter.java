package com.ld.dianquan.function.find.classify;

import com.ld.dianquan.base.presenter.RxPresenter;
import com.ld.dianquan.utils.SpUtil2;

/**
 * Presenter that caches labels and handles sign-in requests.
 */
public class LablePresenter extends RxPresenter<ILableView.view> implements ILableView.presenter {


    @Override
    public void getLableList() {
        // The view is not notified here; the result is only stored.
        execute(getApiService().getLableList(), data -> {
            // The list is saved under the key "labelList" using the view's activity as the
            // context.
            SpUtil2.putList(mView.getBaseActivity(), "labelList", data);

        }, false);
    }

    @Override
    public void signin(String source, String userId) {
        // Uses the second service and needs no response body, only completion.
        executeNoResult(getApiservice2().signin(source, userId), () -> {
            mView.signin();
        }, false);
    }

    @Override
    public void isSignin(String userId) {
        // The sign-in state is passed to the view whether the user is signed in or not.
        execute(getApiservice2().isSignin(userId), data -> {
            mView.isSignin(data);
        }, false);
    }
}
