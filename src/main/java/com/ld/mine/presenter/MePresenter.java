package com.ld.mine.presenter;

import com.ld.mine.IMeView;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.IsSigninRsp;

public class MePresenter extends RxPresenter<IMeView.view> implements IMeView.presenter {
    @Override
    public void isSignIn(String ucid, boolean isClick) {
        request(api("default_service").getSignInStatus(ucid),
                (DataCallback<IsSigninRsp>) rsp -> view.isSignIn(rsp, isClick), false);
    }
}
