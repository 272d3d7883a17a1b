/*
 * Lays out a vertical stack: a content FrameLayout taking the spare height, a divider line, and a
 * row of tabs. The chained setters only store settings. build applies the line and row heights,
 * makes one tab per title (an icon, a title and a hidden round hint point), and resets the
 * selection. selectTab then colours the tabs and, given a fragment manager, adds the chosen
 * fragment to the content frame on first use and hides the rest. updateNavigationItems removes
 * fragments dropped from the list, rebuilds and reselects.
 */
package com.ld.main.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's bottom bar and the page above it: one tab (icon, title, red hint point) per page;
 * a tap shows that tab's fragment and hides the others.
 */
public class EasyNavigationBar extends LinearLayout {

    /** A listener returning true takes the tap over, and the tab is not selected. */
    public interface OnTabClickListener {
        boolean onTabClick(View v, int position);

        boolean onTabReClick(View v, int position);
    }

    /**
     * Holds every page fragment. Its generated id is what transactions add fragments to, and what
     * updateNavigationItems matches fragments against.
     */
    private final FrameLayout content;
    private final View line;
    private final LinearLayout tabs;
    private String[] titles = new String[0];
    private int[] normalIcons = new int[0];
    private int[] selectIcons = new int[0];
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private OnTabClickListener listener;
    /**
     * One view per tab, in tab order; filled by build and read by setHintPoint.
     */
    private final List<View> hintPoints = new ArrayList<>();
    /**
     * Sizes are in dp (textSize in sp) and become pixels only when build runs, so a change after
     * build has no effect until the next build.
     */
    private int iconSize = 24, textSize = 10, hintPointSize = 10, lineHeight = 1, navigationHeight = 55;
    private int hintPointLeft, hintPointTop;
    private int selectTextColor = 0xFF333333, normalTextColor = 0xFFB2B2B2, lineColor = 0xFFEEEEEE, msgPointColor = 0xFFFF0000;
    /**
     * -1 means no tab is selected, so after build the first tap on any tab goes to onTabClick, not
     * onTabReClick.
     */
    private int currentPosition = -1;

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new FrameLayout(context);
        content.setId(View.generateViewId());
        // Height 0 with weight 1 lets the content take all the height left over by the line and
        // the tab row.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        line = new View(context);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(float v) {
        // The cast truncates: 1.5 dp gives 4 px at density 3 (4.5) and 2 px at density 1.5 (2.25).
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public EasyNavigationBar titleItems(String[] titles) { this.titles = titles; return this; }

    public EasyNavigationBar normalIconItems(int[] icons) { this.normalIcons = icons; return this; }

    public EasyNavigationBar selectIconItems(int[] icons) { this.selectIcons = icons; return this; }

    public EasyNavigationBar fragmentList(List<Fragment> fragments) { this.fragments = fragments; return this; }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) { this.fragmentManager = fragmentManager; return this; }

    public EasyNavigationBar iconSize(int dp) { this.iconSize = dp; return this; }

    public EasyNavigationBar tabTextSize(int sp) { this.textSize = sp; return this; }

    public EasyNavigationBar selectTextColor(int color) { this.selectTextColor = color; return this; }

    public EasyNavigationBar normalTextColor(int color) { this.normalTextColor = color; return this; }

    /** Pages switch at once; there is no pager to scroll. */
    public EasyNavigationBar smoothScroll(boolean smooth) { return this; }

    public EasyNavigationBar hintPointSize(int dp) { this.hintPointSize = dp; return this; }

    public EasyNavigationBar hintPointLeft(int dp) { this.hintPointLeft = dp; return this; }

    public EasyNavigationBar hintPointTop(int dp) { this.hintPointTop = dp; return this; }

    public EasyNavigationBar setMsgPointColor(int color) { this.msgPointColor = color; return this; }

    public EasyNavigationBar lineHeight(int dp) { this.lineHeight = dp; return this; }

    public EasyNavigationBar lineColor(int color) { this.lineColor = color; return this; }

    public EasyNavigationBar navigationHeight(int dp) { this.navigationHeight = dp; return this; }

    public EasyNavigationBar setOnTabClickListener(OnTabClickListener listener) { this.listener = listener; return this; }

    /** Told once build() has made the tabs (their hint points can be set from then on). */
    public interface OnTabLoadListener {
        void onTabLoadCompleteEvent();
    }

    private OnTabLoadListener loadListener;

    public EasyNavigationBar setOnTabLoadListener(OnTabLoadListener listener) { this.loadListener = listener; return this; }

    public EasyNavigationBar build() {
        line.setBackgroundColor(lineColor);
        line.getLayoutParams().height = dp(lineHeight);
        tabs.getLayoutParams().height = dp(navigationHeight);
        // Clearing both first lets build run again, as updateNavigationItems does, without keeping
        // old tabs or points.
        tabs.removeAllViews();
        hintPoints.clear();
        for (int i = 0; i < titles.length; i++) {
            // A final copy of i for the click lambda.
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            item.addView(icon, new LayoutParams(dp(iconSize), dp(iconSize)));
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            title.setGravity(Gravity.CENTER);
            item.addView(title);
            tab.addView(item, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            View point = new View(getContext());
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(msgPointColor);
            point.setBackground(dot);
            point.setVisibility(GONE);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp(hintPointSize), dp(hintPointSize), Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            // With CENTER_HORIZONTAL gravity the left margin shifts the dot right of its centred
            // place. With the defaults 24, 0 and 10, dp(12 + 0 + 10) moves it 22dp right.
            lp.leftMargin = dp(iconSize / 2f + hintPointLeft + hintPointSize);
            // A negative hintPointTop raises the dot but never above the tab's top: -20 gives
            // dp(-8), clamped to 0.
            lp.topMargin = Math.max(0, dp(hintPointTop + 12));
            tab.addView(point, lp);
            hintPoints.add(point);
            // A tap on the current tab goes to onTabReClick and any other tap to onTabClick. With
            // no listener, or a listener returning false, the tab is selected either way.
            tab.setOnClickListener(v -> {
                if (position == currentPosition) {
                    if (listener == null || !listener.onTabReClick(v, position)) selectTab(position, false);
                } else if (listener == null || !listener.onTabClick(v, position)) {
                    selectTab(position, false);
                }
            });
            tabs.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // build selects nothing and shows no page, so the caller must call selectTab afterwards.
        currentPosition = -1;
        if (loadListener != null) loadListener.onTabLoadCompleteEvent();
        return this;
    }

    public void selectTab(int position, boolean smoothScroll) {
        // Positions out of range, including any call before build, change nothing.
        if (position < 0 || position >= tabs.getChildCount()) {
            return;
        }
        for (int i = 0; i < tabs.getChildCount(); i++) {
            LinearLayout item = (LinearLayout) ((FrameLayout) tabs.getChildAt(i)).getChildAt(0);
            boolean selected = i == position;
            int[] icons = selected ? selectIcons : normalIcons;
            // A missing array entry or a 0 id leaves the icon as it was, so a tab may keep the
            // other state's icon.
            if (i < icons.length && icons[i] != 0) ((ImageView) item.getChildAt(0)).setImageResource(icons[i]);
            ((TextView) item.getChildAt(1)).setTextColor(selected ? selectTextColor : normalTextColor);
        }
        // Without a fragment manager, or without a fragment for this position, only the tab
        // colours change; currentPosition still moves.
        if (fragmentManager != null && position < fragments.size()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (i == position) {
                    // Fragments are added to content only on first selection and are later hidden
                    // rather than removed, so each keeps its view and state between switches.
                    if (!fragment.isAdded()) transaction.add(content.getId(), fragment);
                    transaction.show(fragment);
                } else if (fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
            // The commit runs later on the main thread and does not throw once the activity has
            // saved its state.
            transaction.commitAllowingStateLoss();
        }
        currentPosition = position;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setHintPoint(int position, boolean show) {
        if (position >= 0 && position < hintPoints.size()) {
            // Positions outside the built tabs are ignored, so points can be shown only after
            // build.
            hintPoints.get(position).setVisibility(show ? VISIBLE : GONE);
        }
    }

    /** New tabs (a tab added or removed), keeping the page at selectPosition. */
    public void updateNavigationItems(String[] titles, int[] normalIcons, int[] selectIcons, List<Fragment> fragments, int selectPosition) {
        // Only fragments whose container is content are checked. Ones still in the new list stay
        // added and keep their state.
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment f : fragmentManager.getFragments()) {
                if (f.getId() == content.getId() && !fragments.contains(f)) transaction.remove(f);
            }
            transaction.commitAllowingStateLoss();
        }
        titleItems(titles).normalIconItems(normalIcons).selectIconItems(selectIcons).fragmentList(fragments).build();
        // Reselects after the rebuild, since build leaves currentPosition at -1. A selectPosition
        // outside the new tabs leaves nothing selected.
        selectTab(selectPosition, false);
    }
}
