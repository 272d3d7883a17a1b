/*
 * Wraps Glide so that URLs and local files load into an ImageView the same way. Both are
 * center-cropped, and errorId is shown while loading, on error, and as the fallback for a null
 * source. Only the fetched source data is cached on disk, not transformed results.
 */
package com.ld.cloud.sdk.drive.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import java.io.File

object ImageLoader {

    fun loadUrl(context: Context, url: String?, errorId: Int, imageView: ImageView) {
        // A null url skips the request and shows the fallback drawable.
        Glide.with(
            context
        ).load(url).apply(
            RequestOptions().centerCrop().error(errorId).placeholder(
                errorId
            ).fallback(errorId).diskCacheStrategy(
                DiskCacheStrategy.DATA
            )
        ).into(imageView)
    }

    fun loadFile(context: Context, file: File?, errorId: Int, imageView: ImageView) {
        Glide.with(
            context
        ).load(file).apply(
            RequestOptions().centerCrop().error(errorId).placeholder(
                errorId
            ).fallback(errorId).diskCacheStrategy(
                DiskCacheStrategy.DATA
            )
        ).into(imageView)
    }
}
