/*
 * Shows one DetailsInfo bill entry per item_ldgold row, copying its desc, amount and createtime
 * fields as text into the dec, num and time views.
 */
package com.ld.mine.wallet;

import com.ld.mine.R;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.sdk.account.entry.info.DetailsInfo;

public class LdGoldAdapter extends BaseRecyclerAdapter<DetailsInfo, BaseViewHolder2> {

    public LdGoldAdapter(){super(R.layout.item_ldgold);}

    @Override
    protected void convert(BaseViewHolder2 helper, DetailsInfo item) {
        helper.setText(R.id.dec,item.desc);
        helper.setText(R.id.num,item.amount);
        helper.setText(R.id.time,item.createtime);
    }
}
