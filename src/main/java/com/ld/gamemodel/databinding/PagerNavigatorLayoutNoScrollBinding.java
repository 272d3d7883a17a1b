/*
 * Binds pager_navigator_layout_no_scroll, which uses the same two container IDs as the scrolling
 * navigator layout but has a FrameLayout root and no scroll view field. bind looks up
 * indicator_container and then title_container under the root and stores them with the root. Code
 * that switches between the two layouts can use the containers by the same field names, but
 * getRoot() returns a different type.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;

public final class PagerNavigatorLayoutNoScrollBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Holds the indicator row found under the FrameLayout root.
     */
    @NonNull
    public final LinearLayout indicatorContainer;

    @NonNull
    public final LinearLayout titleContainer;

    /**
     * Called only from bind, after both containers have been found.
     */
    private PagerNavigatorLayoutNoScrollBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout indicatorContainer, @NonNull LinearLayout titleContainer) {
        this.rootView = rootView;
        this.indicatorContainer = indicatorContainer;
        this.titleContainer = titleContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PagerNavigatorLayoutNoScrollBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagerNavigatorLayoutNoScrollBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned binding wraps the FrameLayout; the parent is
        // used only for LayoutParams and, if asked, the addView below.
        View root = inflater.inflate(R.layout.pager_navigator_layout_no_scroll, parent, false);
        if (attachToParent) {
            // NullPointerException if parent is null while attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagerNavigatorLayoutNoScrollBinding bind(@NonNull View rootView) {
        int id;
        // The two IDs are checked in order, indicator_container then title_container; the first
        // one missing decides the ID in the message.
        missingId: {
            id = R.id.indicator_container;
            LinearLayout indicatorContainer = rootView.findViewById(id);
            if (indicatorContainer == null) {
                break missingId;
            }

            id = R.id.title_container;
            LinearLayout titleContainer = rootView.findViewById(id);
            if (titleContainer == null) {
                break missingId;
            }

            // A HorizontalScrollView root from the scrolling layout fails this cast with
            // ClassCastException, even though its container IDs match.
            return new PagerNavigatorLayoutNoScrollBinding((FrameLayout) rootView,
                    indicatorContainer, titleContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
