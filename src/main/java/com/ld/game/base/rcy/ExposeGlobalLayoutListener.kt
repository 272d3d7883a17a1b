/*
 * Triggers one exposure pass after the RecyclerView's first layout: it unregisters itself and
 * posts recordExposureData to the view's queue.
 */
package com.ld.game.base.rcy

import android.view.ViewTreeObserver

/**
 * 布局完成后移除自身，并记录RecyclerView当前显示Item的曝光情况
 */
internal class ExposeGlobalLayoutListener(private val helper: RecyclerViewExposeHelper) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        helper.recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        helper.recyclerView.post { helper.recordExposureData() }
    }
}
