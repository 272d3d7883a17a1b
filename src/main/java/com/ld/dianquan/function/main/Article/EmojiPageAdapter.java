/*
 * Splits a flat emoji list into pages of 23 for a ViewPager. Each page is a non-scrolling grid of
 * 8 columns backed by an EmojiGridAdapter over a sublist; with its delete cell, a full page holds
 * 24 cells, which is three rows. Taps on every page go to the one listener set here.
 */
package com.ld.dianquan.function.main.Article;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class EmojiPageAdapter extends PagerAdapter {

    private List<String> mEmojiList;
    private EmojiGridAdapter.OnEmojiClickListener mOnEmojiClickListener;

    /**
     * The page lambdas read this field only when a tap happens, so a listener set after the pages
     * exist still receives their taps.
     */
    public void setOnEmojiClickListener(EmojiGridAdapter.OnEmojiClickListener onEmojiClickListener) {
        mOnEmojiClickListener = onEmojiClickListener;
    }

    public EmojiPageAdapter(List<String> emojiList) {
        mEmojiList = emojiList;
    }

    @Override
    public int getCount() {
        if (mEmojiList == null) return 0;
        // Rounds up: 50 emoji give ceil(50 / 23f) = 3 pages, the last holding 4; an empty list
        // gives 0 pages.
        return (int) Math.ceil(mEmojiList.size() / 23f);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView page = new RecyclerView(container.getContext());
        // End of this page's slice, clamped to the list size. For page 2 of 50 emoji the slice is
        // 46 up to min(69, 50) = 50.
        int maxPosition = (position + 1) * 23;
        if (maxPosition > mEmojiList.size()) {
            maxPosition = mEmojiList.size();
        }
        // subList is a view of mEmojiList, so the backing list must not change in size while pages
        // display it.
        List<String> subEmojiList = mEmojiList.subList(position * 23, maxPosition);
        EmojiGridAdapter adapter = new EmojiGridAdapter(subEmojiList);
        adapter.setOnEmojiClickListener((emoji, type) -> {
            if (mOnEmojiClickListener != null) {
                mOnEmojiClickListener.onEmojiClick(emoji, type);
            }
        });
        page.setAdapter(adapter);
        // Vertical scrolling is switched off so each page's grid stays fixed in place.
        page.setLayoutManager(new GridLayoutManager(container.getContext(), 8) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The page must be added to the container here. The same view is returned as the key that
        // isViewFromObject compares and destroyItem removes.
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

}
