/*
 * Contract between GameWelfareFrament and GameWelfarePresenter. Gift claims report back by adapter
 * position through getGiftSuc or getGiftStatus, a coupon list arrives through getCopou, and a
 * claimed coupon's position comes through getSuc.
 */
package com.ld.recommend;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.CouponRsp;

import java.util.List;

/**
 * describe:游戏福利接口
 **/
public interface IGameWelfareView {

    interface view extends BaseView2 {

        void getGiftSuc(String code, int position);

        void getGiftStatus(String status, String statusDesc);

        void getCopou(List<CouponRsp> couponRsps);

        void getSuc(int position);
    }

    interface presenter {
        void getGift(String sessionId, String packageId, String unionId, String deviceId, String timestamp, String channelId, String re, int poistion);

        void getCopou(String sessionId, String couponId);

        void getCoupo(String sessionId, String couponId, String sign, int position);

    }
}
