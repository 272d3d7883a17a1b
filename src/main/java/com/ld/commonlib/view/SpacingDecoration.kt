/*
 * Computes item offsets so that grid, staggered-grid and linear RecyclerView items are separated
 * by fixed horizontal and vertical gaps. For grids, getItemOffsets finds the item's span index:
 * position modulo span count for GridLayoutManager, or the layout params' span index for
 * StaggeredGridLayoutManager. It passes that index to getGridItemOffsets, which splits each gap
 * between neighbouring cells so every cell loses the same total width. Linear lists are handled
 * inline. mIncludeEdge decides whether gaps also appear along the outer edges.
 */
package com.ld.commonlib.view

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * 添加RecyclerView的分隔线间距
 * @param mHorizontalSpacing 水平方向间距
 * @param mVerticalSpacing   垂直方向间距
 * @param mIncludeEdge       是否包含边界值
 */
class SpacingDecoration(
    var mHorizontalSpacing: Int = 0,
    val mVerticalSpacing: Int = 0,
    val mIncludeEdge: Boolean = false
) : RecyclerView.ItemDecoration() {


    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)
        // childCount is the total item count from the state, so this "last" check compares an
        // adapter position against the number of adapter items.
        val childCount = state.itemCount
        // GridLayoutManager extends LinearLayoutManager, so it must be tested before the linear
        // branch, or grids would be handled as plain lists.
        if (parent.layoutManager is GridLayoutManager) {
            val layoutManager = parent.layoutManager as GridLayoutManager
            val spanCount = layoutManager.spanCount
            val layoutDirection = layoutManager.orientation
            //垂直排序时是列，水平排序时是行
            val columnOrRow: Int =
                if (layoutDirection == GridLayoutManager.VERTICAL) position % spanCount else position % spanCount
            getGridItemOffsets(parent, outRect, position, columnOrRow, spanCount, layoutDirection)
        } else if (parent.layoutManager is StaggeredGridLayoutManager) {
            val layoutManager = parent.layoutManager as StaggeredGridLayoutManager?
            val spanCount = layoutManager!!.spanCount
            // In a staggered grid, items are placed by the layout manager, so the span index comes
            // from the item's layout params rather than from its position.
            val params = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
            val layoutDirection = layoutManager.orientation
            val columnOrRow = params.spanIndex
            getGridItemOffsets(parent, outRect, position, columnOrRow, spanCount, layoutDirection)
        } else if (parent.layoutManager is LinearLayoutManager) {
            // With edges, each item gets a bottom and a left gap, the first item also gets a top
            // gap, and the last item also gets a right gap; both axes are set whatever the list's
            // orientation.
            if (mIncludeEdge) {
                if (position == 0) {
                    outRect.top = mVerticalSpacing
                }
                outRect.bottom = mVerticalSpacing
                if (position == childCount - 1) {
                    outRect.left = mHorizontalSpacing
                    outRect.right = mHorizontalSpacing
                } else {
                    outRect.left = mHorizontalSpacing
                }
            } else {
                // Without edges, only items after the first get a left and a top gap, so nothing
                // is added before the first item.
                if (position == 0) {
                    outRect.left = 0
                } else {
                    outRect.left = mHorizontalSpacing
                }
                if (position > 0) {
                    outRect.top = mVerticalSpacing
                }
            }
        }
    }

    private fun getGridItemOffsets(
        parent: RecyclerView, outRect: Rect, position: Int, columnOrRow: Int,
        spanCount: Int, orientation: Int
    ) {

        if (mIncludeEdge) {
            //GridLayoutManager中的SpanSizeLookup还没处理
            if (orientation == GridLayoutManager.VERTICAL) {
                // Example with spacing 30 and 3 spans: column 0 gets left 30 and right 10, column
                // 1 gets 20 and 20, column 2 gets 10 and 30. Each cell loses 40, and each gap
                // between neighbours adds up to 30.
                outRect.left = mHorizontalSpacing * (spanCount - columnOrRow) / spanCount
                outRect.right = mHorizontalSpacing * (columnOrRow + 1) / spanCount
                if (position < spanCount) { // top edge
                    outRect.top = mVerticalSpacing
                }
                outRect.bottom = mVerticalSpacing // item bottom
            } else {
                // Horizontal grids mirror the vertical case: the span index counts rows, the
                // vertical spacing is split between rows, and the first column (positions below
                // spanCount) gets the left edge.
                outRect.top = mVerticalSpacing * (spanCount - columnOrRow) / spanCount
                outRect.bottom = mVerticalSpacing * (columnOrRow + 1) / spanCount
                if (position < spanCount) { // left edge
                    outRect.left = mHorizontalSpacing
                }
                outRect.right = mHorizontalSpacing // item right
            }
        } else {
            if (orientation == GridLayoutManager.VERTICAL) {
                // Example with spacing 30 and 3 spans: column 0 gets left 0 and right 20, column 1
                // gets 10 and 10, column 2 gets 20 and 0. Each cell loses 20, neighbours are 30
                // apart, and the outer edges stay flush.
                outRect.left = mHorizontalSpacing * columnOrRow / spanCount
                outRect.right = mHorizontalSpacing * (spanCount - 1 - columnOrRow) / spanCount
                // Positions below spanCount form the first row, which gets no top gap.
                if (position >= spanCount) {
                    outRect.top = mVerticalSpacing // item top
                }
            } else {
                outRect.top = mVerticalSpacing * columnOrRow / spanCount
                outRect.bottom = mVerticalSpacing * (spanCount - 1 - columnOrRow) / spanCount
                if (position >= spanCount) {
                    outRect.left = mHorizontalSpacing
                }
            }
        }
    }
}
