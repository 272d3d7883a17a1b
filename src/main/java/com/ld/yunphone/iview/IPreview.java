/*
 * Contract for a single-device screen: the presenter swaps a device, loads one device's record,
 * saves alias and note, fetches prices tied to a clicked View and renews by price id; the view
 * receives each result or a payment error.
 */
package com.ld.yunphone.iview;

import android.view.View;

import com.ld.projectcore.base.view.IBaseView;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.YunPhonePayBean;
import com.ld.projectcore.bean.CphPrice;

import java.util.List;

public interface IPreview {
    public interface view extends IBaseView {
        //换机
        void getReplace(PhoneRsp.RecordsBean bean);

        //获取单个手机
        void getPhoneInfo(PhoneRsp.RecordsBean bean);

        //备注
        void setPhoneRemark();

        void getYunPP(List<CphPrice> weekBeans, View view);

        //获取支付所需参数
        void getPhoneBuy(YunPhonePayBean result);
        void payError(String code, String error);

        /**
         * Empty default bodies let implementers skip these two callbacks; the presenter interface
         * here declares no restart or reset request.
         */
        default void onRestartSuccess() {
        }

        default void onResetSuccess() {
        }
    }

    public interface presenter {

        //换机
        void getReplace(String uid, String token, int deviceId);
        /**
         * 获取单个手机
         * @param uid
         * @param token
         * @param deviceId
         */
        void getPhoneInfo(String uid, String token, int deviceId);
        //备注
        void setPhoneRemark(String uid,String token,int deviceId,String alias,String note);

        /**
         * @param v 点击的view
         */
        void getYunPP(String uid, String token, int priceType, int cardType, View v);

        //续租
        void getPhoneRenew(String uid, String token, int priceId, String deviceIds);
    }
}
