/*
 * Supplies the authorization device list with a reason text for each device that cannot be picked,
 * choosing between two rule sets by a mode flag that starts as false. In authorize mode the hint
 * comes from DeviceLaunchHelper. Otherwise, fixed checks on sharing, remaining time, authorizing
 * status and maintenance run in order.
 */
package com.ld.yunphone.adapter;

import android.text.TextUtils;

import com.ld.projectcore.bean.PhoneRsp;
import com.ld.yunphone.R;
import com.ld.yunphone.utils.DeviceLaunchHelper;
import com.ld.yunphone.utils.DeviceStatusUtils;

public class PhoneAuthorizeAdapter extends DeviceInfoAdapter {
    private boolean authorizeMode;

    public PhoneAuthorizeAdapter() {
        this.authorizeMode = false;
    }

    @Override
    public String getUnselectableReason(PhoneRsp.RecordsBean data) {
        if (authorizeMode) {
            String hint = DeviceLaunchHelper.buildAuthorizeHint(context, data);
            // A null or empty hint becomes the empty string.
            return !TextUtils.isEmpty(hint) ? hint : "";
        }
        // The first match wins, so a sharing device with remainTime 30 reports sharing rather than
        // short time; an empty string means no check matched.
        if (!authorizeMode && data.isSharing()) {
            return getStringRes(R.string.yun_phone_device_sharing_operation_unavailable,
                    getStringRes(R.string.yun_phone_operation_authorize));
        } else if (data.remainTime < 60) {
            return getStringRes(R.string.yun_phone_remain_time_not_less_than_hours, 1);
        } else if (DeviceStatusUtils.isAuthorizing(data.useStatus)) {
            return getStringRes(R.string.yun_phone_device_authorizing_operation_unavailable,
                    getStringRes(R.string.yun_phone_operation_authorize));
        } else if (data.isSysMaintaining()) {
            return getStringRes(R.string.yun_phone_device_maintaining_operation_unavailable,
                    getStringRes(R.string.yun_phone_operation_authorize));
        } else if (data.isLessThan24Hours()) {
            return getStringRes(R.string.yun_phone_remain_time_not_less_than_hours, 24);
        }
        return "";
    }

    /**
     * Returns the current mode flag unchanged.
     */
    public boolean recount() {
        return authorizeMode;
    }

    public void setAuthorizeMode(boolean authorizeMode) {
        this.authorizeMode = authorizeMode;
    }

    @Override
    public String getSingleSelectMessage() {
        return "";
    }
}
