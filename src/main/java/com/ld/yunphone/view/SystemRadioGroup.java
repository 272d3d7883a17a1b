/*
 * Shows one row of selectable system items per tab, built from a map of tab keys to item lists
 * passed to setData. Nothing is shown until select is called, which swaps in that tab's views and
 * highlights one item; the views are built once per tab and cached. Items are matched by card
 * type, stored as each view's plain tag. highlightItem repaints only the old and new selection
 * unless a full refresh is pending, then reports the chosen bean to the listener. setData must
 * come before select, and each setData call drops the cache and the selection.
 */
package com.ld.yunphone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ld.yunphone.R;
import com.ld.yunphone.bean.SystemShowBean;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemRadioGroup extends LinearLayout {
    /**
     * Right margin in pixels after every item; the item width and height below fall back to wrap
     * content when they are zero or less.
     */
    private float gap;
    private float itemWidth;
    private float itemHeight;
    private int itemNormalColor;
    private int itemSelectedColor;
    private int itemNormalBorderColor;
    private int itemSelectedBorderColor;
    private Map<Integer, List<SystemShowBean>> mData;
    /**
     * Built item views per tab key; replaced by a fresh empty map on each setData, so every tab is
     * rebuilt on its next select.
     */
    private Map<Integer, List<View>> mViewCache;
    /**
     * Card type of the highlighted item; Integer.MIN_VALUE means nothing is selected.
     */
    private int mSelectedCardType = Integer.MIN_VALUE;
    private OnSystemSelectListener mSelectListener;
    /**
     * While true, highlightItem repaints every item and runs even if the index matches the current
     * selection; select sets it and highlightItem clears it.
     */
    private boolean needsFullRefresh = true;

    public SystemRadioGroup(Context context) {
        super(context);
        loadDefaultStyle(context);
    }

    public SystemRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadDefaultStyle(context);
        loadXmlStyle(context, attrs);
    }

    public SystemRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadDefaultStyle(context);
        loadXmlStyle(context, attrs);
    }

    public SystemRadioGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadDefaultStyle(context);
        loadXmlStyle(context, attrs);
    }

    /**
     * These colors stay in effect unless XML attributes override them; the constructor without
     * attributes also leaves gap and item size at zero.
     */
    private void loadDefaultStyle(Context context) {
        itemSelectedColor = ContextCompat.getColor(context, R.color.color_FFF9ED);
        itemNormalColor = ContextCompat.getColor(context, R.color.white);
        itemNormalBorderColor = ContextCompat.getColor(context, R.color.white);
        itemSelectedBorderColor = ContextCompat.getColor(context, R.color.color_FFB83D);
    }

    private void loadXmlStyle(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SystemRadioGroup);
        try {
            gap = ta.getDimension(R.styleable.SystemRadioGroup_gap, 0);
            itemWidth = ta.getDimension(R.styleable.SystemRadioGroup_item_width, 0);
            itemHeight = ta.getDimension(R.styleable.SystemRadioGroup_item_height, 0);
            itemSelectedColor = ta.getColor(R.styleable.SystemRadioGroup_item_selected_bg, itemSelectedColor);
            itemNormalColor = ta.getColor(R.styleable.SystemRadioGroup_item_normal_bg, itemNormalColor);
            itemNormalBorderColor = ta.getColor(R.styleable.SystemRadioGroup_item_border_normal_bg, itemNormalBorderColor);
            itemSelectedBorderColor = ta.getColor(R.styleable.SystemRadioGroup_item_border_selected_bg, itemSelectedBorderColor);
        } finally {
            // Recycled in finally so the typed array is returned even if reading an attribute
            // throws.
            ta.recycle();
        }
    }

    public void setSelectListener(OnSystemSelectListener mSelectListener) {
        this.mSelectListener = mSelectListener;
    }

    /**
     * Null clears everything. Otherwise the map is kept by reference, so later changes to it are
     * seen by lazy view building and by findBean.
     */
    public void setData(Map<Integer, List<SystemShowBean>> data) {
        if (data == null) {
            mData = null;
            mViewCache = null;
            mSelectedCardType = Integer.MIN_VALUE;
            removeAllViews();
            return;
        }
        mData = data;
        mViewCache = new HashMap<>(data.size());
        mSelectedCardType = Integer.MIN_VALUE;
        removeAllViews();
    }

    /**
     * index is a card type, not a list position. Because a full refresh is forced, all items are
     * repainted and the listener fires even when index is already selected. If no item has that
     * card type, every item is painted unselected and no bean is reported.
     */
    public void select(int tab, int index) {
        if (mData == null || mViewCache == null) {
            return;
        }
        removeAllViews();
        mSelectedCardType = Integer.MIN_VALUE;
        needsFullRefresh = true; // 强制刷新一次颜色
        List<View> views = getOrCreateTabViews(tab);
        for (View view : views) {
            addView(view);
        }
        highlightItem(views, tab, index);
    }

    /**
     * An empty cached list counts as a miss, so a tab with no usable beans is rebuilt on each
     * select; null beans are skipped.
     */
    private List<View> getOrCreateTabViews(int tab) {
        List<View> cached = mViewCache.get(tab);
        if (cached != null && !cached.isEmpty()) {
            return cached;
        }

        final List<View> result = new ArrayList<>();
        List<SystemShowBean> source = mData.get(tab);
        if (source != null) {
            for (SystemShowBean bean : source) {
                if (bean == null) {
                    continue;
                }
                View itemView = buildItemView(bean);
                itemView.setTag(bean.cardType);
                // The handler captures the same list that gets cached, so a click highlights
                // across all views of this tab.
                itemView.setOnClickListener(v -> highlightItem(result, tab, bean.cardType));
                result.add(itemView);
            }
        }
        mViewCache.put(tab, result);
        return result;
    }

    private View buildItemView(SystemShowBean bean) {
        // Inflated without a parent, so layout params are not taken from the layout and are set
        // explicitly next.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_package_system, null, false);
        applyItemLayoutParams(view);
        applyItemContent(view, bean);
        // Keeps the text view under a keyed tag so highlightItem reaches it without a lookup; the
        // plain tag holds the card type.
        view.setTag(R.id.sys, view.findViewById(R.id.sys));
        return view;
    }

    private void applyItemLayoutParams(View view) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                itemWidth > 0 ? (int) itemWidth : FrameLayout.LayoutParams.WRAP_CONTENT,
                itemHeight > 0 ? (int) itemHeight : FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // Truncated to int; for example, a gap of 8.6px gives an 8px margin. It is applied to
        // every item, including the last.
        layoutParams.rightMargin = (int) gap;
        view.setLayoutParams(layoutParams);
    }

    private void applyItemContent(View view, SystemShowBean bean) {
        TextView textView = view.findViewById(R.id.sys);
        if (textView != null) {
            textView.setText(bean.os != null ? bean.os : "");
        }

        ImageView tip = view.findViewById(R.id.tip);
        if (tip == null) {
            return;
        }

        // A null or empty tip hides the badge; a non-empty tip shows an icon chosen from the
        // bean's flags, not from the tip text.
        if (TextUtils.isEmpty(bean.tip)) {
            tip.setVisibility(GONE);
        } else {
            tip.setVisibility(VISIBLE);
            tip.setImageResource(resolveTipIcon(bean));
        }
    }

    /**
     * Recommended takes precedence over new; with neither flag set, the custom icon is used.
     */
    private int resolveTipIcon(SystemShowBean bean) {
        if (bean.isRecommended) {
            return R.drawable.ic_tip_recommend;
        }
        if (bean.isNew) {
            return R.drawable.ic_tip_new;
        }
        return R.drawable.ic_tip_custom_made;
    }

    /**
     * Example: with card type 2 selected and no refresh pending, a click on card type 5 repaints
     * only the items tagged 2 and 5, stores 5 and reports its bean. A second click on 5 returns at
     * once, with no callback.
     */
    private void highlightItem(List<View> views, int tab, int index) {
        if (index == mSelectedCardType && !needsFullRefresh) {
            return;
        }

        for (View itemView : views) {
            Object tag = itemView.getTag();
            if (!(tag instanceof Integer)) {
                continue;
            }

            int cardType = (int) tag;
            boolean isSelected = cardType == index;
            boolean wasSelected = cardType == mSelectedCardType;
            // only the newly and previously selected items need repainting, unless a full refresh is pending
            if (!isSelected && !wasSelected && !needsFullRefresh) {
                continue;
            }

            // The cast expects the inflated sys view to be an RTextView; when the layout has no
            // such view the tag is null and the item is skipped.
            RTextView sysView = (RTextView) itemView.getTag(R.id.sys);
            if (sysView == null) {
                continue;
            }

            sysView.getHelper().setBorderColorNormal(isSelected ? itemSelectedBorderColor : itemNormalBorderColor);
            sysView.getHelper().setBackgroundColorNormal(isSelected ? itemSelectedColor : itemNormalColor);
        }

        mSelectedCardType = index;

        if (mSelectListener != null) {
            // When several items share a card type they are all highlighted, but only the first
            // matching bean is reported.
            SystemShowBean bean = findBean(tab, index);
            if (bean != null) {
                mSelectListener.onItemSelected(bean);
            }
        }

        needsFullRefresh = false;
    }

    /**
     * Linear search of the tab's source list that skips null entries; returns null when the tab or
     * card type is absent.
     */
    private SystemShowBean findBean(int tab, int index) {
        List<SystemShowBean> list = mData != null ? mData.get(tab) : null;
        if (list == null) {
            return null;
        }

        for (SystemShowBean bean : list) {
            if (bean != null && bean.cardType == index) {
                return bean;
            }
        }
        return null;
    }

    public interface OnSystemSelectListener {
        void onItemSelected(SystemShowBean item);
    }
}
