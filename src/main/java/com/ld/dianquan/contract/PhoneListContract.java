package com.ld.dianquan.contract;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.CphPrice;
import com.ld.projectcore.bean.GroupRsps;
import com.ld.projectcore.bean.PhoneRsp;

import java.util.List;

/**
 * The batch page of a card type's phones (BatchPhoneFragment): the phones a page at a time, then
 * restart or reset of the ticked ones.
 */
public interface PhoneListContract {
    interface PhoneListView extends BaseView2 {
        void onPhoneListLoaded(PhoneRsp rsp);

        void onCountLoaded(int count);

        void onLoadComplete();

        void showError(String code, String msg);

        void onCodeError(int code, String msg);

        void onPriceLoaded(List<CphPrice> list);

        void onPayResult(String code, String msg);

        void onGroupsLoaded(List<GroupRsps.DataBean> list);
    }

    interface Presenter {
        void getPhoneList(String uid, String token, int size, int page, int cardType, int groupId, boolean showProgress);

        void resetPhones(String uid, String token, String deviceIds);

        void rebootPhones(String uid, String token, String deviceIds);
    }
}
