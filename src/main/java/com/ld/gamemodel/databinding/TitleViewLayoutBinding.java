/*
 * Binds title_view_layout, a FrameLayout root holding two required ImageViews, imageBack and
 * imageSearch, and a required MediumTextView tvTitle. bind resolves the children in that order and
 * stores the root twice, as rootView and as the public root field. Callers can therefore use
 * binding.root or getRoot() for the same view. A missing child throws a NullPointerException
 * naming it.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;
import com.ld.phonestore.widget.MediumTextView;

public final class TitleViewLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imageBack;

    @NonNull
    public final ImageView imageSearch;

    /**
     * The same object as rootView and getRoot(); it is taken from the root without any lookup.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final MediumTextView tvTitle;

    /**
     * Only bind calls this, passing the root reference as both the first and the fourth argument.
     */
    private TitleViewLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageBack,
            @NonNull ImageView imageSearch, @NonNull FrameLayout root,
            @NonNull MediumTextView tvTitle) {
        this.rootView = rootView;
        this.imageBack = imageBack;
        this.imageSearch = imageSearch;
        this.root = root;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitleViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflated view is the FrameLayout; attachment to parent, if requested, is done
        // separately below.
        View root = inflater.inflate(R.layout.title_view_layout, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleViewLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress, so a missing imageBack, imageSearch or tvTitle is each
        // reported by its own name.
        missingId: {
            id = R.id.imageBack;
            ImageView imageBack = rootView.findViewById(id);
            if (imageBack == null) {
                break missingId;
            }

            id = R.id.imageSearch;
            ImageView imageSearch = rootView.findViewById(id);
            if (imageSearch == null) {
                break missingId;
            }

            // No lookup is made here, and id keeps the imageSearch value until tvTitle is
            // searched. If the root is not a FrameLayout, a ClassCastException is thrown here,
            // after both images have been found.
            FrameLayout root = (FrameLayout) rootView;

            id = R.id.tvTitle;
            // The generic lookup casts to MediumTextView, so a view of another class under tvTitle
            // throws ClassCastException.
            MediumTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The repeated cast refers to the same reference that the cast above has already
            // checked.
            return new TitleViewLayoutBinding((FrameLayout) rootView, imageBack, imageSearch, root,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
