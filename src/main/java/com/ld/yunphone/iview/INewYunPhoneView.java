/*
 * Contract for a device-list screen that also loads device groups and sale information;
 * NewYunPhonePresenter implements it.
 */
package com.ld.yunphone.iview;

import com.ld.projectcore.base.view.IBaseView;
import com.ld.projectcore.bean.GroupRsps;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.SaleInfo;

import java.util.List;

public interface INewYunPhoneView {
    public interface view extends IBaseView {
        void getYunPhone(PhoneRsp phoneRsp);
        /**
         * The third argument is the userId of the failed list request, which the presenter passes
         * back.
         */
        void getYunPhoneError(String code, String error, String userId);

        //获取群组
        void getYunGroup(List<GroupRsps.DataBean> data);

        void getSaleInfo(SaleInfo saleInfo);
    }

    public interface presenter {
        void getYunPhoneList(String token,String userId,int current , int size, Integer groupId,int system,boolean isShowProgress);
        void groupList(String token, String userId, String appId);
        void getSaleInfo();
    }
}
