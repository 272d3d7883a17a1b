/*
 * A RecyclerView that clamps horizontal fling speed to the system's scaled maximum and passes
 * vertical speed through unchanged.
 */
package com.ld.game.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView

class LimitedFlingRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val maxFlingVelocityX by lazy {
        ViewConfiguration.get(context).scaledMaximumFlingVelocity
    }

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        // With a maximum of 8000, a horizontal fling of -20000 becomes -8000.
        return super.fling(velocityX.coerceIn(-maxFlingVelocityX, maxFlingVelocityX), velocityY)
    }
}
