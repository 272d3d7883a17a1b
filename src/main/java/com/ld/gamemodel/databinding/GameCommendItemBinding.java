/*
 * Gives typed access to the fifteen views of layout game_commend_item below its LinearLayout root.
 * bind checks them one at a time in a fixed order and stops at the first id that is absent,
 * throwing a NullPointerException with that id's resource name. A binding therefore exists only
 * when every view was found. The inflate overloads create the layout and go through bind, so they
 * fail the same way.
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

import com.ld.gamemodel.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * A view Binding class for the layout game_commend_item.xml
 */
public final class GameCommendItemBinding implements ViewBinding {
    /**
     * The inflated root that getRoot returns. It is the view passed to bind, cast rather than
     * looked up.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public view field is final and set once from bind's lookups. Binding a different view
     * tree needs a new bind call.
     */
    @NonNull
    public final LinearLayout commendContainerLl;

    @NonNull
    public final LinearLayout commendLl;

    @NonNull
    public final TextView commendSizeTv;

    @NonNull
    public final TextView commendTv1;

    @NonNull
    public final TextView commendTv2;

    @NonNull
    public final TextView commendsTv;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final ImageView goodImage;

    @NonNull
    public final LinearLayout goodLl;

    @NonNull
    public final TextView goodTv;

    /**
     * The layout's header_image element must be a RoundedImageView or a subclass. Otherwise the
     * typed findViewById result in bind throws ClassCastException.
     */
    @NonNull
    public final RoundedImageView headerImage;

    @NonNull
    public final ImageView sendImg;

    @NonNull
    public final TextView timeTv;

    @NonNull
    public final TextView timeTv2;

    @NonNull
    public final TextView userName;

    /**
     * Private, so instances come only from bind, which passes views already checked to be
     * non-null.
     */
    private GameCommendItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout commendContainerLl, @NonNull LinearLayout commendLl,
            @NonNull TextView commendSizeTv, @NonNull TextView commendTv1,
            @NonNull TextView commendTv2, @NonNull TextView commendsTv,
            @NonNull TextView contentText, @NonNull ImageView goodImage,
            @NonNull LinearLayout goodLl, @NonNull TextView goodTv,
            @NonNull RoundedImageView headerImage, @NonNull ImageView sendImg,
            @NonNull TextView timeTv, @NonNull TextView timeTv2, @NonNull TextView userName) {
        this.rootView = rootView;
        this.commendContainerLl = commendContainerLl;
        this.commendLl = commendLl;
        this.commendSizeTv = commendSizeTv;
        this.commendTv1 = commendTv1;
        this.commendTv2 = commendTv2;
        this.commendsTv = commendsTv;
        this.contentText = contentText;
        this.goodImage = goodImage;
        this.goodLl = goodLl;
        this.goodTv = goodTv;
        this.headerImage = headerImage;
        this.sendImg = sendImg;
        this.timeTv = timeTv;
        this.timeTv2 = timeTv2;
        this.userName = userName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is not attached and gets no layout params from a
     * parent.
     */
    @NonNull
    public static GameCommendItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GameCommendItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here. When asked, the root is added to parent afterwards, which
        // keeps root pointing at the inflated layout that bind needs.
        View root = inflater.inflate(R.layout.game_commend_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GameCommendItemBinding bind(@NonNull View rootView) {
        // Holds the id being checked. After a break it still holds the id whose lookup returned
        // null.
        int id;
        // Labeled block: break missingId jumps to the error path below, and reaching the return
        // means all lookups succeeded. Example: if commend_tv1 is absent, commend_container_ll,
        // commend_ll and commend_size_tv pass, id is left at R.id.commend_tv1, and the later ids
        // are never checked.
        missingId: {
            id = R.id.commend_container_ll;
            LinearLayout commendContainerLl = rootView.findViewById(id);
            if (commendContainerLl == null) {
                break missingId;
            }

            id = R.id.commend_ll;
            LinearLayout commendLl = rootView.findViewById(id);
            if (commendLl == null) {
                break missingId;
            }

            id = R.id.commend_size_tv;
            TextView commendSizeTv = rootView.findViewById(id);
            if (commendSizeTv == null) {
                break missingId;
            }

            id = R.id.commend_tv1;
            TextView commendTv1 = rootView.findViewById(id);
            if (commendTv1 == null) {
                break missingId;
            }

            id = R.id.commend_tv2;
            TextView commendTv2 = rootView.findViewById(id);
            if (commendTv2 == null) {
                break missingId;
            }

            id = R.id.commends_tv;
            TextView commendsTv = rootView.findViewById(id);
            if (commendsTv == null) {
                break missingId;
            }

            id = R.id.content_text;
            TextView contentText = rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.good_image;
            ImageView goodImage = rootView.findViewById(id);
            if (goodImage == null) {
                break missingId;
            }

            id = R.id.good_ll;
            LinearLayout goodLl = rootView.findViewById(id);
            if (goodLl == null) {
                break missingId;
            }

            id = R.id.good_tv;
            TextView goodTv = rootView.findViewById(id);
            if (goodTv == null) {
                break missingId;
            }

            id = R.id.header_image;
            RoundedImageView headerImage = rootView.findViewById(id);
            if (headerImage == null) {
                break missingId;
            }

            id = R.id.send_img;
            ImageView sendImg = rootView.findViewById(id);
            if (sendImg == null) {
                break missingId;
            }

            id = R.id.time_tv;
            TextView timeTv = rootView.findViewById(id);
            if (timeTv == null) {
                break missingId;
            }

            id = R.id.time_tv2;
            TextView timeTv2 = rootView.findViewById(id);
            if (timeTv2 == null) {
                break missingId;
            }

            id = R.id.user_name;
            TextView userName = rootView.findViewById(id);
            if (userName == null) {
                break missingId;
            }

            // Arguments must line up with the constructor's parameters. Many of those share the
            // TextView type, so a swap would still compile and bind the wrong view.
            return new GameCommendItemBinding((LinearLayout) rootView, commendContainerLl, commendLl,
                    commendSizeTv, commendTv1, commendTv2, commendsTv, contentText, goodImage,
                    goodLl, goodTv, headerImage, sendImg, timeTv, timeTv2, userName);
        }
        // Runs only when some lookup failed. getResourceName turns the numeric id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
