/*
 * Serves the welfare part of a game's detail page: claiming a gift package, and listing and
 * claiming coupons. getGift goes through executeRequestAndCheck with a progress dialog and no
 * messages. It sends success data with the row position to getGiftSuc and other states to
 * getGiftStatus. The coupon calls use plain request and report straight to the view.
 */
package com.ld.recommend.presenter;

import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.recommend.IGameWelfareView;

/**
 * 功能描述:游戏详情礼包微服务
 *
 */
public class GameWelfarePresenter extends RxPresenter<IGameWelfareView.view> implements IGameWelfareView.presenter {
    @Override
    public void getGift(String userId, String packageId, String roleId, String token, String id, String cain, String type, int position) {
        RequestOptions<String> presenterBean = new RequestOptions<>();
        presenterBean.showMessage = false;
        presenterBean.showProgressDialog = true;
        presenterBean.dataCallback = (data) -> {
            view.getGiftSuc(data, position);
        };
        presenterBean.otherStateListener = (code, msg) -> {

            view.getGiftStatus(code, msg);
        };
        executeRequestAndCheck(api("game_service").receivePackage(userId, packageId, roleId, token, id, cain, type), presenterBean);

    }

    @Override
    public void getCopou(String token, String id) {
        request(api("sdk_service").listCoupons(token, id)
                , data -> {

                    view.getCopou(data);
                }
                , false);
    }

    @Override
    public void getCoupo(String sessionId, String couponId, String sign, int position) {
        // position is passed back unchanged so the view can mark the claimed coupon's row.
        request(api("sdk_service").receiveCoupon(sessionId, couponId, sign)
                , () -> {
                    //领取成功
                    view.getSuc(position);
                }
                , false);
    }
}
