/*
 * Binds each CardRsp to an item_activity row by loading its img URL into the store ImageView
 * through ImageLoader2; no other field of the card is shown.
 */
package com.ld.dianquan.function.welfare;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.data.CardRsp;
import com.ld.dianquan.utils.image.ImageLoader2;

public class ActivityAdapter extends BaseQuickAdapter<CardRsp,BaseViewHolder> {
    public ActivityAdapter() {
        super(R.layout.item_activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardRsp item) {
        ImageLoader2.load((ImageView) helper.getView(R.id.store),item.img);
    }
}
