/*
 * Renders each reply as one text line. When cid is 0, the line reads "author 回复 target: content",
 * and both name parts carry user spans bound to the author and reply UIDs. Otherwise the line is
 * just the content. The public listener field is passed into every span built during binding, so
 * it must be assigned before rows are bound.
 */
package com.ld.dianquan.function.main;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.data.CommentRsp;
import com.ld.dianquan.function.main.SpanClickSupport;

public class CommentItemAdapter extends BaseQuickAdapter<CommentRsp.RecordsBean.ReplyListBean, BaseViewHolder> {

    /**
     * Captured when spans are built, so assigning it later does not change rows that are already
     * bound.
     */
    public SpanClickSupport.UserClickListener clickListener;

    public CommentItemAdapter() {
        super(R.layout.item_comment_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentRsp.RecordsBean.ReplyListBean item) {
        TextView commentName = helper.getView(R.id.content);
        bindText(commentName, item, clickListener);
    }

    private void bindText(TextView textView,
                          CommentRsp.RecordsBean.ReplyListBean commentItem,
                          SpanClickSupport.UserClickListener clickListener) {
        if (textView == null || commentItem == null) return;
        textView.setText(buildContent(commentItem, clickListener));
        // LinkMovementMethod sends taps on the text to its click spans; without it the name spans
        // would not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 拼接评论的内容
     *
     * @param commentItem   评论内容
     * @param clickListener 基础昵称点击监听器
     * @return 拼接后的评论内容
     */
    private SpannableStringBuilder buildContent(CommentRsp.RecordsBean.ReplyListBean commentItem, SpanClickSupport.UserClickListener clickListener) {
        if (commentItem == null) {
            return null;
        }
        // Stays empty when there is no name and the UID is shorter than 4 characters, so the
        // author span then covers no text.
        String from = "";
        // 如果昵称为空,设置默认昵称
        if (TextUtils.isEmpty(commentItem.authorUname)) {
            // Unlike the outer adapter, a UID of exactly 4 characters here is used in full, e.g.
            // "1234" gives "星河用户1234".
            if (commentItem.authorUid != null && commentItem.authorUid.length() >= 4) {
                int l = commentItem.authorUid.length();
                from = "星河用户" + commentItem.authorUid.substring(l - 4, l);
            }
        } else {
            from = commentItem.authorUname;
        }
        String to = commentItem.replyUname;
        String commentContent = commentItem.content;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // cid 为 0 时带上可点击的作者昵称和回复对象昵称
        boolean isComment = commentItem.cid == 0;
        if (isComment) {
            // 作者昵称，可点击
            SpannableString fromStr = new SpannableString(from);
            // EXCLUSIVE_EXCLUSIVE keeps text appended next to the name out of the span.
            fromStr.setSpan(new SpanClickSupport.UserSpan(commentItem.authorUid, clickListener), 0, fromStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            String toName = "";
            // 回复对象为空时只显示作者昵称
            if (TextUtils.isEmpty(to)) {
                spannableStringBuilder.append(fromStr);
            } else {
                spannableStringBuilder.append(fromStr).append(" 回复 ");
                toName = to;
            }

            // With no target, toName is empty, so the ": " still carries a span bound to replyUid.
            // For example, author "A", target "B" and content "hi" give "A 回复 B: hi".
            SpannableString replyToUsrStr = new SpannableString(toName + ": ");
            replyToUsrStr.setSpan(new SpanClickSupport.UserSpan(commentItem.replyUid, clickListener), 0, replyToUsrStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(replyToUsrStr).append(commentContent);
        } else {
            spannableStringBuilder.append(commentContent);
        }
        return spannableStringBuilder;
    }
}
