/*
 * Gives typed access to the popup_game_channel layout: a FrameLayout root holding one
 * MyRecyclerView found by ID. With a single required child, bind checks it directly without a
 * labeled block and throws, naming the ID, when it is absent.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.commonlib.view.MyRecyclerView;
import com.ld.gamemodel.R;

public final class PopupGameChannelBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MyRecyclerView rv;

    private PopupGameChannelBinding(@NonNull FrameLayout rootView, @NonNull MyRecyclerView rv) {
        this.rootView = rootView;
        this.rv = rv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupGameChannelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupGameChannelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout root is returned because the inflater is not asked to attach. When
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.popup_game_channel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupGameChannelBinding bind(@NonNull View rootView) {
        int id = R.id.rv;
        MyRecyclerView rv = rootView.findViewById(id);
        if (rv == null) {
            // The resource name of R.id.rv goes into the message instead of the raw integer.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // This cast comes after the rv check, so a root of another type passes the lookup and then
        // throws ClassCastException.
        return new PopupGameChannelBinding((FrameLayout) rootView, rv);
    }
}
