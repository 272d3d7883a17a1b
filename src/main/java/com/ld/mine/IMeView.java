package com.ld.mine;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.IsSigninRsp;
import com.ld.projectcore.bean.SinginRsp;

/**
 * Contract between the profile screen and its presenter for the sign-in check and the daily sign-in.
 */
public interface IMeView {

    interface view extends BaseView2{
        void isSignIn(IsSigninRsp isSigninRsp, boolean isShow);

        /** The day's sign-in went through: the points and 雷币 it left. */
        void onSignSuccess(SinginRsp result);
    }

    interface presenter{
        /**
         * isShow is passed through so the view's callback receives the same flag it asked with.
         */
        void isSignIn(String sessionId, boolean isShow);

        void signin(String uid, String token);
    }
}
