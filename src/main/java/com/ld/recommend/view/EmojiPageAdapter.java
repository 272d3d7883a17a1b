/*
 * Splits an emoji list into pages of 23. Each page is a non-scrolling eight-column RecyclerView,
 * with an EmojiGridAdapter over a slice of the list. Clicks on every page go to one page-level
 * listener.
 */
package com.ld.recommend.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class EmojiPageAdapter extends PagerAdapter {

    private List<String> mEmojiList;
    private EmojiGridAdapter.OnEmojiClickListener mOnEmojiClickListener;

    public void setOnEmojiClickListener(EmojiGridAdapter.OnEmojiClickListener onEmojiClickListener) {
        mOnEmojiClickListener = onEmojiClickListener;
    }

    public EmojiPageAdapter(List<String> emojiList) {
        mEmojiList = emojiList;
    }

    @Override
    public int getCount() {
        // Rounds up so a partial last page still counts: 50 emojis give ceil(50/23f) = 3 pages,
        // and a null list gives 0.
        return mEmojiList == null ? 0 : (int) Math.ceil(mEmojiList.size() / 23f);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView rv = new RecyclerView(container.getContext());
        // 23 emojis per page, the last grid cell is the delete button
        int start = position * 23;
        int end = (position + 1) * 23;
        // Clamps the last page: with 50 emojis, page 2 runs from 46 to 69, cut back to 50, which
        // leaves 4 emojis plus the delete cell.
        end = end > mEmojiList.size() ? mEmojiList.size() : end;

        List<String> listItem = mEmojiList.subList(start, end);
        EmojiGridAdapter emojiGridAdapter = new EmojiGridAdapter(listItem);
        // The listener is read at click time, so one set after the pages are built still gets
        // clicks.
        emojiGridAdapter.setOnEmojiClickListener((emoji, type) -> {
            if (mOnEmojiClickListener != null) {
                mOnEmojiClickListener.onEmojiClick(emoji, type);
            }
        });
        rv.setAdapter(emojiGridAdapter);
        // Eight columns fit 23 emojis plus the delete cell into exactly three rows.
        rv.setLayoutManager(new GridLayoutManager(container.getContext(), 8) {
            //禁止滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        container.addView(rv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The page object is the RecyclerView itself, so isViewFromObject compares by identity and
        // destroyItem can remove it directly.
        return rv;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

}
