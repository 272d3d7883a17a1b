/*
 * Fills one row per device in a transfer record with its id and card type name, plus a copy button
 * for the id. Alias and remaining time are optional: each toggles its own container through
 * setGone with opposite flags for the present and empty cases, instead of writing blank text.
 */
package com.ld.yunphone.adapter;

import android.text.TextUtils;
import android.view.View;

import com.ld.projectcore.bean.TransferHistory;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.projectcore.utils.ClipboardUtils;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;

import java.util.List;

public class TransferDeviceDetailListAdapter extends BaseRecyclerAdapter<TransferHistory.Devices, BaseViewHolder2> {
    public TransferDeviceDetailListAdapter(List<TransferHistory.Devices> data) {
        super(R.layout.item_transfer_device_detail, data);
    }


    @Override
    protected void convert(BaseViewHolder2 helper, TransferHistory.Devices item) {
        helper.setText(R.id.device_id, String.valueOf(item.deviceId));

        // The alias text is written only when present; in the empty case the container's flag
        // changes but the old text stays in the view.
        if (!TextUtils.isEmpty(item.alias)) {
            helper.setText(R.id.device_alias, item.alias);
            helper.setGone(R.id.ly_note, true);
        } else {
            helper.setGone(R.id.ly_note, false);
        }

        if (TextUtils.isEmpty(item.remainTimeStr)) {
            helper.setGone(R.id.ly_device_left_time, false);
        } else {
            helper.setGone(R.id.ly_device_left_time, true);
            helper.setText(R.id.device_left_time, item.remainTimeStr);
        }

        helper.setText(R.id.device_type, CardTypeManager.getCardName(item.cardType));
        // The click listener is rebound on every bind, so a recycled row copies the id of its
        // current device.
        helper.getView(R.id.copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtils.copyToClipboard(context, String.valueOf(item.deviceId), true);
            }
        });
    }
}
