/*
 * Binds invited-user records into rows with an avatar, a display name and a time string.
 */
package com.ld.welfare.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.projectcore.bean.InviteListRsp;
import com.ld.projectcore.img.PicUrlUtils;
import com.ld.welfare.R;

public class InviteAdapter extends BaseRecyclerAdapter<InviteListRsp.InviteListBean, BaseViewHolder2> {
    public InviteAdapter() {
        super(R.layout.item_invite);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, InviteListRsp.InviteListBean item) {
        // An empty or null portrait URL falls back to the bundled logo drawable instead of loading
        // an image.
        if (TextUtils.isEmpty(item.portrait)){
            ((ImageView)helper.getView(R.id.portrait)).setImageDrawable(mContext.getResources().getDrawable(R.drawable.logo));
        }else {
            PicUrlUtils.loadPic((ImageView) helper.getView(R.id.portrait),item.portrait);

        }
        // The nickname view shows uname when nickname is null or empty, and the nickname
        // otherwise.
        if (TextUtils.isEmpty(item.nickname)){
            helper.setText(R.id.nickname,item.uname);
        }else {
            helper.setText(R.id.nickname,item.nickname);
        }
        helper.setText(R.id.time,item.ctime);
    }
}
