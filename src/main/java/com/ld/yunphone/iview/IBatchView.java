/*
 * Pairs the callbacks a device-batch screen receives with the requests its presenter makes: paged
 * device listing, price lists tied to a clicked View, batch reboot and reset, and renewal that
 * yields payment parameters.
 */
package com.ld.yunphone.iview;

import android.view.View;

import com.ld.projectcore.base.view.IBaseView;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.YunPhonePayBean;
import com.ld.projectcore.bean.CphPrice;

import java.util.List;

public class IBatchView {
    public interface view extends IBaseView {
        /**
         * BatchPresenter reports both a successful batch reboot and a successful batch reset as
         * type 0 with 成功, so type alone does not tell them apart.
         */
        void getResult(int type, String error);

        void getYunPhone(PhoneRsp phoneRsp);

        void getYunPhoneError(String code, String error, String userId);

        void getYunPP(List<CphPrice> weekBeans, View view);

        //获取支付所需参数
        void getPhoneBuy(YunPhonePayBean result);

        void payError(String code, String error);
    }

    public interface presenter {
        void getYunPhoneList(String token, String userId, int current, int size, Integer groupId, int system, boolean isShowProgress);

        /**
         * @param v 点击的view
         */
        void getYunPP(String token, String userId, int type, int size, View v);

        //重启 批量
        void batchReboot(String token, String userId, String deviceIds);

        //重置 批量
        void batchReset(String token, String userId, String deviceIds);

        //续租
        void getPhoneRenew(String token, String userId, int period, String duration);
    }
}
