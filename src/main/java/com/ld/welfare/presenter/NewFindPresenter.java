package com.ld.welfare.presenter;

import com.ld.projectcore.base.presenter.PresenterBean;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.SinginRsp;
import com.ld.welfare.INewFindView;

public class NewFindPresenter extends RxPresenter<INewFindView.view> implements INewFindView.presenter {
    public NewFindPresenter() {
    }

    @Override
    public void getArcitleList(int pageNo, int pageSize, String gameCode, String keyWord) {
        // The third argument is always sent empty, so only the page, gameCode and keyWord narrow
        // the list.
        execute(getApiService("default_service").getArcitleList(pageNo, pageSize, "", gameCode, keyWord),
                response -> mView.getArcitleList(response), false);
    }

    @Override
    public void getActivityList(String taskCode, String userID) {
        execute(getApiService("default_service").getDiscoverCardList(userID, taskCode), result -> {
            mView.getActivityList(result);
        }, false);
    }

    @Override
    public void isSignin(String userId) {
        execute(getApiService("default_service").isSignin(userId), response -> {
            mView.isSignin(response);
        }, false);
    }

    @Override
    public void signin(String token, String userId) {
        PresenterBean<SinginRsp> bean = new PresenterBean<>();
        // Signing in here shows no progress and no tips. A failure reaches the view only when the
        // state is "-1", and any other error state is dropped without notice.
        bean.showTips = false;
        bean.showProgress = false;
        bean.callBack = response -> mView.signin();
        bean.otherState = (state, message) -> {
            // state.equals throws if the state passed in is null.
            if (state.equals("-1"))
                mView.signinError();
        };
        dataDealWith(getApiService("default_service").signin(token, userId), bean);
    }

}
