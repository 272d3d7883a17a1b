/*
 * Holds typed references to the views of layout game_benefit: a LinearLayout root, a
 * RoundedImageView and an inner LinearLayout. inflate creates the layout and hands it to bind.
 * bind looks the child views up by id and either builds the binding or throws, naming the first id
 * it could not find.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * A view Binding class for the layout game_benefit.xml
 */
public final class GameBenefitBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundedImageView image;

    @NonNull
    public final LinearLayout tvContainer;

    private GameBenefitBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView image,
            @NonNull LinearLayout tvContainer) {
        this.rootView = rootView;
        this.image = image;
        this.tvContainer = tvContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GameBenefitBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GameBenefitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching even when attachToParent is true. The parent is passed so the
        // root gets layout params from it. Adding the root by hand keeps root as the inflated view
        // instead of the parent that an attaching inflate would return.
        View root = inflater.inflate(R.layout.game_benefit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GameBenefitBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so after a break the id names the missing
        // view for the message below.
        missingId: {
            id = R.id.image;
            RoundedImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.tv_container;
            LinearLayout tvContainer = rootView.findViewById(id);
            if (tvContainer == null) {
                break missingId;
            }

            // The root itself must be a LinearLayout, or this cast throws ClassCastException.
            return new GameBenefitBinding((LinearLayout) rootView, image, tvContainer);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
