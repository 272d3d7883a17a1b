/*
 * Binds each device in the change-result list: icon, display name, id, remaining time and checkbox
 * state. The divider is hidden on the last data row, which shows a spacer instead.
 */
package com.ld.yunphone.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.utils.TimeUtils;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;

public class ChangeDeviceResultAdapter extends BaseRecyclerAdapter<PhoneRsp.RecordsBean, BaseViewHolder2> {

    public ChangeDeviceResultAdapter() {
        super(R.layout.adapter_change_device_result_item);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, PhoneRsp.RecordsBean item) {
        if (item == null) {
            return;
        }
        ImageView ivType = helper.getView(R.id.iv_type);
        ImageLoader.loadImage(mContext, item.getDeviceIconUrl(), ivType);
        String deviceName = item.note;
        String deviceIdStr = item.alias;
        // The display name falls back from note to alias to "我的设备-" plus the device id.
        if (TextUtils.isEmpty(deviceName)) {
            if (TextUtils.isEmpty(deviceIdStr)) {
                deviceName = "我的设备-" + item.deviceId;
            } else {
                deviceName = deviceIdStr;
            }
        }
        helper.setText(com.ld.projectcore.R.id.ip_type,String.format("ID %s",item.deviceId));
        helper.setText(com.ld.projectcore.R.id.name,deviceName);
        // The remaining time comes from TimeUtils.formatRemainingDuration, prefixed with "剩余".
        helper.setText(com.ld.projectcore.R.id.time,"剩余" + TimeUtils.formatRemainingDuration(item.remainTime));
        helper.setChecked(com.ld.projectcore.R.id.cb_button, item.isSelected());

        // The binding position counts header rows, so the header count is added to the last data
        // index. For example, one header and five items make position 5 the last row.
        boolean isLast = helper.getBindingAdapterPosition() == getData().size() - 1 + getHeaderLayoutCount();
        helper.setVisible(R.id.view_line,!isLast);
        helper.setVisible(R.id.view_empty,isLast);
    }
}
