/*
 * Binds comment rows, each with an avatar, an optional first picture, a display name, time, text
 * and a nested list of replies. Taps and long presses on replies are passed on with both the
 * reply's position and the parent row's position, to listeners that may be left unset.
 * scrollToFirstReply moves the outer list to item 1, and how it corrects the final position
 * depends on how far away the list is.
 */
package com.ld.base.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.base.R;
import com.ld.game.entry.NewDiscussBean;
import com.ld.commonlib.utils.GlideUtils;
import com.ld.game.utils.StringUtils;
import com.ld.projectcore.img.LookPhotoActivity;
import com.ld.base.widget.CustomRecyclerView;

public class NewDiscussAdapter extends BaseQuickAdapter<NewDiscussBean.DataDTO.RecordsDTO, BaseViewHolder> {

    private ReplyClickListener replyClickListener = null;
    private ReplyLongClickListener replyLongClickListener = null;
    public CommentViewListener commentViewListener;


    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, NewDiscussBean.DataDTO.RecordsDTO recordsDTO) {
        bindItem(baseViewHolder, recordsDTO);
    }

    public NewDiscussAdapter() {
        super(R.layout.discuss_game_list_item);
    }


    public void setOnReplyClickListener(ReplyClickListener listener) {
        this.replyClickListener = listener;
    }

    public void setOnReplyLongClickListener(ReplyLongClickListener listener) {
        this.replyLongClickListener = listener;
    }

    protected void bindItem(final BaseViewHolder holder, final NewDiscussBean.DataDTO.RecordsDTO record) {
        // The avatar is only loaded when a URL is present; otherwise the image view is left
        // untouched.
        if (record.userInfo != null && record.userInfo.headPortraitUrl != null) {
            ImageView userImage = holder.getView(R.id.user_img);
            GlideUtils.displayImage(record.userInfo.headPortraitUrl + "", userImage);
        }
        ImageView sendImg = holder.getView(R.id.send_img);
        if (record.imgs != null && record.imgs.size() > 0) {
            sendImg.setVisibility(View.VISIBLE);
            GlideUtils.displayImage(record.imgs.get(0), sendImg);
        } else {
            sendImg.setVisibility(View.GONE);
        }
        // The handler is set even without a picture, but a GONE view takes no taps, so imgs.get(0)
        // is only reached when the list has an entry. The viewer is given just that first picture.
        sendImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] items = new String[1];
                items[0] = record.imgs.get(0);
                LookPhotoActivity.start(getContext(), items);
            }
        });

        if (record.userInfo != null && record.userInfo.userName != null && record.userInfo.userName.length() != 0) {
            holder.setText(R.id.user_name, record.userInfo.userName + "");
        } else {
            // Without a user name, the fixed prefix is followed by the last four characters of
            // userId. For example, "123456789" gives the prefix plus "6789". An id of four
            // characters or fewer, or a null id, gives the prefix alone.
            if (record.userId != null && record.userId.length() > 4) {
                int length = record.userId.length();
                holder.setText(R.id.user_name, "雷电用户" + record.userId.substring(length - 4, length));
            } else {
                holder.setText(R.id.user_name, "雷电用户");
            }
        }
        holder.setText(R.id.time_text_id, record.createTime);
        TextView contentTV = holder.getView(R.id.content_text);
        // The text view is hidden whenever StringUtils.isEmpty reports the content as empty, so
        // such comments take no space.
        contentTV.setVisibility(StringUtils.isEmpty(record.content) ? View.GONE : View.VISIBLE);
        holder.setText(R.id.content_text, record.content);
        CustomRecyclerView recyclerView = holder.getView(R.id.discuss_list);
        if (record.subComments != null && record.subComments.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            // A new reply adapter and layout manager are made on every bind, so the nested list
            // shows only this row's replies.
            ReplyNewAdapter adapter = new ReplyNewAdapter();
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(manager);
            adapter.setNewInstance(record.subComments);
            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    if (replyClickListener != null) {
                        // holder.getLayoutPosition() is read at tap time, so the parent position
                        // is where the row is laid out at that moment.
                        replyClickListener.onItemClick(adapter, view, position, holder.getLayoutPosition());
                    }
                }
            });

            adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                    if (replyLongClickListener != null) {
                        replyLongClickListener.onItemLongClick(baseQuickAdapter, view, position, holder.getLayoutPosition());
                    }
                    // Returns true, so the long press is consumed and a normal click handler
                    // does not run after it.
                    return true;
                }
            });
        } else {
            // Rows without replies hide the nested list entirely.
            recyclerView.setVisibility(View.GONE);
        }
    }

    public interface ReplyClickListener {
        /**
         * 子评论监听
         */
        void onItemClick(BaseQuickAdapter adapter, View view, int position, int parentPosition);
    }

    public interface ReplyLongClickListener {
        void onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position, int parentPosition);
    }

    /**
     * 滚动到列表位置 1 的条目
     */
    public void scrollToFirstReply() {
        // The layout manager of the attached list is cast to LinearLayoutManager, so the adapter
        // must be attached to a list that uses one.
        RecyclerView recyclerView = getRecyclerView();
        LinearLayoutManager manager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        // The distance is measured from the first visible item. At 5 the idle listener is added
        // and the list animates to item 1. At 15 it jumps with no listener. At 0 or 1 it only
        // animates to item 1, with no extra correction.
        int position = manager.findFirstVisibleItemPosition();
        // When the list is two to ten items away, it scrolls back an extra 150px once scrolling
        // stops, then removes itself so this happens only once.
        if (position >= 2 && position <= 10) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        recyclerView.smoothScrollBy(0, -150);
                        recyclerView.removeOnScrollListener(this);
                    }
                }
            });
        }
        // More than 10 items away it jumps straight to item 1, 150px down, instead of animating.
        // Only the animated scroll ends in the idle state that triggers the listener above.
        if (position > 10) {
            manager.scrollToPositionWithOffset(1, 150);
        } else {
            recyclerView.smoothScrollToPosition(1);
        }
    }

    public void setCommentViewListener(CommentViewListener commentViewListener) {
        this.commentViewListener = commentViewListener;

    }

    public interface CommentViewListener {
        void getCommentView(View view, int position);
    }

}
