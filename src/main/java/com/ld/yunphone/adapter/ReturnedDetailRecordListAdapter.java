/*
 * Binds one returned-device authorization record to each list row: device id, alias, end time,
 * replace and reset support, card type name, and a copy button for the id. Each call to convert
 * writes every text view it uses, so a recycled row keeps nothing from the record it showed
 * before.
 */
package com.ld.yunphone.adapter;

import android.text.TextUtils;
import android.view.View;

import com.ld.projectcore.bean.AuthorizeDetailsRsp;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.projectcore.utils.ClipboardUtils;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;

import java.util.List;

public class ReturnedDetailRecordListAdapter extends BaseRecyclerAdapter<AuthorizeDetailsRsp, BaseViewHolder2> {
    public ReturnedDetailRecordListAdapter(List<AuthorizeDetailsRsp> data) {
        super(R.layout.item_return_devices_detail_record, data);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, AuthorizeDetailsRsp item) {
        helper.setText(R.id.device_id, item.deviceId + "");
        // An empty alias or end time clears the view's text, so a recycled row does not show
        // another device's value.
        if (!TextUtils.isEmpty(item.alias)) {
            helper.setText(R.id.device_alias, item.alias);
        } else {
            helper.setText(R.id.device_alias, "");
        }

        if (!TextUtils.isEmpty(item.endTime)){
            helper.setText(R.id.return_time, item.endTime);
        } else {
            helper.setText(R.id.return_time, "");
        }

        // Only a canReplace of exactly 1 counts as supported; 0 or any other value shows the
        // unsupported text.
        if (item.canReplace == 1){
            helper.setText(R.id.authorized_change, "支持");
        } else {
            helper.setText(R.id.authorized_change, "不支持");
        }

        helper.setText(R.id.authorized_reset, item.isCanReset() ? "支持" : "不支持");

        helper.setText(R.id.device_type, CardTypeManager.getCardName(item.cardType));

        helper.getView(R.id.copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on every bind, so it copies the id of the record the
                // row currently shows. Appending "" turns the id into text.
                ClipboardUtils.copyToClipboard(context, item.deviceId + "", true);
            }
        });
    }
}
