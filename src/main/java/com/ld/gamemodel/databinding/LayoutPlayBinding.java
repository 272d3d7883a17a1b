/*
 * Binds the layout_play view tree: a LinearLayout root with two required ImageViews, iconImg and
 * ok, found once and kept as final fields. Callers either inflate through one of the two overloads
 * or pass an existing tree to bind. bind checks each child in turn and fails with a
 * NullPointerException naming the first one that is absent.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;

public final class LayoutPlayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView iconImg;

    @NonNull
    public final ImageView ok;

    /**
     * Reached only from bind, once both images are known to be non-null.
     */
    private LayoutPlayBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImg,
            @NonNull ImageView ok) {
        this.rootView = rootView;
        this.iconImg = iconImg;
        this.ok = ok;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while attachToRoot is false lets the inflater build LayoutParams that
        // match the parent's type without attaching the view; addView then attaches it, and bind
        // still receives the layout's own root.
        View root = inflater.inflate(R.layout.layout_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPlayBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and stop at the first miss. For example, if iconImg is found
        // but ok is absent, id equals R.id.ok at the break, so the message names ok and the
        // iconImg reference is discarded.
        missingId: {
            id = R.id.iconImg;
            ImageView iconImg = rootView.findViewById(id);
            if (iconImg == null) {
                break missingId;
            }

            id = R.id.ok;
            ImageView ok = rootView.findViewById(id);
            if (ok == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other type fails here with ClassCastException.
            return new LayoutPlayBinding((LinearLayout) rootView, iconImg, ok);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName gives the full package:type/entry name, which makes the failing ID
        // readable in the crash message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
