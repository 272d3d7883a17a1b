/*
 * Binds each free-replacement record into a row. The row shows when the replacement happened, the
 * card type and device id before and after, and whether data was kept. Card types are turned into
 * names by CardTypeManager.getCardName.
 */
package com.ld.yunphone.adapter;

import android.text.TextUtils;

import com.ld.projectcore.bean.FreeReplaceRecordsBean;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;

import java.util.List;

public class FreeReplaceRecordListAdapter extends BaseRecyclerAdapter<FreeReplaceRecordsBean.Record, BaseViewHolder2> {

    public FreeReplaceRecordListAdapter(List<FreeReplaceRecordsBean.Record> data) {
        super(R.layout.item_free_replace_record, data);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, FreeReplaceRecordsBean.Record item) {
        // An empty time clears the view, so a recycled holder does not show the
        // previous row's time.
        if (!TextUtils.isEmpty(item.getCtime())) {
            holder.setText(R.id.tv_time, item.getCtime());
        } else {
            holder.setText(R.id.tv_time, "");
        }

        holder.setText(R.id.tv_after_type, CardTypeManager.getCardName(item.getNewCardType()));
        holder.setText(R.id.tv_before_type, CardTypeManager.getCardName(item.getOldCardType()));
        // Appending "" turns the numeric id into a String before it is set as the view's text.
        holder.setText(R.id.tv_after_device_id, item.getNewDeviceId() + "");
        holder.setText(R.id.tv_before_device_id, item.getOldDeviceId() + "");
        // Only a backup value of 1 shows the first text; any other value, including 0, shows the
        // second.
        holder.setText(R.id.tv_keep_data, item.getBackup() == 1 ? "是" : "否");
    }
}
