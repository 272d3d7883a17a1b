package com.ld.game.utils

import android.graphics.Bitmap
import android.graphics.Color

/** The colour a detail page's top takes from its gallery image. */
object PaletteHelper {
    /** The image's average colour over a grid of sampled pixels (transparent ones skipped); 0 when there is none. */
    @JvmStatic
    fun setPaletteColor(bitmap: Bitmap?, callback: (Int) -> Unit) {
        if (bitmap == null || bitmap.width == 0 || bitmap.height == 0) return
        var r = 0L
        var g = 0L
        var b = 0L
        var n = 0L
        val step = maxOf(1, minOf(bitmap.width, bitmap.height) / 24)
        for (x in 0 until bitmap.width step step) {
            for (y in 0 until bitmap.height step step) {
                val pixel = bitmap.getPixel(x, y)
                if (Color.alpha(pixel) == 0) continue
                r += Color.red(pixel)
                g += Color.green(pixel)
                b += Color.blue(pixel)
                n++
            }
        }
        callback(if (n == 0L) 0 else Color.rgb((r / n).toInt(), (g / n).toInt(), (b / n).toInt()))
    }
}
