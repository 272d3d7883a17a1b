/*
 * Feeds the discover screen with an article list, an activity card list and the sign-in status,
 * each passed straight to the view. Sign-in is built from RequestOptions so that it shows no
 * message or progress dialog. It separates success from the "-1" state, which calls signinError.
 * Any other non-success state is left unhandled.
 */
package com.ld.welfare.presenter;

import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.SinginRsp;
import com.ld.welfare.INewFindView;

public class NewFindPresenter extends RxPresenter<INewFindView.view> implements INewFindView.presenter {
    public NewFindPresenter() {
    }

    @Override
    public void getArcitleList(int pageNo, int pageSize, String gameCode, String keyWord) {
        // The third parameter of listArticles is always sent as an empty string.
        request(api("default_service").listArticles(pageNo, pageSize, "", gameCode, keyWord),
                response -> view.getArcitleList(response), false);
    }

    @Override
    public void getActivityList(String taskCode, String userID) {
        // The last two parameters of listCardList are sent as null.
        request(api("default_service").listCardList(userID, taskCode, null, null), result -> {
            view.getActivityList(result);
        }, false);
    }

    @Override
    public void isSignin(String userId) {
        request(api("default_service").getSignInStatus(userId), response -> {
            view.isSignin(response);
        }, false);
    }

    @Override
    public void signin(String token, String userId) {
        RequestOptions<SinginRsp> bean = new RequestOptions<>();
        bean.showMessage = false;
        bean.showProgressDialog = false;
        bean.dataCallback = response -> view.signin();
        // Only state "-1" reaches the view. state must be non-null, because equals is called on
        // it.
        bean.otherStateListener = (state, message) -> {
            if (state.equals("-1"))
                view.signinError();
        };
        executeRequestAndCheck(api("default_service").signIn(token, userId), bean);
    }

}
