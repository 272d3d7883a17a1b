/*
 * Grid adapter for one page of emoji: each string becomes a text cell, and one delete cell is
 * appended after them. Both kinds of cell report taps through a single OnEmojiClickListener,
 * passing the emoji with TYPE_EMOJI, or null with TYPE_DELETE.
 */
package com.ld.dianquan.function.main.Article;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.dianquan.R;

import java.util.List;

public class EmojiGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> mListData;

    public static final int TYPE_EMOJI = 1;
    public static final int TYPE_DELETE = 2;
    /**
     * Read when a holder is created and handed to it, so it must be set before the grid lays out;
     * holders created earlier keep the listener they were given.
     */
    private OnEmojiClickListener mOnEmojiClickListener;

    public EmojiGridAdapter(List<String> listData) {
        mListData = listData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMOJI) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoji, parent, false);

            return new EmojiViewHolder(view, mOnEmojiClickListener);
        } else {
            // The delete cell is built in code as a centred image instead of being inflated, and
            // it never needs binding.
            ImageView deleteIv = new ImageView(parent.getContext());
            deleteIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            deleteIv.setImageResource(R.drawable.ic_delete_emoji);
            return new DeleteViewHolder(deleteIv, mOnEmojiClickListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only emoji cells bind data; the delete cell's image is fixed when it is created.
        if (getItemViewType(position) == TYPE_EMOJI) {
            EmojiViewHolder viewHolder = (EmojiViewHolder) holder;
            viewHolder.refreshData(mListData, position);
        }
    }

    @Override
    public int getItemCount() {
        // One extra cell for delete: 23 emoji give 24 cells, with positions 0 to 22 for emoji and
        // 23 for delete. A null list gives no cells at all, not even the delete cell.
        return mListData == null ? 0 : mListData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the list size is the trailing delete cell; every position below it
        // is an emoji.
        return position == mListData.size() ? TYPE_DELETE : TYPE_EMOJI;
    }

    public static class DeleteViewHolder extends RecyclerView.ViewHolder {
        public DeleteViewHolder(View itemView, OnEmojiClickListener onEmojiClickListener) {
            super(itemView);
            itemView.setOnClickListener((View.OnClickListener) v -> {
                if (onEmojiClickListener != null) {
                    // Delete taps pass a null emoji, so a listener must check the type before
                    // using the string.
                    onEmojiClickListener.onEmojiClick(null, TYPE_DELETE);
                }
            });
        }
    }

    public void setOnEmojiClickListener(OnEmojiClickListener onEmojiClickListener) {
        mOnEmojiClickListener = onEmojiClickListener;
    }

    public interface OnEmojiClickListener {
        void onEmojiClick(String emoji, int type);
    }

    /**
     * Not static, because its click handler reads the adapter's mListData.
     */
    public class EmojiViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvEmoji;

        public EmojiViewHolder(final View itemView, final OnEmojiClickListener onEmojiClickListener) {
            super(itemView);
            itemView.setOnClickListener((View.OnClickListener) v -> {
                if (onEmojiClickListener != null) {
                    // getLayoutPosition maps the tapped cell back to its string in the current
                    // list.
                    onEmojiClickListener.onEmojiClick(mListData.get(getLayoutPosition()), TYPE_EMOJI);
                }
            });
            mTvEmoji = (TextView) itemView.findViewById(R.id.tv_emoji);
        }

        /**
         * position indexes listData directly; onBindViewHolder calls this only for emoji cells,
         * whose positions are below the list size.
         */
        public void refreshData(List<String> listData, int position) {
            mTvEmoji.setText(listData.get(position));
        }
    }

}
