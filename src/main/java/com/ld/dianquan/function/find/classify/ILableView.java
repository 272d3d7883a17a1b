/*
 * Contract for labels and sign-in: the presenter loads labels, checks a user's sign-in status and
 * signs the user in. The view is called back only for the status check and the sign-in;
 * getLableList has no view method.
 */
package com.ld.dianquan.function.find.classify;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.IsSigninRsp;

public interface ILableView {

    interface view extends BaseView2 {

        void isSignin(IsSigninRsp data);

        void signin();
    }

    interface presenter {
        void getLableList();

        void isSignin(String userId);

        void signin(String source, String userId);
    }
}
