package com.ld.projectcore.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.ld.projectcore.R;
import com.ld.projectcore.utils.OpenSelectPicUtils;

/**
 * Bottom sheet that picks a picture: from the camera or the album, through the picture selector;
 * the result comes back to the activity's onActivityResult under PictureConfig.CHOOSE_REQUEST.
 */
public class SelectPicDialog extends Dialog {
    private final Activity activity;
    private final boolean isCrop;

    public SelectPicDialog(Context context, Activity activity, boolean isCrop) {
        super(context, R.style.SelectStyle);
        this.activity = activity;
        this.isCrop = isCrop;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_pic);
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            window.setAttributes(lp);
        }
        setCanceledOnTouchOutside(true);
        findViewById(R.id.camera).setOnClickListener(v -> {
            OpenSelectPicUtils.openCamera(activity);
            dismiss();
        });
        findViewById(R.id.album).setOnClickListener(v -> {
            OpenSelectPicUtils.selectPic(activity, false, isCrop);
            dismiss();
        });
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
    }
}
