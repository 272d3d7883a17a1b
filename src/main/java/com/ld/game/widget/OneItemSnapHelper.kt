/*
 * Snaps a horizontal LinearLayoutManager list so that the child nearest the padded start edge
 * lines up with that edge. A fling moves one item at most. findTargetSnapPosition takes the
 * position of the child found by findSnapView and steps one item in the fling's direction.
 * calculateDistanceToFinalSnap gives the pixels still to scroll. All of these use one cached
 * horizontal OrientationHelper.
 */
package com.ld.game.widget

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

class OneItemSnapHelper : SnapHelper() {

    /**
     * Built from the first layout manager passed in and then reused for every later call.
     */
    private var horizontalHelper: OrientationHelper? = null

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray? {
        val out = IntArray(2)
        // This value is positive when the target starts right of the padded start, so scrolling by
        // it brings the target onto the edge. The vertical offset is always zero.
        out[0] = if (layoutManager.canScrollHorizontally()){
            distanceToStart(targetView, getHorizontalHelper(layoutManager))
        }else{
            0
        }
        out[1] = 0
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val helper = getHorizontalHelper(layoutManager)
        return if (layoutManager is LinearLayoutManager) {
            var minDistance = Int.MAX_VALUE
            var snapView: View? = null
            for (i in 0 until layoutManager.childCount) {
                val view = layoutManager.getChildAt(i) ?: continue
                // The distance is absolute, so items just before or past the edge count alike. On
                // a tie the earlier child is kept.
                val distance = Math.abs(
                    helper.getDecoratedStart(view) - helper.startAfterPadding
                )
                if (distance < minDistance) {
                    minDistance = distance
                    snapView = view
                }
            }
            snapView
        } else {
            null
        }
    }

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int {
        if (layoutManager !is LinearLayoutManager) return RecyclerView.NO_POSITION
        val currentView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        val currentPosition = layoutManager.getPosition(currentView)
        if (currentPosition == RecyclerView.NO_POSITION) return RecyclerView.NO_POSITION
        // Only the sign counts. From item 4, any rightward fling targets 5, a leftward one targets
        // 3, and the result is clamped to 0..itemCount-1.
        val direction = if(velocityX > 0) 1 else if(velocityX < 0) -1 else 0
        val targetPos = currentPosition + direction
        val lastItem = layoutManager.itemCount - 1
        return targetPos.coerceIn(0, lastItem)
    }

    private fun distanceToStart(targetView: View, helper: OrientationHelper): Int {
        return helper.getDecoratedStart(targetView) - helper.startAfterPadding
    }

    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }
        return horizontalHelper!!
    }
}
