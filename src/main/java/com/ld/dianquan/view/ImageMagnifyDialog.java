/*
 * Untitled dialog that shows one image, loading the URL given at construction into the layout's
 * ImageView through PicUrlUtils.
 */
package com.ld.dianquan.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.Window;
import android.widget.ImageView;

import com.ld.dianquan.R;
import com.ld.projectcore.img.PicUrlUtils;

/**
 * Describe : 图片放大dialog
 */
public class ImageMagnifyDialog extends Dialog {

    private String url;
    private Context mContext;

    public ImageMagnifyDialog(@NonNull Context context) {
        super(context);
    }

    public ImageMagnifyDialog(Context context, String url) {
        super(context);
        this.mContext = context;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title removal must be requested before content is set, so it comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_image_magnify_dialog);
        initView();
    }

    private void initView() {
        ImageView image = findViewById(R.id.image);
        // The image is loaded in onCreate, so the url has to be set before the dialog is first
        // shown.
        PicUrlUtils.loadPic(image, url);
    }
}
