/*
 * Image loader given to the image picker. It loads local files by path into the picker's
 * ImageViews with Glide and ignores the requested width and height.
 */
package com.ld.dianquan.view;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * Describe : 图片选择载入器
 */
public class SelectImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Disallowing hardware bitmaps keeps the decoded image in ordinary memory, where software
        // drawing and pixel reads still work.
        RequestOptions options = new RequestOptions().disallowHardwareConfig();
        Glide.with(activity)
                .load(new File(path))
                .apply(options)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {

    }
}
