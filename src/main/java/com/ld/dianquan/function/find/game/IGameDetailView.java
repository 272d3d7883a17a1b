/*
 * Contract for the game detail screen: the presenter loads details by game id and claims gifts.
 * The view receives the detail, a success message with the position it was given, or a message and
 * status code.
 */
package com.ld.dianquan.function.find.game;

import com.ld.dianquan.base.view.IBaseView;
import com.ld.dianquan.data.GameDetailRsp;

public interface IGameDetailView {

    interface view extends IBaseView {

        void getGameDetail(GameDetailRsp data);

        void getGiftSuc(String msg,int position);

        void getGiftStatus(String msg, String statusCode);

    }

    interface presenter {
        void getGameDetail(int gameId);

        void getGift(String uid, String usIdKey, String serId, String giftId, String cardId, String timestamp, String sign,int position);
    }
}
