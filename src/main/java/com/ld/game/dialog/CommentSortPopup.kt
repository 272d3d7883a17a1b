/*
 * Bubble popup attached to an anchor, listing sort options as the TextView children of the
 * layout's root. The option whose text equals selectText is drawn in the highlight color and the
 * rest in the normal color. Tapping any option closes the popup, then passes that option's text to
 * the optional listener.
 */
package com.ld.game.dialog

import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ld.gamemodel.R
import com.lxj.xpopup.core.BubbleAttachPopupView
import com.lxj.xpopup.util.XPopupUtils.dp2px

class CommentSortPopup(
    context: Context,
    private val selectText: String,
    private val listener: SelectCallbackListener? = null
) :
    BubbleAttachPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_comment_sort
    }

    override fun onCreate() {
        super.onCreate()
        this.setBubbleBgColor(Color.WHITE)
        this.setBubbleShadowSize(dp2px(context, 20f))
        this.setBubbleShadowColor(ContextCompat.getColor(context, R.color.C_000000_10per))
        this.setBubbleRadius(dp2px(context, 8f))
        this.setArrowWidth(dp2px(context, 24f))
        this.setArrowHeight(dp2px(context, 6f))
        val root = findViewById<LinearLayout>(R.id.root)
        // Every direct child of root is cast to TextView, so the layout must contain only
        // TextViews or this throws ClassCastException.
        for (index in 0 until root.childCount) {
            val textView: TextView = root.getChildAt(index) as TextView
            if (selectText == textView.text) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.C_18C2F0))
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.C_292A2E))
            }
            textView.setOnClickListener {
                // The popup is dismissed before the callback runs, and with no listener a tap only
                // closes it.
                dismiss()
                listener?.select(textView.text.toString())
            }
        }

    }

    interface SelectCallbackListener {
        fun select(selectText: String)
    }
}
