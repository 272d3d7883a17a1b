/*
 * Snaps a horizontally scrolling grid so that a chosen child's start lines up with the start edge
 * inside the padding. findSnapView looks only at every spanCount-th child and picks the one whose
 * start is nearest that edge. calculateDistanceToFinalSnap returns how far to scroll it there.
 * findTargetSnapPosition moves spanCount positions forward or back on a fast fling. Only
 * GridLayoutManager gets a snap view or a target position. A single OrientationHelper is created
 * on first use and reused.
 */
package com.ld.game.widget

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import kotlin.math.abs

class GridStartSnapHelper : SnapHelper() {
    //the horizontal helper using for calculate target start snap with item view.
    //水平方向的帮助类 用来计算横向对齐的 item view
    private var mHorizontalHelper: OrientationHelper? = null

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {
        val out = IntArray(2)
        // Only the x distance is ever set and y always stays 0, so a manager that cannot scroll
        // horizontally gets a zero move.
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager))
        } else {
            out[0] = 0
        }
        out[1] = 0
        return out
    }

    /**
     * To get the distance of the target item current view to start edge.
     * This distance is also the distance the view can scroll for align start edge.
     *
     * 获取 item view 到开始边缘的距离  也就是 x 方向应该滚动的距离
     */
    private fun distanceToStart(targetView: View, helper: OrientationHelper): Int {
        // The result is positive when the view starts after the padded edge and negative when it
        // is partly scrolled off. For example, a decorated start of 12 with start padding 8 gives
        // 4.
        return helper.getDecoratedStart(targetView) - helper.startAfterPadding
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        return findStartView(layoutManager, getHorizontalHelper(layoutManager))
    }

    private fun findStartView(layoutManager: RecyclerView.LayoutManager?, helper: OrientationHelper): View? {
        if (layoutManager is GridLayoutManager) {
            val gridLayoutManager = layoutManager as GridLayoutManager
            val firstChildIndex = gridLayoutManager.findFirstVisibleItemPosition()
            //also there would be no views.    there is no children in current view,
            if (firstChildIndex == RecyclerView.NO_POSITION) {
                return null
            }

            var closestStartToStart = Int.MAX_VALUE
            var close: View? = null

            val start = helper.startAfterPadding

            val range = 0 until gridLayoutManager.childCount
            val step = gridLayoutManager.spanCount
            // Stepping by spanCount checks only children 0, spanCount, 2*spanCount and so on. With
            // spanCount 3 and 7 children, it checks indices 0, 3 and 6.
            for (i in range step step) {
                val child = layoutManager.getChildAt(i) ?: continue

                // The absolute distance lets a child just before the edge and one just after it
                // compete equally. Because the test is strict, a tie keeps the earlier child.
                var absClosestStart = abs(helper.getDecoratedStart(child) - start)

                if (absClosestStart < closestStartToStart) {
                    closestStartToStart = absClosestStart
                    close = child
                }
            }
            return close
        }
        return null
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        if (layoutManager is GridLayoutManager) {
            val startChild = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION

            val curChildPosition = layoutManager.getPosition(startChild)

            // Flings faster than 500 in either x direction move one step. Slower ones, and any
            // vertical velocity, stay on the snap view.
            val direct: Int = when {
                (velocityX > 500) -> 1
                (velocityX < -500) -> -1
                else -> 0
            }
            // For example, a snap view at position 6 with spanCount 3 and velocityX 800 gives 6 +
            // 3 = 9. That result is clamped to the range 0 to the last item index.
            return (curChildPosition + direct * layoutManager.spanCount).coerceIn(0, layoutManager.getItemCount() - 1)
        }

        return RecyclerView.NO_POSITION
    }

    /**
     * The helper is built from the first layout manager passed in and is returned for every later
     * call.
     */
    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (mHorizontalHelper == null) {
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }
        return mHorizontalHelper!!
    }
}
