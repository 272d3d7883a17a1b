/*
 * Typed access to layout game_detail_activity, whose FrameLayout root holds a back image, a magic
 * indicator, a more image and a ViewPager2. bind checks back_img, magic_indicator, more_image and
 * vp2 in that order and throws for the first one absent. The root needs no lookup.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ld.gamemodel.R;

import net.lucode.hackware.gamemodel.magicindicator.MagicIndicator;

/**
 * A view Binding class for the layout game_detail_activity.xml
 */
public final class GameDetailActivityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView backImg;

    @NonNull
    public final MagicIndicator magicIndicator;

    @NonNull
    public final ImageView moreImage;

    /**
     * Same object as rootView, exposed publicly. bind takes it from the root itself rather than by
     * id lookup.
     */
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final ViewPager2 vp2;

    /**
     * Private. bind passes the same view as both FrameLayout arguments.
     */
    private GameDetailActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView backImg,
            @NonNull MagicIndicator magicIndicator, @NonNull ImageView moreImage,
            @NonNull FrameLayout rootLayout, @NonNull ViewPager2 vp2) {
        this.rootView = rootView;
        this.backImg = backImg;
        this.magicIndicator = magicIndicator;
        this.moreImage = moreImage;
        this.rootLayout = rootLayout;
        this.vp2 = vp2;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GameDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GameDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. When attachToParent is set, the root is
        // added afterwards, so bind still receives the inflated FrameLayout.
        View root = inflater.inflate(R.layout.game_detail_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GameDetailActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.back_img;
            ImageView backImg = rootView.findViewById(id);
            if (backImg == null) {
                break missingId;
            }

            id = R.id.magic_indicator;
            MagicIndicator magicIndicator = rootView.findViewById(id);
            if (magicIndicator == null) {
                break missingId;
            }

            id = R.id.more_image;
            ImageView moreImage = rootView.findViewById(id);
            if (moreImage == null) {
                break missingId;
            }

            // No null check is needed because the root was passed in non-null. The cast throws
            // ClassCastException if the root is not a FrameLayout.
            FrameLayout rootLayout = (FrameLayout) rootView;

            id = R.id.vp2;
            ViewPager2 vp2 = rootView.findViewById(id);
            if (vp2 == null) {
                break missingId;
            }

            // Example: if only vp2 is missing, the first three lookups pass, id ends as R.id.vp2,
            // and this return is skipped.
            return new GameDetailActivityBinding((FrameLayout) rootView, backImg, magicIndicator,
                    moreImage, rootLayout, vp2);
        }
        // Reached only through a break, with id still naming the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
