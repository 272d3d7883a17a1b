/*
 * Contract pairing sign-in and sign-in status requests with view callbacks for a completed sign-in
 * and for the returned status.
 */
package com.ld.dianquan.function.me;

import com.ld.dianquan.base.view.IBaseView;
import com.ld.dianquan.data.IsSigninRsp;

public interface IMeView {

    interface presenter {
        void signin(String token, String mobile);

        void isSignin(String mobile);

    }

    interface view extends IBaseView {

        void signin();

        void isSignin(IsSigninRsp data);

    }

}
