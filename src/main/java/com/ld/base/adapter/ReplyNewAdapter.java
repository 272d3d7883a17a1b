/*
 * Binds comment replies into discuss_reply_itme rows as one HTML-styled line, with user names
 * coloured and the reply content after a full-width colon.
 */
package com.ld.base.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.base.R;
import com.ld.game.entry.NewDiscussBean;
import com.ld.base.utils.DensityUtils;

import org.jetbrains.annotations.NotNull;

public class ReplyNewAdapter extends BaseQuickAdapter<NewDiscussBean.DataDTO.RecordsDTO.SubCommentsDTO, BaseViewHolder> {


    public ReplyNewAdapter() {
        super(R.layout.discuss_reply_itme);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, NewDiscussBean.DataDTO.RecordsDTO.SubCommentsDTO subCommentsDTO) {
        bindReply(holder, subCommentsDTO);
    }


    protected void bindReply(BaseViewHolder viewHolder, NewDiscussBean.DataDTO.RecordsDTO.SubCommentsDTO subCommentsDTO) {
        String replyText;
        // userId must be non-null because equals is called on it. A reply to someone else reads
        // author, 回复, target, then content, while a reply whose target is the author shows only
        // the author before the content. Each name comes from DensityUtils.getUserName with the id
        // and display name.
        if (!subCommentsDTO.userId.equals(subCommentsDTO.targetUserId)) {
            replyText = "<font color='#6699CC'>" + DensityUtils.getUserName(subCommentsDTO.userId, subCommentsDTO.authorName) + "</font>回复" + "<font color='#6699CC'>" + DensityUtils.getUserName(subCommentsDTO.targetUserId, subCommentsDTO.targetName) + "</font>：" + subCommentsDTO.content;
            viewHolder.setText(R.id.reply_text, Html.fromHtml(replyText));
        } else {
            replyText = "<font color='#6699CC'>" + DensityUtils.getUserName(subCommentsDTO.userId, subCommentsDTO.authorName) + "</font>：" + subCommentsDTO.content;
            viewHolder.setText(R.id.reply_text, Html.fromHtml(replyText));
        }

    }
}
