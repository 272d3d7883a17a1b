/*
 * Binds each comment record into a row: nickname, text, time, avatar, like icon, optional picture,
 * and a nested list of replies shown through a CommentItemAdapter built for that row. Taps and
 * long presses on a reply row are passed to the listeners given to setClickListener and
 * setLongClickListener. Each call carries the reply's position and the comment row's layout
 * position, so a caller can tell which reply under which comment was touched. Taps on the reply
 * and like views are registered on the holder as child clicks.
 */
package com.ld.projectcore.commonui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.projectcore.R;
import com.ld.projectcore.bean.CommentRsp;
import com.ld.projectcore.img.ImageUtils;
import com.ld.projectcore.img.LookPhotoActivity;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ruffian.library.widget.RImageView;

/**
 * 评论Adapter
 */
public class CommentAdapter1 extends BaseRecyclerAdapter<CommentRsp.RecordsBean, BaseViewHolder2> {


    /**
     * Receives reply-row taps; notifyClick calls it without a null check, so it has to be set
     * before a reply can be tapped.
     */
    private OnCommentClickListener clickListener = null;
    /**
     * Same precondition for long presses, since notifyLongClick calls it directly.
     */
    private OnCommentLongClickListener longClickListener = null;

    public void setClickListener(OnCommentClickListener listener) {
        this.clickListener = listener;
    }

    public void setLongClickListener(OnCommentLongClickListener listener) {
        this.longClickListener = listener;
    }

    public CommentAdapter1() {
        super(R.layout.item_comment);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, CommentRsp.RecordsBean item) {
        //设置数据
        if (TextUtils.isEmpty(item.author)) {
            // With no author name, the nickname is a fixed prefix plus the last four characters of
            // authorUid, so authorUid "1234567" gives prefix + "4567"; a null uid, or one of four
            // characters or fewer, gets the prefix alone.
            if (null == item.authorUid || item.authorUid.length() <= 4) {
                holder.setText(R.id.nickname, "示例用户");
            } else {
                int length = item.authorUid.length();
                holder.setText(R.id.nickname, "示例用户" + item.authorUid.substring(length - 4, length));
            }
        } else {
            holder.setText(R.id.nickname, item.author);
        }
        holder.setText(R.id.content, item.content);
        holder.setText(R.id.time, item.ctime);

        ImageView imgComment = (ImageView) holder.getView(R.id.img_comment);
        RImageView icImg = (RImageView) holder.getView(R.id.comment_icon);
        ImageUtils.loadRemote(icImg, item.portrait);
        //点赞
        holder.addOnClickListener(new int[]{R.id.reply});
        holder.addOnClickListener(new int[]{R.id.zan});
        ImageView zan = (ImageView) holder.getView(R.id.zan);
        // isThumbup 0 picks the not-liked icon and 1 the liked icon; any other value leaves the
        // ImageView's current drawable unchanged.
        switch (item.isThumbup) {
            case 0:
                zan.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_comment_zan_in));
                break;
            case 1:
                zan.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_comment_zan_on));
                break;
            default:
                break;
        }
        // An empty picture URL hides the image view; otherwise it is shown and loaded, and a tap
        // opens LookPhotoActivity with that single URL.
        if (TextUtils.isEmpty(item.picture)) {
            imgComment.setVisibility(View.GONE);
        } else {
            imgComment.setVisibility(View.VISIBLE);
            ImageUtils.loadRemote(imgComment, item.picture);
        }

        imgComment.setOnClickListener(v -> showPicture(item, v));


        // The reply container is hidden for a null or empty replyList, but the nested list below
        // is still built either way.
        if (item.replyList == null || item.replyList.size() == 0) {
            holder.setVisible(R.id.rrl_comment, false);
        } else {
            holder.setVisible(R.id.rrl_comment, true);
        }

        // A new layout manager and CommentItemAdapter are created on every bind, so each comment
        // row only ever shows its own replyList.
        RecyclerView rcyCommentItem = (RecyclerView) holder.getView(R.id.item_comment);
        rcyCommentItem.setLayoutManager(new LinearLayoutManager(context));
        CommentItemAdapter itemAdapter = new CommentItemAdapter();
        rcyCommentItem.setAdapter(itemAdapter);
        itemAdapter.setNewData(item.replyList);
        // The lambdas capture this holder, so the commentPosition passed on is read with
        // getLayoutPosition at tap time rather than at bind time.
        itemAdapter.setOnItemClickListener((adapter, view1, position) -> {
            notifyClick(holder, (BaseRecyclerAdapter) adapter, view1, position);
        });
        itemAdapter.setOnItemLongClickListener((adapter, view1, position) -> {
            return notifyLongClick(holder, (BaseRecyclerAdapter) adapter, view1, position);
        });


    }

    private void showPicture(CommentRsp.RecordsBean item, View v) {
        LookPhotoActivity.start(context, new String[]{item.picture});
    }

    private void notifyClick(BaseViewHolder2 holder, BaseRecyclerAdapter adapter, View view, int position) {
        clickListener.onClick(adapter, view, position, holder.getLayoutPosition());
    }

    /**
     * Always reports the long press as consumed, whatever the listener does.
     */
    private boolean notifyLongClick(BaseViewHolder2 holder, BaseRecyclerAdapter adapter, View view, int position) {
        longClickListener.onLongClick(adapter, view, position, holder.getLayoutPosition());
        return true;
    }


    public interface OnCommentClickListener {
        /**
         * 回复条目点击
         *
         * @param adapter  回复列表的BaseRecyclerAdapter
         * @param view     被点击的view
         * @param position 回复在列表中的位置
         * @param commentPosition 评论的位置
         */
        void onClick(BaseRecyclerAdapter adapter, View view, int position, int commentPosition);
    }

    public interface OnCommentLongClickListener {
        /**
         * 回复条目长按
         *
         * @param adapter  回复列表的BaseRecyclerAdapter
         * @param view     被长按的view
         * @param position 回复在列表中的位置
         * @param commentPosition 评论的位置
         */
        void onLongClick(BaseRecyclerAdapter adapter, View view, int position, int commentPosition);
    }
}
