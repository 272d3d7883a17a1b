package com.ld.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.projectcore.bean.CommentRsp;

/**
 * 个人中心-评论
 */

public class MyCommentAdapter extends BaseQuickAdapter<CommentRsp.RecordsBean, BaseViewHolder> {
    public MyCommentAdapter() {
        super(R.layout.item_my_comment);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommentRsp.RecordsBean recordsBean) {
        bindRecord(baseViewHolder, recordsBean);
    }

    protected void bindRecord(BaseViewHolder helper, final CommentRsp.RecordsBean record) {
        // The content view shows the record's title and the title view shows its content.
        helper.setText(R.id.time, record.ctime);
        helper.setText(R.id.content, record.title);
        helper.setText(R.id.title, record.content);
    }
}
