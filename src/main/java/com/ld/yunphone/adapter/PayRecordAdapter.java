/*
 * Shows payment history rows with the plan name, the ctime text and the price divided by 100, all
 * read from each record's nested price object, which therefore must be non-null.
 */
package com.ld.yunphone.adapter;

import com.ld.projectcore.bean.PayRecordResp;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;

public class PayRecordAdapter extends BaseRecyclerAdapter<PayRecordResp.RecordsBean, BaseViewHolder2> {

    public PayRecordAdapter() {
        super(R.layout.item_pay_record);
    }

    @Override
    protected void convert(BaseViewHolder2 baseViewHolder, PayRecordResp.RecordsBean item) {
          baseViewHolder.setText(R.id.name,item.price.name);
          baseViewHolder.setText(R.id.time,item.ctime);
            baseViewHolder.setText(R.id.price,item.price.price/100+"");
    }
}
