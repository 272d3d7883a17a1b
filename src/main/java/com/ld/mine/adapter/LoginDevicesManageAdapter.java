/*
 * Lists trusted login devices with their model and login time. The one whose id, brand and model
 * match this device is marked as current: it shows the current-device label, and every other
 * device shows the more icon instead.
 */
package com.ld.mine.adapter;

import com.ld.mine.R;
import com.ld.mine.bean.TrustDeviceItemBean;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.sdk.account.api.result.TrustDeviceBean;

import java.util.List;

public class LoginDevicesManageAdapter extends BaseRecyclerAdapter<TrustDeviceItemBean, BaseViewHolder2> {

    /**
     * Identity of the local device, set at construction and compared by isCurrentDevice.
     */
    public final String deviceId;
    public final String deviceBrand;
    public final String deviceModel;

    public LoginDevicesManageAdapter(String deviceId, String deviceBrand, String deviceModel, List<TrustDeviceItemBean> data) {
        super(R.layout.adapter_login_devices_manage, data);
        this.deviceId = deviceId;
        this.deviceBrand = deviceBrand;
        this.deviceModel = deviceModel;
    }

    @Override
    protected void convert(BaseViewHolder2 helper, TrustDeviceItemBean item) {
        TrustDeviceBean trustDeviceBean = item.trustDeviceBean;
        // Items without a TrustDeviceBean leave the row's views as they were.
        if (trustDeviceBean != null) {
            helper.setText(R.id.tv_device_model, trustDeviceBean.deviceModel);
            helper.setText(R.id.tv_login_time, trustDeviceBean.loginTime);
            boolean isCurrent = isCurrentDevice(trustDeviceBean);
            helper.setVisible(R.id.tv_current_device, isCurrent);
            helper.setVisible(R.id.ig_more, !isCurrent);
        }
    }

    /**
     * 判断是否当前设备
     */
    public boolean isCurrentDevice(TrustDeviceBean trustDeviceBean) {
        // All three fields must be non-null and equal. A null on this side never matches, even
        // against a null on the bean.
        return trustDeviceBean != null
                && deviceId != null && deviceId.equals(trustDeviceBean.deviceId)
                && deviceBrand != null && deviceBrand.equals(trustDeviceBean.deviceBrand)
                && deviceModel != null && deviceModel.equals(trustDeviceBean.deviceModel);
    }
}
