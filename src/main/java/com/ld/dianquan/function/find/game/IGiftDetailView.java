/*
 * Contract for the gift detail screen: one gift claim, answered either by a success message or by
 * a message with a status code.
 */
package com.ld.dianquan.function.find.game;

import com.ld.dianquan.base.view.IBaseView;

public interface IGiftDetailView {

    interface view extends IBaseView {

        void getGiftSuc(String msg);
        void getGiftStatus(String msg, String statusCode);
    }

    interface presenter {

        void getGift(String uid, String usIdKey, String serId, String giftId, String cardId, String timestamp, String sign);
    }
}
