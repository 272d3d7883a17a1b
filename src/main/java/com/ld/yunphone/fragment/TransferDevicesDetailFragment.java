/*
 * Shows one transfer record: its order id, the other party's phone or uid, and the list of
 * transferred devices. configViews reads the record and a direction ordinal from the Bundle
 * carried by the host activity's intent, under the same two keys TransferHistoryFragment writes
 * when a row's detail button is tapped. It then fills the views bound by the matching ViewBinding
 * class.
 */
package com.ld.yunphone.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.TransferHistory;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.adapter.TransferDeviceDetailListAdapter;

public class TransferDevicesDetailFragment extends BaseFragment {

    /**
     * Key for the Parcelable record; TransferHistoryFragment uses it when building the Bundle for
     * this screen.
     */
    public static String dataKey="key_data";
    /**
     * Key for the RecordType ordinal; configViews reads it through the equal string literal.
     */
    public static String dataTypeKey="KEY_DATA_TYPE";

    @BindView(R2.id.phone)
    TextView tvPhone;
    @BindView(R2.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R2.id.desc)
    TextView tvDesc;
    @BindView(R2.id.list)
    RecyclerView list;

    private TransferHistory.RecordsBean record = null;


    @Override
    public int getLayoutResId() {
        return R.layout.frag_detail_transfer_devices;
    }

    @Override
    public void initData() {

    }


    @Override
    public void configViews() {

        Bundle extra = getBaseActivity().getIntent().getParcelableExtra("commonFragmetnArguments");
        if (extra != null) {
            // The cast expects a RecordsBean under dataKey. When the Bundle is missing, record
            // stays null and all filling below is skipped.
            record = (TransferHistory.RecordsBean) extra.get(dataKey);
        }

        if (record != null) {

            tvOrderId.setText(record.id + "");


            int recordType = extra.getInt("KEY_DATA_TYPE");
            // The stored int must be a valid RecordType ordinal, e.g. 1 maps to TRANSFER_IN; an
            // out-of-range value throws ArrayIndexOutOfBoundsException.
            TransferHistoryFragment.RecordType aRecordType = TransferHistoryFragment.RecordType.values()[recordType];

            // Outgoing transfers show the buyer and incoming ones the seller. The phone is
            // preferred and the uid is used only when the phone is empty; if both are empty, the
            // phone view keeps its layout text.
            if (aRecordType == TransferHistoryFragment.RecordType.TRANSFER_OUT) {
                if(!TextUtils.isEmpty(record.buyerPhone)){
                    tvPhone.setText(record.buyerPhone);
                }else if(!TextUtils.isEmpty(record.buyerUid)){
                    tvPhone.setText(record.buyerUid);
                }
                tvDesc.setText(getContext().getString(R.string.transfer_in_user));
            } else {
                if(!TextUtils.isEmpty(record.sellerPhone)){
                    tvPhone.setText(record.sellerPhone);
                }else if(!TextUtils.isEmpty(record.sellerUid)){
                    tvPhone.setText(record.sellerUid);
                }
                tvDesc.setText(getContext().getString(R.string.receive_user));
            }

            list.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
            TransferDeviceDetailListAdapter adapter = new TransferDeviceDetailListAdapter(record.devices);
            list.setAdapter(adapter);

        }
    }
}
