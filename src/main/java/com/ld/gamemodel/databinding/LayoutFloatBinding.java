/*
 * Inflates or wraps the layout_float view tree and keeps its LinearLayout root together with the
 * one required ImageView, so callers skip repeated lookups. Both inflate overloads end in bind.
 * bind is the only place the image is resolved and the only caller of the private constructor, so
 * every instance holds a non-null image.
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

public final class LayoutFloatBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView iconImg;

    /**
     * Private, so a binding exists only after bind has found every required view.
     */
    private LayoutFloatBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImg) {
        this.rootView = rootView;
        this.iconImg = iconImg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFloatBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes get no LayoutParams until the view is
        // later added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFloatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and then adding by hand makes the returned binding
        // wrap the inflated LinearLayout rather than the parent; parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_float, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFloatBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last ID looked up, so after a break the exception names the view
        // that was not found.
        missingId: {
            id = R.id.iconImg;
            ImageView iconImg = rootView.findViewById(id);
            if (iconImg == null) {
                break missingId;
            }

            // Throws ClassCastException if the given root is not a LinearLayout.
            return new LayoutFloatBinding((LinearLayout) rootView, iconImg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
