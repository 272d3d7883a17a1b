/*
 * Gives typed access to the new_game_list_item layout: a LinearLayout root and ten child views
 * found by ID. The inflate overloads build the view tree and defer to bind. bind either returns a
 * holder whose fields all refer to real views or throws, naming the first child it could not find.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.game.widget.BlueDownloadButton;
import com.ld.gamemodel.R;

public final class NewGameListItemBinding implements ViewBinding {
    /**
     * Private so that callers reach it only through getRoot, which returns it typed as
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BlueDownloadButton downloadButton;

    @NonNull
    public final LinearLayout giftAll;

    @NonNull
    public final TextView giftNum;

    @NonNull
    public final ImageView iconImg;

    @NonNull
    public final LinearLayout labelLayout;

    @NonNull
    public final TextView labelTv;

    @NonNull
    public final ImageView sortImg;

    @NonNull
    public final TextView sortText;

    @NonNull
    public final TextView titleTextId;

    @NonNull
    public final TextView topType;

    /**
     * Reached only from bind, after all ten lookups have returned non-null.
     */
    private NewGameListItemBinding(@NonNull LinearLayout rootView,
            @NonNull BlueDownloadButton downloadButton, @NonNull LinearLayout giftAll,
            @NonNull TextView giftNum, @NonNull ImageView iconImg,
            @NonNull LinearLayout labelLayout, @NonNull TextView labelTv,
            @NonNull ImageView sortImg, @NonNull TextView sortText, @NonNull TextView titleTextId,
            @NonNull TextView topType) {
        this.rootView = rootView;
        this.downloadButton = downloadButton;
        this.giftAll = giftAll;
        this.giftNum = giftNum;
        this.iconImg = iconImg;
        this.labelLayout = labelLayout;
        this.labelTv = labelTv;
        this.sortImg = sortImg;
        this.sortText = sortText;
        this.titleTextId = titleTextId;
        this.topType = topType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewGameListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewGameListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach, because attaching there would make inflate return
        // the parent instead of the item root that bind needs. Any attaching happens through
        // addView below, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.new_game_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewGameListItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported.
        int id;
        // After a break, id still holds the last ID tried, which is the one that failed.
        missingId: {
            id = R.id.download_button;
            BlueDownloadButton downloadButton = rootView.findViewById(id);
            if (downloadButton == null) {
                break missingId;
            }

            id = R.id.gift_all;
            LinearLayout giftAll = rootView.findViewById(id);
            if (giftAll == null) {
                break missingId;
            }

            id = R.id.gift_num;
            TextView giftNum = rootView.findViewById(id);
            if (giftNum == null) {
                break missingId;
            }

            id = R.id.icon_img;
            ImageView iconImg = rootView.findViewById(id);
            if (iconImg == null) {
                break missingId;
            }

            id = R.id.label_layout;
            LinearLayout labelLayout = rootView.findViewById(id);
            if (labelLayout == null) {
                break missingId;
            }

            id = R.id.label_tv;
            TextView labelTv = rootView.findViewById(id);
            if (labelTv == null) {
                break missingId;
            }

            id = R.id.sort_img;
            ImageView sortImg = rootView.findViewById(id);
            if (sortImg == null) {
                break missingId;
            }

            id = R.id.sort_text;
            TextView sortText = rootView.findViewById(id);
            if (sortText == null) {
                break missingId;
            }

            id = R.id.title_text_id;
            TextView titleTextId = rootView.findViewById(id);
            if (titleTextId == null) {
                break missingId;
            }

            // If every view up to title_text_id is found and only top_type is absent, nine lookups
            // have succeeded and id holds R.id.top_type at the break.
            id = R.id.top_type;
            TextView topType = rootView.findViewById(id);
            if (topType == null) {
                break missingId;
            }

            // The cast to LinearLayout comes after all lookups, so a root of another type passes
            // every check and then throws ClassCastException.
            return new NewGameListItemBinding((LinearLayout) rootView, downloadButton, giftAll,
                    giftNum, iconImg, labelLayout, labelTv, sortImg, sortText, titleTextId,
                    topType);
        }
        // The NullPointerException message carries the readable resource name of the missing ID
        // rather than its integer value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
