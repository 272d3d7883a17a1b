package com.ld.yunphone.presenter;

import com.ld.projectcore.bean.PhoneRsp;
import com.ld.sdk_api.LdCloudSdkApi;
import com.ld.yunphone.contract.PreviewContract;
import com.ld.yunphone.fragment.NewYunPhoneFragment;
import com.ld.yunphone.service.HWFactory;

/**
 * The preview dialog's request (written from PreViewDialog's calls): the phone last picked on the
 * cloud-phone tab (NewYunPhoneFragment.lastSelectedRecord, as PreViewActivity reads it) is shown on
 * the dialog, and a capture of its screen is asked of HWFactory, as the tab's own previews are.
 */
public class PreviewPresenter {
    private PreviewContract.View view;

    public void attachView(PreviewContract.View view) {
        this.view = view;
    }

    /**
     * Mode 0 asks for the tab's small capture (half size, quality 50), any other mode for a
     * full-size one. With no phone picked nothing is asked and the dialog stays without a frame.
     * The view is also registered for the SDK's preview frames; the dialog removes itself on
     * destroy.
     */
    public void requestPreview(int mode) {
        PhoneRsp.RecordsBean device = NewYunPhoneFragment.lastSelectedRecord;
        if (device == null) {
            return;
        }
        view.showDeviceInfo(device);
        LdCloudSdkApi.instance().AddBSCallBack(view);
        int size = mode == 0 ? 50 : 100;
        HWFactory.getInstance().screenCap(String.valueOf(device.deviceId), size, size, false, (bytes, error) -> {
            // A failed capture leaves the dialog's picture as it is.
            if (bytes != null) {
                view.showPreview(bytes);
            }
        });
    }
}
