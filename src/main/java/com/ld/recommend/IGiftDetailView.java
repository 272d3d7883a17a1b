/*
 * Contract for a gift detail screen. The presenter loads a package by id and claims it with the
 * same signed fields as the welfare tab but without a row position.
 */
package com.ld.recommend;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.PackageInfo;

/**
 * describe:礼包详情接口
 **/
public interface IGiftDetailView {

    interface view extends BaseView2 {
        void getPackageInfo(PackageInfo packageInfo);

        void getGiftSuc(String code);

        void getGiftStatus(String status, String statusDesc);
    }

    interface presenter {
        void getPackageInfo(String packageId);

        void getGift(String sessionId, String packageId, String unionId, String deviceId, String timestamp, String channelId, String re);
    }
}
