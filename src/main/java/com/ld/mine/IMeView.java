package com.ld.mine;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.IsSigninRsp;

/**
 * Contract between the profile screen and its presenter for the sign-in check.
 */
public interface IMeView {

    interface view extends BaseView2{
        void isSignIn(IsSigninRsp isSigninRsp, boolean isShow);
    }

    interface presenter{
        /**
         * isShow is passed through so the view's callback receives the same flag it asked with.
         */
        void isSignIn(String sessionId, boolean isShow);
    }
}
