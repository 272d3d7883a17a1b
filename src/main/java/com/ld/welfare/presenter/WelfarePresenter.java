/*
 * Drives the welfare screen through sign-in, sign-in status, mission task loading and reward
 * claiming. Sign-in uses RequestOptions with a progress dialog. It passes the earned points to the
 * view, and state "-1" is routed to signinError.
 */
package com.ld.welfare.presenter;

import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.SinginRsp;
import com.ld.welfare.IWelfareView;

public class WelfarePresenter extends RxPresenter<IWelfareView.view>
        implements IWelfareView.presenter {

    @Override
    public void signin(String code,String id) {
        RequestOptions<SinginRsp> bean = new RequestOptions<>();
        bean.showMessage = false;
        // Unlike the discover screen's sign-in, this one shows a progress dialog.
        bean.showProgressDialog = true;
        bean.dataCallback = response -> {
            // A null response produces no view call, so the view is told nothing in that case.
            if (null != response)
                view.signin(response.points);
        };
        bean.otherStateListener = (state, message) -> {
            if (state.equals("-1"))
                view.signinError();
        };
        executeRequestAndCheck(api("default_service").signIn(code, id), bean);
    }

    @Override
    public void isSignin(String userId) {
        request(api("default_service").getSignInStatus(userId), response -> {
            view.isSignin(response);
        }, false);
    }

    @Override
    public void getTsak(String id) {
        request(api("default_service").listMissionTasks(id), result -> {
            // This is the only request in the file that passes true as the last flag.
            view.getTaskList(result);
        },true);
    }

    @Override
    public void reward(String code,int id,int coins,int exp,int points) {
        // The amounts shown are the caller's arguments, not values read from the server.
        request(api("default_service").receiveMissionReward(code, id),() -> {
            view.reward(coins,exp,points);
        }, false);
    }

}
