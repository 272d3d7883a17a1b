/*
 * Declares two callback contracts for changing devices: one reports a change's success with its
 * response, device name and pad code, or its failure with a message; the other reports a switch
 * result.
 */
package com.ld.yunphone.view;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.ChangeDeviceRsp;

/**
 * Device change related callbacks.
 */
public class DeviceChangeCallbacks {

    public interface ChangeDeviceCallback extends BaseView2 {
        void onChangeSuccess(ChangeDeviceRsp t, String deviceName, String padCode);
        void onChangeFailed(String msg, String padCode);
    }
    public interface SwitchResultCallback {
        void onSwitchResult(String padCode,int serverType,int codeType,String msg);
    }
}
