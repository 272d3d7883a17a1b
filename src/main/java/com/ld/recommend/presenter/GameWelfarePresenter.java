package com.ld.recommend.presenter;

import com.ld.projectcore.base.presenter.PresenterBean;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.recommend.IGameWelfareView;

/**
 * 功能描述:游戏详情礼包微服务
 *
 */
public class GameWelfarePresenter extends RxPresenter<IGameWelfareView.view> implements IGameWelfareView.presenter {
    @Override
    public void getGift(String userId, String packageId, String roleId, String token, String id, String cain, String type, int position) {
        // Tips are suppressed because the view reports non-success codes itself through
        // getGiftStatus.
        PresenterBean presenterBean = new PresenterBean();
        presenterBean.showTips = false;
        presenterBean.showProgress = true;
        presenterBean.callBack = (RxPresenter.OnExecutedSuccess<String>) (data) -> {
            mView.getGiftSuc(data, position);
        };
        // Unlike the detail screen, showProgress is not reset in either callback.
        presenterBean.otherState = (code, msg) -> {

            mView.getGiftStatus(code, msg);
        };
        dataDealWith(getApiService("game_service").getGift(userId, packageId, roleId, token, id, cain, type), presenterBean);

    }

    @Override
    public void getCopou(String token, String id) {
        // Coupon calls go to sdk_service while gift calls go to game_service.
        execute(getApiService("sdk_service").getGameCoupoList(token, id)
                , data -> {

                    mView.getCopou(data);
                }
                , false);
    }

    @Override
    public void getCoupo(String token, String id, String id1, int position) {
        // position is passed back so the view can mark the claimed coupon row.
        executeNoResult(getApiService("sdk_service").getCoupo(token, id, id1)
                , () -> {
                    //领取成功
                    mView.getSuc(position);
                }
                , false);
    }
}
