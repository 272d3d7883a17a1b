/*
 * Renders the invited users in item_invite rows: the portrait, a display name and ctime.
 */
package com.ld.dianquan.function.welfare;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.data.InviteListRsp;
import com.ld.dianquan.utils.image.ImageLoader2;

public class InviteAdapter extends BaseQuickAdapter<InviteListRsp.InviteListBean, BaseViewHolder> {
    public InviteAdapter() {
        super(R.layout.item_invite);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteListRsp.InviteListBean item) {
        // An empty or null portrait shows the default_header drawable, and any other value is
        // loaded through ImageLoader2.
        if(TextUtils.isEmpty(item.portrait)){
            ((ImageView) helper.getView(R.id.portrait)).setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_header));
        }else {
            ImageLoader2.load((ImageView) helper.getView(R.id.portrait),item.portrait);
        }
        // The nickname is preferred; when it is empty or null, uname is shown instead, even if
        // that is empty as well.
        if(TextUtils.isEmpty(item.nickname)){
            helper.setText(R.id.nickname,item.uname);
        }else {
            helper.setText(R.id.nickname,item.nickname);
        }
        helper.setText(R.id.time,item.ctime);
    }
}
