/*
 * Splits one emoji list into ViewPager pages of 23 emojis each, and shows each page as a fixed
 * 8-column grid built on EmojiGridAdapter. That adapter appends a delete cell, so a full page
 * holds 24 cells, three rows of eight. Clicks from every page are forwarded to this adapter's own
 * listener.
 */
package com.ld.projectcore.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class EmojiPageAdapter extends PagerAdapter {

    private final List<String>                    mEmojiList;
    private       EmojiGridAdapter.OnEmojiClickListener mOnEmojiClickListener;

    public void setOnEmojiClickListener(EmojiGridAdapter.OnEmojiClickListener onEmojiClickListener) {
        mOnEmojiClickListener = onEmojiClickListener;
    }

    public EmojiPageAdapter(List<String> listData) {
        mEmojiList = listData;
    }

    @Override
    public int getCount() {
        if (mEmojiList == null) {
            return 0;
        }
        // The page count rounds up: 50 emojis give 50/23 ≈ 2.17, so 3 pages. An empty list gives 0
        // pages.
        return (int) Math.ceil(mEmojiList.size() / 23f);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView recyclerView = new RecyclerView(container.getContext());
        // Page bounds: page 2 of 50 emojis starts at 46, and its end of 69 is clamped to 50,
        // leaving 4 emojis.
        int end = (position + 1) * 23;
        if (end > mEmojiList.size()) {
            end = mEmojiList.size();
        }
        // subList is a view over mEmojiList, not a copy.
        List<String> emojis = mEmojiList.subList(position * 23, end);
        EmojiGridAdapter emojiAdapter = new EmojiGridAdapter(emojis);
        // mOnEmojiClickListener is read when a click happens, so a listener set after the pages
        // exist still receives their clicks.
        emojiAdapter.setOnEmojiClickListener((emoji, type) -> {
            if (mOnEmojiClickListener != null) {
                mOnEmojiClickListener.onEmojiClick(emoji, type);
            }
        });
        recyclerView.setAdapter(emojiAdapter);
        // The grid cannot scroll vertically; it shows only what fits in the page.
        recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(), 8) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        container.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The RecyclerView itself serves as the page key: destroyItem removes it, and
        // isViewFromObject compares it by identity.
        return recyclerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
