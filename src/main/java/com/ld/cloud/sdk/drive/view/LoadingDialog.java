/*
 * A blocking loading dialog whose look depends on the drive type: LD_XD_CLOUD inflates a layout
 * with an indicator view, and other types inflate a layout whose image holds a frame animation.
 * After onCreate only one of the two animation fields is non-null, and startAnimation and
 * stopAnimation act on whichever is set. Overriding show and dismiss ties the animation to
 * visibility. The window is centered at half the screen width with no dimming.
 */
package com.ld.cloud.sdk.drive.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ld.cloud.sdk.base.base.LDDriveType;
import com.ld.cloud.sdk.base.net.CloudSdk;
import com.ld.cloud.sdk.drive.R;
import com.ld.cloud.sdk.drive.view.avi.DriveAVLoadingIndicatorView;

/**
 * 加载Dialog
 */
public class LoadingDialog extends Dialog {
    /**
     * Set only for non-LD_XD_CLOUD types; null otherwise, which the null checks in startAnimation
     * and stopAnimation rely on.
     */
    private AnimationDrawable animation;
    /**
     * Set only for LD_XD_CLOUD; null otherwise.
     */
    private DriveAVLoadingIndicatorView loadingView;

    public LoadingDialog(Context context) {
        super(context, R.style.DriveLoading);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);

        View rootView;
        if (CloudSdk.getInstance().getDriveType() == LDDriveType.LD_XD_CLOUD) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.drive_view_loading_2, null);
            loadingView = rootView.findViewById(R.id.avi);
        } else {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.drive_view_loading_1, null);
            // This local variable shadows the field of the same name, so the loadingView field
            // stays null in this branch.
            ImageView loadingView = rootView.findViewById(R.id.loading_img_iv);
            // The cast requires the image in drive_view_loading_1 to be an AnimationDrawable.
            animation = (AnimationDrawable) loadingView.getDrawable();
        }
        setContentView(rootView);

        if (getWindow() != null && getWindow().getAttributes() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // For example, a 1080px-wide screen gives a 540px-wide dialog.
            layoutParams.width = (int) (getDisplayMetrics(getContext()).widthPixels * 0.5f);
            layoutParams.gravity = Gravity.CENTER;
            // Clearing the dim flag leaves the screen behind the dialog at full brightness.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * 获取屏幕
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        Resources resources = context.getResources();
        return resources.getDisplayMetrics();
    }

    public void startAnimation() {
        // The isRunning check keeps a second show from restarting a running animation.
        if (null != animation && !animation.isRunning()) {
            animation.start();
        }
        if (loadingView != null) {
            loadingView.show();
        }
    }

    public void stopAnimation() {
        if (null != animation && animation.isRunning()) {
            animation.stop();
        }
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    @Override
    public void show() {
        super.show();
        // super.show runs onCreate on the first show, so the animation fields are assigned before
        // startAnimation reads them.
        startAnimation();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        stopAnimation();
    }


    public void dismissSafely() {
        if (isShowing()) {
            // The dialog's context wraps the one passed to the constructor, so it is unwrapped to
            // reach the Activity.
            Context context = ((ContextWrapper) getContext()).getBaseContext();
            if (context instanceof Activity) {
                // Dismissal is skipped while the Activity is finishing or destroyed.
                if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                    dismiss();
                }
            } else {
                dismiss();
            }
        }
    }

}
