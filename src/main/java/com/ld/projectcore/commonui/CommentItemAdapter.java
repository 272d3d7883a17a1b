/*
 * Renders each reply as one TextView holding a spannable line: author name, optionally " 回复 " and
 * the replied-to name, then ": " and the content. Clickable name spans report to replyListener.
 * LinkMovementMethod is set on the view so those spans receive taps.
 */
package com.ld.projectcore.commonui;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.ld.projectcore.R;
import com.ld.projectcore.bean.CommentRsp;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;

public class CommentItemAdapter extends BaseRecyclerAdapter<CommentRsp.RecordsBean.ReplyListBean, BaseViewHolder2> {


    public CommentItemAdapter() {
        super(R.layout.item_comment_item);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, CommentRsp.RecordsBean.ReplyListBean item) {
        TextView txtTpicReplyContent = (TextView) holder.getView(R.id.content);
        bindContent(txtTpicReplyContent, item, replyListener);
    }

    /**
     * Read in convert on every bind, so assigning it later only affects rows bound after that.
     */
    public CommentSpanHelper.SpanClickListener replyListener;


    private void bindContent(TextView contentTv,
                             CommentRsp.RecordsBean.ReplyListBean data,
                             final CommentSpanHelper.SpanClickListener replyListener) {
        if (contentTv != null && data != null) {

            contentTv.setText(buildContent(data, replyListener));
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());

        }
    }

    private SpannableStringBuilder buildContent(CommentRsp.RecordsBean.ReplyListBean data,
                                                final CommentSpanHelper.SpanClickListener replyListener) {
        if (data == null) {
            return null;
        }
        String name = "";
        // The nickname fallback uses a fixed prefix plus the last four uid characters. A uid
        // shorter than four characters, or a null uid, gives an empty name. A uid of exactly four
        // characters gives the prefix plus the whole uid.
        if (TextUtils.isEmpty(data.authorUname)) {
            if (null == data.authorUid || data.authorUid.length() < 4) {
            } else {
                int length = data.authorUid.length();
                name += "示例用户" + data.authorUid.substring(length - 4, length);
            }
        } else {
            name += data.authorUname;
        }
        String toName = data.replyUname;
        String comment = data.content;
        String toLabel = "";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        final SpannableString nameSs;
        // Only replies with cid 0 get name spans; any other cid shows the bare content with no
        // names.
        if (data.cid == 0) {
            nameSs = new SpannableString(name);
            final String userId = data.authorUid;
            nameSs.setSpan(new CommentSpanHelper.UserNameSpan(userId, replyListener), 0, nameSs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The reply-target part is added only when replyUname is non-empty and the author name
            // is empty or differs from it; otherwise toLabel stays empty.
            if (!TextUtils.isEmpty(toName) && (TextUtils.isEmpty(data.authorUname) || !data.authorUname.equals(data.replyUname))) {
                builder.append(nameSs).append(" 回复 ");
                toLabel = toName;
            } else {
                builder.append(nameSs);
            }
            // toSs always gets a span tied to replyUid, even when toLabel is empty and the span
            // covers only ": ".
            final SpannableString toSs = new SpannableString(toLabel + ": ");
            final String toId = data.replyUid;
            toSs.setSpan(new CommentSpanHelper.UserNameSpan(toId, replyListener), 0, toSs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(toSs).append(comment);
        } else {
            builder.append(comment);
        }
        return builder;
    }

}
