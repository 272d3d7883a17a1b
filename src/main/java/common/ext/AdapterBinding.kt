/*
 * Inflates list item layouts with data binding, keeps the binding object in a tag on the item's
 * root view, and reads it back from that tag later. getItemBinding needs a view made by
 * inflateItemBinding, because it casts the tag directly. fadeOnScroll fades a view as a list
 * scrolls.
 */
package common.ext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.R
import com.chad.library.adapter.base.BaseQuickAdapter
import common.AppContext

fun BaseQuickAdapter<*, *>.inflateItemBinding(layoutId: Int, parent: ViewGroup?, inflater: LayoutInflater): View? {
    // The row is not attached here, so the RecyclerView can add it itself.
    return DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, parent, false)?.apply {
        root.setTag(R.id.BaseQuickAdapter_databinding_support, this)
    }?.root
}

fun <T> BaseQuickAdapter<*, *>.getItemBinding(itemView: View): T {
    return (itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as ViewDataBinding).apply {
        executePendingBindings()
    } as T
}

/**
 * The default distance is 80 dp in pixels, rounded: at density 2.0, 80*2+0.5 = 160.5 becomes 160.
 */
fun RecyclerView.fadeOnScroll(view: View, distance: Int = (80 * AppContext.instance.getAppContext().resources.displayMetrics.density + 0.5f).toInt()) {
    var scrolled = 0
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            scrolled += dy
            // Float division: 120/240 gives alpha 0.5, so the fade has steps in between.
            view.alpha = scrolled.toFloat() / distance
        }
    })
}
