// Stand-in for StateLayout (com.drake.statelayout, not served): shows its content, a loading view or an empty view.
package com.drake.statelayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

open class StateLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var emptyLayout = View.NO_ID
    private var loadingLayout = View.NO_ID
    private var onLoading: (View.(Any?) -> Unit)? = null
    private val stateViews = HashMap<Int, View>()
    private var contents: List<View>? = null

    fun setEmptyLayout(layout: Int) {
        emptyLayout = layout
    }

    fun setLoadingLayout(layout: Int) {
        loadingLayout = layout
    }

    fun onLoading(block: View.(Any?) -> Unit): StateLayout {
        onLoading = block
        return this
    }

    fun showLoading(tag: Any? = null) {
        val view = show(loadingLayout)
        // Runs only the onLoading block. The library's showLoading also runs its onRefresh block
        // by default, and this class has no such block.
        onLoading?.invoke(view, tag)
    }

    fun showEmpty() {
        show(emptyLayout)
    }

    fun showContent() {
        content().forEach { it.visibility = View.VISIBLE }
        stateViews.values.forEach { it.visibility = View.GONE }
    }

    private fun content(): List<View> {
        // Every child present on the first call counts as content, and the list is then cached.
        // The library's StateLayout throws unless it has exactly one child.
        val views = contents ?: (0 until childCount).map { getChildAt(it) }.filter { it !in stateViews.values }
        contents = views
        return views
    }

    private fun show(layout: Int): View {
        content().forEach { it.visibility = View.GONE }
        val view = stateViews.getOrPut(layout) {
            LayoutInflater.from(context).inflate(layout, this, false).also { addView(it) }
        }
        stateViews.values.forEach { it.visibility = if (it === view) View.VISIBLE else View.GONE }
        return view
    }
}
