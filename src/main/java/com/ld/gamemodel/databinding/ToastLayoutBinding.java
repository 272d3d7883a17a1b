/*
 * Binds toast_layout, a FrameLayout root with one required TextView found under toast_tv, the same
 * ID that the other toast binding uses. Both inflate overloads route to bind, which finds the text
 * view and returns the binding, or throws a NullPointerException naming toast_tv. The root type
 * and that ID are the only checks made.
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

public final class ToastLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Found under toast_tv; guaranteed non-null by bind.
     */
    @NonNull
    public final TextView toastTv;

    private ToastLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView toastTv) {
        this.rootView = rootView;
        this.toastTv = toastTv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // The parent is null and there is no attachment, so the root's layout_ attributes wait
        // until the view joins a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned binding wraps the inflated FrameLayout rather
        // than the parent.
        View root = inflater.inflate(R.layout.toast_layout, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToastLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If toast_tv is absent, the break below leaves id at this value for the message.
            id = R.id.toast_tv;
            TextView toastTv = rootView.findViewById(id);
            if (toastTv == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here.
            return new ToastLayoutBinding((FrameLayout) rootView, toastTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
