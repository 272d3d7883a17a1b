package com.ld.yunphone.iview;

import android.view.View;

import com.ld.projectcore.base.view.IBaseView;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.YunPhonePayBean;
import com.ld.projectcore.bean.CphPrice;

import java.util.List;

/**
 * Contract for the single phone preview: replace, info, remark, prices and renewal.
 */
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
        /**
         * Called when the server answers with a non-success state.
         */
        void payError(String code, String error);

        default void onRestartSuccess() {
        }

        default void onResetSuccess() {
        }
    }

    public interface presenter {

        //换机
        void getReplace(String token, String userId, int deviceId);
        /**
         * 获取单个手机
         * @param token
         * @param userId
         * @param deviceId
         */
        void getPhoneInfo(String token, String userId, int deviceId);
        //备注
        void setPhoneRemark(String token,String userId,int id,String remarkName,String remark);

        /**
         * @param v 点击的view
         */
        void getYunPP(String token, String userId, int type, int size, View v);

        //续租
        void getPhoneRenew(String token, String userId, int period, String duration);
    }
}
