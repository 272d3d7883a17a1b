package com.ld.phonestore.adapter

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.ld.phonestore.widget.SearchPageView

/**
 * Pages are prebuilt views; each holder is only a full-size FrameLayout wrapper.
 */
class ViewPagerAdapter(
  private val views: MutableList<SearchPageView>
) : RecyclerView.Adapter<ViewPagerAdapter.VH>() {

  class VH(val container: FrameLayout) : RecyclerView.ViewHolder(container)

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
    val pagerView = FrameLayout(parent.context)
    pagerView.layoutParams = ViewGroup.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )
    return VH(pagerView)
  }

  override fun onBindViewHolder(holder: VH, position: Int) {
    // A pooled holder may still hold another page, and a view cannot have two parents, so the
    // holder is cleared and the page is taken from any earlier holder before adding.
    holder.container.removeAllViews()
    val page = views[position]
    (page.parent as? ViewGroup)?.removeView(page)
    holder.container.addView(page)
  }

  override fun getItemCount() = views.size

}
