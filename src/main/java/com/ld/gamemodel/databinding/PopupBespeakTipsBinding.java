/*
 * Gives typed access to the popup_bespeak_tips layout: a FrameLayout root with an ImageView and a
 * TextView found by ID. inflate builds the tree and hands the root to bind. bind returns the
 * holder only when both children exist, and otherwise throws, naming the one it could not find.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;

public final class PopupBespeakTipsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imageClose;

    @NonNull
    public final TextView tvContent;

    private PopupBespeakTipsBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageClose,
            @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.imageClose = imageClose;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupBespeakTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupBespeakTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater returns the layout root because attaching is left to addView below, which
        // needs a non-null parent if attachToParent is true.
        View root = inflater.inflate(R.layout.popup_bespeak_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupBespeakTipsBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported.
        int id;
        // With imageClose found and tvContent absent, id equals R.id.tvContent at the break. If
        // imageClose is absent, tvContent is not searched for at all.
        missingId: {
            id = R.id.imageClose;
            ImageView imageClose = rootView.findViewById(id);
            if (imageClose == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only after both lookups pass.
            return new PopupBespeakTipsBinding((FrameLayout) rootView, imageClose, tvContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
