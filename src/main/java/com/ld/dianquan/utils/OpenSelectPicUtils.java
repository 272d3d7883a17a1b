/*
 * Opens the image grid picker after a chain of permission checks: storage read first, then camera
 * when a camera tile is wanted, and finally an intent to ImageGridActivity started for result.
 * Activity and fragment overloads follow the same path. The shared ImagePicker singleton gets its
 * loader and crop setting once, while multi-mode, limit and camera are rewritten on every call.
 */
package com.ld.dianquan.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;

import com.ld.dianquan.base.view.BaseActivity;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.view.SelectImageLoader;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

public class OpenSelectPicUtils {

    /**
     * Cached picker instance, so the loader and crop settings are applied only on first use and
     * every later call reuses them.
     */
    private static ImagePicker mImagePicker;

    public static void selectPic(BaseActivity activity, int count, boolean showCamera) {
        // The default request code 251 is what the caller's onActivityResult must match.
        selectPic(activity, count, showCamera, 251);
    }

    public static void selectPic(BaseActivity activity, int count, boolean showCamera, int requestCode) {
        // Below API 16 nothing happens, and neither a picker nor a toast is shown.
        if (Build.VERSION.SDK_INT >= 16) {
            activity.checkPermissions(permission -> {
                if (permission.granted) {// 用户已经同意该权限
                    // With a count of 0 or less, the camera permission is never asked and the
                    // picker opens without a camera tile.
                    if (showCamera && count > 0) {
                        //先检查相机权限
                        checkCamera(activity, count, requestCode);
                    } else {
                        openSelectAct(false, count, activity, requestCode);
                    }

                } else {
                    // Shown when storage read is denied, and no picker opens.
                    ToastUtils.showSingleToast("拍摄权限已被禁止");
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    public static void selectPic(BaseFragment baseFragment, int count, boolean showCamera) {
        // Same default request code 251 as the activity overload.
        selectPic(baseFragment, count, showCamera, 251);
    }

    public static void selectPic(BaseFragment baseFragment, int count, boolean showCamera, int requestCode) {
        if (Build.VERSION.SDK_INT >= 16) {
            baseFragment.checkPermissions(permission -> {
                if (permission.granted) {// 用户已经同意该权限
                    if (showCamera && count > 0) {
                        checkCamera(baseFragment, count, requestCode);
                    } else {
                        openSelectAct(false, count, baseFragment, requestCode);
                    }
                } else {
                    ToastUtils.showSingleToast("拍摄权限已被禁止");
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE);

        }
    }

    private static void checkCamera(BaseFragment baseFragment, int count, int requestCode) {
        // Camera denial does not abort the flow: the picker still opens, just with showCamera
        // false.
        baseFragment.checkPermissions(permission -> openSelectAct(permission.granted, count, baseFragment, requestCode), Manifest.permission.CAMERA);
    }

    private static void checkCamera(BaseActivity activity, int count, int requestCode) {
        activity.checkPermissions(permission -> {
            openSelectAct(permission.granted, count, activity, requestCode);
        }, Manifest.permission.CAMERA);
    }

    private static void openSelectAct(boolean showCamera, int count, BaseFragment baseFragment, int requestCode) {
        baseFragment.startActivityForResult(getIntent(showCamera, count, baseFragment.getActivity()), requestCode);
    }

    @NonNull
    private static Intent getIntent(boolean showCamera, int count, Activity activity) {
        if (mImagePicker == null) {//保持唯一
            mImagePicker = ImagePicker.getInstance();
            mImagePicker.setImageLoader(new SelectImageLoader());//必须设置
            mImagePicker.setCrop(false);//切割
        }
        // A count of 1 gives single mode, while any other value, such as 9, turns on multi-select
        // with a limit of 9.
        mImagePicker.setMultiMode(count != 1);// 设置多选
        mImagePicker.setSelectLimit(count);
        mImagePicker.setShowCamera(showCamera);
        return new Intent(activity, ImageGridActivity.class);
    }

    private static void openSelectAct(boolean showCamera, int count, BaseActivity baseFragment, int requestCode) {
        baseFragment.startActivityForResult(getIntent(showCamera, count, baseFragment), requestCode);
    }
}
