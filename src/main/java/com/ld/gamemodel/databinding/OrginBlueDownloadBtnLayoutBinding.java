/*
 * Gives typed access to the orgin_blue_download_btn_layout views: four children found by ID, plus
 * flBg, which is the FrameLayout root itself. inflate builds the tree and hands it to bind. bind
 * returns a fully filled holder or throws, naming the first child it could not find.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;

public final class OrginBlueDownloadBtnLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView downloadBtn;

    @NonNull
    public final ProgressBar downloadProgressBar2;

    /**
     * The same object as rootView, so anything changed through flBg also changes the view returned
     * by getRoot.
     */
    @NonNull
    public final FrameLayout flBg;

    @NonNull
    public final ImageView imageDownload;

    @NonNull
    public final TextView tvTextSize;

    private OrginBlueDownloadBtnLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull TextView downloadBtn, @NonNull ProgressBar downloadProgressBar2,
            @NonNull FrameLayout flBg, @NonNull ImageView imageDownload,
            @NonNull TextView tvTextSize) {
        this.rootView = rootView;
        this.downloadBtn = downloadBtn;
        this.downloadProgressBar2 = downloadProgressBar2;
        this.flBg = flBg;
        this.imageDownload = imageDownload;
        this.tvTextSize = tvTextSize;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrginBlueDownloadBtnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrginBlueDownloadBtnLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the layout's own root as the return value, and a given
        // parent only supplies layout parameters. addView below does any attaching and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.orgin_blue_download_btn_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrginBlueDownloadBtnLayoutBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported.
        int id;
        missingId: {
            id = R.id.downloadBtn;
            TextView downloadBtn = rootView.findViewById(id);
            if (downloadBtn == null) {
                break missingId;
            }

            id = R.id.downloadProgressBar2;
            ProgressBar downloadProgressBar2 = rootView.findViewById(id);
            if (downloadProgressBar2 == null) {
                break missingId;
            }

            // flBg needs no lookup and cannot be the missing view. This cast runs before
            // imageDownload and tvTextSize are checked, so a root that is not a FrameLayout throws
            // ClassCastException first, even if those views are absent.
            FrameLayout flBg = (FrameLayout) rootView;

            id = R.id.imageDownload;
            ImageView imageDownload = rootView.findViewById(id);
            if (imageDownload == null) {
                break missingId;
            }

            id = R.id.tvTextSize;
            TextView tvTextSize = rootView.findViewById(id);
            if (tvTextSize == null) {
                break missingId;
            }

            return new OrginBlueDownloadBtnLayoutBinding((FrameLayout) rootView, downloadBtn,
                    downloadProgressBar2, flBg, imageDownload, tvTextSize);
        }
        // Converts the failed ID to its resource name so the message shows which child the layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
