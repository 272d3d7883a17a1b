/*
 * Shows an empty-state placeholder: a single centred TextView holding the given message with an
 * image above it, added to the FrameLayout during init. Each dp size is turned into pixels by
 * multiplying by the display density from the app context and adding 0.5 before truncating, which
 * rounds to the nearest pixel.
 */
package com.ld.commonlib.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ld.gamemodel.R

import common.AppContext

class StateEmptyLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    empty: String
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        val textView = TextView(context)
        val drawable =
            ContextCompat.getDrawable(context, R.drawable.ic_doll_empty_view)
        // The drawable is null if the resource cannot be loaded; then no bounds are set and the
        // text shows without an image. Bounds are 140×92 dp, e.g. density 3 gives 420×276 px.
        drawable?.setBounds(
            0, 0, (140 * AppContext.instance.getAppContext().resources.displayMetrics.density + 0.5f)
                .toInt(), (92 * AppContext.instance.getAppContext().resources.displayMetrics.density + 0.5f)
                .toInt()
        )
        // setCompoundDrawables uses the bounds as already set, which is why they are assigned just
        // above.
        textView.setCompoundDrawables(null, drawable, null, null)
        textView.text = empty
        textView.textSize = 12f
        textView.setTextColor(ContextCompat.getColor(context, R.color.C_80292A2E))
        textView.gravity = Gravity.CENTER
        textView.compoundDrawablePadding =
            (16 * AppContext.instance.getAppContext().resources.displayMetrics.density + 0.5f).toInt()
        addView(
            textView, LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                this.gravity = Gravity.CENTER
            }
        )
    }
}
