/*
 * Shows a full-width bottom sheet with camera, album and cancel choices for picking a picture.
 * Camera and album each start the picker and then dismiss the sheet. If a Fragment was given, both
 * paths are started from that fragment, so its onActivityResult gets the result. Otherwise they
 * run through OpenSelectPicUtils with the activity. The crop flag goes to both album paths, while
 * the picture count and video option are used only by the fragment path.
 */
package com.ld.projectcore.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.ld.projectcore.R;
import com.ld.projectcore.utils.GlideImageEngine;
import com.ld.projectcore.utils.OpenSelectPicUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * Bottom sheet that picks a picture: from the camera or the album, through the picture selector;
 * the result comes back to the activity's onActivityResult under PictureConfig.CHOOSE_REQUEST.
 */
public class SelectPicDialog extends Dialog {
    /**
     * The activity is always set; fragment stays null when the first constructor is used.
     */
    private final Activity activity;
    private final boolean isCrop;
    private Fragment fragment;
    /**
     * Defaults used by the activity-only constructor: one picture and no videos.
     */
    private int maxNum = 1;
    private boolean withVideo;

    public SelectPicDialog(Context context, Activity activity, boolean isCrop) {
        super(context, R.style.SelectStyle);
        this.activity = activity;
        this.isCrop = isCrop;
    }

    /** Picks up to maxNum pictures (and videos, withVideo) for the fragment, whose onActivityResult gets them. */
    public SelectPicDialog(Context context, Fragment fragment, boolean isCrop, int maxNum, boolean withVideo) {
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity at construction time.
        this(context, fragment.requireActivity(), isCrop);
        this.fragment = fragment;
        this.maxNum = maxNum;
        this.withVideo = withVideo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, which is why it comes
        // right after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_pic);
        Window window = getWindow();
        if (window != null) {
            // Removing the decor view's padding lets the MATCH_PARENT width reach both screen
            // edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            window.setAttributes(lp);
        }
        setCanceledOnTouchOutside(true);
        findViewById(R.id.camera).setOnClickListener(v -> {
            // A non-null fragment selects the fragment path so the photo result goes to that
            // fragment rather than to the activity.
            if (fragment != null) OpenSelectPicUtils.openCamera(fragment);
            else OpenSelectPicUtils.openCamera(activity);
            dismiss();
        });
        findViewById(R.id.album).setOnClickListener(v -> {
            if (fragment != null) {
                // ofAll lists videos as well as images; with withVideo false only images are
                // offered.
                PictureSelector.create(fragment)
                        .openGallery(withVideo ? PictureMimeType.ofAll() : PictureMimeType.ofImage())
                        .loadImageEngine(GlideImageEngine.getInstance())
                        .maxSelectNum(maxNum)
                        .enableCrop(isCrop)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            } else {
                // The activity path does not use maxNum or withVideo.
                OpenSelectPicUtils.selectPic(activity, false, isCrop);
            }
            dismiss();
        });
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
    }
}
