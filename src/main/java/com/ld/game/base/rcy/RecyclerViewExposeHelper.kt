/*
 * Decides which rows of a RecyclerView show enough of themselves and reports them to an
 * OnItemExposeClickListener. Construction registers a one-shot global layout listener and a scroll
 * listener, and both lead to recordExposureData; the adapter also calls it on resume. Each pass
 * takes the layout manager's visible range, checks each holder's on-screen rectangle and hands the
 * item read from the tag_item_data tag to the listener.
 */
package com.ld.game.base.rcy

/**
 * Returns the same fixed string for every receiver.
 */
val Any.logTag: String
    get() = "Exposure曝光"

/**
 * Reports each item that shows at least exposeValidPercent percent of its height while the page is
 * visible: after the first layout and whenever scrolling stops.
 */
class RecyclerViewExposeHelper(
    val recyclerView: androidx.recyclerview.widget.RecyclerView,
    private val exposeValidPercent: Int,
    private val listener: OnItemExposeClickListener,
    lifecycleOwner: androidx.lifecycle.LifecycleOwner?
) {
    init {
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(ExposeGlobalLayoutListener(this))
        recyclerView.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: androidx.recyclerview.widget.RecyclerView, newState: Int) {
                // Only a finished scroll triggers a pass, not each scroll frame.
                if (newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE) recordExposureData()
            }
        })
    }

    /**
     * Only LinearLayoutManager and its subclasses give a range; for others, such as
     * StaggeredGridLayoutManager, null makes recordExposureData do nothing.
     */
    fun getVisibleItemPositionRange(layoutManager: androidx.recyclerview.widget.RecyclerView.LayoutManager): VisibleItemPositionRange? {
        return when (layoutManager) {
            is androidx.recyclerview.widget.LinearLayoutManager -> VisibleItemPositionRange(
                layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition()
            )
            else -> null
        }
    }

    fun recordExposureData() {
        if (!listener.isPageVisible()) return
        val range = recyclerView.layoutManager?.let { getVisibleItemPositionRange(it) } ?: return
        // -1 means no rows are laid out.
        if (range.firstVisibleItemPosition < 0) return
        for (position in range.firstVisibleItemPosition..range.lastVisibleItemPosition) {
            val holder = recyclerView.findViewHolderForAdapterPosition(position) ?: continue
            val view = holder.itemView
            val rect = android.graphics.Rect()
            // Skips rows that are fully off screen or have zero height, which would also break the
            // ratio below.
            if (!view.getLocalVisibleRect(rect) || view.height == 0) continue
            // Integer form of visible/height >= percent: with a height of 200 and 50 percent, 99
            // visible pixels give 9900 < 10000 and are skipped, while 100 pixels pass.
            if (rect.height() * 100 < view.height * exposeValidPercent) continue
            // Each qualifying row is reported on every pass; filtering out repeats is left to the
            // listener.
            listener.onItemVisible(view.getTag(com.ld.gamemodel.R.id.tag_item_data), position, holder.itemViewType, holder.absoluteAdapterPosition)
        }
    }
}
