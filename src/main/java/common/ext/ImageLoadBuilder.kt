/*
 * Collects Glide request options through chained setters and applies them all in one request when
 * into is called. Each setter only stores a value and returns the builder. The defaults are no
 * placeholder, animation on, memory cache used, RESOURCE disk strategy and no size override.
 */
package common.ext

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class ImageLoadBuilder(var url: String?) {
    private var placeholderId: Int = 0
    private var dontAnimate: Boolean = false
    private var skipMemoryCache: Boolean = false
    private var cornerRadius: Int = 0
    private var overrideWidth: Int = 0
    private var overrideHeight: Int = 0
    private var diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.RESOURCE
    private var crossFade: Boolean = true

    fun dontAnimate() = apply { dontAnimate = true }
    fun roundedCorners(radius: Int) = apply { cornerRadius = radius }
    fun skipMemoryCache(skip: Boolean) = apply { skipMemoryCache = skip }
    fun placeholder(resId: Int) = apply { placeholderId = resId }
    fun disableCrossFade() = apply { crossFade = false }
    fun override(width: Int, height: Int) = apply {
        overrideWidth = width
        overrideHeight = height
    }
    fun diskCacheStrategy(strategy: DiskCacheStrategy) = apply { diskCacheStrategy = strategy }

    fun into(view: ImageView) {
        // The load is skipped when isContextAlive reports the view's context as gone.
        if (view.context == null || !isContextAlive(view.context)) return

        val requestBuilder = Glide.with(view)
            .load(url.toString())
            .skipMemoryCache(skipMemoryCache)

        if (placeholderId != 0) {
            // The same resource is shown while loading and when loading fails.
            requestBuilder.placeholder(placeholderId).error(placeholderId)
        }

        // dontAnimate and cornerRadius are applied independently of each other.
        if (dontAnimate) {
            requestBuilder.dontAnimate()
        }
        if (cornerRadius > 0) {
            // CenterCrop runs first, so the corners are rounded on the cropped image.
            requestBuilder.transform(CenterCrop(), RoundedCorners(cornerRadius))
        }

        // Both sizes must be non-zero; if only one is set, the request size is left as it was.
        if (overrideWidth != 0 && overrideHeight != 0) {
            requestBuilder.override(overrideWidth, overrideHeight)
        }

        requestBuilder.diskCacheStrategy(diskCacheStrategy)

        // The transition is added only when cross-fade is enabled and dontAnimate was not
        // requested.
        if (crossFade && !dontAnimate) {
            requestBuilder.transition(DrawableTransitionOptions.with(ImageOptions.defaultOptions))
        }

        requestBuilder.into(view)
    }
}
