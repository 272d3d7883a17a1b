/*
 * Binds the state_loading tree, a ConstraintLayout root with a required ImageView iv_gif and
 * TextView tv_content. The inflate overloads produce the tree and pass it to bind, which resolves
 * both views in that order. bind then returns a binding or throws a NullPointerException naming
 * the first missing view.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;

public final class StateLoadingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up under iv_gif; bind guarantees it is non-null.
     */
    @NonNull
    public final ImageView ivGif;

    /**
     * Looked up under tv_content; bind guarantees it is non-null.
     */
    @NonNull
    public final TextView tvContent;

    private StateLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivGif,
            @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.ivGif = ivGif;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StateLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the ConstraintLayout root gets no parent LayoutParams until it is
        // added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StateLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching and then calling addView keeps the ConstraintLayout as the
        // bound root in both cases.
        View root = inflater.inflate(R.layout.state_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StateLoadingBinding bind(@NonNull View rootView) {
        int id;
        // If iv_gif is present and tv_content is missing, id equals R.id.tv_content at the break,
        // and the message names tv_content.
        missingId: {
            id = R.id.iv_gif;
            ImageView ivGif = rootView.findViewById(id);
            if (ivGif == null) {
                break missingId;
            }

            id = R.id.tv_content;
            // The generic findViewById casts to TextView, so a view of another type under
            // tv_content throws ClassCastException here rather than returning null.
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or the cast throws.
            return new StateLoadingBinding((ConstraintLayout) rootView, ivGif, tvContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
