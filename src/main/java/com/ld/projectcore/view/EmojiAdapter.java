/*
 * Shows a list of emoji strings in a RecyclerView, followed by one extra delete cell. Positions 0
 * to size-1 are emoji cells inflated from item_emoji. Position size is an ImageView built in code.
 * Both kinds of cell report clicks to the OnEmojiClickListener: an emoji cell passes its text with
 * VIEW_TYPE_EMOJI, and the delete cell passes null with VIEW_TYPE_DELETE.
 */
package com.ld.projectcore.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.projectcore.R;

import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_EMOJI = 1;
    public static final int VIEW_TYPE_DELETE = 2;

    private List<String> emojis;
    private OnEmojiClickListener emojiClickListener;

    public EmojiAdapter(List<String> emojis) {
        this.emojis = emojis;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMOJI) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoji, parent, false);
            // The listener is captured when the holder is created. setOnEmojiClickListener must
            // therefore run before holders are made, because holders built earlier keep the
            // listener they were given.
            return new EmojiViewHolder(itemView, emojiClickListener);
        } else {
            ImageView deleteButton = new ImageView(parent.getContext());
            deleteButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            deleteButton.setImageResource(R.drawable.ic_delete_emoji);
            return new DeleteViewHolder(deleteButton, emojiClickListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Delete holders need no binding, since their image is set when they are created.
        if (getItemViewType(position) == VIEW_TYPE_EMOJI) {
            ((EmojiViewHolder) holder).bindEmoji(emojis, position);
        }
    }

    @Override
    public int getItemCount() {
        return emojis == null ? 0 : emojis.size() + 1; // +1 for delete button
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 emojis, positions 0 to 2 are emoji cells and position 3 is the delete cell.
        return position == emojis.size() ? VIEW_TYPE_DELETE : VIEW_TYPE_EMOJI;
    }

    public static class DeleteViewHolder extends RecyclerView.ViewHolder {
        public DeleteViewHolder(View itemView, OnEmojiClickListener listener) {
            super(itemView);
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onEmojiClick(null, VIEW_TYPE_DELETE);
                }
            });
        }
    }

    /**
     * This class is non-static so its click handler can read the adapter's current emojis list.
     */
    public class EmojiViewHolder extends RecyclerView.ViewHolder {
        private final TextView emojiText;

        public EmojiViewHolder(View itemView, OnEmojiClickListener listener) {
            super(itemView);
            emojiText = itemView.findViewById(R.id.tv_emoji);
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // The text is looked up from the list at click time by layout position, not
                    // taken from what was bound.
                    listener.onEmojiClick(emojis.get(getLayoutPosition()), VIEW_TYPE_EMOJI);
                }
            });
        }

        public void bindEmoji(List<String> emojies, int position) {
            emojiText.setText(emojies.get(position));
        }
    }


    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        this.emojiClickListener = listener;
    }

    public interface OnEmojiClickListener {
        void onEmojiClick(String emoji, int viewType);
    }
}
