/*
 * Typed access to layout game_dating_layout, whose LinearLayout root holds one MVPager2 under
 * banner_view. bind fails with a NullPointerException naming that id when the view is missing.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.game.view.MVPager2;
import com.ld.gamemodel.R;

/**
 * A view Binding class for the layout game_dating_layout.xml
 */
public final class GameDatingLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MVPager2 bannerView;

    /**
     * Private, so only bind creates instances, after checking that bannerView is non-null.
     */
    private GameDatingLayoutBinding(@NonNull LinearLayout rootView, @NonNull MVPager2 bannerView) {
        this.rootView = rootView;
        this.bannerView = bannerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GameDatingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GameDatingLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added to parent only when asked, so root stays the inflated
        // layout that bind expects.
        View root = inflater.inflate(R.layout.game_dating_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GameDatingLayoutBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, the block either returns a binding or leaves id at
        // R.id.banner_view for the error message.
        missingId: {
            id = R.id.banner_view;
            MVPager2 bannerView = rootView.findViewById(id);
            if (bannerView == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new GameDatingLayoutBinding((LinearLayout) rootView, bannerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
