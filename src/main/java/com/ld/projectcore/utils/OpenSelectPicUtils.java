package com.ld.projectcore.utils;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * 类描述 : 打开相册拍照或图库选择
 */
public class OpenSelectPicUtils {


    /**
     * 打开图库
     *
     * @param activity
     * @param isCamera
     * @param enableCrop
     */
    public static void selectPic(Activity activity, Boolean isCamera, Boolean enableCrop) {
        // Single-image gallery pick; all four entry points reuse request code
        // PictureConfig.CHOOSE_REQUEST, so the caller's onActivityResult cannot tell gallery from
        // camera by code alone. The circular dim layer is tied to enableCrop so it only shows while
        // cropping. isCamera and enableCrop are Boolean, so a null argument fails when unboxed.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideImageEngine.getInstance())
                .maxSelectNum(1)
                .enableCrop(enableCrop)
                .showCropFrame(false)
                .freeStyleCropEnabled(true)
                .scaleEnabled(true)
                .compress(true)
                .isCamera(isCamera)
                .circleDimmedLayer(enableCrop)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 打开相机
     *
     * @param activity
     */
    public static void openCamera(Activity activity) {
        // Camera capture from an Activity with cropping off; the circle dim setting then has no
        // crop view to apply to. Result arrives under request code PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .enableCrop(false)
                .freeStyleCropEnabled(true)
                .scaleEnabled(true)
                .compress(true)
                .circleDimmedLayer(true)
                .loadImageEngine(GlideImageEngine.getInstance())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    /**
     * 打开图库
     *
     * @param fragment
     * @param isCamera
     * @param enableCrop
     */
    public static void selectPic(Fragment fragment, Boolean isCamera, Boolean enableCrop) {
        // Fragment variant: adds the WeChat-style picker and a draggable frame, but drops the
        // compress setting that the Activity variant enables.
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideImageEngine.getInstance())
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .maxSelectNum(1)
                .enableCrop(enableCrop)
                .showCropFrame(false)
                .scaleEnabled(true)
                .isDragFrame(true)
                .isCamera(isCamera)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(enableCrop)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 打开相机
     *
     * @param fragment
     */
    public static void openCamera(Fragment fragment) {
        // Unlike the Activity variant, this one crops the photo before returning it under request
        // code PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(fragment)
                .openCamera(PictureMimeType.ofImage())
                .enableCrop(true)
                .freeStyleCropEnabled(true)
                .scaleEnabled(true)
                .compress(true)
                .circleDimmedLayer(true)
                .loadImageEngine(GlideImageEngine.getInstance())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
