/*
 * Bottom dialog offering camera, album and cancel. onCreate configures the shared ImagePicker
 * instance for single selection with Glide-based loading, and turns cropping on when isCrop is
 * set. The camera and album buttons both launch ImageGridActivity from the host activity with
 * request code IMAGE_PICKER, and then close the dialog. The camera button also asks the grid to go
 * straight to taking a photo. The picked image therefore arrives in the host activity's
 * onActivityResult under IMAGE_PICKER.
 */
package com.ld.dianquan.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ld.dianquan.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;

/**
 * Describe : 选择照片dialog
 */
public class SelectPicDialog extends Dialog {

    private Activity activity;
    TextView camera;
    TextView album;
    TextView cancel;
    private Uri imageUri;

    private static final int REQUEST_CODE_CHOOSE = 23;

    /**
     * 判断是否需要裁剪图片
     **/
    private boolean isCrop;

    public static final int CROP_PHOTO = 2;
    public static final int PHOTO_REQUEST_CAREMA = 1;

    public static final int IMAGE_PICKER = 1000;

    /**
     * context is used to build the styled dialog, while activity is the one that starts the picker
     * and receives its result.
     */
    public SelectPicDialog(Context context, Activity activity,boolean isCrop) {
        super(context, R.style.SelectStyle);
        this.activity = activity;
        this.isCrop = isCrop;
    }

    public static File tempFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = this.getWindow();

        if (window != null) {
            // Removing the decor padding, together with full width and bottom gravity, makes the
            // dialog span the whole screen width along the bottom edge.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        setContentView(R.layout.dialog_select_pic);
        super.setCanceledOnTouchOutside(true);

        camera = findViewById(R.id.camera);
        album = findViewById(R.id.album);
        cancel = findViewById(R.id.cancel);

        // These settings go onto the picker singleton, so they stay in effect for any later picker
        // use in the app until something changes them.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new SelectImageLoader());
        imagePicker.setShowCamera(false);
        imagePicker.setCrop(isCrop);
        imagePicker.setMultiMode(false);
        imagePicker.setSaveRectangle(isCrop);
        imagePicker.setSelectLimit(1);
        imagePicker.setStyle(CropImageView.Style.CIRCLE);
        // The crop frame is 800 by 800 pixels and the output is 1000 by 1000.
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
        initView();
    }

    private void initView() {
        cancel.setOnClickListener(view -> {
            dismiss();
        });

        camera.setOnClickListener(v -> {
            Intent intent = new Intent(activity,ImageGridActivity.class);
            // 直接进入拍照
            intent.putExtra("TAKE",true);
            // The result goes to the host activity, not this dialog, which is dismissed right
            // after the launch.
            activity.startActivityForResult(intent, IMAGE_PICKER);
            dismiss();
        });

        album.setOnClickListener(v -> {

            Intent intent = new Intent(activity,ImageGridActivity.class);
            activity.startActivityForResult(intent, IMAGE_PICKER);
            dismiss();
        });
    }

    public void openCamera(Activity activity) {

    }

    /**
     * 判断是否存在SDCard
     */
    public static boolean hasSdcard() {
        // Only the fully mounted state counts; a read-only mount reports a different state string,
        // so it returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
