/*
 * Renewal device picker built on DeviceInfoAdapter. Rows use the base binding with a grey time
 * colour, and getUnselectableReason returns the first blocking reason or an empty string when the
 * device can be renewed.
 */
package com.ld.yunphone.adapter;

import androidx.core.content.ContextCompat;

import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.utils.DeviceInfoUtils;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;

public class RenewAdapter extends DeviceInfoAdapter {

    @Override
    protected void convert(BaseViewHolder2 helper, PhoneRsp.RecordsBean item) {
        super.convert(helper, item);
        helper.setTextColor(R.id.time, ContextCompat.getColor(context, R.color.color_9F9F9F));
    }

    @Override
    public String getUnselectableReason(PhoneRsp.RecordsBean item) {
        // Checked before isSelected, so even a selected device gets the wait message while a
        // change is recent or in progress.
        if ((context != null && DeviceInfoUtils.isWithinLastMinute(context, String.valueOf(item.deviceId))) || item.isSysChanging()) {
            return getStringRes(R.string.yun_phone_device_changing_wait);
        }
        // A selected device returns empty here, skipping the auto-pay, maintenance and card type
        // 15 checks.
        if (item.isSelected) {
            return "";
        }
        if (item.isAutoPay()) {
            return getStringRes(R.string.autopay_phone_not_allow_renew);
        }
        if (item.isSysMaintainingNotAllowRenew()) {
            return getStringRes(R.string.yun_phone_not_allow_renew);
        }
        if (item.cardType == 15) {
            return getStringRes(R.string.xvip11_yun_phone_not_allow_renew);
        }
        return "";
    }
}
