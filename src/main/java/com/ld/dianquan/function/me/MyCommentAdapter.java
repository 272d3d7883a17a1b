/*
 * Binds each comment record into an item_my_comment row, putting ctime in the time view, the
 * record's title in the content view and its content in the title view.
 */
package com.ld.dianquan.function.me;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.data.CommentRsp;

/**
 * 我的点评
 */
public class MyCommentAdapter extends BaseQuickAdapter<CommentRsp.RecordsBean, BaseViewHolder> {

    public MyCommentAdapter() {
        super(R.layout.item_my_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentRsp.RecordsBean item) {
        helper.setText(R.id.time, item.ctime);
        helper.setText(R.id.content, item.title);
        helper.setText(R.id.title, item.content);
    }
}
