/*
 * Binds each backup record with its name, time, source device, size and status text. It also
 * registers clicks for copy, delete and clone. The clone button is shown only for records whose
 * status is 2.
 */
package com.ld.yunphone.adapter;

import com.ld.commonlib.utils.StringUtils;
import com.ld.projectcore.bean.DataBackupRecordBean;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;

public class DataBackupRecordAdapter extends BaseRecyclerAdapter<DataBackupRecordBean.DataBackupRecord, BaseViewHolder2> {

    public DataBackupRecordAdapter() {
        super(R.layout.item_data_backup_record);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, DataBackupRecordBean.DataBackupRecord item) {
        helper.addOnClickListener(R.id.copy,
                R.id.delete,R.id.btn_clone);
        helper.setText(R.id.backup_name, item.getName());
        helper.setText(R.id.backup_time, item.getCtime());
        // The source reads as card name, then device name, then the device id in parentheses, with
        // no separators.
        helper.setText(R.id.data_source, CardTypeManager.getCardName(item.getCardType()) + item.getDeviceName() + "(" +item.getDeviceId() +")");
        // The stored size is multiplied by 1024 before StringUtils.getDataSize formats it.
        helper.setText(R.id.data_size, StringUtils.getDataSize(item.getSizeBytes() * 1024L));
        helper.setText(R.id.backup_state, item.getStatusDesc());

        // Both branches set visibility, so a recycled row does not keep the button from another
        // record.
        if (item.getStatus() == 2) {
            helper.setVisible(R.id.btn_clone, true);
        } else {
            helper.setVisible(R.id.btn_clone, false);
        }

    }
}
