/*
 * Device-screen contract: the presenter lists devices by page, swaps a device, lists and fills
 * groups, batch reboots and resets, saves alias and note and loads sale info; the view receives
 * results, device pages, groups, prices, sale info and errors.
 */
package com.ld.yunphone.iview;

import com.ld.projectcore.base.view.IBaseView;
import com.ld.projectcore.bean.GroupRsps;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.SaleInfo;
import com.ld.projectcore.bean.CphPrice;

import java.util.List;

public interface IYunPhoneView {
    public interface view extends IBaseView {
        /**
         * getResult is overloaded, with and without an error string, so implementers handle both
         * forms.
         */
        void getResult(int type);

        void getResult(int type, String error);

        //换机
        void getReplace();
        void getYunPhone(PhoneRsp phoneRsp);
        void getYunPhoneError(String code, String error, String token);
        void getError(String code, String error);
        //获取群组
        void getYunGroup(List<GroupRsps.DataBean> data);

        void getYunPP(List<CphPrice> weekBeans);

        //备注
        void setPhoneRemark();
        void getSaleInfo(SaleInfo saleInfo);
    }

    /**
     * Unlike the other list contracts, getYunPhoneList here takes pageSize before pageIndex and a
     * separate int groupId, so callers must not reuse their argument order.
     */
    public interface presenter {

        //换机
        void getReplace(String uid,String token,int deviceId);

        /**
         * active is boxed so it may be null.
         */
        void getYunPhoneList(String uid,String token,int pageSize , int pageIndex, Integer active,int groupId,boolean isShowProgress);

        void groupYunDevices(String uid, String token, String deviceIds, int groupId);
        void groupList(String uid, String token, String groupName);

        //批量重启
        void batchReboot(String uid,String token,String deviceIds);
        //批量重置
        void batchReset(String uid,String token,String deviceIds);

        //备注
        void setPhoneRemark(String uid,String token,int deviceId,String alias,String note);

        void getSaleInfo();
    }
}
