/*
 * Entry points that turn image paths from the app into loads on ImageViews, plus a few bitmap
 * utilities. Most loaders first pass the path through getOriginalPicPath, then start a Glide
 * request and hand it to GlideUtils.settingError for cache policy and default drawables.
 * picUrlDealWith rewrites the size part of a relative path for a wanted width and height, while
 * getOriginalPicPath removes that part to reach the full image. saveBitmap writes a bitmap as PNG
 * into the camera folder and asks the media scanner to index it, and setImage decodes raw bytes
 * and turns landscape images upright before display.
 */
package com.ld.projectcore.img;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.ld.projectcore.R;
import com.ld.projectcore.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PicUrlUtils {

    public static final int placeholderSoWhite = R.color.white;

    /**
     * Company and user headers share the same path through load.
     */
    public static void loadHeader(ImageView view, String url) {
        load(view, url, R.drawable.logo);
    }

    public static void loadCompanyHeader(ImageView view, String url) {
        load(view, url, R.drawable.logo);
    }

    /**
     * Display ends up with the one-argument settingError defaults after the path is normalized.
     */
    public static void load(ImageView view, String url, int error) {
        String urlPath = getOriginalPicPath(url);
        GlideUtils.settingError(GlideFacade.with(view.getContext()).load(urlPath)).into(view);
    }


    public static void loadPic(ImageView view, String url) {
        String urlPath = getOriginalPicPath(url);
        // Normalizes here because the RequestManager overload below loads the string unchanged.
        loadPic(GlideFacade.with(view.getContext()), view, urlPath);
    }

    public static void loadPic(ImageView view, File file) {
        GlideUtils.settingError(GlideFacade.with(view.getContext()).load(file)).into(view);
    }

    public static void loadPic(ImageView view, int id) {
        GlideUtils.settingError(GlideFacade.with(view.getContext()).load(id)).into(view);
    }

    /**
     * Lets callers reuse their own RequestManager; the url must already be a final path.
     */
    public static void loadPic(RequestManager requestManager, ImageView view, String url) {
        GlideUtils.settingError(requestManager.load(url)).into(view);
    }

    public static void loadBitmap(ImageView view, String url, RequestListener<Bitmap> listener) {
        loadBitmap(view, url, listener, R.drawable.logo, R.drawable.logo);
    }

    /**
     * Integer.MIN_VALUE equals Glide's Target.SIZE_ORIGINAL, so the bitmap is decoded at its full
     * size instead of the view's size; DATA keeps the source bytes on disk.
     */
    public static void loadBitmap(ImageView view, String url, RequestListener<Bitmap> listener, int error, int placeholder) {
        String urlPath = getOriginalPicPath(url);
        Glide.with(view.getContext())
                .asBitmap()
                .listener(listener)
                .load(urlPath)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE).error(error).placeholder(placeholder))
                .into(view);
    }

    /**
     * Returns null for an empty url, or for a relative one when width or height is 0; any url
     * containing "http" is returned as is. Example: "img/a!100x100.jpg" with 200 by 300 gives
     * start 6 and end 13, so "100x100" becomes "200x300" and the result is "img/a!200x300.jpg".
     */
    public static String picUrlDealWith(int width, int height, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.contains("http")) {
            return url;
        }
        if (width == 0 || height == 0) {
            return null;
        }
        // With no "!", startIndex becomes 0 and the url is returned unchanged.
        int startIndex = url.indexOf("!") + 1;
        // indexOf finds the first dot, so a dot before the "!" makes endIndex not greater than
        // startIndex and the url comes back unchanged.
        int endIndex = url.indexOf(".");
        if (startIndex == 0 || endIndex <= startIndex) {
            return url;
        }
        // String.replace swaps every occurrence of the size text, not only the one after "!".
        String dealUrl = url.replace(url.substring(startIndex, endIndex),
                width + "x" + height);
        if (dealUrl.contains("http")) {
            return dealUrl;
        } else {
            return dealUrl;
        }
    }

    public static void loadOriginal(ImageView view, String url) {
        String urlPath = getOriginalPicPath(url);
        GlideUtils.settingError(Glide.with(view.getContext()).load(urlPath)).into(view);
    }

    // Removes spaces, upgrades http to https and strips the "!..." size part of relative paths.
    public static String getOriginalPicPath(String urlPath) {
        if (TextUtils.isEmpty(urlPath)) {
            return urlPath;
        }
        // Spaces are dropped before any check. Example: "img/a!100x100.jpg" has "!" at 5 and its
        // last dot at 13, so "!100x100" is removed, giving "img/a.jpg"; a "!" at index 0 is kept,
        // since start must be above 0.
        String replace = urlPath.replace(" ", "");
        if (replace.contains("http://")) {
            replace = replace.replace("http://", "https://");
        }
        if (replace.contains("http")) {
            return replace;
        }
        int start = replace.indexOf("!");
        int end = replace.lastIndexOf(".");
        if (start > 0 && end > 0) {
            return replace.replace(replace.substring(start, end), "");
        }
        return replace;
    }

    //保存图片
    public static void saveBitmap(Bitmap bitmap, String picName, Context context) {
        try {
            //获取SDCard 的DCIM路径(多媒体路径)
            String sdCardDir = Environment.getExternalStorageDirectory().getCanonicalPath() + "/DCIM/camera";
            File imgFile = new File(sdCardDir, picName); //结合成图片图标路径
            if (imgFile.exists()) {
                imgFile.delete(); //如果存在删除原有文件
            }
            FileOutputStream fos = null;
            fos = new FileOutputStream(imgFile);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
            //保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(imgFile);
            // The scan broadcast makes the saved file show up in gallery apps.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            ToastUtils.showSingleToast("图片已保存到" + sdCardDir + picName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void setImage(Context mainActivity, byte[] data, ImageView ivShow) {
        // decodeByteArray returns null for data it cannot decode, which the check below turns into
        // doing nothing.
        Bitmap rotaBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (rotaBitmap != null && ivShow != null && !rotaBitmap.isRecycled()) {
            // Landscape images are turned 90 degrees to portrait; a 640 by 480 image becomes 480
            // by 640, while square or portrait images are shown unchanged.
            if (rotaBitmap.getWidth() > rotaBitmap.getHeight()) {
                Matrix m = new Matrix();
                m.setRotate(90);
                Bitmap bitmap2 = Bitmap.createBitmap(rotaBitmap, 0, 0, rotaBitmap.getWidth(), rotaBitmap.getHeight(), m, true);
                Drawable da = new BitmapDrawable(bitmap2);
                ivShow.setImageDrawable(da);
            } else {
                ivShow.setImageBitmap(rotaBitmap);
            }
        }
    }
}
