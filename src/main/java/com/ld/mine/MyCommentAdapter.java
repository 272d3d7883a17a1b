/*
 * Binds comment records from the personal center into the single item_my_comment row. convert
 * passes each record to bindRecord, which fills the time view from ctime, the content view from
 * the record's title and the title view from its content.
 */
package com.ld.mine;

import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.projectcore.bean.CommentRsp;

/**
 * 个人中心-评论
 */

public class MyCommentAdapter extends BaseRecyclerAdapter<CommentRsp.RecordsBean, BaseViewHolder2> {
    public MyCommentAdapter() {
        super(R.layout.item_my_comment);
    }

    @Override
    protected void convert(BaseViewHolder2 baseViewHolder, CommentRsp.RecordsBean recordsBean) {
        bindRecord(baseViewHolder, recordsBean);
    }

    protected void bindRecord(BaseViewHolder2 helper, final CommentRsp.RecordsBean record) {
        helper.setText(R.id.time, record.ctime);
        helper.setText(R.id.content, record.title);
        helper.setText(R.id.title, record.content);
    }
}
