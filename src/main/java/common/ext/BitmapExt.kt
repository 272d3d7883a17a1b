/*
 * Turns a view into a bitmap. An ImageView that already shows a bitmap hands that bitmap back. Any
 * other view is drawn onto a white canvas, and if memory runs out the allocation is tried once
 * more after a garbage collection.
 */
package common.ext

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView

fun View.toBitmap(scale: Float = 1f, config: Bitmap.Config = Bitmap.Config.ARGB_8888): Bitmap? {
    if (this is ImageView) {
        val drawable = this.drawable
        if (drawable is BitmapDrawable) {
            // This path ignores scale and config and returns the drawable's own bitmap.
            return drawable.bitmap
        }
    }
    this.clearFocus()
    // The size is the view's size times scale, truncated: a 101x50 view at 0.5 gives 50x25.
    val bitmap = createBitmapSafely((width * scale).toInt(), (height * scale).toInt(), config, 1)
    bitmap?.let {
        val canvas = Canvas().apply { setBitmap(it) }
        canvas.save()
        canvas.drawColor(Color.WHITE)
        canvas.scale(scale, scale)
        this.draw(canvas)
        canvas.restore()
        canvas.setBitmap(null)
    }
    return bitmap
}

fun createBitmapSafely(width: Int, height: Int, config: Bitmap.Config, retryCount: Int): Bitmap? {
    try {
        return Bitmap.createBitmap(width, height, config)
    } catch (e: OutOfMemoryError) {
        e.printStackTrace()
        if (retryCount > 0) {
            System.gc()
            return createBitmapSafely(width, height, config, retryCount - 1)
        }
        return null
    }
}
