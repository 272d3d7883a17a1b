/*
 * Loads a game's details and claims its gifts. Details arrive as a list and only the first entry
 * is shown. A gift claim goes through a PresenterBean, which sends success and other statuses to
 * separate view callbacks.
 */
package com.ld.dianquan.function.find.game;

import com.ld.dianquan.base.presenter.PresenterBean;
import com.ld.dianquan.base.presenter.RxPresenter;

public class GameDetailPresenter extends RxPresenter<IGameDetailView.view> implements IGameDetailView.presenter {

    @Override
    public void getGameDetail(int gameId) {
        execute(getApiService().getGameInfo(gameId), data -> {

            // A null or empty list leaves the view untouched, so the screen keeps whatever it
            // showed before.
            if (data != null && !data.isEmpty()) {
                mView.getGameDetail(data.get(0));
            }
        }, false);
    }

    @Override
    public void getGift(String uid, String usIdKey, String serId, String giftId, String cardId, String timestamp, String sign, int position) {

        // The bean collects the display flags and both callbacks for dataDealWith. position is
        // never sent to the API; the lambda captures it and hands it back with the success
        // message.
        PresenterBean<String> dataDealWith = new PresenterBean<>();
        dataDealWith.showTips = false;
        dataDealWith.showProgress=true;
        dataDealWith.callBack = data -> {
            mView.getGiftSuc(data,position);
        };
        dataDealWith.otherState = (errorMsg, statusCode) -> {
            mView.getGiftStatus(errorMsg, statusCode);
        };
        dataDealWith(getApiService().getGift(uid, usIdKey, serId, giftId, cardId, timestamp, sign), dataDealWith);
    }
}
