/*
 * Renders transfer history records, one per row, showing either the order id or a failure label,
 * plus the device count, the other party and the creation time. recordType defaults to
 * TRANSFER_OUT and is changed through setRecordType. It decides whether buyer or seller details
 * are shown and which title labels that column. Implementing LoadMoreModule opts the adapter into
 * that library's load-more paging.
 */
package com.ld.yunphone.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.ld.projectcore.bean.TransferHistory;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ld.yunphone.fragment.TransferHistoryFragment;

public class TransferHistoryAdapter extends BaseRecyclerAdapter<TransferHistory.RecordsBean, BaseViewHolder2> implements com.chad.library.adapter.base.module.LoadMoreModule {
    private TransferHistoryFragment.RecordType recordType = TransferHistoryFragment.RecordType.TRANSFER_OUT;

    public TransferHistoryAdapter() {
        super(R.layout.item_transfer_history);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, TransferHistory.RecordsBean item) {
        // deviceId holds comma-separated ids, so the split length is the device count; for
        // example, "11,12,13" gives 3. An empty string still splits into one element, so it counts
        // as 1.
        String[] deviceIdArr = item.deviceId.split(",");


        // Only status 2 shows the order id. Every other status shows the red failure label and
        // clears the id, while still showing the count.
        if (item.status == 2) {
            helper.setText(R.id.tv_order_id, "" + item.id);
            helper.setText(R.id.count, "" + deviceIdArr.length);
            helper.setText(R.id.node, context.getString(R.string.order_id));
            helper.setTextColor(R.id.node, Color.parseColor("#A6A6A6"));
        } else {
            helper.setText(R.id.node, "转移失败");
            helper.setTextColor(R.id.node, Color.RED);
            helper.setText(R.id.tv_order_id, "");
            helper.setText(R.id.count, "" + deviceIdArr.length);
        }

        String uidOrPhone = "";

        if (recordType == TransferHistoryFragment.RecordType.TRANSFER_OUT) {

            // A phone number is preferred over a uid; if both are empty, the column shows empty
            // text.
            if (!TextUtils.isEmpty(item.buyerPhone)) {
                uidOrPhone = item.buyerPhone;
            } else if (!TextUtils.isEmpty(item.buyerUid)) {
                uidOrPhone = item.buyerUid;
            }

        } else if (recordType == TransferHistoryFragment.RecordType.TRANSFER_IN) {
            if (!TextUtils.isEmpty(item.sellerPhone)) {
                uidOrPhone = item.sellerPhone;
            } else if (!TextUtils.isEmpty(item.sellerUid)) {
                uidOrPhone = item.sellerUid;
            }

        }

        helper.setText(R.id.tv_user_id, uidOrPhone);
        helper.setText(R.id.tv_receive_time, item.ctime);
        // Taps on the detail button go to the adapter's child-click listener rather than the row
        // click.
        helper.addOnClickListener(R.id.transfer_detail);

        // TRANSFER_IN gets the receive_user title; every other type, including the default, gets
        // transfer_in_user.
        if (recordType == TransferHistoryFragment.RecordType.TRANSFER_IN) {
            helper.setText(R.id.tv_user_id_title, context.getString(R.string.receive_user));
        } else {
            helper.setText(R.id.tv_user_id_title, context.getString(R.string.transfer_in_user));
        }


    }

    /**
     * No redraw happens here, so rows already bound keep the old party and title until they are
     * bound again.
     */
    public void setRecordType(TransferHistoryFragment.RecordType recordType) {
        this.recordType = recordType;
    }
}
