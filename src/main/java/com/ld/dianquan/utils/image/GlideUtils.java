/*
 * Applies one shared set of Glide options to a request builder: caching of the source data on
 * disk, an error image, a placeholder, and no hardware bitmaps. The shorter overloads only fill in
 * default drawables and delegate to the three-argument form.
 */
package com.ld.dianquan.utils.image;

import android.support.annotation.DrawableRes;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.ld.dianquan.R;

public class GlideUtils {

    public static RequestListener mListener;

    /**
     * 设置加载失败和加载中的图片
     */
    public static RequestBuilder settingError(RequestBuilder builder) {

        return settingError( builder, R.drawable.default_icon, R.drawable.default_icon);
    }

    public static RequestBuilder settingError(RequestBuilder builder, @DrawableRes int errorId) {
        // Here the placeholder defaults to the logo mipmap, while the no-argument form uses
        // default_icon for both images.
        return settingError( builder, errorId, R.mipmap.logo);
    }

    /**
     * 设置加载失败和加载中的图片
     */
    public static RequestBuilder settingError(RequestBuilder builder, @DrawableRes int errorId, @DrawableRes int processingId) {

        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)       //   缓存原始数据到到磁盘
                .error(errorId)              //   图片加载失败占位
                .placeholder(processingId)      //   正在加载图片占位
                .disallowHardwareConfig();         //   禁用硬件位图

        // apply merges into the builder's existing options, so matching settings made earlier on
        // it are overwritten.
        return builder.apply(options);
    }

}
