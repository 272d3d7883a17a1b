/*
 * Claims a gift with the same request parameters as the game detail screen, but without a list
 * position. A success message goes to getGiftSuc, and other outcomes go to getGiftStatus with
 * their status code.
 */
package com.ld.dianquan.function.find.game;

import com.ld.dianquan.base.presenter.PresenterBean;
import com.ld.dianquan.base.presenter.RxPresenter;

public class GiftDetailPresenter extends RxPresenter<IGiftDetailView.view> implements IGiftDetailView.presenter {

    @Override
    public void getGift(String uid, String usIdKey, String serId, String giftId, String cardId, String timestamp, String sign) {

        // Same flags and callbacks as GameDetailPresenter.getGift, so both screens handle a claim
        // in the same way.
        PresenterBean<String> dataDealWith = new PresenterBean<>();
        dataDealWith.showTips = false;
        dataDealWith.showProgress = true;
        dataDealWith.callBack = data -> {
            mView.getGiftSuc(data);
        };
        dataDealWith.otherState = (errorMsg, statusCode) -> {
            mView.getGiftStatus(errorMsg, statusCode);
        };
        dataDealWith(getApiService().getGift(uid, usIdKey, serId, giftId, cardId, timestamp, sign), dataDealWith);
    }
}
