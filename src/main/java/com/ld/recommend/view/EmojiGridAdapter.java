/*
 * Shows one grid of emoji strings with a single delete cell after them, and reports clicks through
 * one listener. Each emoji cell is an inflated layout bound by position. The delete cell is a
 * plain image built in code. Each holder's click handler uses the listener that was set when the
 * holder was created.
 */
package com.ld.recommend.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.recommend.R;

import java.util.List;

public class EmojiGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public static final int TYPE_EMOJI = 1;
  public static final int TYPE_DELETE = 2;
  private List<String> mListData;
  private OnEmojiClickListener mOnEmojiClickListener;

  public EmojiGridAdapter(List<String> listData) {
    mListData = listData;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

    if (viewType == TYPE_EMOJI) {
      View mView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_emoji, parent, false);
      return new EmojiViewHolder(mView, mOnEmojiClickListener);
    }

    // Any view type other than TYPE_EMOJI ends up here as the delete cell.
    ImageView deleteImage = new ImageView(parent.getContext());
    deleteImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    deleteImage.setImageResource(R.drawable.ic_delete_emoji);
    return new DeleteViewHolder(deleteImage, mOnEmojiClickListener);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if (getItemViewType(position) == TYPE_EMOJI) {
      ((EmojiViewHolder) holder).refreshData(mListData, position);
    }
  }

  @Override
  public int getItemCount() {
    // Adds one slot for the delete cell: 23 emojis give 24 items, and a null list gives none.
    return mListData == null ? 0 : mListData.size() + 1;
  }

  @Override
  public int getItemViewType(int position) {
    // The index just past the data is the delete cell, so with 23 emojis position 23 returns
    // TYPE_DELETE. A null list never reaches this, because its count is 0.
    return position == mListData.size() ? TYPE_DELETE : TYPE_EMOJI;
  }

  /**
   * The class is not static, so its click handler can read the adapter's mListData at the holder's
   * current layout position.
   */
  public class EmojiViewHolder extends RecyclerView.ViewHolder {

    private final TextView mTvEmoji;


    public EmojiViewHolder(View itemView, OnEmojiClickListener listener) {
      super(itemView);
      itemView.setOnClickListener(v -> {
        if (listener != null) {
          listener.onEmojiClick(mListData.get(getLayoutPosition()), TYPE_EMOJI);
        }
      });
      mTvEmoji = itemView.findViewById(R.id.tv_emoji);
    }

    public void refreshData(List<String> listData, int position) {
      mTvEmoji.setText(listData.get(position));
    }
  }

  public static class DeleteViewHolder extends RecyclerView.ViewHolder {

    public DeleteViewHolder(View itemView, OnEmojiClickListener listener) {
      super(itemView);
      itemView.setOnClickListener(v -> {
        if (listener != null) {
          listener.onEmojiClick(null, TYPE_DELETE);
        }
      });
    }
  }

  public interface OnEmojiClickListener {

    void onEmojiClick(String emoji, int type);
  }

  /**
   * Only holders created after this call get the listener, because each holder captures it in its
   * constructor.
   */
  public void setOnEmojiClickListener(EmojiGridAdapter.OnEmojiClickListener listener) {
    mOnEmojiClickListener = listener;
  }
}
