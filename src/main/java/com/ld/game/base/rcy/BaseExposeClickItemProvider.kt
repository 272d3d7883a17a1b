/*
 * Gives the item providers of a multi-type adapter access to the item bound to a row and to page
 * visibility, both read through the adapter when it implements OnItemExposeClickListener. When a
 * holder is created, a root view implementing IExposeLayout gets one visibility listener that
 * calls onItemVisible when the row becomes visible. In a staggered grid the row can also be made
 * to span every column. Subclasses turn these on by overriding the open hooks.
 */
package com.ld.game.base.rcy

import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.gamemodel.R

abstract class BaseExposeClickItemProvider<T : Any> : BaseItemProvider<T>() {

    /**
     * Reads the item that BaseExposeProviderAdapter.convert stores under tag_item_data; it is null
     * before the first bind and after the holder is recycled.
     */
    open fun getItemData(viewHolder: BaseViewHolder): Any? =
        viewHolder.itemView.getTag(R.id.tag_item_data)

    open fun getOnItemExposeClickListener(): OnItemExposeClickListener? =
        getAdapter() as? OnItemExposeClickListener

    /**
     * False when the adapter is not an OnItemExposeClickListener, so such providers always treat
     * the page as hidden.
     */
    open fun isPageVisible(): Boolean = (getAdapter() as? OnItemExposeClickListener)?.isPageVisible() ?: false

    //判断当前是否是全屏item 此属性只对瀑布流有效果
    open fun isFullSpan(): Boolean = false

    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onViewHolderCreated(viewHolder, viewType)
        if (userExposeRootView()) {
            (viewHolder.itemView as? IExposeLayout)?.let {
                // An existing listener is kept, so a reused root view gets the callback only once.
                if (it.exposeLayoutChangeListener == null) {
                    // Only the change to visible is forwarded; hiding is ignored.
                    it.exposeLayoutChangeListener = ExposeLayoutChangeListener { isVisible ->
                        if (isVisible) {
                            onItemVisible(viewHolder)
                        }
                    }
                }
            }
        }
        //瀑布流是否设置全屏
        if (isFullSpan()) {
            setFullSpan(viewHolder)
        }
    }

    //瀑布流是否设置全屏
    private fun setFullSpan(viewHolder: BaseViewHolder) {
        val layoutParams = viewHolder.itemView.layoutParams
        // Other layout params are left alone, so the flag has no effect in linear or plain grid
        // layouts.
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
        }
    }

    /**
     * Return false to skip hooking the root view's visibility callback.
     */
    open fun userExposeRootView(): Boolean = true

    open fun onItemVisible(viewHolder: BaseViewHolder) {}
}
