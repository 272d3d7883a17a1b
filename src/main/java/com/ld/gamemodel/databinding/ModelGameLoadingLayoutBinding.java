/*
 * Wraps the model_game_loading_layout tree, a FrameLayout root holding one required ProgressBar,
 * and exposes both. Both inflate overloads call bind, which resolves the progress bar and builds
 * the binding. If the bar is missing, bind throws instead of returning a binding with a null
 * field.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;

public final class ModelGameLoadingLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Non-null for the binding's whole life, because bind never constructs an instance without it.
     */
    @NonNull
    public final ProgressBar progress;

    private ModelGameLoadingLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull ProgressBar progress) {
        this.rootView = rootView;
        this.progress = progress;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModelGameLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attachment; the caller adds getRoot() to a
        // container later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModelGameLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; attachment, if requested, happens on the next line so
        // the return value stays the loading layout's root.
        View root = inflater.inflate(R.layout.model_game_loading_layout, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModelGameLoadingLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a single failure path below report whichever ID was being looked
        // up when the search stopped.
        missingId: {
            id = R.id.progress;
            ProgressBar progress = rootView.findViewById(id);
            if (progress == null) {
                break missingId;
            }

            // Succeeds only when the root is a FrameLayout; otherwise ClassCastException is
            // thrown.
            return new ModelGameLoadingLayoutBinding((FrameLayout) rootView, progress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
