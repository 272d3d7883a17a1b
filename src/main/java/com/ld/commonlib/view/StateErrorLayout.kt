/*
 * Builds an error-state view in code: a vertical, centred LinearLayout holding a message TextView
 * with an image above it. Below it sits a fixed-size reload TextView with a background drawable
 * and a 24 dp top margin. The dp values are converted with the app context's display density,
 * rounded to the nearest pixel. Both texts are fixed strings, and no click handling is attached
 * here.
 */
package com.ld.commonlib.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ld.gamemodel.R

import common.AppContext

class StateErrorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        // Gravity on the LinearLayout centres the stacked children as a group, both vertically and
        // horizontally.
        gravity = Gravity.CENTER
        val view = TextView(context)
        view.text = "加载失败"
        view.textSize = 12f
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_doll_empty_view)
        // Same 140×92 dp image bounds as the empty state; the bounds must be set before
        // setCompoundDrawables, which does not measure the drawable.
        drawable?.setBounds(
            0,
            0,
            (140 * AppContext.instance.getAppContext().resources.displayMetrics.density + 0.5f).toInt(),
            (92 * AppContext.instance.getAppContext().resources.displayMetrics.density + 0.5f).toInt()
        )
        view.setCompoundDrawables(null, drawable, null, null)
        view.gravity = Gravity.CENTER
        view.compoundDrawablePadding =
            (16 * AppContext.instance.getAppContext().resources.displayMetrics.density + 0.5f).toInt()
        view.setTextColor(ContextCompat.getColor(context, R.color.C999999))
        // Added without params, a vertical LinearLayout gives the view full width and wrapped
        // height, so its centred gravity centres the text across the layout.
        addView(view)
        val view1 = TextView(context)
        view1.text = "重新加载"
        view1.textSize = 12f
        view1.gravity = Gravity.CENTER
        view1.setBackgroundResource(R.drawable.bg_loading_error)
        view1.setTextColor(ContextCompat.getColor(context, R.color.C_292A2E))
        // The reload view is 100×30 dp with a 24 dp gap above it, e.g. density 2 gives 200×60 px
        // and a 48 px margin.
        addView(
            view1, LayoutParams(
                (100 * AppContext.instance.getAppContext().resources.displayMetrics.density + 0.5f).toInt(),
                (30 * AppContext.instance.getAppContext().resources.displayMetrics.density + 0.5f).toInt()
            ).apply {
                topMargin =
                    (24 * AppContext.instance.getAppContext().resources.displayMetrics.density + 0.5f).toInt()
            }
        )
    }
}
