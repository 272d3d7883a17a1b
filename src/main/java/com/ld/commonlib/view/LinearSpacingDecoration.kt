/*
 * Adds horizontal gaps between the items of a RecyclerView whose layout manager is a
 * LinearLayoutManager. getItemOffsets sets each item's left and right offset. With the default
 * outer value of -1, every item gets the inner gap on its left and nothing on its right. Any other
 * value replaces the first item's left gap and the last item's right gap.
 */
package com.ld.commonlib.view

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinearSpacingDecoration(
    private val mHorizontalSpacingPx: Int=0,//item之间水平间距
    private val mOutSideSpacingPx: Int=-1
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        // Views being removed or not yet bound report NO_POSITION; they keep the offsets set by
        // the super call.
        if (childAdapterPosition == RecyclerView.NO_POSITION) {
            return
        }
        val itemCount = state.itemCount
        val isFirstItem = childAdapterPosition == 0
        // With a single item, position 0 is both first and last, so both sides get
        // mOutSideSpacingPx.
        val isLastItem = childAdapterPosition == itemCount - 1
        if (parent.layoutManager is LinearLayoutManager) {
            if (mOutSideSpacingPx == -1) {
                outRect.left = mHorizontalSpacingPx;
                outRect.right = 0
            } else {
                outRect.left = if (isFirstItem) mOutSideSpacingPx else mHorizontalSpacingPx
                outRect.right = if (isLastItem) mOutSideSpacingPx else 0
            }
        }
    }
}
