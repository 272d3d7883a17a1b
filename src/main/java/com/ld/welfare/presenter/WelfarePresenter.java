package com.ld.welfare.presenter;

import com.ld.projectcore.base.presenter.PresenterBean;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.SinginRsp;
import com.ld.welfare.IWelfareView;

public class WelfarePresenter extends RxPresenter<IWelfareView.view>
        implements IWelfareView.presenter {

    @Override
    public void signin(String code,String id) {
        PresenterBean<SinginRsp> bean = new PresenterBean<>();
        bean.showTips = false;
        // Unlike the find-page sign-in, this one shows progress. The reward is reported only for a
        // non-null response.
        bean.showProgress = true;
        bean.callBack = response -> {
            if (null != response)
                mView.signin(response.points);
        };
        bean.otherState = (state, message) -> {
            if (state.equals("-1"))
                mView.signinError();
        };
        dataDealWith(getApiService("default_service").signin(code, id), bean);
    }

    @Override
    public void isSignin(String userId) {
        execute(getApiService("default_service").isSignin(userId), response -> {
            mView.isSignin(response);
        }, false);
    }

    @Override
    public void getTsak(String id) {
        // Only this task load passes true to execute, while TaskPresenter's version of the same
        // request passes false.
        execute(getApiService("default_service").getTaskList(id), result -> {
            mView.getTaskList(result);
        },true);
    }

    @Override
    public void reward(String code,int id,int coins,int exp,int points) {
        // The values passed to reward() are shown as granted after success and are never checked
        // against the server.
        executeNoResult(getApiService("default_service").reward(code, id),() -> {
            mView.reward(coins,exp,points);
        }, false);
    }

}
