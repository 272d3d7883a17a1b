/*
 * Builds a row of title views and an indicator from a CommonNavigatorAdapter and keeps them in
 * step with pager events. The row is rebuilt in init whenever the adapter is set or notifies a
 * change. Each layout pass records every title's bounds into a shared list handed to the
 * indicator. Scroll events then move the indicator, colour the leaving and entering titles, and
 * scroll the row so the current title stays at the pivot. The scroll state decides whether the row
 * follows the finger or jumps smoothly on selection.
 */
package net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.gamemodel.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of titles from an adapter with an indicator under them. In adjust mode the titles share
 * the width by weight; otherwise the row scrolls and keeps the selected title in view.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    /**
     * Stays null in adjust mode, which turns scrollTo into a no-op.
     */
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    /**
     * Holds the indicator view and shares the content frame's origin with the title container, so
     * title coordinates are also indicator coordinates.
     */
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private boolean mSkimOver;
    /**
     * Survives rebuilds and is clamped into the new title count by init.
     */
    private int mCurrentIndex;
    /**
     * Last state reported by the pager; 0 is the idle state, and most branches below act only when
     * idle.
     */
    private int mScrollState;
    private float mScrollPivotX = 0.5f;
    /**
     * The same list object is handed to the indicator, so clearing and refilling it on each layout
     * updates the indicator's data in place.
     */
    private final List<PositionData> mPositionDataList = new ArrayList<>();

    /**
     * A change notified by the adapter rebuilds the whole row.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // Setting the same adapter again does nothing, so no second observer is registered.
        if (mAdapter == adapter) return;
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
            init();
        } else {
            // With no adapter the row is emptied, and the title container still referenced is no
            // longer shown.
            removeAllViews();
        }
    }

    /** Where the selected title's centre is kept as the row scrolls, a fraction of the row's width (0.5: the middle). */
    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public boolean isAdjustMode() {
        return mAdjustMode;
    }

    /**
     * Read only by init, so a change shows after the next rebuild, for example on setAdapter or a
     * data change.
     */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public boolean isSkimOver() {
        return mSkimOver;
    }

    /** Whether titles between the old and the new page are passed over when jumping several pages. */
    public void setSkimOver(boolean skimOver) {
        mSkimOver = skimOver;
    }

    public IPagerTitleView getPagerTitleView(int index) {
        if (mTitleContainer == null) return null;
        return (IPagerTitleView) mTitleContainer.getChildAt(index);
    }

    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    /**
     * Requires a non-null adapter, which every caller checks first; it drops all old views before
     * building new ones.
     */
    private void init() {
        removeAllViews();
        mScrollView = null;
        FrameLayout content = new FrameLayout(getContext());
        mTitleContainer = new LinearLayout(getContext());
        mIndicatorContainer = new FrameLayout(getContext());
        if (mAdjustMode) {
            content.addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            // Lets the content stretch to the viewport when the titles are narrower than the row.
            mScrollView.setFillViewport(true);
            content.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Inserted at index 0 so the indicator draws beneath the titles.
        content.addView(mIndicatorContainer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            // Titles that are not Views are skipped, so a child index can then differ from the
            // adapter index.
            if (!(title instanceof View)) continue;
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, mAdapter.getTitleWeight(getContext(), i))
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTitleContainer.addView((View) title, lp);
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Keeps the selection valid after the data shrinks: with 3 titles and index 5 it becomes
        // 2, and with none it becomes 0.
        if (mCurrentIndex >= count) mCurrentIndex = Math.max(0, count - 1);
        dispatchSelection();
    }

    private void dispatchSelection() {
        // Marks exactly the current child as selected and every other child as deselected.
        int count = mTitleContainer == null ? 0 : mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == mCurrentIndex) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Positions are known only after layout, so the data list is rebuilt here rather than in
        // init.
        if (mAdapter == null || mTitleContainer == null) return;
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            // Titles that can measure their content report the text bounds; others use their full
            // bounds as content.
            if (v instanceof IMeasurablePagerTitleView) {
                IMeasurablePagerTitleView m = (IMeasurablePagerTitleView) v;
                data.mContentLeft = m.getContentLeft();
                data.mContentTop = m.getContentTop();
                data.mContentRight = m.getContentRight();
                data.mContentBottom = m.getContentBottom();
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentTop = data.mTop;
                data.mContentRight = data.mRight;
                data.mContentBottom = data.mBottom;
            }
            mPositionDataList.add(data);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
            // When idle, the indicator and the row are snapped to the current title so a relayout
            // does not leave them mid-move.
            if (mScrollState == 0) mIndicator.onPageScrolled(mCurrentIndex, 0, 0);
        }
        if (mScrollState == 0) scrollTo(mCurrentIndex, 0, false);
    }

    private void scrollTo(int index, float offset, boolean smooth) {
        // Does nothing in adjust mode or before the first layout.
        if (mScrollView == null || mPositionDataList.isEmpty()) return;
        int current = Math.min(mPositionDataList.size() - 1, index);
        int next = Math.min(mPositionDataList.size() - 1, index + 1);
        // The scroll x puts the title centre at the pivot. With a row 1000 wide, pivot 0.5,
        // centres 1200 and 1400, and offset 0.25, from is 700, to is 900, and x is 750. The last
        // index maps onto itself, and HorizontalScrollView clamps x to its scroll range.
        float from = mPositionDataList.get(current).horizontalCenter() - getWidth() * mScrollPivotX;
        float to = mPositionDataList.get(next).horizontalCenter() - getWidth() * mScrollPivotX;
        int x = (int) (from + (to - from) * offset);
        if (smooth) {
            mScrollView.smoothScrollTo(x, 0);
        } else {
            mScrollView.scrollTo(x, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter == null || mTitleContainer == null) return;
        if (mIndicator != null) mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        int count = mTitleContainer.getChildCount();
        // Offset 0 means the pager rests on a page, so no title is mid-transition.
        if (position < count && positionOffset > 0) {
            ((IPagerTitleView) mTitleContainer.getChildAt(position)).onLeave(position, count, positionOffset, true);
            if (position + 1 < count) {
                ((IPagerTitleView) mTitleContainer.getChildAt(position + 1)).onEnter(position + 1, count, positionOffset, true);
            }
        }
        // While dragging or settling the row follows the finger directly; the idle case is handled
        // by onPageSelected and onLayout.
        if (mScrollState != 0) scrollTo(position, positionOffset, false);
    }

    @Override
    public void onPageSelected(int position) {
        if (mAdapter == null) return;
        mCurrentIndex = position;
        dispatchSelection();
        if (mIndicator != null) mIndicator.onPageSelected(position);
        // A selection made while idle, such as a programmatic jump, snaps the indicator and
        // scrolls the row with animation.
        if (mScrollState == 0) {
            if (mIndicator != null) mIndicator.onPageScrolled(position, 0, 0);
            scrollTo(position, 0, true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Must arrive before the scroll events it governs, since onPageScrolled and onPageSelected
        // read it.
        mScrollState = state;
        if (mIndicator != null) mIndicator.onPageScrollStateChanged(state);
    }

    @Override
    public void onAttachToMagicIndicator() {
        // Builds the row on attach only if setAdapter has not already built it.
        if (mAdapter != null && mTitleContainer == null) init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        // Goes through the adapter's observable, which reaches mObserver and rebuilds the row.
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }
}
