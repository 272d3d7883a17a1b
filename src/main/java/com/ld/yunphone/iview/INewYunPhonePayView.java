/*
 * Purchase-flow contract: the presenter loads a price list, requests payment parameters and
 * queries a reservation, and the view receives each result or a payment error.
 * NewPhonePayPresenter implements it.
 */
package com.ld.yunphone.iview;

import com.ld.projectcore.base.view.IBaseView;
import com.ld.projectcore.bean.ReserveInfo;
import com.ld.projectcore.bean.YunPhonePayBean;
import com.ld.projectcore.bean.CphPrice;

import java.util.List;

public interface INewYunPhonePayView {
    public interface view extends IBaseView {
        /**
         * NewPhonePayPresenter calls this only when the buy request returns a non-success code;
         * reservation failures never reach it.
         */
        void payError(String code, String error);
        //获取套餐类型
        void getYunPP(List<CphPrice> weekBeans);
        //获取支付所需参数
        void getPhoneBuy(YunPhonePayBean result);
        void getReserve(ReserveInfo reserveInfo);

    }

    public interface presenter {
        //获取云手机价格
        void getYunPP(String token, String userId, int type,int size);
        //支付
        void getPhoneBuy(String token, String userId, int type,int size);

        //查询预约
        void getReserve(String token,String userId,int size);
    }
}
