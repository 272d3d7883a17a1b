/*
 * Binds toast_architure_layout, a FrameLayout root with a single required TextView toast_tv, and
 * exposes both. The inflate overloads produce the tree and hand it to bind, which builds the
 * binding or throws when toast_tv is absent. bind checks only that ID and the root type, so any
 * FrameLayout tree with a TextView under toast_tv binds successfully.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;

public final class ToastArchitureLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Looked up by toast_tv under the root; never null once constructed.
     */
    @NonNull
    public final TextView toastTv;

    private ToastArchitureLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView toastTv) {
        this.rootView = rootView;
        this.toastTv = toastTv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToastArchitureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // The caller gets a detached view and adds getRoot() where needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToastArchitureLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the result is the FrameLayout, not the parent.
        View root = inflater.inflate(R.layout.toast_architure_layout, parent, false);
        if (attachToParent) {
            // NullPointerException if parent is null while attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToastArchitureLayoutBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, a missing view is always reported as toast_tv.
        missingId: {
            id = R.id.toast_tv;
            TextView toastTv = rootView.findViewById(id);
            if (toastTv == null) {
                break missingId;
            }

            // ClassCastException if the root is not a FrameLayout.
            return new ToastArchitureLayoutBinding((FrameLayout) rootView, toastTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
