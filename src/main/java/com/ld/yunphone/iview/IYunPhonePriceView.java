/*
 * Pricing contract: the presenter loads a price list, requests payment parameters, queries a
 * reservation and renews; the view receives prices, payment data, reservation info or a payment
 * error.
 */
package com.ld.yunphone.iview;

import com.ld.projectcore.base.view.IBaseView;
import com.ld.projectcore.bean.ReserveInfo;
import com.ld.projectcore.bean.YunPhonePayBean;
import com.ld.projectcore.bean.CphPrice;

import java.util.List;

public interface IYunPhonePriceView {

    /**
     * The string names and int codes come in pairs by name, GVIP with 4 and VIP with 3, so change
     * both halves of a pair together.
     */
    String TYPE_GVIP = "GVIP";
    String TYPE_VIP = "VIP";
    int TYPE_GVIP_TYPE = 4;
    int TYPE_VIP_TYPE = 3;

    public interface view extends IBaseView {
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
        //续费
        void getPhoneRenew(String token, String userId, int period, String duration);
    }
}
