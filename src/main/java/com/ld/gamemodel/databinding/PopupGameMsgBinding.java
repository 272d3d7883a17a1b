/*
 * Gives typed access to the popup_game_msg layout: an RConstraintLayout root and seventeen
 * children found by ID. These are a ConstraintLayout Group, three ImageViews, two RLinearLayouts
 * and eleven TextViews. Both inflate overloads build the tree and pass the root to bind. bind
 * searches for each child in turn and returns a holder only when all seventeen are present.
 * Otherwise it throws, naming the first one it could not find. The fields are final, so the holder
 * is tied to that one tree.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RLinearLayout;

public final class PopupGameMsgBinding implements ViewBinding {
    /**
     * Private so that callers reach it only through getRoot, typed as RConstraintLayout.
     */
    @NonNull
    private final RConstraintLayout rootView;

    /**
     * A ConstraintLayout Group applies its visibility to the views it references. bind requires it
     * like any other child, so a layout without it fails to bind.
     */
    @NonNull
    public final Group groupQQ;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView imageBack;

    @NonNull
    public final ImageView imageCopy;

    @NonNull
    public final RLinearLayout llDesc;

    @NonNull
    public final RLinearLayout llUpdate;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvIcpNumber;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvQQ;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTitle2;

    @NonNull
    public final TextView tvUpdate;

    @NonNull
    public final TextView tvUpdateContent;

    @NonNull
    public final TextView tvUpdateTime;

    @NonNull
    public final TextView tvVersion;

    @NonNull
    public final TextView tvVersion2;

    /**
     * Reached only from bind, after every one of the seventeen lookups has returned non-null, so
     * no field is left empty.
     */
    private PopupGameMsgBinding(@NonNull RConstraintLayout rootView, @NonNull Group groupQQ,
            @NonNull ImageView image, @NonNull ImageView imageBack, @NonNull ImageView imageCopy,
            @NonNull RLinearLayout llDesc, @NonNull RLinearLayout llUpdate,
            @NonNull TextView tvContent, @NonNull TextView tvIcpNumber, @NonNull TextView tvName,
            @NonNull TextView tvQQ, @NonNull TextView tvTitle, @NonNull TextView tvTitle2,
            @NonNull TextView tvUpdate, @NonNull TextView tvUpdateContent,
            @NonNull TextView tvUpdateTime, @NonNull TextView tvVersion,
            @NonNull TextView tvVersion2) {
        this.rootView = rootView;
        this.groupQQ = groupQQ;
        this.image = image;
        this.imageBack = imageBack;
        this.imageCopy = imageCopy;
        this.llDesc = llDesc;
        this.llUpdate = llUpdate;
        this.tvContent = tvContent;
        this.tvIcpNumber = tvIcpNumber;
        this.tvName = tvName;
        this.tvQQ = tvQQ;
        this.tvTitle = tvTitle;
        this.tvTitle2 = tvTitle2;
        this.tvUpdate = tvUpdate;
        this.tvUpdateContent = tvUpdateContent;
        this.tvUpdateTime = tvUpdateTime;
        this.tvVersion = tvVersion;
        this.tvVersion2 = tvVersion2;
    }

    @Override
    @NonNull
    public RConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupGameMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupGameMsgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching here keeps the return value the layout root rather than the parent, while
        // a given parent still supplies layout parameters. addView does any attaching and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.popup_game_msg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupGameMsgBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported.
        int id;
        // id lives outside the labeled block, so after a break it holds the ID of the lookup that
        // failed. The return inside the block bypasses the throw.
        missingId: {
            id = R.id.groupQQ;
            Group groupQQ = rootView.findViewById(id);
            if (groupQQ == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.imageBack;
            ImageView imageBack = rootView.findViewById(id);
            if (imageBack == null) {
                break missingId;
            }

            id = R.id.imageCopy;
            ImageView imageCopy = rootView.findViewById(id);
            if (imageCopy == null) {
                break missingId;
            }

            id = R.id.llDesc;
            RLinearLayout llDesc = rootView.findViewById(id);
            if (llDesc == null) {
                break missingId;
            }

            id = R.id.llUpdate;
            RLinearLayout llUpdate = rootView.findViewById(id);
            if (llUpdate == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvIcpNumber;
            TextView tvIcpNumber = rootView.findViewById(id);
            if (tvIcpNumber == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvQQ;
            TextView tvQQ = rootView.findViewById(id);
            if (tvQQ == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // If everything through tvTitle is found and tvTitle2 is absent, eleven lookups have
            // succeeded and id is R.id.tvTitle2. tvUpdate and the later views are never searched
            // for.
            id = R.id.tvTitle2;
            TextView tvTitle2 = rootView.findViewById(id);
            if (tvTitle2 == null) {
                break missingId;
            }

            id = R.id.tvUpdate;
            TextView tvUpdate = rootView.findViewById(id);
            if (tvUpdate == null) {
                break missingId;
            }

            id = R.id.tvUpdateContent;
            TextView tvUpdateContent = rootView.findViewById(id);
            if (tvUpdateContent == null) {
                break missingId;
            }

            id = R.id.tvUpdateTime;
            TextView tvUpdateTime = rootView.findViewById(id);
            if (tvUpdateTime == null) {
                break missingId;
            }

            id = R.id.tvVersion;
            TextView tvVersion = rootView.findViewById(id);
            if (tvVersion == null) {
                break missingId;
            }

            id = R.id.tvVersion2;
            TextView tvVersion2 = rootView.findViewById(id);
            if (tvVersion2 == null) {
                break missingId;
            }

            // The cast to RConstraintLayout happens only after all lookups, so a root of another
            // type throws ClassCastException here instead of the missing-view error.
            return new PopupGameMsgBinding((RConstraintLayout) rootView, groupQQ, image, imageBack,
                    imageCopy, llDesc, llUpdate, tvContent, tvIcpNumber, tvName, tvQQ, tvTitle,
                    tvTitle2, tvUpdate, tvUpdateContent, tvUpdateTime, tvVersion, tvVersion2);
        }
        // getResourceName gives the package:type/entry form of the failed ID, so the message says
        // which of the seventeen views the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
