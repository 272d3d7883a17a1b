/*
 * Shows a list as swipeable pages with one dot each, optionally endless and turning by itself.
 * submitList keeps the non-null items, builds the dots and resets the page; PageAdapter asks the
 * BaseLoader for views and maps each adapter position to a list index with realPosition, and the
 * page callback marks that index's dot. The turn runnable advances one page and reposts itself
 * every pageInterval ms. Loader, loop and autoPlay are read when submitList runs, so they are set
 * before it.
 */
package com.ld.game.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ld.gamemodel.R

/**
 * A banner: a ViewPager2 whose pages a BaseLoader makes and fills from a list, with dots for the
 * pages, an optional endless loop and an optional turn every pageInterval ms. The setters chain.
 */
class MVPager2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    private val pager: ViewPager2
    private val dots: LinearLayoutCompat
    private var loader: BaseLoader? = null
    private var list: List<Any> = emptyList()
    private var loop = false
    private var autoPlay = false
    private var pageInterval = 3000L
    private var indicatorShow = true
    private val turner = Handler(Looper.getMainLooper())
    private val turn = object : Runnable {
        override fun run() {
            // Stops turning, without reposting, once autoPlay is off, the list has one page or
            // none, or the view has left the window.
            if (autoPlay && list.size > 1 && isAttachedToWindow) {
                val next = pager.currentItem + 1
                // At the last adapter item the pager jumps back to item 0 without animation; with
                // loop on, that end lies list.size × 200 items from the start.
                if (next < pager.adapter!!.itemCount) pager.currentItem = next else pager.setCurrentItem(0, false)
                turner.postDelayed(this, pageInterval)
            }
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_mvpager2, this, true)
        pager = findViewById(R.id.vp_pager2)
        dots = findViewById(R.id.ll_circle_indicator)
        pager.adapter = PageAdapter()
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selectDot(realPosition(position))
            }
        })
    }

    private inner class PageAdapter : RecyclerView.Adapter<CusBaseViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CusBaseViewHolder {
            val view = loader!!.createView(parent, viewType)
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return CusBaseViewHolder(view)
        }

        override fun onBindViewHolder(holder: CusBaseViewHolder, position: Int) {
            val real = realPosition(position)
            loader!!.display(holder, list[real], real)
        }

        /**
         * With loop on and more than one item, the adapter repeats the list LOOP_ROUNDS times, so
         * 3 items give 600 positions. With no loader or an empty list it shows nothing, so views
         * are only made once a loader is set.
         */
        override fun getItemCount(): Int = if (loader == null || list.isEmpty()) 0 else if (loop && list.size > 1) list.size * LOOP_ROUNDS else list.size
    }

    /**
     * Position 302 of a 3-item loop gives index 2; an empty list gives 0 rather than dividing by
     * zero.
     */
    private fun realPosition(position: Int) = if (list.isEmpty()) 0 else position % list.size

    private fun selectDot(position: Int) {
        for (i in 0 until dots.childCount) dots.getChildAt(i).isSelected = i == position
    }

    fun setIndicatorShow(show: Boolean) = apply { indicatorShow = show; dots.visibility = if (show) View.VISIBLE else View.GONE }

    fun setOffscreenPageLimit(limit: Int) = apply { pager.offscreenPageLimit = limit }

    fun setLoader(loader: BaseLoader) = apply { this.loader = loader }

    fun setPagePadding(left: Int, top: Int, right: Int, bottom: Int) = apply { pager.setPadding(left, top, right, bottom) }

    fun setOrientation(orientation: Int) = apply { pager.orientation = orientation }

    fun setUserInputEnabled(enabled: Boolean) = apply { pager.isUserInputEnabled = enabled }

    fun setAutoPlay(autoPlay: Boolean) = apply { this.autoPlay = autoPlay }

    fun setLoop(loop: Boolean) = apply { this.loop = loop }

    fun setPageInterval(interval: Long) = apply { pageInterval = interval }

    fun setPageInterval(interval: Int) = setPageInterval(interval.toLong())

    /** The turn's animation length: ViewPager2 keeps its own. */
    fun setAnimDuration(duration: Int) = this

    fun setPageTransformer(transformer: ViewPager2.PageTransformer) = apply { pager.setPageTransformer(transformer) }

    /** Shows the list's pages from its first, with a dot for each. */
    fun submitList(items: List<*>) {
        list = items.filterNotNull()
        dots.removeAllViews()
        // Dots are 6dp squares with half a dot's margin on each side; at density 3 each is 18px
        // with 9px margins.
        val size = (6 * resources.displayMetrics.density).toInt()
        for (i in list.indices) {
            val dot = View(context)
            dot.setBackgroundResource(R.drawable.mvpager2_dot)
            dots.addView(dot, LinearLayout.LayoutParams(size, size).apply { marginStart = size / 2; marginEnd = size / 2 })
        }
        pager.adapter!!.notifyDataSetChanged()
        // Starting mid-range lets the user swipe back as far as forward; for 3 items the pager
        // starts at 300, a multiple of the size, which shows item 0.
        val start = if (loop && list.size > 1) list.size * (LOOP_ROUNDS / 2) else 0
        pager.setCurrentItem(start, false)
        // The start item maps to index 0, and setCurrentItem need not fire onPageSelected when the
        // item does not change, so the first dot is marked here directly.
        selectDot(0)
        // Removing any pending turn first keeps a second submitList from running two turn chains
        // at once.
        turner.removeCallbacks(turn)
        if (autoPlay) turner.postDelayed(turn, pageInterval)
    }

    override fun onDetachedFromWindow() {
        turner.removeCallbacks(turn)
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the turn chain that onDetachedFromWindow removed, clearing any pending turn
        // first.
        turner.removeCallbacks(turn)
        if (autoPlay) turner.postDelayed(turn, pageInterval)
    }

    private companion object {
        const val LOOP_ROUNDS = 200
    }
}
