/*
 * Sends sign-in status checks and sign-in requests to the default_service API and hands each
 * response to the attached view; isClick is carried through unchanged to view.isSignIn.
 */
package com.ld.mine.presenter;

import com.ld.mine.IMeView;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.IsSigninRsp;
import com.ld.projectcore.bean.SinginRsp;

public class MePresenter extends RxPresenter<IMeView.view> implements IMeView.presenter {
    @Override
    public void isSignIn(String ucid, boolean isClick) {
        request(api("default_service").getSignInStatus(ucid),
                (DataCallback<IsSigninRsp>) rsp -> view.isSignIn(rsp, isClick), false);
    }

    @Override
    public void signin(String uid, String token) {
        request(api("default_service").signIn(uid, token),
                (DataCallback<SinginRsp>) rsp -> view.onSignSuccess(rsp), false);
    }
}
