package com.ld.yunphone.contract;

import com.ld.projectcore.bean.PhoneRsp;
import com.ld.sdk_api.LdCloudSdkApi;

/**
 * The preview dialog (PreViewDialog): the phone it shows and that phone's captures; it also takes
 * the preview frames the cloud SDK sends. Written from the dialog's calls.
 */
public interface PreviewContract {
    interface View extends LdCloudSdkApi.BSCallBack {
        void showDeviceInfo(PhoneRsp.RecordsBean device);

        void showPreview(byte[] bytes);
    }
}
