/*
 * Passes sign-in and sign-in status requests for a user to the second API service and hands each
 * result to the view: signin reports completion only, isSignin forwards the response body.
 */
package com.ld.dianquan.function.me.presenter;

import com.ld.dianquan.base.presenter.RxPresenter;
import com.ld.dianquan.function.me.IMeView;

public class MePresenter extends RxPresenter<IMeView.view>  implements IMeView.presenter {

    @Override
    public void signin(String uid, String token) {
        // Sign-in needs both uid and token, while the status check at isSignin needs only uid; the
        // request signatures match NetApiService2's signin and isSignin.
        executeNoResult(getApiservice2().signin(uid, token), () -> mView.signin(), false);
    }

    @Override
    public void isSignin(String uid) {
        execute(getApiservice2().isSignin(uid), rsp -> {
            mView.isSignin(rsp);
        }, false);
    }
}
