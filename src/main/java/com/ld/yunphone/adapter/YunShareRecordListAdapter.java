/*
 * Binds share records into one of two layouts chosen by item type, 1 or 2. Each row shows its ids
 * and start time, plus an end time worked out from the start time and the record's hours.
 */
package com.ld.yunphone.adapter;

import com.blankj.utilcode.util.TimeUtils;
import com.ld.projectcore.bean.Record;
import com.ld.rvadapter.base.BaseMultiItemQuickAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;

import java.util.List;

public class YunShareRecordListAdapter extends BaseMultiItemQuickAdapter<Record, BaseViewHolder2> {

    public YunShareRecordListAdapter(List<Record> data) {
        super(data);
        addItemType(1, R.layout.item_yunphone_record_sharing);
        addItemType(2, R.layout.item_yunphone_record_end_share);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, Record item) {

        // Registers both action buttons as child-click targets on every row, whichever layout the
        // row uses.
        helper.addChildClickViewIds(R.id.share_continue);
        helper.addChildClickViewIds(R.id.share_cancel);

        item.getItemType();

        helper.setText(R.id.id, String.valueOf(item.getId()));
        helper.setText(R.id.device_id, String.valueOf(item.getDeviceId()));
        helper.setText(R.id.start_time, item.getCtime());

        // Parses the start text to epoch millis and adds the share length in millis, e.g. 2 hours
        // adds 2 × 60 × 60 × 1000 = 7,200,000. The 60L literal makes the product a long, so large
        // hour counts do not overflow int.
        long startMills = TimeUtils.string2Millis(item.getCtime());
        int hours = item.getHours().intValue();
        long endMills = startMills + hours * 60L * 60 * 1000;

        // Formats the end time back to text with the library's default pattern, the same one used
        // to parse the start time.
        String endTime = TimeUtils.millis2String(endMills);
        helper.setText(R.id.end_time, endTime);
    }
}
