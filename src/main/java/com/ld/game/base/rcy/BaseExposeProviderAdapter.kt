/*
 * Multi-type adapter that tags each bound row with its item, creates a RecyclerViewExposeHelper
 * when attached to a RecyclerView and tracks page visibility from the lifecycle owner's resume and
 * pause events. Before measuring rows, the helper asks isPageVisible and then passes visible items
 * back through onItemVisible. There, each item is counted once by its hash code until setList
 * replaces the data. If getLifecycleOwner returns null, visibility stays false and nothing is
 * recorded.
 */
package com.ld.game.base.rcy

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.gamemodel.R

abstract class BaseExposeProviderAdapter<T : Any> : BaseProviderMultiAdapter<T>(), OnItemExposeClickListener {

    /**
     * Null until onAttachedToRecyclerView; calls made before then are skipped by the safe calls.
     */
    private var mRecyclerViewExposeHelper: RecyclerViewExposeHelper? = null
    /**
     * Holds the boxed Int hash codes of items already counted, not the items themselves.
     */
    private val exposeDataList = ArrayList<Any>()

    /**
     * Starts false, so nothing is recorded until the first ON_RESUME.
     */
    private var pageVisible = false

    override fun convert(holder: BaseViewHolder, item: T) {
        // The tag is set before the provider binds; the helper and the providers read the row's
        // item back from it.
        holder.itemView.setTag(R.id.tag_item_data, item)
        super.convert(holder, item)
    }

    abstract fun getLifecycleOwner(): LifecycleOwner?

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // 50 is the percent of a row's height that must be on screen for the row to count.
        mRecyclerViewExposeHelper =RecyclerViewExposeHelper(recyclerView, 50, this@BaseExposeProviderAdapter, getLifecycleOwner())
        bindLifeCycle()
    }

    private fun bindLifeCycle() {
        getLifecycleOwner()?.lifecycle?.addObserver(lifecycleObserver)
    }

    private val lifecycleObserver = object : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            onPageVisible(true)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            onPageVisible(false)
        }

        /**
         * 取消监听
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            // Unregisters when the owner is destroyed, so the observer does not stay on a finished
            // lifecycle.
            getLifecycleOwner()?.lifecycle?.removeObserver(this)
        }
    }


    //处理页面不可见时mRecyclerViewExposeHelper
    private fun onPageVisible(visible: Boolean) {
        // Replays attach or detach for every currently visible holder so exposure tracking pauses
        // on ON_PAUSE and restarts on ON_RESUME without scrolling; on resume the items shown are
        // recorded at once.
        pageVisible = visible
        // Runs after pageVisible is set because recordExposureData returns early while the page is
        // hidden; on pause nothing is recorded.
        if (visible) mRecyclerViewExposeHelper?.recordExposureData()
        recyclerView?.layoutManager?.let {
            mRecyclerViewExposeHelper?.getVisibleItemPositionRange(it)?.run {
                // With no rows both ends are -1; positions without a holder fail the
                // BaseViewHolder check and are skipped.
                val range = this.firstVisibleItemPosition..lastVisibleItemPosition
                range.forEach {
                    val viewHolder = recyclerView.findViewHolderForAdapterPosition(it)
                    if (viewHolder is BaseViewHolder) {
                        if (visible) {
                            onViewAttachedToWindow(viewHolder)
                        } else {
                            onViewDetachedFromWindow(viewHolder)
                        }
                    }
                }
            }
        }


    }

    override fun onViewClick(data: Any, position: Int, itemType: Int) {
        // Forwards to the four-argument form with viewId 0.
        onViewClick(data, position, itemType, 0)
    }

    /**
     * Does nothing here; subclasses override it to react to clicks.
     */
    override fun onViewClick(data: Any?, position: Int, itemType: Int, viewId: Int) {

    }

    override fun onItemVisible(data: Any?, position: Int, itemType: Int, absoluteAdapterPosition: Int) {
        // Subclasses can reject a position before anything is stored.
        if (!allowItemVisibleSensor(absoluteAdapterPosition)) return
        if (data !== null) {
            // The dedup key is the hash code, so two items with equal hashes count as one; null
            // data passes without being stored.
            if (exposeDataList.contains(data.hashCode())) {
                return
            }
            exposeDataList.add(data.hashCode())
        }
    }

    /**
     * Empty hook for subclasses.
     */
    open fun addSensorProperties(key: String, value: String?) {}

    open fun allowItemVisibleSensor(absoluteAdapterPosition: Int) = true


    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        // Clearing the tag stops a recycled view from handing its old item to the helper or a
        // provider.
        if (holder.itemView.getTag(R.id.tag_item_data) != null) {
            holder.itemView.setTag(R.id.tag_item_data, null)
        }
    }

    override fun setList(list: Collection<T>?) {
        // Cleared before the new list goes in, so the items of the new list can be counted again.
        resetExpose()
        super.setList(list)
    }


    /**
     * 数据切换的时候重置下曝光数据
     */
    private fun resetExpose() {
        exposeDataList.clear()
    }

    fun getRecyclerViewExposeHelper() = mRecyclerViewExposeHelper

    /**
     * Read by RecyclerViewExposeHelper.recordExposureData and by the providers.
     */
    override fun isPageVisible(): Boolean {
        return pageVisible
    }
}
