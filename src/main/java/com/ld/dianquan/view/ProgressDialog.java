/*
 * Shows a full-width modal loading dialog with a spinner, an optional title and a background view
 * that turns transparent when the title is hidden. Views are bound in onCreate, which runs on the
 * first show, so showWithTitle shows the dialog before touching the title, and dismissProgress
 * switches the dialog into the hidden-title mode for every later show.
 */
package com.ld.dianquan.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ld.dianquan.R;
import com.ld.dianquan.util.screen.ScreenUtil;

public class ProgressDialog extends Dialog {

    @BindView(R.id.tv_progress_title)
    TextView tvProgressTitle;
    private boolean titleHidden;
    @BindView(R.id.iv_loading)
    SpinKitView mIvLoading;
    @BindView(R.id.v_bg)
    View mVBg;


    public ProgressDialog(@androidx.annotation.NonNull Context context, boolean titleHidden) {
        super(context, R.style.TransparentDialog);
        this.titleHidden = titleHidden;
    }

    public void showWithTitle(String title) {
        // Showing first runs onCreate on first use, which binds tvProgressTitle; setting the text
        // before this would reach an unbound field.
        super.show();
        tvProgressTitle.setText(title);
        if (titleHidden) {
            // INVISIBLE keeps the title's layout space, so the spinner does not shift between the
            // two modes.
            tvProgressTitle.setVisibility(View.INVISIBLE);
        } else {
            tvProgressTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = ProgressDialog.super.getWindow();
        if (null != window) {
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Height is the display height less ScreenUtil's reserved height, e.g. 1920 - 72 =
            // 1848 pixels, while the width fills the screen.
            lp.height = getContext().getResources().getDisplayMetrics().heightPixels - ScreenUtil.getReservedHeight();
            window.setAttributes(lp);
        }
        ProgressDialog.super.setContentView(R.layout.dialog_progress);
        ProgressDialog.super.setCanceledOnTouchOutside(false);
        // Binding must follow setContentView so the layout's views already exist in the decor view
        // being searched.
        ButterKnife.bind(this);
        if (titleHidden) {
            mVBg.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    // After the first dismissal the dialog stays in the transparent, title-hidden mode.
    public void dismissProgress() {
        super.dismiss();
        // Needs at least one prior show so that mVBg has been bound.
        if (!titleHidden) {
            mVBg.setBackgroundColor(Color.TRANSPARENT);
        }
        titleHidden = true;
    }
}
