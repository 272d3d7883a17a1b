/*
 * Adds device-picking rules for one operation type, fixed at construction, on top of the device
 * list adapter. bindDevice turns the remaining-time text red below 24 hours. getUnselectableReason
 * returns a localized reason a device cannot be picked, or empty text when no rule rejects it. The
 * checks run in a fixed order and the first match wins: authorizing, scheduled maintenance,
 * maintenance and sharing apply to every operation, then the operation-specific time, lending,
 * error and card-type rules follow.
 */
package com.ld.yunphone.adapter;

import androidx.core.content.ContextCompat;

import com.ld.projectcore.bean.PhoneRsp;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ld.yunphone.fragment.TransferCheckPhoneFragment;
import com.ld.yunphone.utils.DeviceStatusUtils;

/**
 * 转移、备份、克隆时选择设备的适配器
 */
public class TranserCheckPhoneAdapter extends DeviceInfoAdapter {

    /**
     * Chooses both the operation name placed inside messages and which time limits apply. Only the
     * constructor assigns it.
     */
    private TransferCheckPhoneFragment.OperationType operationType;

    public TranserCheckPhoneAdapter(TransferCheckPhoneFragment.OperationType operationType) {
        this.operationType = operationType;
    }

    @Override
    protected void bindDevice(BaseViewHolder2 helper, PhoneRsp.RecordsBean item) {
        super.bindDevice(helper, item);
        // Red marks devices under 24 hours for every operation type, though only TRANSFER rejects
        // devices for that reason. Both branches set a colour, so recycled rows are reset.
        if (item.isLessThan24Hours()) {
            helper.setTextColor(R.id.time, ContextCompat.getColor(context, R.color.color_red));
        } else {
            helper.setTextColor(R.id.time, ContextCompat.getColor(context, R.color.color_9F9F9F));
        }
    }


    @Override
    public String getSingleSelectMessage() {
        return "";
    }
    @Override
    public String getUnselectableReason(PhoneRsp.RecordsBean device) {


        // 先获取具体操作名称
        String operationName = getOperationName();

        // 授权机
        if (DeviceStatusUtils.isAuthorizing(device.useStatus)) {
            return getStringRes(R.string.yun_phone_device_authorizing_operation_unavailable, operationName);
        }

        // 预维护/维护
        if (device.isSysFutureMaintain()) {
            return getStringRes(R.string.yun_phone_device_future_maintain_operation_unavailable, operationName);
        }
        if (device.isSysMaintaining()) {
            return getStringRes(R.string.yun_phone_device_maintaining_operation_unavailable, operationName);
        }

        // 共享中
        if (device.isSharing()) {
            return getStringRes(R.string.yun_phone_device_sharing_operation_unavailable, operationName);
        }

        // Transfer additionally needs at least 24 hours remaining and rejects a cardType of 15.
        if (operationType == TransferCheckPhoneFragment.OperationType.TRANSFER) {

            // 剩余时长不足24小时
            if (device.isLessThan24Hours()) {
                // The number fills the hour placeholder of a shared string; the backup and clone
                // branch passes 1 to the same string.
                return getStringRes(R.string.yun_phone_remain_time_not_less_than_hours, 24);
            }

            if (device.cardType == 15){
                return getStringRes(R.string.xvip11_yun_phone_not_allow_transfer);
            }
        }
        // Backup and clone need at least one hour left, a lendId that does not count as lent, and
        // no error state. When several apply, the hour message wins, then lending, then error.
        if (operationType == TransferCheckPhoneFragment.OperationType.BACKUP
                || operationType == TransferCheckPhoneFragment.OperationType.CLONE) {

            // 剩余时长不足1小时、共享中或异常
            if (device.isLessThan1Hours() || DeviceStatusUtils.isLent(device.lendId)
                    || device.isError()) {
                    if (device.isLessThan1Hours()){
                        return getStringRes(R.string.yun_phone_remain_time_not_less_than_hours, 1);
                    }else if (DeviceStatusUtils.isLent(device.lendId)) {
                        // A lent device reuses the sharing message rather than a dedicated one.
                        return getStringRes(R.string.yun_phone_device_sharing_operation_unavailable, operationName);
                    }else {
                        return getStringRes(R.string.yun_phone_device_error_operation_unavailable, operationName);
                    }
            }

        }

        // Empty text means no rule rejected the device.
        return "";
    }

    /**
     * 根据操作类型获取操作名称
     */
    private String getOperationName() {
        if (operationType == TransferCheckPhoneFragment.OperationType.TRANSFER) {
            return getStringRes(R.string.yun_phone_operation_transfer);
        } else if (operationType == TransferCheckPhoneFragment.OperationType.BACKUP) {
            return getStringRes(R.string.yun_phone_operation_backup);
        } else if (operationType == TransferCheckPhoneFragment.OperationType.CLONE) {
            return getStringRes(R.string.yun_phone_operation_clone);
        }
        // A null or other operation type puts an empty name into the messages.
        return "";
    }

}
