/*
 * Splits a flat list of emoji strings into pages of 23 for a ViewPager, each page a non-scrolling
 * 8-column RecyclerView grid backed by an EmojiAdapter over that page's slice. Clicks from every
 * page's adapter are routed through this pager to one listener. The listener is read at click
 * time, so it may be set before or after the pages are built.
 */
package com.ld.projectcore.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class EmojiPagerAdapter extends PagerAdapter {
    private List<String> emojis;
    private EmojiAdapter.OnEmojiClickListener listener;

    public void setListener(EmojiAdapter.OnEmojiClickListener listener) {
        this.listener = listener;
    }

    public EmojiPagerAdapter(List<String> emojis) {
        this.emojis = emojis;
    }

    @Override
    public int getCount() {
        // Page count rounds up: 50 emojis give ceil(50 / 23.0) = 3 pages, with the last holding 4.
        // A null list gives no pages.
        return emojis == null ? 0 : (int) Math.ceil(emojis.size() / 23.0f);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView recyclerView = new RecyclerView(container.getContext());
        // The end index is clamped to the list size, so for 50 emojis page 2 covers indices 46 to
        // 49.
        EmojiAdapter adapter = new EmojiAdapter(emojis.subList(position * 23, (position + 1) * 23 > emojis.size() ? emojis.size() : (position + 1) * 23));
        adapter.setOnEmojiClickListener((item, position1) -> {
            dispatchEmojiClick(item, position1);
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(), 8) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        container.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The view itself is the page key, which is why isViewFromObject compares by identity and
        // destroyItem casts it back to a View.
        return recyclerView;
    }

    private void dispatchEmojiClick(String item, int position) {
        if (listener != null) listener.onEmojiClick(item, position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
