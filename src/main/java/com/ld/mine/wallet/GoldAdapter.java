/*
 * Binds each preset recharge label string to the gold text view of one item_gold row;
 * WalletFragment supplies the labels and handles taps on the rows.
 */
package com.ld.mine.wallet;

import com.ld.mine.R;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;

public class GoldAdapter extends BaseRecyclerAdapter<String, BaseViewHolder2> {
    public GoldAdapter() {
        super(R.layout.item_gold);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, String item) {
        helper.setText(R.id.gold,item);
    }
}
