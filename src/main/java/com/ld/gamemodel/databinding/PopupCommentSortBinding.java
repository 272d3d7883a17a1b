/*
 * Gives typed access to the popup_comment_sort layout: a LinearLayout root and two TextViews found
 * by ID. The root is also exposed as the public field root. inflate builds the tree and defers to
 * bind, which throws, naming the first absent child, or returns a filled holder.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;

public final class PopupCommentSortBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the same view as rootView, cast once in bind, so root and getRoot refer to one object.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tv2;

    private PopupCommentSortBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root,
            @NonNull TextView tv1, @NonNull TextView tv2) {
        this.rootView = rootView;
        this.root = root;
        this.tv1 = tv1;
        this.tv2 = tv2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupCommentSortBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupCommentSortBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the layout root as the result. addView below needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.popup_comment_sort, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupCommentSortBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException before tv1 or tv2 is checked. root itself can never be the
            // missing view.
            LinearLayout root = (LinearLayout) rootView;

            id = R.id.tv1;
            TextView tv1 = rootView.findViewById(id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv2;
            TextView tv2 = rootView.findViewById(id);
            if (tv2 == null) {
                break missingId;
            }

            return new PopupCommentSortBinding((LinearLayout) rootView, root, tv1, tv2);
        }
        // id holds R.id.tv1 or R.id.tv2 here, depending on which lookup failed first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
