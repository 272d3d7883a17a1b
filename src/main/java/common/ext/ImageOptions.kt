/*
 * Holds a shared 300 ms cross-fade factory and an entry point callable from Java that starts an
 * ImageLoadBuilder.
 */
package common.ext

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import kotlin.jvm.JvmStatic

object ImageOptions {
    val defaultOptions: DrawableCrossFadeFactory = DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()

    @JvmStatic
    fun load(url: String?) = ImageLoadBuilder(url)
}
