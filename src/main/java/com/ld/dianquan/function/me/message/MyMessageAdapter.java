/*
 * Renders one row per AccountMessage, filling in the time and content text and showing an image
 * only when the message carries an image address.
 */
package com.ld.dianquan.function.me.message;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.utils.image.ImageLoader2;

import sdk.account.client.api.data.bean.AccountMessage;

public class MyMessageAdapter extends BaseQuickAdapter<AccountMessage, BaseViewHolder> {
    public MyMessageAdapter() {
        super(R.layout.item_my_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountMessage item) {
        helper.setText(R.id.time, item.msg_time);
        helper.setText(R.id.content, item.msg_content);
        if (TextUtils.isEmpty(item.msg_img)) {
            // setGone with false hides the image view entirely, so rows without an image leave no
            // space for it.
            helper.setGone(R.id.img, false);
        } else {
            // The image view is made visible again before loading, because a recycled row may have
            // hidden it.
            helper.setGone(R.id.img, true);
            ImageLoader2.load((ImageView) helper.getView(R.id.img), item.msg_img);
        }
    }

}
