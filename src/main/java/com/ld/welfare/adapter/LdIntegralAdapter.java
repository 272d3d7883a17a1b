/*
 * Lists DetailsInfo records in item_ldgold rows, showing each record's description, amount and
 * creation time.
 */
package com.ld.welfare.adapter;

import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.sdk.account.entry.info.DetailsInfo;
import com.ld.welfare.R;

public class LdIntegralAdapter extends BaseRecyclerAdapter<DetailsInfo, BaseViewHolder2> {
    public LdIntegralAdapter() {
        super(R.layout.item_ldgold);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, DetailsInfo item) {
        holder.setText(R.id.dec,item.desc);
        // Amount and createtime go to the views as given, with no formatting.
        holder.setText(R.id.num,item.amount);
        holder.setText(R.id.time,item.createtime);
    }
}
