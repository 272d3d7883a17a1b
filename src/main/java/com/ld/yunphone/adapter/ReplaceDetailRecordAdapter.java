/*
 * Shows one device replace/upgrade record per row. Each row holds the old and new device ids, the
 * time between creation and end, and a failure marker when status is -1.
 */
package com.ld.yunphone.adapter;

import android.text.TextUtils;

import com.ld.projectcore.bean.DeviceReplaceUpgradeRecord;
import com.ld.projectcore.utils.TimeUtils;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;

public class ReplaceDetailRecordAdapter extends BaseRecyclerAdapter<DeviceReplaceUpgradeRecord, BaseViewHolder2> {


    public ReplaceDetailRecordAdapter() {
        super(R.layout.item_replace_detail_record);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, DeviceReplaceUpgradeRecord item) {
        helper.setText(R.id.before_device_id, item.getOldDeviceId() + "");
        helper.setText(R.id.after_device_id, item.getNewDeviceId() + "");
        // The duration is shown only when both times exist, e.g. 10:00:00 to 10:05:30 gives a
        // 330000 ms span; otherwise the duration text is cleared.
        if (!TextUtils.isEmpty(item.getEndTime()) && !TextUtils.isEmpty(item.getCtime())) {
            long start = TimeUtils.parseDateTimeMillis(item.getCtime());
            long end = TimeUtils.parseDateTimeMillis(item.getEndTime());
            // The span divided by 60000 is truncated to whole minutes, so the 330000 ms example
            // passes 5.
            helper.setText(R.id.relace_time, TimeUtils.formatRemainingDuration((end - start) / 60000));
        } else {
            helper.setText(R.id.relace_time, "");
        }
        // Status -1 shows the failure marker and any other value hides it, which resets recycled
        // rows.
        if (item.getStatus() == -1) {
            helper.setVisible(R.id.relace_fail, true);
        } else {
            helper.setVisible(R.id.relace_fail, false);
        }
    }
}
