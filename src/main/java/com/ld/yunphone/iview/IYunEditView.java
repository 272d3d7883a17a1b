/*
 * Device-edit contract: the presenter installs a JsonArray of APKs, loads one device, reboots and
 * changes devices; the view gets an int size back for installs, the device record, completion
 * signals or an error message.
 */
package com.ld.yunphone.iview;

import com.google.gson.JsonArray;
import com.ld.projectcore.base.view.IBaseView;
import com.ld.projectcore.bean.PhoneRsp;

public interface IYunEditView {
    public interface view extends IBaseView {
        void getYunInstall(int size);
        void getPhoneInfo(PhoneRsp.RecordsBean bean);
        //重启
        void requestOrderReboot();
        //换机
        void changePhone();

        void getPhoneError(String message);
    }

    public interface presenter {
        void  getYunInstall(JsonArray addApk);
        //获取单个手机
        void getPhoneInfo(String uid, String token, int deviceId);
        //重启
        void requestOrderReboot( String uid,String token,String deviceIds);
        //换机
        void changePhone(String uid,String token,int deviceId);
    }
}
