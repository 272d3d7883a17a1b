/*
 * Binds a list of emoji strings to a grid, with one text cell per string followed by a single
 * delete cell at the end. A click on an emoji cell goes to OnEmojiClickListener with the emoji and
 * TYPE_EMOJI; a click on the delete cell sends null and TYPE_DELETE. Each holder copies the
 * listener when it is created. setOnEmojiClickListener therefore has to be called before the
 * RecyclerView creates its views, because holders made earlier keep the old listener.
 */
package com.ld.projectcore.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.projectcore.R;

import java.util.List;

public class EmojiGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_EMOJI  = 1;
    public static final int TYPE_DELETE = 2;

    private List<String> mListData;

    private OnEmojiClickListener mOnEmojiClickListener;

    public EmojiGridAdapter(List<String> listData) {
        // The list is held by reference, so later edits to it show up only after the adapter is
        // notified.
        mListData = listData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMOJI){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoji, parent, false);
            return new EmojiViewHolder(view, mOnEmojiClickListener);
        }else {
            // The delete cell is built in code as an image, so it needs no layout inflation and no
            // binding.
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.ic_delete_emoji);
            return new DeleteViewHolder(imageView, mOnEmojiClickListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only emoji holders are bound; the delete holder's content was fixed when it was created.
        if (getItemViewType(position) == TYPE_EMOJI) {
            EmojiViewHolder viewHolder = ((EmojiViewHolder) holder);
            viewHolder.refreshData(mListData, position);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the delete cell: 23 emojis give 24 items, with the delete cell at
        // position 23. A null list gives no items at all, delete cell included.
        return mListData == null ? 0 : mListData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The delete cell is the position just past the last emoji.
        return position == mListData.size() ? TYPE_DELETE : TYPE_EMOJI;
    }

    public void setOnEmojiClickListener(OnEmojiClickListener onEmojiClickListener) {
        mOnEmojiClickListener = onEmojiClickListener;
    }

    public interface OnEmojiClickListener {
        void onEmojiClick(String emoji, int type);
    }

    /**
     * Declared as an inner (non-static) class so the click handler can read the outer adapter's
     * mListData.
     */
    public class EmojiViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvEmoji;

        public EmojiViewHolder(View itemView, OnEmojiClickListener onEmojiClickListener) {
            super(itemView);
            itemView.setOnClickListener(view -> {
                if (onEmojiClickListener != null) {
                    // The position is read at click time with getLayoutPosition, so it matches the
                    // current layout rather than the one at bind time.
                    onEmojiClickListener.onEmojiClick(mListData.get(getLayoutPosition()), TYPE_EMOJI);
                }
            });
            mTvEmoji = itemView.findViewById(R.id.tv_emoji);
        }

        public void refreshData(List<String> data, int position){
            mTvEmoji.setText(data.get(position));
        }
    }

    public static class DeleteViewHolder extends RecyclerView.ViewHolder {

        public DeleteViewHolder(View itemView, OnEmojiClickListener onEmojiClickListener) {
            super(itemView);
            itemView.setOnClickListener(view -> {
                if (onEmojiClickListener != null) {
                    onEmojiClickListener.onEmojiClick(null, TYPE_DELETE);
                }
            });
        }

    }
}
