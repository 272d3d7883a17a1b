/*
 * Attaches a SnapHelper to a RecyclerView and reports each page that settles. A scroll listener
 * waits for the idle state, asks the same SnapHelper for its snapped view and calls back with its
 * adapter position and a left-edge offset. The last reported position is kept so a page is
 * reported once until a different one settles.
 */
package com.ld.game.widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * 给 [SnapHelper] 绑定 [RecyclerView] 并监听每页吸附完成事件
 * @param onPageSelected 回调下标 (从 0 开始) 和当前位置
 */
fun SnapHelper.attachWithPageListener(
    recyclerView: RecyclerView,
    onPageSelected: (position: Int, currentPosition: Float) -> Unit
) {
    // 1. 绑定
    this.attachToRecyclerView(recyclerView)
    // 2. 精准监听吸附完成
    recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        // Starts at NO_POSITION so the first settled page always differs and is reported.
        private var currentPage = RecyclerView.NO_POSITION

        override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
            // Only the idle state is handled, so nothing is reported until a scroll ends.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return

            val layoutManager = view.layoutManager ?: return
            // 找到最终吸附之后 onView
            val snapView: View = findSnapView(layoutManager) ?: return
            val position = layoutManager.getPosition(snapView)//当前item的adapter position
            // The offset is left divided by width, e.g. left 36 and width 1080 give about 0.033; a
            // negative position yields 0.
            val offest: Float = if (position >= 0) {
                val itemView = layoutManager.findViewByPosition(position)
                (itemView?.left?.toFloat() ?: 0f) /
                        itemView?.width?.toFloat()!!//当前滑动item的左边剩下的偏移距离
            } else {
                0f
            }
            // 第一次进来也执行一下
            if (position != currentPage) {
                currentPage = position
                onPageSelected(position, offest)
            }
        }
    })
}
