/*
 * Binds pager_navigator_layout, whose root is a HorizontalScrollView containing two required
 * LinearLayouts, indicator_container and title_container. bind finds both containers under the
 * root and stores the root twice, as rootView and as scrollView, so both fields refer to one
 * object. A missing container raises a NullPointerException that names it; a root of the wrong
 * type raises a ClassCastException.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;

public final class PagerNavigatorLayoutBinding implements ViewBinding {
    @NonNull
    private final HorizontalScrollView rootView;

    @NonNull
    public final LinearLayout indicatorContainer;

    /**
     * The same instance that getRoot() returns; no child lookup produces it.
     */
    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final LinearLayout titleContainer;

    private PagerNavigatorLayoutBinding(@NonNull HorizontalScrollView rootView,
            @NonNull LinearLayout indicatorContainer, @NonNull HorizontalScrollView scrollView,
            @NonNull LinearLayout titleContainer) {
        this.rootView = rootView;
        this.indicatorContainer = indicatorContainer;
        this.scrollView = scrollView;
        this.titleContainer = titleContainer;
    }

    @Override
    @NonNull
    public HorizontalScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static PagerNavigatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagerNavigatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflated view is the HorizontalScrollView itself, and bind is handed that view, not
        // the parent.
        View root = inflater.inflate(R.layout.pager_navigator_layout, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagerNavigatorLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id starts at indicator_container. If that view is missing, the exception is thrown
        // before any cast, so a wrong root type is reported only when this container is found.
        missingId: {
            id = R.id.indicator_container;
            LinearLayout indicatorContainer = rootView.findViewById(id);
            if (indicatorContainer == null) {
                break missingId;
            }

            // No lookup is made here, so id is left unchanged; a later failure is reported against
            // title_container, not the scroll view.
            HorizontalScrollView scrollView = (HorizontalScrollView) rootView;

            id = R.id.title_container;
            LinearLayout titleContainer = rootView.findViewById(id);
            if (titleContainer == null) {
                break missingId;
            }

            // Casts the same reference again; it cannot fail here, because the cast above has
            // already succeeded.
            return new PagerNavigatorLayoutBinding((HorizontalScrollView) rootView,
                    indicatorContainer, scrollView, titleContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
