/*
 * Shows a row of entry icons, each with an icon, a title and a click routed through JumpUtils.
 * Lists of up to 5 entries fill the fixed child views of container_ll2. Longer lists hide that row
 * and go into a horizontal RecyclerView driven by a KingKongAdapter created once per holder. For
 * the long form, dataList keeps a copy of the last list sent to the adapter, so an equal list on
 * rebind is not pushed again.
 */
package com.ld.base.client.home.recom

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.base.R
import com.ld.base.adapter.KingKongAdapter
import com.ld.base.client.home.recom.model.KingKongInfo
import com.ld.base.network.entry.CardBean
import com.ld.base.utils.DensityUtils
import com.ld.base.utils.ImageLoader
import com.ld.base.utils.JumpUtils
import com.ld.base.utils.StringUtils
import com.ld.base.widget.NestScrollParentInterceptView

class KingKongProvider : BaseNodeProvider() {
    override val itemViewType: Int
        get() = IRecommendViewType.KING_KONG_TYPE
    override val layoutId: Int
        get() = R.layout.king_kong_layout
    /**
     * A copy of the list last given to the adapter. It is shared across all holders of this
     * provider.
     */
    var dataList: MutableList<CardBean>? = null
    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onViewHolderCreated(viewHolder, viewType)
        // Reset to empty for a new holder. A list of more than 5 entries is never equal to it, so
        // the first update always runs.
        dataList = mutableListOf()
        val contentRc=viewHolder.getView<RecyclerView>(R.id.content_rc)
        contentRc.also {
            it.adapter= KingKongAdapter(context)
            it.layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL, false)
        }
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val info = item as KingKongInfo
        val containerLL = helper.getView<LinearLayout>(R.id.container_ll2)
        // Example: 3 entries fill children 0 to 2 of container_ll2 with 42dp icons, while 8
        // entries go to the RecyclerView instead.
        if (info.list.size <= 5) {
            helper.getView<NestScrollParentInterceptView>(R.id.rc_container).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.container_ll2).visibility = View.VISIBLE
            for (i in 0 until info.list.size) {
                // Child i must exist in container_ll2; children past the list size keep whatever
                // state they already had.
                val childAt = containerLL.getChildAt(i)
                childAt.visibility = View.VISIBLE
                val img = childAt.findViewById<ImageView>(R.id.image);
                val tv = childAt.findViewById<TextView>(R.id.item_name);
                ImageLoader.loadIcon(info.list[i].url, img)
                tv.text = info.list[i].title
                // Only for 4 or fewer entries are the icons set to 42dp square.
                if (info.list.size<=4){
                    val lp: ViewGroup.LayoutParams = img.layoutParams
                    lp.width = DensityUtils.dp2px(context, 42)
                    lp.height = DensityUtils.dp2px(context, 42)
                }
                // The jump label is the entry's remark when it is not empty, otherwise its title.
                // Each listener captures its own i.
                if (!StringUtils.isEmpty(info.list[i].remark)) {
                    childAt.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            JumpUtils.Instances.jump(
                                context,
                                info.list[i].targetType,
                                info.list[i].relateId,
                                info.list[i].targetUrl,
                                info.list[i].remark
                            )
                        }

                    })
                } else {
                    childAt.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            JumpUtils.Instances.jump(
                                context,
                                info.list[i].targetType,
                                info.list[i].relateId,
                                info.list[i].targetUrl,
                                info.list[i].title
                            )
                        }
                    })
                }

            }
        }else{
            helper.getView<NestScrollParentInterceptView>(R.id.rc_container).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.container_ll2).visibility = View.GONE
            // List == compares the elements, so a rebind with equal entries leaves the adapter
            // untouched.
            if (info.list == dataList) {
                return
            }
            dataList?.clear()
            dataList?.addAll(info.list)
            val contentRc=helper.getView<RecyclerView>(R.id.content_rc)
            val adapter=contentRc.adapter as KingKongAdapter
            // dataList holds a separate copy, so later changes to info.list do not change the
            // saved snapshot.
            adapter.updateList(info.list)
        }

    }

}
