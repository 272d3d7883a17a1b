/*
 * Stores the app type list through SpUtil instead of passing it to the view, and runs the sign-in
 * status check and the sign-in, each of which calls back the view.
 */
package com.ld.dianquan.function.find.classify;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.utils.SpUtil;

public class LablePresenter extends RxPresenter<ILableView.view> implements ILableView.presenter {


    @Override
    public void getLableList() {
        request(api("game_service").listAppTypes(), data -> {
            // Uses the view's activity as context, so the view must still be attached when this
            // result arrives. The list is kept under the key labelList, and any reader must use
            // the same key.
            SpUtil.putList(view.getBaseActivity(), "labelList", data);

        }, false);
    }

    @Override
    public void signin(String source, String userId) {
        request(api("default_service").signIn(source, userId), data -> {
            // The response body is not passed on; the view only learns that the sign-in request
            // succeeded.
            view.signin();
        }, false);
    }

    @Override
    public void isSignin(String userId) {
        request(api("default_service").getSignInStatus(userId), data -> {
            view.isSignin(data);
        }, false);
    }
}
