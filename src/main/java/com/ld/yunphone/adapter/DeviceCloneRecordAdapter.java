/*
 * Binds each clone record with its target, time, source, size and a status label, and registers
 * the delete click. The label and its colour come from the numeric status.
 */
package com.ld.yunphone.adapter;

import com.ld.commonlib.utils.StringUtils;
import com.ld.projectcore.bean.DeviceCloneRecordBean;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;

/*
 *设备克隆记录列表
 */
public class DeviceCloneRecordAdapter extends BaseRecyclerAdapter<DeviceCloneRecordBean.DeviceCloneRecord, BaseViewHolder2> {

    public DeviceCloneRecordAdapter() {
        super(R.layout.item_device_clone_record);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, DeviceCloneRecordBean.DeviceCloneRecord item) {
        helper.addOnClickListener(R.id.delete);
        // The title is the target device name, then its id in parentheses, then "的克隆任务".
        helper.setText(R.id.clone_name, item.getTargetDeviceName() + "(" + item.getTargetDeviceId() + ")" + "的克隆任务");
        helper.setText(R.id.clone_time, item.getCtime());
        helper.setText(R.id.clone_source, CardTypeManager.getCardName(item.getCardType()) + item.getDeviceName() + "(" + item.getDeviceId() + ")");
        // The stored size is multiplied by 1024 before formatting, as in the backup list.
        helper.setText(R.id.data_size, StringUtils.getDataSize(item.getSizeBytes() * 1024L));

        int status = item.getStatus();
        // Status 1 shows "克隆中" in blue, 2 shows "克隆成功", 3 shows "克隆失败" in red, and 4 shows "克隆取消".
        // Any other status sets only the neutral colour and no label text.
        if (status == 1) {
            helper.setText(R.id.backup_state, "克隆中");
            helper.setTextColor(R.id.backup_state, mContext.getResources().getColor(R.color.color_3E74FF));

        } else if (status == 2) {
            helper.setText(R.id.backup_state, "克隆成功");
            helper.setTextColor(R.id.backup_state, mContext.getResources().getColor(R.color.color_333333));

        } else if (status == 3) {
            helper.setText(R.id.backup_state, "克隆失败");
            helper.setTextColor(R.id.backup_state, mContext.getResources().getColor(R.color.color_FF3131));

        } else if (status == 4) {
            helper.setText(R.id.backup_state, "克隆取消");
            helper.setTextColor(R.id.backup_state, mContext.getResources().getColor(R.color.color_333333));

        } else {
            helper.setTextColor(R.id.backup_state, mContext.getResources().getColor(R.color.color_333333));
        }

    }
}
