/*
 * Binds account detail records into rows showing description, amount and creation time, using the
 * quick-adapter base directly rather than the project's recycler adapter base.
 */
package com.ld.welfare.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sdk.account.entry.info.DetailsInfo;
import com.ld.welfare.R;

public class LdGoldAdapter extends BaseQuickAdapter<DetailsInfo, BaseViewHolder> {
    public LdGoldAdapter() {
        super(R.layout.item_ldgold);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DetailsInfo item) {
        helper.setText(R.id.dec,item.desc);
        helper.setText(R.id.num,item.amount);
        helper.setText(R.id.time,item.crateTime);
    }
}
