/*
 * Gives typed access to the views of the media_layout resource: the FrameLayout root and eleven
 * child views found by ID. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up every child and builds the holder through the private constructor, or throws if
 * any child is absent. The fields are final, so a holder stays tied to the one tree it was bound
 * from.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ld.commonlib.view.JzVideoView;
import com.ld.game.widget.BlueDownloadButton;
import com.ld.game.widget.banner.StackBanner;
import com.ld.gamemodel.R;

public final class MediaLayoutBinding implements ViewBinding {
    /**
     * Private so that callers reach it only through getRoot, which returns it typed as
     * FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView descTv;

    @NonNull
    public final BlueDownloadButton downloadButton;

    @NonNull
    public final ImageView image;

    @NonNull
    public final FrameLayout imageContainer;

    @NonNull
    public final TextView imageContent;

    @NonNull
    public final TextView imageTitle;

    @NonNull
    public final LinearLayout llIndicator;

    @NonNull
    public final StackBanner stackBanner;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final JzVideoView video;

    @NonNull
    public final ConstraintLayout videoContainer;

    /**
     * Only bind calls this, and only after every lookup has returned non-null, so each public
     * field refers to a real view in the tree.
     */
    private MediaLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView descTv,
            @NonNull BlueDownloadButton downloadButton, @NonNull ImageView image,
            @NonNull FrameLayout imageContainer, @NonNull TextView imageContent,
            @NonNull TextView imageTitle, @NonNull LinearLayout llIndicator,
            @NonNull StackBanner stackBanner, @NonNull TextView titleTv,
            @NonNull JzVideoView video, @NonNull ConstraintLayout videoContainer) {
        this.rootView = rootView;
        this.descTv = descTv;
        this.downloadButton = downloadButton;
        this.image = image;
        this.imageContainer = imageContainer;
        this.imageContent = imageContent;
        this.imageTitle = imageTitle;
        this.llIndicator = llIndicator;
        this.stackBanner = stackBanner;
        this.titleTv = titleTv;
        this.video = video;
        this.videoContainer = videoContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets false even when attachToParent is true, because inflating with true
        // would return the parent rather than the layout's own root. A given parent still supplies
        // layout parameters here. When attachToParent is true, parent must be non-null, since
        // addView is called on it.
        View root = inflater.inflate(R.layout.media_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaLayoutBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported.
        int id;
        // id is declared outside the labeled block so that after any break it still holds the ID
        // whose lookup failed. Reaching the return inside the block skips the throw below.
        missingId: {
            id = R.id.desc_tv;
            TextView descTv = rootView.findViewById(id);
            if (descTv == null) {
                break missingId;
            }

            id = R.id.download_button;
            BlueDownloadButton downloadButton = rootView.findViewById(id);
            if (downloadButton == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            // For example, if desc_tv, download_button and image are found but image_container is
            // not, id is R.id.image_container when the break runs, and the later views are never
            // looked up.
            id = R.id.image_container;
            FrameLayout imageContainer = rootView.findViewById(id);
            if (imageContainer == null) {
                break missingId;
            }

            id = R.id.image_content;
            TextView imageContent = rootView.findViewById(id);
            if (imageContent == null) {
                break missingId;
            }

            id = R.id.image_title;
            TextView imageTitle = rootView.findViewById(id);
            if (imageTitle == null) {
                break missingId;
            }

            id = R.id.llIndicator;
            LinearLayout llIndicator = rootView.findViewById(id);
            if (llIndicator == null) {
                break missingId;
            }

            id = R.id.stackBanner;
            StackBanner stackBanner = rootView.findViewById(id);
            if (stackBanner == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = rootView.findViewById(id);
            if (titleTv == null) {
                break missingId;
            }

            id = R.id.video;
            JzVideoView video = rootView.findViewById(id);
            if (video == null) {
                break missingId;
            }

            id = R.id.video_container;
            ConstraintLayout videoContainer = rootView.findViewById(id);
            if (videoContainer == null) {
                break missingId;
            }

            // The root is cast only here, after every lookup succeeds, so a root that is not a
            // FrameLayout fails with ClassCastException instead of the missing-view error.
            return new MediaLayoutBinding((FrameLayout) rootView, descTv, downloadButton, image,
                    imageContainer, imageContent, imageTitle, llIndicator, stackBanner, titleTv,
                    video, videoContainer);
        }
        // getResourceName turns the integer ID into its package:type/entry name, so the exception
        // message says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
