/*
 * Binds each Gift into an item_game_detail_gift row with its icon, name and content. The row's get
 * button is relabelled as a copy action, and tapping it puts the gift code on the clipboard and
 * shows a toast.
 */
package com.ld.dianquan.function.me;

import android.content.Context;
import android.text.ClipboardManager;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.common.ToastUtils;
import com.ld.dianquan.utils.image.ImageLoader2;
import com.ruffian.library.widget.RTextView;

import sdk.user.account.api.model.bean.Gift;

/**
 * 我的礼包
 */
public class MyGiftAdapter extends BaseQuickAdapter<Gift, BaseViewHolder> {

    public MyGiftAdapter() {
        super(R.layout.item_game_detail_gift);
    }

    @Override
    protected void convert(BaseViewHolder helper, Gift item) {
        ImageLoader2.loadImage((ImageView) helper.getView(R.id.icon), item.icon);
        helper.setText(R.id.gift_name, item.name);
        helper.setText(R.id.content, item.content);
        RTextView get = helper.getView(R.id.get);
        get.setText("复制");
        // A new listener is set on every bind and captures this row's item, so a recycled row
        // copies the code of the gift it currently shows.
        get.setOnClickListener(v -> {
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(item.code);
            ToastUtils.show("已复制礼包码");
        });
    }
}
